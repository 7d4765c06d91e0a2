/*
 * Tests the theme's unlock actions under Robolectric. Some tests drive the cube UI; others call
 * UnlockLauncher or UnlockActivity directly. Each then reads what was broadcast from the shadow
 * application. The helpers install fake apps into the shadow package manager, fetch the newest
 * broadcast, and unwrap the intent nested under "shareIntent". This lets assertions check both the
 * unlock broadcast and the app it would launch. Package-manager changes stay in effect for the
 * rest of a test, so the order of install, start and drag inside each test matters.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockActivity;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockOverlay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnlockerTest extends ThemeHost {

	/** An app with a launcher entry that also answers MAIN with the given category. */
	static void install(String pkg, String category) {
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		// DEFAULT is added so lookups restricted to default-category activities also match this
		// component.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(component, filter);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, launcher);
	}

	static Intent last() {
		// If nothing has been broadcast yet, this reads index -1 and throws
		// IndexOutOfBoundsException.
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	static Intent shared(Intent unlock) {
		// The target intent sits two levels deep: a Bundle under the "shareIntent" extra holds a
		// Parcelable under the same key. A missing bundle fails here with a NullPointerException.
		return unlock.getBundleExtra("shareIntent").getParcelable("shareIntent");
	}


	UnlockOverlay overlay() {
		// Only the last child of the cube layout is checked. Any other view on top yields null,
		// which the tests read as no overlay.
		View top = cubeLayout().getChildAt(cubeLayout().getChildCount() - 1);
		return top instanceof UnlockOverlay ? (UnlockOverlay) top : null;
	}

	@Test
	public void musicWithNoAppUnlocksPlainlyAndWithOneLaunchesIt() {
		// With no music app installed, dragging the third unlock item sends type 0 and opens no
		// picker.
		start(settings());
		drag(cubes(UnlockItemView.class).get(2), 250);
		assertEquals(0, unlocks().get(0).getIntExtra("type", -1));
		assertNull(overlay());
		// The first start is torn down before the install, so the next start sees the new package.
		root.onDestroy();

		install("org.example.tunes", Intent.CATEGORY_APP_MUSIC);
		start(settings());
		drag(cubes(UnlockItemView.class).get(2), 250);
		// A single matching app is launched directly with type 3, and the nested intent names its
		// package, still without an overlay.
		assertEquals(3, unlocks().get(1).getIntExtra("type", -1));
		assertEquals("org.example.tunes", shared(unlocks().get(1)).getPackage());
		assertNull(overlay());
	}

	@Test
	public void pickerLaunchesTheTappedAppAndAlwaysKeepsIt() {
		// Two music apps make the choice ambiguous, so the drag opens the overlay instead of
		// sending any unlock.
		install("org.example.radio", Intent.CATEGORY_APP_MUSIC);
		install("org.example.tunes", Intent.CATEGORY_APP_MUSIC);
		start(settings());
		UnlockItemView music = cubes(UnlockItemView.class).get(2);
		drag(music, 250);
		assertEquals(View.VISIBLE, overlay().getVisibility());
		assertTrue(unlocks().isEmpty());
		// A touch down at (1, 1) hides the overlay without sending an unlock.
		touch(overlay(), MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(View.GONE, overlay().getVisibility());
		drag(music, 250);
		// Pausing also hides an open overlay.
		root.onPause();
		assertEquals(View.GONE, overlay().getVisibility());

		drag(music, 250);
		// The dialog's first child is the app grid and its second holds the buttons, the layout
		// pickerButton relies on.
		ViewGroup dialog = (ViewGroup) overlay().getChildAt(0);
		GridView picker = (GridView) dialog.getChildAt(0);
		// Tapping the second app's icon moves the visible selector to it. The idle lets that
		// update run before the selectors are checked.
		picker.getChildAt(1).findViewWithTag("icon").performClick();
		idle(100);
		assertEquals(View.VISIBLE, picker.getChildAt(1).findViewWithTag("selector").getVisibility());
		assertEquals(View.INVISIBLE, picker.getChildAt(0).findViewWithTag("selector").getVisibility());
		// "Just once" launches the picked app but stores nothing, so the next drag shows the
		// picker again.
		String second = shared(pickerButton(dialog, "Just once")).getPackage();
		drag(music, 250);
		assertEquals(View.VISIBLE, overlay().getVisibility());
		assertEquals(second, shared(pickerButton(dialog, "Always")).getPackage());

		// The stored choice now launches directly. The three unlocks are the "Just once" launch,
		// the "Always" launch and this one.
		drag(music, 250);
		assertEquals(View.GONE, overlay().getVisibility());
		assertEquals(3, unlocks().size());
		assertEquals(second, shared(last()).getPackage());

		// a stored app that no longer resolves brings the picker back
		shadowOf(app().getPackageManager()).removePackage(second);
		// The picker opens again and no fourth unlock is sent.
		drag(music, 250);
		assertEquals(View.VISIBLE, overlay().getVisibility());
		assertEquals(3, unlocks().size());
	}

	/**
	 * Clicks each button in the dialog's second child whose text equals the label, then returns
	 * the newest broadcast. If no label matches, it returns whatever was broadcast last without
	 * clicking anything.
	 */
	static Intent pickerButton(ViewGroup dialog, String text) {
		ViewGroup buttons = (ViewGroup) dialog.getChildAt(1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (((Button) buttons.getChildAt(i)).getText().equals(text)) {
				buttons.getChildAt(i).performClick();
			}
		}
		return last();
	}

	@Test
	public void everyActionSendsItsUnlock() {
		// Pairs of an enum name and its expected "action" extra; each of these actions sends type
		// 1.
		String[] named = { "BROWSER", "browser", "GUI", "themepreview", "MESSAGING", "sms", "PHONE", "phone" };
		for (int i = 0; i < named.length; i += 2) {
			UnlockLauncher.performAction(app(), Action.valueOf(named[i]));
			assertEquals(1, last().getIntExtra("type", -1));
			assertEquals(named[i + 1], last().getStringExtra("action"));
		}
		// These four actions instead carry a nested intent with the matching app category.
		String[] categories = { "EMAIL", "android.intent.category.APP_EMAIL", "GALLERY", "android.intent.category.APP_GALLERY",
				"MAPS", "android.intent.category.APP_MAPS", "MARKET", "android.intent.category.APP_MARKET" };
		for (int i = 0; i < categories.length; i += 2) {
			UnlockLauncher.performAction(app(), Action.valueOf(categories[i]));
			assertTrue(shared(last()).hasCategory(categories[i + 1]));
		}
		UnlockLauncher.performAction(app(), Action.HOME);
		assertEquals(0, last().getIntExtra("type", -1));
		UnlockLauncher.performAction(app(), Action.GOLOCKER);
		assertEquals("com.evrotia.intent.action.LAUNCHER_LOCK", last().getAction());

		// CALENDAR opens a calendar time URI. WEATHER falls back to the download action until the
		// package it looks for is installed, and then targets a component in that package.
		UnlockLauncher.performAction(app(), Action.CALENDAR);
		assertTrue(shared(last()).getData().toString().startsWith("content://com.android.calendar/time/"));
		UnlockLauncher.performAction(app(), Action.WEATHER);
		assertEquals("com.evrotia.goscreenlock.theme.cube.getjar.downloadGOWeater", shared(last()).getAction());
		install("com.accuweather.android", Intent.CATEGORY_DEFAULT);
		UnlockLauncher.performAction(app(), Action.WEATHER);
		assertEquals("com.accuweather.android", shared(last()).getComponent().getPackageName());
	}

	@Test
	public void alarmAndCalculatorOpenAnInstalledCandidateOnly() {
		// With no candidate package installed, ALARM only unlocks with type 0.
		UnlockLauncher.performAction(app(), Action.ALARM);
		assertEquals(0, last().getIntExtra("type", -1));
		// Installing just the package, with no activities, is enough for ALARM to aim a LAUNCHER
		// intent at a fixed DeskClock class name.
		PackageInfo clock = new PackageInfo();
		clock.packageName = "com.google.android.deskclock";
		shadowOf(app().getPackageManager()).installPackage(clock);
		UnlockLauncher.performAction(app(), Action.ALARM);
		assertEquals("com.android.deskclock.DeskClock", shared(last()).getComponent().getClassName());
		assertTrue(shared(last()).hasCategory(Intent.CATEGORY_LAUNCHER));
		// No calculator package is installed, so CALCULATOR also falls back to type 0.
		UnlockLauncher.performAction(app(), Action.CALCULATOR);
		assertEquals(0, last().getIntExtra("type", -1));
	}

	@Test
	public void unlockActivityLocksAtOnceAndActsASecondLater() {
		// setup() takes the activity through create, start and resume, so its layout exists.
		Activity activity = Robolectric.buildActivity(UnlockActivity.class).setup().get();
		// The buttons sit two levels below the content view, one per Action in declaration order,
		// so an ordinal indexes its button.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(0);
		assertEquals(Action.values().length, buttons.getChildCount());
		buttons.getChildAt(Action.CALENDAR.ordinal()).performClick();
		assertEquals("com.evrotia.intent.action.LAUNCHER_LOCK", last().getAction());
		// Nothing unlocks after 900 ms. The extra 100 ms reaches the one-second mark, where the
		// calendar's VIEW intent goes out.
		idle(900);
		assertTrue(unlocks().isEmpty());
		idle(100);
		assertEquals(Intent.ACTION_VIEW, shared(last()).getAction());
	}

	@Test
	public void weatherDownloadStartOpensTheMarketPageAndFinishes() {
		// The same action that WEATHER uses as its fallback, sent to UnlockActivity, opens the
		// store page for a fixed package and finishes at once.
		Intent download = new Intent("com.evrotia.goscreenlock.theme.cube.getjar.downloadGOWeater");
		Activity activity = Robolectric.buildActivity(UnlockActivity.class, download).setup().get();
		assertTrue(activity.isFinishing());
		Intent market = shadowOf(app()).getNextStartedActivity();
		assertEquals("com.android.vending", market.getPackage());
		assertEquals("market://details?id=com.gau.go.launcherex.gowidget.weatherwidget", market.getDataString());
	}
}
