/*
 * Receiver bound to one RootView that casts the content extra to WeatherDataBean and passes it to
 * showWeather with true; an intent without that extra passes null.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherDataBean;

/**
 * Hands the weather that WeatherService broadcasts to its RootView.
 */
final class WeatherUpdateReceiver extends BroadcastReceiver {

	final RootView view;

	WeatherUpdateReceiver(RootView view) {
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		view.showWeather((WeatherDataBean) intent.getSerializableExtra("content"), true);
	}
}
