/*
 * A root layout that sizes the shared settings from the device, adds a CubeLayout, and passes each
 * lifecycle, monitor and weather call on to every child that implements LifecycleCallback. Weather
 * comes from a cached bean shown during setup and from a service started in initWeather, whose
 * broadcasts reach a receiver registered there. The service is stopped in onDestroy. LockSettings
 * and CubeSettings hold static state that this class writes and other classes read. Temperatures
 * are converted in place whenever Celsius applies.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.DeviceInfo;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherCache;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherSettings;

import java.util.ArrayList;
import java.util.Locale;

public class RootView extends LinearLayout implements LifecycleCallback {
	/**
	 * 0 follows the device language, 2 forces Celsius, and any other value means Fahrenheit; see
	 * useCelsius.
	 */
	int tempUnit = 0;

	/**
	 * The unit is read first because showWeather depends on tempUnit. The receiver is
	 * registered before the service starts, so broadcasts sent after the start reach this view.
	 */
	static void initWeather(RootView view) {
		view.tempUnit = WeatherSettings.getTempUnit(view.getContext());
		view.weatherReceiver = new WeatherUpdateReceiver(view);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.cube.getjar.weatherdfilter");
		view.getContext().registerReceiver(view.weatherReceiver, filter);
		WeatherDataBean data = new WeatherCache(view.getContext()).loadWeather();
		if (data != null) {
			// City mode 1 is treated as automatic, and in that mode the cache is shown only while
			// the locate state is zero or below.
			boolean autoCity = WeatherSettings.getCityMode(view.getContext()) == 1;
			boolean locating = WeatherSettings.getLocateState(view.getContext()) > 0;
			if (!autoCity) {
				// only show the cached weather if it belongs to the selected city
				if (WeatherSettings.getCity(view.getContext()).getCityId().equalsIgnoreCase(data.getmCityId())) {
					view.showWeather(data, true);
				}
			} else if (!locating) {
				view.showWeather(data, true);
			}
		}
		Intent intent = new Intent();
		intent.setClass(view.getContext(), WeatherService.class);
		view.getContext().startService(intent);
	}

	public RootView(Context context) {
		super(context);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * DeviceInfo is initialised here because onStart later reads its screen size.
	 */
	private void init(Context context) {
		setOrientation(VERTICAL);
		DeviceInfo.init(context);

		CubeSettings.loadSettings(getContext());
	}

	public void updateBG() {
		// When a lock background exists nothing changes; otherwise any background set on this
		// layout is removed.
		if (!LockSettings.hasLockBackground) {
			setBackgroundDrawable(null);
		}
	}
	
	@Override
	public void onMonitor(Bundle param) {
		// A non-null bundle must carry a type string, because type.equals runs on it. An unknown
		// type updates no field but is still passed to the children.
		if(param==null){
			return ;
		}else{
			String type = param.getString("type");
			if(type.equals("call")){
				LockSettings.callState = param.getInt("param");
			}else if(type.equals("sms")){
				LockSettings.smsState = param.getInt("param");
			}else if(type.equals("batterystate")){
				LockSettings.batteryState = param.getInt("param");
			}else if(type.equals("batterylevel")){
				LockSettings.batteryLevel = param.getInt("param");
			}
			
			
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child instanceof LifecycleCallback) {
					((LifecycleCallback) child).onMonitor(param);
				}
			}
		}
	}

	@Override
	public void onStart(Bundle param) {
		// A null bundle skips all setup, so no CubeLayout is added and no child receives onStart.
		if (param == null) {
			return;
		} else {
			// Loaded before the size math because isFullScreen comes from it.
			LockSettings.load(param);
			CubeSettings.screenWidth = DeviceInfo.screenWidth;
			int statusBarHeight = DeviceInfo.getStatusBarHeight(getContext());
			if (LockSettings.isFullScreen) {
				CubeSettings.screenHeight = DeviceInfo.screenHeight;
			} else {
				CubeSettings.screenHeight = DeviceInfo.screenHeight
						- statusBarHeight;
			}
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				CubeSettings.statusBarHeight = statusBarHeight;
			}
			// These are scale factors against a 720 by 1280 layout. A 1080 by 1920 full-screen
			// device gives density 1.5 and scale 1.5; with a 75 px status bar the height becomes
			// 1845, giving a scale of about 1.44.
			CubeSettings.density = CubeSettings.screenWidth
					/ 720.0F;
			CubeSettings.scale = CubeSettings.screenHeight
					/ 1280.0F;

			// Each call adds a new CubeLayout. It is added before the loop below so that it also
			// receives this onStart.
			addView(new CubeLayout(getContext()),
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			updateBG();

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child instanceof LifecycleCallback) {
					((LifecycleCallback) child).onStart(param);
				}
			}
			// RootViewRefreshTask runs half a second later on this view's UI thread.
			postDelayed(new RootViewRefreshTask(this), 500);
		}
	}

	@Override
	public void onResume() {
		// isResumed is true only between onResume and onPause.
		LockSettings.isResumed = true;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleCallback) {
				((LifecycleCallback) child).onResume();
			}
		}
	}

	@Override
	public void onPause() {
		LockSettings.isResumed = false;
		// Sends a non-forced refresh broadcast before the children pause.
		reflushWeatherInfo(false);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleCallback) {
				((LifecycleCallback) child).onPause();
			}
		}
	}

	@Override
	public void onStop() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleCallback) {
				((LifecycleCallback) child).onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Goes through onPause first, which clears isResumed and sends a refresh request. Children
		// are destroyed only after the cache, receiver and service are released.
		onPause();
		BitmapCache.getInstance().clear();
		// The receiver is null when initWeather never ran, and then there is nothing to
		// unregister.
		if(weatherReceiver!=null){
			getContext().unregisterReceiver(weatherReceiver);
		}
		Intent intent=new Intent();
		intent.setClass(getContext(), WeatherService.class);
		getContext().stopService(intent);
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleCallback) {
				((LifecycleCallback) child).onDestroy();
			}
		}
	}

	@Override
	public void updateWeatherInfos(Bundle params) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleCallback) {
				((LifecycleCallback) child).updateWeatherInfos(params);
			}
		}
	}

	final void showWeather(WeatherDataBean data, boolean rightNow) {
		// When rightNow is false nothing is shown. Conversion writes into the bean itself, so
		// passing the same bean twice converts its values twice.
		if (rightNow) {
			if (data != null) {
				if (useCelsius()) {
					convertWeatherTemps(data);
				}
				if (data.getWeaterThemePreList() != null
						&& useCelsius()) {
					for (WeatherDataBean weatherThemePreviewBean : (ArrayList<WeatherDataBean>) data.getWeaterThemePreList()) {
						convertWeatherTemps(weatherThemePreviewBean);
					}
				}

				// Children receive the unit as a degree-sign string under "unit" and the bean
				// under "content".
				Bundle bundle = new Bundle();
				bundle.putString("unit", useCelsius()?"\u00b0C":"\u00b0F");
				bundle.putSerializable("content", data);
				updateWeatherInfos(bundle);
			}
		}
	}

	private static void convertWeatherTemps(WeatherDataBean data) {
		if (data != null) {
			// Each of the three temperatures is replaced with TemperatureConverter.toCelsius of
			// its current value; a null bean is ignored.
			data.setmWeatherCurrT(TemperatureConverter.toCelsius(data.getmWeatherCurrT()));
			data.setmWeatherHighT(TemperatureConverter.toCelsius(data.getmWeatherHighT()));
			data.setmWeatherLowT(TemperatureConverter.toCelsius(data.getmWeatherLowT()));
		}
	}

	private boolean useCelsius() {
		// For example, tempUnit 0 gives true when the default language is "de" and false when it
		// is "en"; tempUnit 1 gives false whatever the locale.
		return tempUnit == 2
				|| (tempUnit == 0 && !Locale.getDefault().getLanguage()
						.equalsIgnoreCase("en"));
	}

	/**
	 * Set only by initWeather; onDestroy unregisters it when it is present.
	 */
	BroadcastReceiver weatherReceiver;

	public void reflushWeatherInfo(boolean isforce) {
		// Fire-and-forget: the flag travels as the weather_isforce_reflush extra, and onPause
		// always sends false.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cube.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		bundle.putBoolean("weather_isforce_reflush", isforce);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

}
