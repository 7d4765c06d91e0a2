/*
 * Ten cube kinds, ending with None, the constant of ordinal nine.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

public enum CubeType {
	WeatherTemperature,
	WeatherType,
	Time,
	Message,
	Home,
	Music,
	Phone,
	Camera,
	GUI,
	None;
}
