package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;

/**
 * The transparency control: a horizontal slider from 0 at the left to 1 at the right. It reports
 * through setAngle like the knob it extends.
 */
final class ValueSlider extends RotaryKnobView {

	private Paint sliderPaint = new Paint();
	private int margin = (int) (40 * CubeSettings.density);

	ValueSlider(Context context, SettingLayout listener) {
		super(context, listener);
		sliderPaint.setAntiAlias(true);
		sliderPaint.setColor(Color.WHITE);
		sliderPaint.setStrokeWidth(6 * CubeSettings.density);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		canvas.drawLine(margin, y, getWidth() - margin, y, sliderPaint);
		canvas.drawCircle(margin + angle * (getWidth() - 2 * margin), y, 22 * CubeSettings.density, sliderPaint);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float value = (event.getX() - margin) / (getWidth() - 2 * margin);
		setAngle(Math.max(0f, Math.min(1f, value)));
		return true;
	}
}
