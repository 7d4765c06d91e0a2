package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

import android.content.Context;

/**
 * The last weather fetched.
 */
public final class WeatherCache {

	public WeatherCache(Context context) {
	}

	public WeatherDataBean loadWeather() {
		return null;
	}
}
