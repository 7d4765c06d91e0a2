package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The settings panel above the selector strip.
 */
final class SettingLayout extends FrameLayout {

	SettingLayout(Context context) {
		super(context);
	}

	final void setColorScheme(int index) {
	}

	final void setValueTwo(float value) {
	}
}
