package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

/**
 * What a turned cube or a button of UnlockActivity asks of UnlockLauncher.performAction.
 */
public enum Action {
	ALARM,
	BATTERY,
	BROWSER,
	CALCULATOR,
	CALENDAR,
	CAMERA,
	EMAIL,
	GALLERY,
	GOLOCKER,
	GUI,
	HOME,
	MAPS,
	MARKET,
	MESSAGING,
	MUSIC,
	PHONE,
	WEATHER
}
