/*
 * Phone cube face that shows LockSettings.callState as its count, once when built and again on
 * every onMonitor call; the message bundle is not read, so callState must already hold the new
 * count when the call arrives.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;

/**
 * Phone cube: shows the missed call count that the host reports.
 */
final class CallPanel extends UnlockItemView {

	CallPanel(Context context, CubeLayout callback, Typeface typeface, Action action) {
		super(context, callback, typeface, action);
		showCount(LockSettings.callState);
	}

	@Override
	public final void onMonitor(Bundle message) {
		showCount(LockSettings.callState);
	}
}
