/*
 * Converts Fahrenheit to Celsius: 212 gives (212 - 32) * 5 / 9 = 100.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

public final class TemperatureConverter {

	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32) * 5 / 9;
	}
}
