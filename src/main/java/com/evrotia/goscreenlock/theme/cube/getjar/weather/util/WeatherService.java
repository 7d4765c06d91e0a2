package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Fetches the weather for the theme.
 */
public final class WeatherService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
