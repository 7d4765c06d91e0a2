package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.os.Bundle;

public final class LockSettings {
	public static boolean isDisplayDate = true;
	public static String dateFormat = null;

	public static boolean isLockSound = true;
	public static boolean isUnlockSound = true;
	public static boolean isQuake = true;

	public static int reserved = 0;
	public static String userName = null;

	public static boolean is24Hour = false;

	public static int callState = 0;
	public static int smsState = 0;
	public static int batteryState = 0;
	public static int batteryLevel = 100;

	public static boolean hasLockBackground = true;
	
	public static boolean isFullScreen = false;

	public static boolean isWeatherServiceOpened = false;
	
	public static boolean isResumed = false;

	/** Consecutive moves of a cube turn past 45 degrees; the first one vibrates. */
	public static int overThresholdMoves = 0;
	/**
	 * Nothing loads it. While it is true a released face springs back and the GUI cube spins; while
	 * it is false a released face turns back to the front at once.
	 */
	public static boolean animationEnabled = true;

	/**
	 * a null bundle leaves every field unchanged. Missing keys take the Bundle defaults (false, 0,
	 * null), not the initial values above, so a missing "batterylevel" yields 0.
	 */
	public static void load(Bundle extras) {
		if (extras != null) {
			isDisplayDate = extras.getBoolean("isdisplaydate");
			dateFormat = extras.getString("dateformat");
			isLockSound = extras.getBoolean("islocksound");
			isUnlockSound = extras.getBoolean("isunlocksound");
			isQuake = extras.getBoolean("isquake");
			userName = extras.getString("name");
			int value = extras.getInt("istime24");
			// only 1 selects 24-hour time.
			is24Hour = value == 1;
			callState = extras.getInt("call");
			smsState = extras.getInt("sms");
			batteryState = extras.getInt("batterystate");
			batteryLevel = extras.getInt("batterylevel");
			value = extras.getInt("lockbg");
			// lockbg 0 means a background is shown; any other value hides it.
			hasLockBackground = value == 0;
			isFullScreen = extras.getBoolean("isfullscreen");
			isWeatherServiceOpened = extras.getBoolean("isweatherserviceopened");
		}
	}

}
