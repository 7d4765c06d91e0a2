/*
 * Temperature cube face whose text changes only when updateWeatherInfos gets a bundle holding a
 * WeatherDataBean under content. refresh tints the text, an edge touch while settings are visible
 * makes WeatherTemperature the cube being edited, and turning the face performs Action.WEATHER.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherDataBean;

/**
 * Temperature cube: the current temperature with the unit that the weather bundle names.
 */
public final class WeatherView extends CubeLayout2 {

	private TextView temperatureView;

	public WeatherView(Context context, CubeLayout callback, Typeface typeface) {
		super(context, callback);
		temperatureView = new TextView(getContext());
		temperatureView.setTypeface(typeface);
		// 70 px per density unit, the same size as the clock's time.
		temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70 * CubeSettings.density);
		temperatureView.setSingleLine();
		container.addView(temperatureView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final void updateWeatherInfos(Bundle bundle) {
		// Like WeatherView2, a bundle without weather leaves the last temperature shown.
		if (bundle == null) {
			return;
		}
		WeatherDataBean data = (WeatherDataBean) bundle.getSerializable("content");
		if (data != null) {
			// Math.round takes the float to a whole number, so 71.6 with unit "°F" shows 72°F; no
			// conversion is done here, so the unit string has to match the scale that the bean
			// holds.
			temperatureView.setText(Math.round(data.getmWeatherCurrT()) + bundle.getString("unit"));
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (isEdgeTouch(event) && CubeSettings.settingVisible) {
			CubeSettings.cubeType = CubeType.WeatherTemperature;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void refresh() {
		temperatureView.setTextColor(faceColors[1]);
	}

	@Override
	final void onFaceTurned() {
		UnlockLauncher.performAction(getContext(), Action.WEATHER);
	}
}
