/*
 * A pager adapter that serves the views of a list given at construction as its pages. It adds each
 * view to the pager on demand and removes it when destroyed.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SettingSelectorPagerAdapter extends PagerAdapter {
	public List pages;

	public SettingSelectorPagerAdapter(List newList) {
		// The list is kept as a reference, not copied, so later changes to it change the pages.
		pages = newList;
	}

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

	/**
	 * Each page is inserted at child index 0, and the returned view is the key that
	 * isViewFromObject matches.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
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
