/*
 * Drives a started RootView through the host's calls and checks what it shows and sends. It covers
 * which cubes the grid holds and where saved cells place them, the clock formats, counts from
 * monitor events, the GUI cube appearing only while resumed, unlocks from turning a cube, and the
 * release of resources on destroy. Settings saved through MyProvider before start decide the
 * layout, so a test that changes them destroys the root and starts a new one.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.MyProvider;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits the host activity, the start helper and the touch helpers; the base class destroys the
 * root after each test.
 */
public class LockScreenTest extends ThemeHost {

	@Test
	public void startShowsSavedCellsAndBackgroundWithoutTimeWhenDateIsOff() {
		// COLUMN_NAMES at 27 plus a type's ordinal holds that type's cell, so 27 + 4 is Home's;
		// column 36 is the background index, and 2 selects cube_bg_3.
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMN_NAMES[27 + 4], 14);
		values.put(MyProvider.COLUMN_NAMES[36], 2);
		app().getContentResolver().insert(MyProvider.CONTENT_URI, values);
		Bundle settings = settings();
		// With the date off, the grid holds no ClockView at all.
		settings.putBoolean("isdisplaydate", false);
		start(settings);

		assertTrue(cubes(ClockView.class).isEmpty());
		// message, home, music, phone, camera
		List<UnlockItemView> items = cubes(UnlockItemView.class);
		assertEquals(5, items.size());
		// Cell 14 on three columns is row 14 / 3 = 4 and column 14 % 3 = 2. That gives left 2 ×
		// 241.3 = 482.6, shown as 483, and top 4 × 224.4 = 897.6, which the edge margin brings to
		// 865.
		FrameLayout.LayoutParams home = (FrameLayout.LayoutParams) items.get(1).getLayoutParams();
		// cell 14: third column, fifth row of 241.3 x 224.4 px cells, lifted by the edge margin
		assertEquals(483, home.leftMargin);
		assertEquals(865, home.topMargin);
		// Drawables are compared by constant state, since getDrawable returns a new object on each
		// call.
		assertEquals(app().getDrawable(R.drawable.cube_bg_3).getConstantState(),
				cubeLayout().getBackground().getConstantState());
		assertEquals(View.VISIBLE, settingView().getVisibility());

