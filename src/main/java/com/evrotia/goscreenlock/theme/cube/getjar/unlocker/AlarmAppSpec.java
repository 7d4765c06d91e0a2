/*
 * Gathers, in search order, the clock activities that can serve the alarm action; the spec itself
 * names no activity and only holds its candidates.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

/**
 * The clock apps ALARM can open, in the order they are looked for.
 */
final class AlarmAppSpec extends AppSpec {

	AlarmAppSpec() {
		// The null package and class mean this spec stands for a kind of app rather than for one
		// activity.
		super(null, null, false);
		candidates.add(new AppSpec("com.android.deskclock", "com.android.deskclock.DeskClock", true));
		candidates.add(new AppSpec("com.google.android.deskclock", "com.android.deskclock.DeskClock", true));
		candidates.add(new AppSpec("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", true));
		candidates.add(new AppSpec("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl", false));
		candidates.add(new AppSpec("com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock", false));
	}
}
