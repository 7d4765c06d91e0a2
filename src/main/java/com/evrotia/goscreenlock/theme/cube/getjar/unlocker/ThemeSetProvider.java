package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Context;

/**
 * The music app chosen with "Always" in the picker, kept in the theme's preferences.
 */
final class ThemeSetProvider {
	private static final String PREFS = "com.evrotia.goscreenlock.theme.cube.getjar.themeset";
	private static final String KEY = "music_package";

	static String getMusicPackage(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
	}

	static void setMusicPackage(Context context, String packageName) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, packageName).commit();
	}
}