		// a saved cell two rows below the grid moves up into its last row, in the same column
		root.onDestroy();
		// Cell 20 is row 6, column 2; the grid's rows run 0 to 4, so it lands on row 4 (cell 14
		// again), and the margins match the first start.
		values.put(MyProvider.COLUMN_NAMES[27 + 4], 20);
		app().getContentResolver().insert(MyProvider.CONTENT_URI, values);
		// lockbg 1 leaves the cube layout with no background drawable.
		settings.putInt("lockbg", 1);
		start(settings);
		assertNull(cubeLayout().getBackground());
		home = (FrameLayout.LayoutParams) cubes(UnlockItemView.class).get(1).getLayoutParams();
		assertEquals(483, home.leftMargin);
		assertEquals(865, home.topMargin);
	}

	@Test
	public void timeCubeShowsTwelveOrTwentyFourHoursAndTheHostsDate() {
		Bundle settings = settings();
		settings.putString("dateformat", "yyyy-MM-dd");
		// The time is read before start so that assertShowsTime can accept a minute that turns
		// during the test.
		LocalTime before = LocalTime.now();
		start(settings);
		ClockView clock = cubes(ClockView.class).get(0);
		assertShowsTime("HH:mm", before, (TextView) clock.container.getChildAt(0));
		// LocalDate.toString is ISO yyyy-MM-dd, the same pattern the host passed, so this shows
		// the date view follows dateformat.
		assertEquals(LocalDate.now().toString(), text(clock.container.getChildAt(1)));
		root.onDestroy();

		settings.putInt("istime24", 0);
		start(settings);
		TextView time = (TextView) cubes(ClockView.class).get(0).container.getChildAt(0);
		// Blanking the text proves the clock rewrites it during the second of idling, not only
		// once at start.
		time.setText("");
		before = LocalTime.now();
		idle(1000);
		assertShowsTime("h:mm", before, time);
	}

	/** The time shown is the time at some moment from before until now. */
	static void assertShowsTime(String pattern, LocalTime before, TextView time) {
		// Either the start or the end reading passes, which tolerates one minute boundary; the
		// shown text becomes the failure message.
		DateTimeFormatter format = DateTimeFormatter.ofPattern(pattern);
		String shown = text(time);
		assertTrue(shown, shown.equals(before.format(format)) || shown.equals(LocalTime.now().format(format)));
	}

	@Test
	public void hostEventsShowCountsAndTheGuiCubeOnlyWhileResumed() {
		start(settings());
		// Counts land on message (index 0) and phone (index 3); home gets none, so its second
		// child stays gone.
		root.onMonitor(monitor("sms", 3));
		root.onMonitor(monitor("call", 2));
		List<UnlockItemView> items = cubes(UnlockItemView.class);
		assertEquals("3", text(items.get(0).container.getChildAt(1)));
		assertEquals("2", text(items.get(3).container.getChildAt(1)));
		assertEquals(View.GONE, items.get(1).container.getChildAt(1).getVisibility());

		// A themepreview event of 1 while paused must not add the GUI cube; after onResume the
		// same event adds exactly one.
		root.onMonitor(monitor("themepreview", 0));
		root.onPause();
		root.onMonitor(monitor("themepreview", 1));
		assertTrue(cubes(GuiCubeLayout.class).isEmpty());
		root.onResume();
		root.onMonitor(monitor("themepreview", 1));
		assertEquals(1, cubes(GuiCubeLayout.class).size());
	}

	@Test
	public void turningACubePastFortyFiveDegreesUnlocksWithItsAction() {
		start(settings());
		List<UnlockItemView> items = cubes(UnlockItemView.class);
		// At 50 degrees per 250 px, 100 px turns the cube 20 degrees, short of 45, so nothing is
		// sent and no vibration pattern is recorded.
		drag(items.get(1), 100);
		assertTrue(unlocks().isEmpty());
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		assertNull(shadowOf(vibrator).getPattern());

		// home, camera, phone, message; 250 px at density 1 turn a cube by 50 degrees
		drag(items.get(1), 250);
		assertNotNull(shadowOf(vibrator).getPattern());
		// Camera is turned the other way, by -50 degrees; a turn past 45 unlocks in either
		// direction.
		drag(items.get(4), -250);
		drag(items.get(3), 250);
		drag(items.get(0), 250);
		List<Intent> sent = unlocks();
		// Home sends the plain type 0 unlock and the other three send type 1 with a named action,
		// so actions[0] is never compared.
		assertEquals(4, sent.size());
		assertEquals(0, sent.get(0).getIntExtra("type", -1));
		String[] actions = { null, "camera", "phone", "sms" };
		for (int i = 1; i < 4; i++) {
			assertEquals(1, sent.get(i).getIntExtra("type", -1));
			assertEquals(actions[i], sent.get(i).getStringExtra("action"));
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void withAnimationOffAReleasedCubeTurnsBackToItsLiveFace() {
		start(settings());
		UnlockItemView home = cubes(UnlockItemView.class).get(1);
		Bitmap front = picture(home);
		// animationEnabled is static, so the finally block switches it back on even when an
		// assertion fails, and later tests are not affected.
		LockSettings.animationEnabled = false;
		try {
			drag(home, 100);
			// the first frame after the release turns it back
			picture(home);
			// Comparing pixels needs the NATIVE graphics mode set on this test; the picture after
			// that first frame must equal the front taken before the drag.
			assertTrue(front.sameAs(picture(home)));
			assertTrue(unlocks().isEmpty());
		} finally {
			LockSettings.animationEnabled = true;
		}
	}

	/**
	 * The view must already be laid out, because createBitmap rejects a width or height of 0.
	 */
	static Bitmap picture(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void lifecycleStopsSpinLeavesEditModeAndReleasesOnDestroy() {
		start(settings());
		// Showing the GUI cube starts the spinner's animation, and onPause removes it.
		root.onMonitor(monitor("themepreview", 1));
		ImageView spinner = (ImageView) cubes(GuiCubeLayout.class).get(0).getChildAt(1);
		assertNotNull(spinner.getAnimation());
		root.onPause();
		assertNull(spinner.getAnimation());

		// onResume must clear editing and dragging left over from before the pause, and restart
		// the spinner.
		CubeSettings.isEditing = true;
		CubeSettings.isDragging = true;
		root.onResume();
		assertFalse(CubeSettings.isEditing);
		assertFalse(CubeSettings.isDragging);
		assertNotNull(spinner.getAnimation());
		// With animations off, a pause and resume leave the spinner without an animation; the flag
		// is restored before the assertion runs.
		LockSettings.animationEnabled = false;
		root.onPause();
		root.onResume();
		LockSettings.animationEnabled = true;
		assertNull(spinner.getAnimation());

		idle(500);
		BitmapCache cache = BitmapCache.getInstance();
		root.onDestroy();
		// Clearing root keeps the base class from calling onDestroy a second time.
		root = null;
		// onDestroy must replace the BitmapCache singleton, clear UnlockLauncher.container, stop
		// WeatherService and leave no receivers registered.
		assertNotSame(cache, BitmapCache.getInstance());
		assertNull(UnlockLauncher.container);
		assertEquals(WeatherService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(app()).getRegisteredReceivers().isEmpty());
	}
}
