package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

/**
 * The calculator apps CALCULATOR can open.
 */
final class CalculatorAppSpec extends AppSpec {

	CalculatorAppSpec() {
		super(null, null, false);
	}
}
