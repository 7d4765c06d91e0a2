/*
 * A ViewPager that holds three setting controls as pages, all built with the same SettingLayout
 * parent. Swiping is turned off, so only code changes the page shown. applyColors pushes values
 * from a float array into the controls, and the lifecycle callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

public class ColorView extends ViewPager implements LifecycleCallback{
	private RotaryKnobView squarePanel;
	private RotaryKnobView alphaPanel;
	private LevelSlider textPanel;
	/**
	 * Pages are added in the order square, alpha, text, so index 0 is squarePanel.
	 */
	private List pages = new ArrayList();
	
	public ColorView(Context context, SettingLayout parent){
		super(context);
		squarePanel = new RotaryKnobView(getContext(), parent);
		alphaPanel = new ValueSlider(getContext(), parent);
		textPanel = new LevelSlider(getContext(), parent);
		
		pages.add(squarePanel);
		pages.add(alphaPanel);
		pages.add(textPanel);
		
		setAdapter(new SettingSelectorPagerAdapter(pages));
		setCurrentItem(0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false here, together with the intercept below, keeps the pager from consuming
		// drags.
		return false;
	}

	/**
	 * The pages change only with the tabs, so a drag on a control stays with the control.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void onResume() {
	
	}

	@Override
	public void onStart(Bundle params) {
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
	
	}

	@Override
	public void onMonitor(Bundle params) {
	}

	@Override
	public void updateWeatherInfos(Bundle params) {
	}

	/**
	 * The array needs at least three entries, and its order differs from the pages: index 0 goes
	 * to alphaPanel, index 1 to textPanel as a level, and index 2 to squarePanel.
	 */
	public final void applyColors(float[] angles){
		if(alphaPanel != null){
			alphaPanel.setAngleQuietly(angles[0]);
		}
		if(textPanel != null){
			textPanel.setLevel(angles[1]);
		}
		if(squarePanel != null){
			squarePanel.setAngleQuietly(angles[2]);
		}
	}
}
