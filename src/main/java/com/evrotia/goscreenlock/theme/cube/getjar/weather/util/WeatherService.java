package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the selected city's weather from the weather server when it starts and when RootView
 * asks for a refresh, but only when the refresh is forced or the cached weather is missing or over
 * an hour old. The weather is saved with WeatherCache and broadcast for RootView's receiver.
 */
public final class WeatherService extends Service {
	private static final String ACTION_REFRESH = "com.evrotia.goscreenlock.theme.cube.getjar.weatherreflush";
	private static final String ACTION_UPDATE = "com.evrotia.goscreenlock.theme.cube.getjar.weatherdfilter";

	private final BroadcastReceiver refreshReceiver = new RefreshReceiver();

	/** Hands RootView's refresh requests to the service. */
	final class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh(intent.getBooleanExtra("weather_isforce_reflush", false));
		}
	}

	/** Fetches off the main thread. */
	final class FetchTask implements Runnable {
		@Override
		public void run() {
			fetch();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		refresh(false);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	final void refresh(boolean force) {
		if (force || !new WeatherCache(this).isFresh()) {
			new Thread(new FetchTask()).start();
		}
	}

	/**
	 * The server answers a city's weather as JSON, or an error status for a city it does not know,
	 * which leaves everything as it was.
	 */
	private void fetch() {
		HttpURLConnection connection = null;
		try {
			String city = WeatherSettings.getCity(this).getCityId();
			URL url = new URL(WeatherSettings.getServerUrl(this) + "?city=" + URLEncoder.encode(city, "UTF-8"));
			connection = (HttpURLConnection) url.openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				body.append(line);
			}
			JSONObject json = new JSONObject(body.toString());
			WeatherDataBean data = new WeatherDataBean();
			data.setmCityId(json.getString("id"));
			data.setmCityName(json.getString("name"));
			data.setmWeatherType(json.getInt("type"));
			data.setmWeatherCurrT((float) json.getDouble("current"));
			data.setmWeatherHighT((float) json.getDouble("high"));
			data.setmWeatherLowT((float) json.getDouble("low"));
			new WeatherCache(this).saveWeather(data);

			Intent update = new Intent(ACTION_UPDATE);
			update.putExtra("content", data);
			sendBroadcast(update);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
