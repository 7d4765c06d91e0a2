package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

/**
 * The calculator apps CALCULATOR can open, in the order they are looked for.
 */
final class CalculatorAppSpec extends AppSpec {

	CalculatorAppSpec() {
		super(null, null, false);
		candidates.add(new AppSpec("com.android.calculator2", "com.android.calculator2.Calculator", true));
		candidates.add(new AppSpec("com.google.android.calculator", "com.android.calculator2.Calculator", true));
		candidates.add(new AppSpec("com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", true));
		candidates.add(new AppSpec("com.htc.calculator", "com.htc.calculator.Calculator", true));
	}
}
