/*
 * Static helpers for the theme: a Chinese-locale check, date formatting through DateFormatter, an
 * unlock broadcast, a short vibration, opening a URL or the Play Store, and a package-installed
 * check. The launching and lookup helpers return false instead of throwing when the target is
 * missing.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.cube.getjar.DateFormatter;

import java.util.Date;
import java.util.Locale;

public final class Utils {
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static float density = 1;
	public static int textSize = 25;
	public static boolean isEnabled = false;

	public static boolean isChinese(Context context) {
		// Locale.equals also compares country, so only zh_CN and zh_TW match; plain zh or zh_HK
		// returns false.
		return context.getResources().getConfiguration().locale
				.equals(Locale.SIMPLIFIED_CHINESE)
				|| context.getResources().getConfiguration().locale
						.equals(Locale.TRADITIONAL_CHINESE);

	}

	public static String formatDate(String format, Context context) {
		return DateFormatter.format(format, new Date(), context).toString();
	}

	public static void sendUnlockBroadcast(Context context, Intent intent) {
		Intent localIntent = new Intent("com.evrotia.goscreenlock.unlock");
		localIntent.putExtra("theme", context.getPackageName());
		if (intent != null) {
			// With a share intent the type is 3 and the intent travels inside a Bundle under
			// "shareIntent"; without one the type is 0.
			localIntent.putExtra("type", 3);
			Bundle localBundle = new Bundle();
			localBundle.putParcelable("shareIntent", intent);
			localIntent.putExtra("shareIntent", localBundle);
		} else {
			localIntent.putExtra("type", 0);
		}
		localIntent.putExtra("action", (String) null);
		localIntent.putExtra("pkgname", (String) null);
		localIntent.putExtra("classname", (String) null);
		context.sendBroadcast(localIntent);
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Waits 50 ms, then vibrates 50 ms; repeat index -1 plays the pattern once.
		long[] pattern = { 50, 50 };
		vibrator.vibrate(pattern, -1);
	}

	public static boolean openUrl(Context context, String url) {
		boolean result = false;
		if (url != null) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Needed to start an activity from a context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
					result = true;
				} catch (ActivityNotFoundException ex) {
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	public static boolean openInMarket(final Context context, final String url) {
		boolean result = false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Limits the intent to the Play Store app, so if that app is not installed, startActivity
		// throws and false is returned.
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException ex) {
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isPackageInstalled(final Context context,
			final String packageName) {
		boolean result = false;
		if (context != null && packageName != null) {
			try {
				PackageManager pm = context.getPackageManager();
				// Only whether the lookup throws NameNotFoundException matters; the flag changes
				// what info is filled, not the result.
				pm.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
				result = true;
			} catch (PackageManager.NameNotFoundException ex) {

			} catch (Exception e) {
			}
		}
		return result;
	}
}
