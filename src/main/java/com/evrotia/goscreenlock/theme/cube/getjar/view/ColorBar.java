/*
 * Lays out four colour swatches in a row and holds the selection state they share. Each
 * ColorSwatch reads selectedIndex, gap and ringPaint from this bar to draw its ring. On a click, a
 * swatch writes selectedIndex and passes it to the SettingLayout listener.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;

// 颜色选择区域
public final class ColorBar extends LinearLayout implements LifecycleCallback {
	/**
	 * Filled in index order, so swatch i shows colors[i] and reports i when clicked.
	 */
	ColorSwatch[] buttons = new ColorSwatch[4];

	private int[] colors = { R.drawable.cube_color_1, R.drawable.cube_color_2, R.drawable.cube_color_3,
			R.drawable.cube_color_4 };
	int gap = Math.round(3 * CubeSettings.density);
	/**
	 * Read once from CubeSettings.backgroundIndex at construction.
	 */
	int selectedIndex = CubeSettings.backgroundIndex;

	Paint ringPaint = new Paint();
	SettingLayout listener; // 接受颜色主题改变时传递过来的事件

	public ColorBar(Context context, SettingLayout listener) {
		super(context);
		this.listener = listener;
		setOrientation(LinearLayout.HORIZONTAL);
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(Color.WHITE);
		ringPaint.setStyle(Paint.Style.STROKE);
		// The ring stroke is gap wide, and ColorSwatch uses gap again to keep the ring inside the
		// swatch.
		ringPaint.setStrokeWidth(gap);

		final int size = (int) (74 * CubeSettings.density);

		// A weight of 1 on each swatch shares the row's spare width equally; the height is fixed
		// at 74 dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size, 1);

		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new ColorSwatch(this, context, i);
			buttons[i].setImageResource(this.colors[i]);
			addView(buttons[i], lp);
		}
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onStart(Bundle icicle) {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		// Swatches read buttons on click, so they must not receive clicks after destroy.
		for (int i = 0; i < this.buttons.length; i++) {
			buttons[i] = null;
		}
		buttons = null;
		listener = null;
	}

	@Override
	public final void onMonitor(Bundle message) {
	}

	@Override
	public final void updateWeatherInfos(Bundle extras) {
	}

}
