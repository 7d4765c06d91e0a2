/*
 * Text colour control; setLevel places the knob at a given level through setAngleQuietly.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;

/**
 * The text colour control.
 */
final class LevelSlider extends RotaryKnobView {

	LevelSlider(Context context, SettingLayout listener) {
		super(context, listener);
	}

	final void setLevel(float level) {
		setAngleQuietly(level);
	}
}
