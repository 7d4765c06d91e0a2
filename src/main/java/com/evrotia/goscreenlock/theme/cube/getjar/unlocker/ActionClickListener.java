/*
 * Clicking first broadcasts the lock request, then posts a DelayedActionTask on a new Handler so
 * the stored action runs one second (1000 ms) later.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.os.Handler;
import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	final UnlockActivity activity;
	final Action action;

	ActionClickListener(UnlockActivity activity, Action action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		UnlockLauncher.performAction(this.activity.getApplicationContext(), Action.GOLOCKER);

		new Handler().postDelayed(new DelayedActionTask(this), 1000L);
	}
}
