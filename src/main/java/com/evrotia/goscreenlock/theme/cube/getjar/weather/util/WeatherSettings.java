package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

import android.content.Context;

/**
 * The weather settings.
 */
public final class WeatherSettings {

	/** A city the weather is asked for. */
	public static final class City {
		private final String cityId;

		City(String cityId) {
			this.cityId = cityId;
		}

		public String getCityId() {
			return cityId;
		}
	}

	public static int getTempUnit(Context context) {
		return 0;
	}

	public static int getCityMode(Context context) {
		return 0;
	}

	public static int getLocateState(Context context) {
		return 0;
	}

	public static City getCity(Context context) {
		return new City("");
	}
}
