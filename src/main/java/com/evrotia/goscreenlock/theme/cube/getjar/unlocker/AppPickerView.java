package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;

import java.util.List;

/**
 * Grid of the installed music apps, two to a row. A tap on an icon makes it the pending choice.
 */
final class AppPickerView extends GridView {
	final List<ResolveInfo> items;
	/** Width of a cell, half the screen; AppAdapter sizes the cell's parts from it. */
	int cellSize = CubeSettings.screenWidth / 2;
	/** Position of the tapped app, -1 while none is. */
	int selectedIndex = -1;

	AppPickerView(Context context) {
		super(context);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_MUSIC);
		items = context.getPackageManager().queryIntentActivities(intent, 0);
		setNumColumns(2);
		setAdapter(new AppAdapter(this));
	}

	/** No music app: the picker has nothing to offer but home. */
	final boolean isHomeSelected() {
		return items.isEmpty();
	}

	/** A single music app needs no choice. */
	final boolean hasSelection() {
		return items.size() == 1;
	}

	final String getSelectedPackage() {
		return items.get(0).activityInfo.packageName;
	}

	final String getPendingPackage() {
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return null;
		}
		return items.get(selectedIndex).activityInfo.packageName;
	}
}
