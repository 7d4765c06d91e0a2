/*
 * Turns an Action into something the lock screen host acts on. Most actions end in an unlock
 * broadcast that carries either an action name or a ready intent, one action sends a lock
 * broadcast, and the music action may open a chooser overlay instead. Intents come from fixed
 * component names, installed-package scans, intent categories on newer Android versions, or a
 * saved music package. The overlay lives in the static container, which must be set before a music
 * action can show it; removeOverlay detaches it and clears both static fields.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.cube.getjar.util.Utils;

import java.util.List;

public final class UnlockLauncher
{
	/**
	 * Host view for the overlay; while it is null, showOverlay does nothing.
	 */
	public static ViewGroup container;
	/**
	 * Created at most once per container; stays non-null until removeOverlay clears it.
	 */
	private static UnlockOverlay pickerView;

	public static final void removeOverlay() {
		if (container != null) {
			if (pickerView != null) {
				container.removeView(pickerView);
				pickerView = null;
			}
			container = null;
		}
	}

	/**
	 * A null action is treated as HOME, which has no case of its own, so it reaches the default
	 * branch and sends a type 0 broadcast with no intent.
	 */
	public static void performAction(Context context, Action act)
	{
		Action action;
		if (act == null)
			action = Action.HOME;
		else {
			action = act;
		}
		Intent intent = null;
		// Cases that return have already sent their own broadcast. Cases that break fall through
		// to the final broadcast, where a null intent gives type 0 and a non-null intent gives
		// type 3.
		switch (action) {
		case ALARM:
			intent = findInstalledIntent(context, new AlarmAppSpec());
			break;
		case BATTERY:
			intent = new Intent("android.intent.action.MAIN");
			intent.setClassName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			break;
		case BROWSER:
			sendUnlockBroadcast(context, "browser", null);
			return;
		case CALCULATOR:
			intent = findInstalledIntent(context, new CalculatorAppSpec());
			break;
		case CALENDAR:
			CalendarIntents.prepare();
			intent = CalendarIntents.createIntent();
			break;
		case CAMERA:
			sendUnlockBroadcast(context, "camera", null);
			return;
		case EMAIL:
			// Below Android 4.0.3 there is no intent, so the final broadcast goes out as type 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				intent = categoryIntent("android.intent.category.APP_EMAIL");
			} else {
				intent = null;
			}
			break;
		case GALLERY:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				intent = categoryIntent("android.intent.category.APP_GALLERY");
			} else {
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				intent = new Intent("android.intent.action.VIEW", uri);
				intent.addCategory("android.intent.category.DEFAULT");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			break;
		case GOLOCKER:
			// Sent as a plain broadcast with no theme or type extras, unlike the unlock
			// broadcasts.
			context.sendBroadcast(new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"));
			return;
		case GUI:
			sendUnlockBroadcast(context, "themepreview", null);
			return;
		case MAPS:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				intent = categoryIntent("android.intent.category.APP_MAPS");
			else {
				intent = null;
			}
			break;
		case MARKET:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				intent = categoryIntent("android.intent.category.APP_MARKET");
			} else {
				intent = null;
			}
			break;
		case MESSAGING:
			sendUnlockBroadcast(context, "sms", null);
			return;
		case MUSIC:
			String pkg = ThemeSetProvider.getMusicPackage(context);
			// A saved, resolvable music package is launched straight away; an unresolvable one, or
			// none saved, shows the chooser overlay instead.
			if ((pkg != null) && (!pkg.equals(""))) {
				intent = IntentUtils.getLaunchIntent(context, pkg);
				if (IntentUtils.canResolveIntent(context, intent)) {
					Utils.sendUnlockBroadcast(context, intent);
					return;
				}

				showOverlay(context);
				return;
			}

			showOverlay(context);
			return;
		case PHONE:
			sendUnlockBroadcast(context, "phone", null);
			return;
		case WEATHER:
			intent = findWeatherIntent(context);
			break;
		default:
			intent = null;
			break;
		}

		sendUnlockBroadcast(context, null, intent);
	}

	/**
	 * Builds the unlock broadcast: type 3 when an intent is given, with the intent wrapped in a
	 * Bundle under "shareIntent"; type 1 when only an action name is given; type 0 otherwise. The
	 * theme extra names this app's package, and pkgname and classname are always sent as null.
	 */
	private static void sendUnlockBroadcast(Context context, String action, Intent intent)
	{
		Intent broadcast = new Intent("com.evrotia.goscreenlock.unlock");
		broadcast.putExtra("theme", context.getPackageName());

		if (intent != null) {
			broadcast.putExtra("type", 3);
			Bundle bundle = new Bundle();
			bundle.putParcelable("shareIntent", intent);
			broadcast.putExtra("shareIntent", bundle);
		} else if (action != null) {
			broadcast.putExtra("type", 1);
		} else {
			broadcast.putExtra("type", 0);
		}

		broadcast.putExtra("action", action);
		broadcast.putExtra("pkgname", (String)null);
		broadcast.putExtra("classname", (String)null);
		context.sendBroadcast(broadcast);
	}

	/**
	 * Scans installed packages in the order the package manager lists them and stops at the first
	 * one matching any candidate of the spec. The result is a MAIN intent to that candidate's
	 * class, with the LAUNCHER category only when the candidate asks for it. Returns null if
	 * nothing matches or the scan throws.
	 */
	private static Intent findInstalledIntent(Context context, AppSpec spec)
	{
		boolean found = false;
		List<PackageInfo> packages = null;
		Intent intent = null;
		try
		{
			PackageManager pm = context.getPackageManager();
			packages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);

			for (int i = 0; (i < packages.size()) && (!found); i++) {
				PackageInfo pi = packages.get(i);

				for (AppSpec candidate : spec.candidates) {
					if (pi.packageName.contentEquals(candidate.getPackageName())) {
						intent = new Intent("android.intent.action.MAIN");
						intent.setClassName(candidate.getPackageName(), candidate.getClassName());
						if (candidate.isLauncherEntry()) {
							intent.addCategory("android.intent.category.LAUNCHER");
						}

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						found = true;
						break;
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (packages != null) {
			packages.clear();
		}

		// The spec's candidate list is emptied here, so a spec object serves one call only; each
		// caller builds a new one.
		spec.candidates.clear();
		return intent;
	}

	private static void showOverlay(Context context) {
		if (container != null) {
			// If the new overlay launches a saved choice at once, it is kept in pickerView but
			// never added to the container; later calls then only set its visibility.
			if ((pickerView == null) &&
					!(pickerView = new UnlockOverlay(context)).launchWithoutChoice()) {
				container.addView(pickerView);
			}

			pickerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tries the listed weather apps in order and takes the first installed one with a launch
	 * intent; if none qualifies, it returns an intent with this theme's own download action.
	 */
	private static Intent findWeatherIntent(Context context) {
		String[] packages = { "com.gau.go.launcherex.gowidget.weatherwidget", "com.macropinch.swan", "com.handmark.expressweather", "com.yahoo.mobile.client.android.weather", "com.weather.Weather", "com.aws.android", "com.accuweather.android" };

		Intent intent = null;
		for (String pkg : packages) {
			if (Utils.isPackageInstalled(context, pkg)) {
				intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
				if (intent != null) {
					break;
				}
			}
		}

		if (intent == null) {
			return new Intent("com.evrotia.goscreenlock.theme.cube.getjar.downloadGOWeater");
		}

		return intent;
	}

	/**
	 * Used for Android 4.0.3 and later, where these APP_ categories exist; the new-task flag lets
	 * it start from a non-activity context.
	 */
	private static Intent categoryIntent(String category) {
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory(category);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
