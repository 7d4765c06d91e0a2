/*
 * Time cube face that keeps its time and date text current by posting itself as a Runnable every
 * second between onResume and onPause. updateTime formats both through Utils.formatDate with
 * LockSettings' 24-hour flag and date format, refresh tints both with the face colour, and an edge
 * touch while settings are visible makes Time the cube being edited.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.Utils;

/**
 * Time cube: the time in 12 or 24 hours above the date in the host's format. It ticks every second
 * while resumed. Turning it past 45 degrees performs Action.ALARM.
 */
public final class ClockView extends CubeLayout2 implements Runnable {

	private TextView timeView;
	private TextView dateView;

	public ClockView(Context context, CubeLayout callback, Typeface typeface) {
		super(context, callback);
		timeView = new TextView(getContext());
		timeView.setTypeface(typeface);
		// Text sizes are pixels scaled by density, so 70 becomes 140 px at density 2.
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70 * CubeSettings.density);
		timeView.setSingleLine();
		container.addView(timeView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		dateView = new TextView(getContext());
		dateView.setTypeface(typeface);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * CubeSettings.density);
		dateView.setSingleLine();
		container.addView(dateView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		updateTime();
	}

	private void updateTime() {
		timeView.setText(Utils.formatDate(LockSettings.is24Hour ? "HH:mm" : "h:mm", getContext()));
		dateView.setText(Utils.formatDate(LockSettings.dateFormat, getContext()));
	}

	@Override
	public final void run() {
		updateTime();
		// Reposting after each update keeps a one-second tick going; the loop ends only when
		// removeCallbacks runs.
		postDelayed(this, 1000);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Removing first keeps a second chain of ticks from starting when onResume runs twice
		// without an onPause in between.
		removeCallbacks(this);
		run();
	}

	@Override
	public final void onPause() {
		super.onPause();
		removeCallbacks(this);
	}

	@Override
	public final void onDestroy() {
		// Stops the tick loop so the posted runnable does not keep running against the view after
		// it is destroyed.
		removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (isEdgeTouch(event) && CubeSettings.settingVisible) {
			CubeSettings.cubeType = CubeType.Time;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void refresh() {
		timeView.setTextColor(faceColors[1]);
		dateView.setTextColor(faceColors[1]);
	}

	@Override
	final void onFaceTurned() {
		UnlockLauncher.performAction(getContext(), Action.ALARM);
	}
}
