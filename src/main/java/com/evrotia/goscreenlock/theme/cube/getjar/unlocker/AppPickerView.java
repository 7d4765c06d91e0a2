package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the installed music apps.
 */
final class AppPickerView extends GridView {
	final List<ResolveInfo> items = new ArrayList<ResolveInfo>();
	int cellSize;
	int selectedIndex = -1;

	AppPickerView(Context context) {
		super(context);
	}

	final boolean isHomeSelected() {
		return true;
	}

	final boolean hasSelection() {
		return false;
	}

	final String getSelectedPackage() {
		return null;
	}

	final String getPendingPackage() {
		return null;
	}
}
