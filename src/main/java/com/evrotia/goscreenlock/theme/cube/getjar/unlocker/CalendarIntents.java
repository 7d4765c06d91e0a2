/*
 * Builds a calendar view intent for the moment last stored by prepare(), so prepare() has to run
 * before createIntent(); until it does, the stored time is 0.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * The intent that opens the calendar at the time prepare() takes.
 */
final class CalendarIntents {
	private static long time;

	static void prepare() {
		time = System.currentTimeMillis();
	}

	static Intent createIntent() {
		// The path segment "time" followed by the stored milliseconds selects the calendar's view
		// at that moment.
		Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
		ContentUris.appendId(builder, time);
		Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
