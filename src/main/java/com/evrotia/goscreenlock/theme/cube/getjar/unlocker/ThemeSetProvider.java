package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Context;

/**
 * The music app chosen with "Always" in the picker.
 */
final class ThemeSetProvider {

	static String getThemePackage(Context context) {
		return null;
	}

	static void setThemePackage(Context context, String packageName) {
	}
}
