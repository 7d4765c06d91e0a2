package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.goscreenlock.theme.cube.getjar.R;

/**
 * The weather settings, kept in SharedPreferences under the keys below.
 */
public final class WeatherSettings {
	public static final String PREFS = "com.evrotia.goscreenlock.theme.cube.getjar.weather";
	/** 0 follows the locale, 1 Fahrenheit, 2 Celsius. */
	public static final String TEMP_UNIT = "temp_unit";
	/** 1 locates the city automatically; any other value uses the city chosen by hand. */
	public static final String CITY_MODE = "city_mode";
	/** Above 0 while a city is being located. */
	public static final String LOCATE_STATE = "locate_state";
	public static final String CITY_ID = "city_id";
	public static final String SERVER_URL = "server_url";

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

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getTempUnit(Context context) {
		return prefs(context).getInt(TEMP_UNIT, 0);
	}

	public static int getCityMode(Context context) {
		return prefs(context).getInt(CITY_MODE, 0);
	}

	public static int getLocateState(Context context) {
		return prefs(context).getInt(LOCATE_STATE, 0);
	}

	public static City getCity(Context context) {
		return new City(prefs(context).getString(CITY_ID, ""));
	}

	public static String getServerUrl(Context context) {
		return prefs(context).getString(SERVER_URL, context.getString(R.string.weather_server_url));
	}
}
