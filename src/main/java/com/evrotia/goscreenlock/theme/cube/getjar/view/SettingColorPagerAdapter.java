/*
 * A pager adapter whose pages are the views in the public pages list. Each view is added to the
 * pager when instantiated and removed when destroyed, and no state is saved.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SettingColorPagerAdapter extends PagerAdapter {
	/**
	 * No constructor sets this list, so it must be assigned before getCount runs.
	 */
	public List pages;

	@Override
	public void startUpdate(View view) {
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(((View) pages.get(position)));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
