package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;

/**
 * The settings layer over the grid: the selector strip at the bottom, showing its tips page.
 */
public final class SettingView extends FrameLayout implements CubeElement, LifecycleCallback {

	/** Height of the selector strip in px; CubeLayout ends the grid above it. */
	static int selectorHeight = (int) (110 * CubeSettings.density);

	private SettingSelectorView selector;
	private int[] stripColors = new int[2];

	public SettingView(Context context, CubeLayout cubeLayout, Typeface typeface) {
		super(context);
		selector = new SettingSelectorView(getContext(), this, typeface);
		addView(selector, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, selectorHeight, Gravity.BOTTOM));
	}

	final void toggleSetting(SettingType type) {
	}

	final void highlightSetting(SettingType type) {
	}

	final void openSettingsPage() {
	}

	final void onSettingsClosed() {
	}

	/** Colour row 8: the strip's colour with its alpha, and the colour of its text. */
	@Override
	public final void setColors(float[] colors) {
		stripColors[0] = CubeSettings.getColor(colors[0], colors[1]);
		stripColors[1] = CubeSettings.getColor(colors[2]);
	}

	@Override
	public final void refresh() {
		selector.setBackgroundColor(stripColors[0]);
		selector.setTipsColor(stripColors[1]);
	}

	@Override
	public final void onStart(Bundle bundle) {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		selector.onDestroy();
	}

	@Override
	public final void onMonitor(Bundle bundle) {
	}

	@Override
	public final void updateWeatherInfos(Bundle bundle) {
	}
}
