/*
 * Five setting kinds: four name the selector's tabs, and None highlights no tab.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

enum SettingType {
	TextColor,
	SquareColor,
	Transparency,
	Distribution,
	None
}
