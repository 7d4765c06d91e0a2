/*
 * A two-page pager: page 0 is a bar of four icon tabs, page 1 is a line of tips text, and it opens
 * on page 1. Clicking a tab hands the matching SettingType to the SettingView given at
 * construction. highlightSetting recolors the tabs, green for the chosen one and white for the
 * rest. Sizes scale with CubeSettings.density as it stands when the view is built, and onDestroy
 * drops all view references.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

public class SettingSelectorView extends ViewPager implements View.OnClickListener, LifecycleCallback {
	/**
	 * Fixed at construction from CubeSettings.density, which RootView.onStart sets to screen width
	 * over 720. At density 1.5 this is (int) 61.5, so 61 px.
	 */
	int iconSize = (int) (41 * CubeSettings.density);
	private LinearLayout tabBar;
	private SettingView settingView;
	private TextView tipsText;
	private TextView textColorTab;
	private TextView squareColorTab;
	private TextView distributionTab;
	private TextView transparencyTab;

	public SettingSelectorView(Context context, SettingView settingView, Typeface typeFace) {
		super(context);
		this.settingView = settingView;

		// Field initializers, including pages and colors declared after the constructor, run
		// before this body, so both are ready here.
		tabBar = new LinearLayout(getContext());
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		// Tabs line up left to right in the order they are added and are centered vertically.
		tabBar.setGravity(Gravity.CENTER_VERTICAL);

		textColorTab = new TextView(getContext());
		
		textColorTab.setGravity(Gravity.CENTER);
		textColorTab.setText(R.string.cube_setting_color_text);
		textColorTab.setTypeface(typeFace);
		// A pixel size scaled by density: 25 at density 1 and 37.5 at density 1.5.
		textColorTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * CubeSettings.density);
		textColorTab.setTextColor(0xFFFFFFFF);
		textColorTab.setSingleLine();
		textColorTab.setOnClickListener(this);
		// Giving each of the four tabs width MATCH_PARENT with weight 1 leaves each an equal
		// quarter of the bar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				1f);
		Drawable textColorTabDrawable = getResources().getDrawable(
				R.drawable.cube_setting_textcolor);
		// setCompoundDrawables draws with the drawable's own bounds, so without this line the icon
		// would have zero size.
		textColorTabDrawable.setBounds(0, 0, iconSize, iconSize);
		textColorTab.setCompoundDrawables(null, textColorTabDrawable, null, null);
		tabBar.addView(textColorTab, params);

		squareColorTab = new TextView(getContext());
		
		squareColorTab.setGravity(Gravity.CENTER);
		squareColorTab.setText(R.string.cube_setting_color_square);
		squareColorTab.setTypeface(typeFace);
		squareColorTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * CubeSettings.density);
		squareColorTab.setTextColor(0xFFFFFFFF);
		squareColorTab.setSingleLine();
		squareColorTab.setOnClickListener(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				1f);
		Drawable squareColorTabDrawable = getResources().getDrawable(
				R.drawable.cube_setting_squarecolor);
		squareColorTabDrawable.setBounds(0, 0, iconSize, iconSize);
		squareColorTab.setCompoundDrawables(null, squareColorTabDrawable, null, null);
		tabBar.addView(squareColorTab, params2);

		transparencyTab = new TextView(getContext());
		
		transparencyTab.setGravity(Gravity.CENTER);
		transparencyTab.setText(R.string.cube_setting_transparency);
		transparencyTab.setTypeface(typeFace);
		transparencyTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * CubeSettings.density);
		transparencyTab.setTextColor(0xFFFFFFFF);
		transparencyTab.setSingleLine();
		transparencyTab.setOnClickListener(this);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				1f);
		Drawable transparencyTabDrawable = getResources().getDrawable(
				R.drawable.cube_setting_transparency);
		transparencyTabDrawable.setBounds(0, 0, iconSize, iconSize);
		transparencyTab.setCompoundDrawables(null, transparencyTabDrawable, null, null);
		tabBar.addView(transparencyTab, params3);

		distributionTab = new TextView(getContext());
		
		distributionTab.setGravity(Gravity.CENTER);
		distributionTab.setText(R.string.cube_setting_distribution);
		distributionTab.setTypeface(typeFace);
		distributionTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * CubeSettings.density);
		distributionTab.setTextColor(0xFFFFFFFF);
		distributionTab.setSingleLine();
		distributionTab.setOnClickListener(this);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				1f);
		Drawable distributionTabDrawable = getResources().getDrawable(
				R.drawable.cube_setting_distribution);
		distributionTabDrawable.setBounds(0, 0, iconSize, iconSize);
		distributionTab.setCompoundDrawables(null, distributionTabDrawable, null, null);
		tabBar.addView(distributionTab, params4);

		// Page order follows insertion, so the tab bar is page 0 and the tips text is page 1.
		pages.add(tabBar);
		tipsText = new TextView(getContext());
		
		tipsText.setText(R.string.cube_setting_tips);
		tipsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The left padding is 10 px at density 1, so 15 px at density 1.5; the text size follows
		// the same rule at 40 px per unit.
		tipsText.setPadding((int) (10 * CubeSettings.density), 0, 0, 0);
		tipsText.setTypeface(typeFace);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * CubeSettings.density);
		// The tips text starts white, and setTipsColor can change it later.
		tipsText.setTextColor(colors[0]);
		tipsText.setSingleLine();
		pages.add(tipsText);

		setAdapter(new SettingSelectorPagerAdapter(pages));
		// Opens on the tips page, not the tabs.
		setCurrentItem(1);
	}
	private List pages = new ArrayList();
	/**
	 * Index 0 is opaque white and index 1 is opaque black, in ARGB.
	 */
	private int[] colors = new int[] {0xFFFFFFFF,
			0xFF000000};
	public final void setTipsColor(int color) {
		// The field is null after onDestroy, and then the call does nothing.
		if (tipsText != null) {
			tipsText.setTextColor(color);
		}
	}

	/**
	 * Tab order in the bar is text color, square color, transparency, distribution. A null type
	 * throws in the switch, and this must run before onDestroy because the tab fields are null
	 * afterwards. None turns all four tabs white.
	 */
	public final void highlightSetting(SettingType type) {
		switch (type) {
			case TextColor: {
				// 0xFF00FF00 is opaque green; 0xFFFFFFFF, opaque white, is the tabs' starting
				// color.
				textColorTab.setTextColor(0xFF00FF00);
				squareColorTab.setTextColor(0xFFFFFFFF);
				transparencyTab.setTextColor(0xFFFFFFFF);
				distributionTab.setTextColor(0xFFFFFFFF);
				break;
			}
			case SquareColor: {
				textColorTab.setTextColor(0xFFFFFFFF);
				squareColorTab.setTextColor(0xFF00FF00);
				transparencyTab.setTextColor(0xFFFFFFFF);
				distributionTab.setTextColor(0xFFFFFFFF);
				break;
			}
			case Transparency: {
				textColorTab.setTextColor(0xFFFFFFFF);
				squareColorTab.setTextColor(0xFFFFFFFF);
				transparencyTab.setTextColor(0xFF00FF00);
				distributionTab.setTextColor(0xFFFFFFFF);
				break;
			}
			case Distribution: {
				textColorTab.setTextColor(0xFFFFFFFF);
				squareColorTab.setTextColor(0xFFFFFFFF);
				transparencyTab.setTextColor(0xFFFFFFFF);
				distributionTab.setTextColor(0xFF00FF00);
				break;
			}
			case None: {
				textColorTab.setTextColor(0xFFFFFFFF);
				squareColorTab.setTextColor(0xFFFFFFFF);
				transparencyTab.setTextColor(0xFFFFFFFF);
				distributionTab.setTextColor(0xFFFFFFFF);
				break;
			}
			default:
				break;
		}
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
		// After this runs, onClick and setTipsColor do nothing.
		tabBar = null;
		tipsText = null;
		textColorTab = null;
		squareColorTab = null;
		transparencyTab = null;
		distributionTab = null;
		settingView = null;
	}

	@Override
	public void onMonitor(Bundle params) {
	}

	@Override
	public void updateWeatherInfos(Bundle params) {
	}

	@Override
	public void onClick(View v) {
		// Tabs are matched by identity, and a click on any other view, or after onDestroy, is
		// ignored. This method does not recolor the tabs itself.
		if (settingView != null) {
			if (v == textColorTab) {
				settingView.highlightSetting(SettingType.TextColor);
			}
			else if (v == squareColorTab) {
				settingView.highlightSetting(SettingType.SquareColor);
			}
			else if (v == transparencyTab) {
				settingView.highlightSetting(SettingType.Transparency);
			}
			else if (v == distributionTab) {
				settingView.highlightSetting(SettingType.Distribution);
			}
		}
	}
}
