package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;

/**
 * The settings layer over the grid: the ButtonBar with Close and Save (edit mode only), the panel
 * with the control of the active tab, and the selector strip at the bottom, which shows its tips
 * outside edit mode and its four tabs in it.
 */
public final class SettingView extends FrameLayout implements CubeElement, LifecycleCallback {

	/** Height of the selector strip in px; CubeLayout ends the grid above it. */
	static int selectorHeight = (int) (110 * CubeSettings.density);

	private CubeLayout cubeLayout;
	private ButtonBar buttonBar;
	private SettingLayout settingLayout;
	private SettingSelectorView selector;
	private int[] stripColors = new int[2];

	public SettingView(Context context, CubeLayout cubeLayout, Typeface typeface) {
		super(context);
		this.cubeLayout = cubeLayout;
		buttonBar = new ButtonBar(getContext(), this);
		buttonBar.setVisibility(GONE);
		addView(buttonBar, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		settingLayout = new SettingLayout(getContext(), cubeLayout);
		settingLayout.setVisibility(GONE);
		FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		panelParams.bottomMargin = selectorHeight;
		addView(settingLayout, panelParams);

		selector = new SettingSelectorView(getContext(), this, typeface);
		addView(selector, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, selectorHeight, Gravity.BOTTOM));
	}

	/**
	 * None leaves edit mode, with no cube selected, and drops what was not saved. Any other type
	 * enters edit mode on that tab.
	 */
	final void toggleSetting(SettingType type) {
		if (type == SettingType.None) {
			CubeSettings.isEditing = false;
			CubeSettings.isDragging = false;
			openSettingsPage();
			selector.highlightSetting(type);
			cubeLayout.refreshItems();
			CubeSettings.loadSettings(getContext());
			cubeLayout.resetCubes();
			cubeLayout.applyTheme();
		} else {
			CubeSettings.isEditing = true;
			buttonBar.setVisibility(VISIBLE);
			selector.setCurrentItem(0);
			highlightSetting(type);
		}
	}

	/** Highlights the tab and shows its control; only Distribution lets cubes be dragged. */
	final void highlightSetting(SettingType type) {
		selector.highlightSetting(type);
		CubeSettings.isDragging = type == SettingType.Distribution;
		settingLayout.show(type);
	}

	/**
	 * In edit mode the control takes the selected cube's colours. Outside it only the strip's tips
	 * show.
	 */
	final void openSettingsPage() {
		if (CubeSettings.isEditing) {
			if (CubeSettings.cubeType != CubeType.None) {
				float[] row = CubeSettings.colorRates[CubeSettings.cubeType.ordinal()];
				settingLayout.applyColors(new float[] { row[1], row[2], row[0] });
			}
		} else {
			selector.setCurrentItem(1);
			settingLayout.setVisibility(GONE);
			buttonBar.setVisibility(GONE);
		}
	}

	/** Save: the cells as they are now, with the colours and background, go to MyProvider. */
	final void onSettingsSaved() {
		cubeLayout.storeCubePositions();
		CubeSettings.saveSettings(getContext());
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
		buttonBar.onDestroy();
		selector.onDestroy();
		cubeLayout = null;
	}

	@Override
	public final void onMonitor(Bundle bundle) {
	}

	@Override
	public final void updateWeatherInfos(Bundle bundle) {
	}
}
