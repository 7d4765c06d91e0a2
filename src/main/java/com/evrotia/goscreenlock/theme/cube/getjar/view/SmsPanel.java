/*
 * Message cube face that shows LockSettings.smsState as its count, once when built and again on
 * every onMonitor call; the bundle is not read, so smsState must be updated before the call
 * arrives.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;

/**
 * Message cube: shows the unread SMS count that the host reports.
 */
final class SmsPanel extends UnlockItemView {

	SmsPanel(Context context, CubeLayout callback, Typeface typeface, Action action) {
		super(context, callback, typeface, action);
		showCount(LockSettings.smsState);
	}

	@Override
	public final void onMonitor(Bundle message) {
		showCount(LockSettings.smsState);
	}
}
