/*
 * Holds the screen size in static fields, which default to 720 by 1280 until init() replaces them
 * with the default display's pixel metrics, and reads the status bar height from the framework's
 * resources.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen facts read once from the device.
 */
public final class DeviceInfo {
	public static int screenWidth = 720;
	public static int screenHeight = 1280;

	public static void init(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// widthPixels and heightPixels follow the current orientation, so a call to init() in
		// landscape swaps the two values.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * The framework's status_bar_height dimension, or 0 where the framework has none.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
