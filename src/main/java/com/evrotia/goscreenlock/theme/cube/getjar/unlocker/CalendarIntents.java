package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Intent;

/**
 * The intent that opens the calendar.
 */
final class CalendarIntents {

	static void prepare() {
	}

	static Intent createIntent() {
		return null;
	}
}
