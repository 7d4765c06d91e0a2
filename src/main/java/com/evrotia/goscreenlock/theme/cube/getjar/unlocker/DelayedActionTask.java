/*
 * Runs the listener's stored action through UnlockLauncher with the activity's application
 * context; ActionClickListener posts it with a one-second delay.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

final class DelayedActionTask implements Runnable
{
	final ActionClickListener parent;

	DelayedActionTask(ActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		UnlockLauncher.performAction(this.parent.activity.getApplicationContext(), this.parent.action);
	}
}
