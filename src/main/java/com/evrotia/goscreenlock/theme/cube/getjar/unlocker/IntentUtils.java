/*
 * Static helpers around the package manager: one reports whether any activity answers an intent,
 * the other fetches an app's launch intent; both swallow errors.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class IntentUtils
{
	/**
	 * Any exception in the query yields false, as does an empty match list.
	 */
	public static boolean canResolveIntent(Context context, Intent intent)
	{
		boolean canResolve = false;
		try {
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			canResolve = list.size() > 0;
		} catch (Exception e) {
		}
		return canResolve;
	}

	/**
	 * Returns null if the package has no launch activity or the lookup throws.
	 */
	public static Intent getLaunchIntent(Context context, String packageName)
	{
		Intent intent = null;
		try {
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intent;
	}
}
