package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;

/**
 * The transparency control.
 */
final class ValueSlider extends RotaryKnobView {

	ValueSlider(Context context, SettingLayout listener) {
		super(context, listener);
	}
}
