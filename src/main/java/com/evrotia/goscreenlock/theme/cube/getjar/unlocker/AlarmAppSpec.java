package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

/**
 * The clock apps ALARM can open.
 */
final class AlarmAppSpec extends AppSpec {

	AlarmAppSpec() {
		super(null, null, false);
	}
}
