package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity to launch: its package, its class and whether it is a launcher entry. A spec that
 * stands for a kind of app lists the activities that can serve it in candidates.
 */
class AppSpec {
	private final String packageName;
	private final String className;
	private final boolean launcherEntry;
	final List<AppSpec> candidates = new ArrayList<AppSpec>();

	AppSpec(String packageName, String className, boolean launcherEntry) {
		this.packageName = packageName;
		this.className = className;
		this.launcherEntry = launcherEntry;
	}

	final String getPackageName() {
		return packageName;
	}

	final String getClassName() {
		return className;
	}

	final boolean isLauncherEntry() {
		return launcherEntry;
	}
}
