package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One city's weather as the weather server gives it: temperatures in degrees Fahrenheit, and the
 * condition as a type from 1 (unknown) to 8 (thunderstorm).
 */
public class WeatherDataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mCityId;
	private String mCityName;
	private int mWeatherType;
	private float mWeatherCurrT;
	private float mWeatherHighT;
	private float mWeatherLowT;
	private ArrayList<WeatherDataBean> weaterThemePreList;

	public String getmCityId() {
		return mCityId;
	}

	public void setmCityId(String cityId) {
		mCityId = cityId;
	}

	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String cityName) {
		mCityName = cityName;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	public void setmWeatherType(int weatherType) {
		mWeatherType = weatherType;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public void setmWeatherCurrT(float currT) {
		mWeatherCurrT = currT;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public void setmWeatherHighT(float highT) {
		mWeatherHighT = highT;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	public void setmWeatherLowT(float lowT) {
		mWeatherLowT = lowT;
	}

	/** The preview days, each a bean of its own; null when the server gave none. */
	public ArrayList<WeatherDataBean> getWeaterThemePreList() {
		return weaterThemePreList;
	}
}
