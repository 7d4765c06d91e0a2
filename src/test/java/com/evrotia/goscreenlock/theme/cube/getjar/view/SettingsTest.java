/*
 * Checks the theme's edit mode through the views a user touches. It covers a still press opening
 * the settings panel, and the selector tabs switching between distribution, transparency, square
 * and text colour. It also covers recolouring one cube or every cube, swapping cubes by dragging,
 * and saving or closing the edits. Touches go either straight to a view or through the host
 * window's decor view, so that routing across the setting layer applies. A fresh RootView reads
 * saved edits back through MyProvider, and the provider's own defaults and partial inserts are
 * checked last.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.MyProvider;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ThemeHost {

	/**
	 * Child 1 of the setting view holds the page: child 0 a ColorView and child 1 the scheme list.
	 */
	ViewGroup panel() {
		return (ViewGroup) settingView().getChildAt(1);
	}

	/**
	 * Child 2 is the tab selector, whose current item the tests read after a switch.
	 */
	SettingSelectorView selector() {
		return (SettingSelectorView) settingView().getChildAt(2);
	}

	/** The selector's tab of the given place: text, square, transparency, distribution. */
	TextView tab(int index) {
		// Takes the first selector child that is not a TextView as the row of tabs; returns null
		// if every child is a TextView.
		for (int i = 0; i < selector().getChildCount(); i++) {
			if (!(selector().getChildAt(i) instanceof TextView)) {
				return (TextView) ((ViewGroup) selector().getChildAt(i)).getChildAt(index);
			}
		}
		return null;
	}

	/** The control on the ColorView page: 0 square knob, 1 transparency, 2 text colour. */
	RotaryKnobView control(int page) {
		// Looks only at the first three children of the ColorView. Page 0 needs the exact class
		// because ValueSlider and LevelSlider are cast to RotaryKnobView and would also pass
		// instanceof; && binds tighter than ||, so each page pairs with its own check.
		for (View child : new View[] { ((ViewGroup) panel().getChildAt(0)).getChildAt(0),
				((ViewGroup) panel().getChildAt(0)).getChildAt(1), ((ViewGroup) panel().getChildAt(0)).getChildAt(2) }) {
			if (page == 0 && child.getClass() == RotaryKnobView.class || page == 1 && child instanceof ValueSlider
					|| page == 2 && child instanceof LevelSlider) {
				return (RotaryKnobView) child;
			}
		}
		return null;
	}

	static void click(View view) {
		// idle(0) runs only what is already due, such as work the click posted.
		view.performClick();
		idle(0);
	}

	/** A tap as the host window delivers it, at the middle of the view. */
	void tap(View view) {
		// Converts the view's middle to window coordinates and sends down and up to the decor
		// view, so the tap reaches the view through the same routing a real touch takes.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = host.getWindow().getDecorView();
		touch(window, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		touch(window, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		idle(0);
	}

	/**
	 * Holding still for 1000 ms before the release is what opens edit mode and vibrates, as the
	 * first test checks.
	 */
	void pressStill(View cube) {
		touch(cube, MotionEvent.ACTION_DOWN, cube.getWidth() / 2f, cube.getHeight() / 2f);
		idle(1000);
		touch(cube, MotionEvent.ACTION_UP, cube.getWidth() / 2f, cube.getHeight() / 2f);
		idle(0);
	}

	void tapButton(boolean save) {
		View bar = settingView().getChildAt(0);
		// Save sits 56 px in from the bar's right edge and close 56 px from its left, both 56 px
		// below the status bar height.
		float x = save ? bar.getWidth() - 56 : 56;
		float y = CubeSettings.statusBarHeight + 56;
		touch(bar, MotionEvent.ACTION_DOWN, x, y);
		touch(bar, MotionEvent.ACTION_UP, x, y);
		idle(0);
	}

	@Test
	public void stillPressOpensDistributionAndTabsShowTheirControls() {
		start(settings());
		pressStill(cubes(UnlockItemView.class).get(1));
		assertNotNull(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		assertTrue(CubeSettings.isEditing);
		assertTrue(CubeSettings.isDragging);
		assertEquals(View.VISIBLE, settingView().getChildAt(0).getVisibility());
		// Editing opens on selector item 0, whose tab is the fourth one, distribution; the current
		// tab is green 0xFF00FF00 and the others are white.
		assertEquals(0, selector().getCurrentItem());
		assertEquals(0xFF00FF00, tab(3).getCurrentTextColor());
		assertEquals(View.VISIBLE, panel().getChildAt(1).getVisibility());

		// Switching to the transparency tab ends dragging, hides the scheme list and turns the
		// ColorView to item 1.
		click(tab(2));
		assertEquals(0xFF00FF00, tab(2).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, tab(3).getCurrentTextColor());
		assertFalse(CubeSettings.isDragging);
		assertEquals(View.GONE, panel().getChildAt(1).getVisibility());
		assertEquals(1, ((ColorView) panel().getChildAt(0)).getCurrentItem());
	}

	@Test
	public void colourTabsRecolourTheSelectedCubeAndSchemesRecolourAll() {
		start(settings());
		cubeLayout().showSetting(SettingType.SquareColor);
		click(tab(1));
		List<UnlockItemView> items = cubes(UnlockItemView.class);
		UnlockItemView music = items.get(2);
		int homeColor = items.get(1).faceColors[0];
		// The tap through the window selects only music, so the knob recolours that cube and
		// leaves home's colour alone.
		tap(music);
		assertTrue(music.selected);
		RotaryKnobView knob = control(0);
		// A touch 100 px right of the knob's centre must give the colour for rate 0.75.
		touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f + 100, knob.getHeight() / 2f);
		assertEquals(CubeSettings.getColor(0.75f), music.faceColors[0]);
		assertEquals(homeColor, items.get(1).faceColors[0]);

		click(tab(2));
		RotaryKnobView slider = control(1);
		// The slider's centre is rate 0.5, stored in column 1 of Music's colorRates row; the face
		// alpha follows at 0.5 × 255 ≈ 127, within 2.
		touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, slider.getHeight() / 2f);
		assertEquals(0.5f, CubeSettings.colorRates[CubeType.Music.ordinal()][1], 0.01f);
		assertEquals(127, music.faceColors[0] >>> 24, 2);

		click(tab(0));
		RotaryKnobView text = control(2);
		// the right-hand handle at the dial's lower corner gives black
		touch(text, MotionEvent.ACTION_DOWN, (text.getWidth() + 298) / 2f, (text.getHeight() + 298) / 2f);
		// (w + 298) / 2 is 149 px right of and below the centre; the text colour lives in
		// faceColors[1].
		assertEquals(0xFF000000, music.faceColors[1]);

		// Distribution shows the schemes; the third recolours every cube and the background
		click(tab(3));
		// Child 2 is the third scheme; its background is cube_bg_3, and each cube takes column 0
		// of the scheme row at its type's ordinal.
		click(((ViewGroup) panel().getChildAt(1)).getChildAt(2));
		// message, home, music, phone and camera use colour rows 3 to 7
		for (int i = 0; i < items.size(); i++) {
			assertEquals(CubeSettings.getColor(CubeSettings.colorSchemes[2][i + 3][0]), items.get(i).faceColors[0]);
		}
		assertEquals(app().getDrawable(R.drawable.cube_bg_3).getConstantState(),
				cubeLayout().getBackground().getConstantState());
	}

	@Test
	public void aCubeDraggedOntoAnotherCellSwapsWithIt() {
		start(settings());
		List<UnlockItemView> items = cubes(UnlockItemView.class);
		FrameLayout.LayoutParams home = (FrameLayout.LayoutParams) items.get(1).getLayoutParams();
		int homeLeft = home.leftMargin;
		int homeTop = home.topMargin;
		int musicLeft = ((FrameLayout.LayoutParams) items.get(2).getLayoutParams()).leftMargin;
		// The still press enters edit mode with dragging on, so the touches that follow move the
		// music cube.
		pressStill(items.get(2));

		int[] at = new int[2];
		View window = host.getWindow().getDecorView();
		items.get(2).getLocationInWindow(at);
		// Down at (100, 120) inside music, then move and up at the same offset inside home, all
		// sent through the window.
		touch(window, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 120);
		items.get(1).getLocationInWindow(at);
		touch(window, MotionEvent.ACTION_MOVE, at[0] + 100, at[1] + 120);
		touch(window, MotionEvent.ACTION_UP, at[0] + 100, at[1] + 120);
		FrameLayout.LayoutParams music = (FrameLayout.LayoutParams) items.get(2).getLayoutParams();
		assertEquals(homeLeft, music.leftMargin);
		assertEquals(homeTop, music.topMargin);
		// home still holds the params object read before the drag, so its new margin shows the
		// swap updates params in place.
		assertEquals(musicLeft, home.leftMargin);
	}

	@Test
	public void saveKeepsEditsForANewRootViewAndCloseDropsThem() {
		start(settings());
		cubeLayout().showSetting(SettingType.Distribution);
		// Scheme child 3 sets background index 3, which shows as cube_bg_4 after the restart.
		click(((ViewGroup) panel().getChildAt(1)).getChildAt(3));
		// Index 4 is Home's ordinal and 5 Music's; resetCubes lays the grid out again from these
		// static arrays before the save.
		CubeSettings.cubeTypePositions[4] = 1;
		CubeSettings.colorRates[5][0] = 0.5f;
		cubeLayout().resetCubes();
		// Save stores the edits and stays in edit mode.
		tapButton(true);
		assertTrue(CubeSettings.isEditing);

		// The change made after the save is dropped by close, which restores the saved 0.5, leaves
		// edit mode and puts the selector back on item 1.
		CubeSettings.colorRates[5][0] = 0.9f;
		tapButton(false);
		assertFalse(CubeSettings.isEditing);
		assertEquals(View.GONE, settingView().getChildAt(0).getVisibility());
		assertEquals(1, selector().getCurrentItem());
		assertEquals(0.5f, CubeSettings.colorRates[5][0], 0f);

		root.onDestroy();
		// Writing 0.9 again after destroy shows that the new root loads from the provider rather
		// than keeping the static value.
		CubeSettings.colorRates[5][0] = 0.9f;
		start(settings());
		List<UnlockItemView> items = cubes(UnlockItemView.class);
		assertEquals(CubeSettings.getColor(0.5f), items.get(2).faceColors[0]);
		// Home now sits in cell 1, row 0 and column 1, so its left margin is 1 × 241.3, giving
		// 241.
		assertEquals(241, ((FrameLayout.LayoutParams) items.get(1).getLayoutParams()).leftMargin);
		assertEquals(app().getDrawable(R.drawable.cube_bg_4).getConstantState(),
				cubeLayout().getBackground().getConstantState());
	}

	@Test
	public void providerGivesDefaultsAndKeepsWhatAPartialInsertLeavesOut() {
		// Before any insert the provider already returns one row of 37 columns. The first 27 are
		// colour rates, three for each of the nine types; the nine cells follow at 27 to 35, and
		// the background index is at 36. So column 24 is rate 0 of type 8, column 25 is its rate
		// 1, and 27 + 5 is Music's cell, 11.
		Cursor cursor = app().getContentResolver().query(MyProvider.CONTENT_URI, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals(37, cursor.getColumnCount());
		assertEquals(-1f, cursor.getFloat(24), 0f);
		assertEquals(0.65f, cursor.getFloat(25), 0f);
		assertEquals(11, cursor.getInt(27 + 5));
		assertEquals(0, cursor.getInt(36));
		cursor.close();

		// Each insert names only some columns; the second keeps the rate and background the first
		// wrote, so loadSettings sees 0.25 and 3 beside cell 7, with unnamed rates and cells at
		// their defaults.
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMN_NAMES[0], 0.25f);
		values.put(MyProvider.COLUMN_NAMES[36], 3);
		app().getContentResolver().insert(MyProvider.CONTENT_URI, values);
		values.clear();
		values.put(MyProvider.COLUMN_NAMES[27], 7);
		app().getContentResolver().insert(MyProvider.CONTENT_URI, values);
		CubeSettings.loadSettings(app());
		assertArrayEquals(new float[] { 0.25f, 1f, -2f }, CubeSettings.colorRates[0], 0f);
		assertEquals(7, CubeSettings.cubeTypePositions[0]);
		assertEquals(3, CubeSettings.backgroundIndex);
		assertEquals(3, CubeSettings.cubeTypePositions[1]);
	}
}
