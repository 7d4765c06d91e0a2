/*
 * Grid adapter that draws each entry of the picker's ResolveInfo list as a cell with the app icon,
 * its label and a selection badge, and records taps as the picker's selected index. Cells are
 * built once in code and found again on reuse through string tags, so recycled views are refilled
 * rather than rebuilt. A tap stores the tapped position on the picker and redraws every cell,
 * which moves the badge to that position.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;

final class AppAdapter extends BaseAdapter implements View.OnClickListener
{
	/**
	 * Owner of the data: items, cellSize and selectedIndex are read from it, and selectedIndex is
	 * written back on each tap.
	 */
	final AppPickerView picker;

	AppAdapter(AppPickerView picker)
	{
		this.picker = picker;
	}

	@Override
	public final int getCount()
	{
		return this.picker.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.picker.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart; positions are carried by view ids
		// and tags instead.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ResolveInfo ri = (ResolveInfo)getItem(position);

		LinearLayout cellLayout;
		// A new cell is built only when there is nothing to recycle. Sizes scale with cellSize,
		// e.g. cellSize 400 gives a 152 px tall cell, a 120 px icon area and a 92 px square icon.
		if (convertView == null) {
			cellLayout = new LinearLayout(this.picker.getContext());
			int folderSize = (int)(this.picker.cellSize * 0.23F);
			int cellHeight = (int)(this.picker.cellSize * 0.38F);
			cellLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
			cellLayout.setOrientation(LinearLayout.VERTICAL);

			FrameLayout folderContainer = new FrameLayout(this.picker.getContext());
			cellLayout.addView(folderContainer);
			folderContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(this.picker.cellSize * 0.3F)));

			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			// Margins are dp values converted with CubeSettings.density, so 8 dp is 16 px at
			// density 2.
			int margin = (int)(8.0F * CubeSettings.density);
			flp.setMargins(margin, margin, margin, margin);
			ImageView folderBackground = new ImageView(this.picker.getContext());
			folderBackground.setLayoutParams(flp);
			folderBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
			folderBackground.setBackgroundResource(R.drawable.chiceapp_icon_up);
			folderContainer.addView(folderBackground);

			flp = new FrameLayout.LayoutParams(folderSize, folderSize, Gravity.CENTER);
			margin = (int)(30.0F * CubeSettings.density);
			flp.setMargins(margin, margin, margin, margin);
			View iconView = new View(this.picker.getContext());
			iconView.setLayoutParams(flp);
			// The "icon", "selector" and "name" tags are how the reuse path finds these child
			// views again; renaming one breaks lookup at the matching findViewWithTag call.
			iconView.setTag("icon");
			folderContainer.addView(iconView);

			ImageView selectionHighlight = new ImageView(this.picker.getContext());
			selectionHighlight.setBackgroundResource(R.drawable.chiceapp_folder_select);
			flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
			margin = (int)(8.0F * CubeSettings.density);
			flp.setMargins(margin, margin, margin, margin);
			selectionHighlight.setLayoutParams(flp);
			selectionHighlight.setTag("selector");
			// Hidden by default; the refill step below turns it on only for the selected position.
			selectionHighlight.setVisibility(View.INVISIBLE);
			folderContainer.addView(selectionHighlight);

			TextView folderTitle = new TextView(this.picker.getContext());
			folderTitle.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			folderTitle.setTag("name");
			folderTitle.setGravity(Gravity.CENTER);
			folderTitle.setTextColor(Color.WHITE);
			folderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			folderTitle.setSingleLine(true);
			// This later call replaces the CENTER gravity set above, leaving the text centered
			// horizontally only.
			folderTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			folderTitle.setEllipsize(TextUtils.TruncateAt.END);
			cellLayout.addView(folderTitle);
		} else {
			cellLayout = (LinearLayout)convertView;
		}

		PackageManager pm = this.picker.getContext().getPackageManager();
		Drawable icon = ri.loadIcon(pm);
		View iconView = cellLayout.findViewWithTag("icon");
		iconView.setOnClickListener(this);
		// The view id carries the row position so onClick can recover it from v.getId(); it is
		// reset every time a cell is rebound, since recycled cells move between positions.
		iconView.setId(position);
		iconView.setBackgroundDrawable(icon);

		CharSequence title = ri.loadLabel(pm);
		if (title != null) {
			TextView titleView = (TextView)cellLayout.findViewWithTag("name");
			titleView.setText(title);
		}

		View checkView = cellLayout.findViewWithTag("selector");
		// Example: with selectedIndex 2, only the cell at position 2 shows the badge and all other
		// cells hide it.
		checkView.setVisibility(this.picker.selectedIndex == position ? View.VISIBLE : View.INVISIBLE);

		cellLayout.setTag(position);
		return cellLayout;
	}

	@Override
	public final void onClick(View v)
	{
		// notifyDataSetChanged re-runs getView for the visible cells, which is what moves the
		// badge.
		this.picker.selectedIndex = v.getId();
		notifyDataSetChanged();
	}
}
