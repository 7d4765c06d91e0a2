package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a host activity holding a started RootView on a 720x1280 screen, the
 * broadcasts the theme sent, and touches on its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ThemeHost {
	RootView root;
	Activity host;

	static Bundle settings() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isdisplaydate", true);
		bundle.putInt("istime24", 1);
		bundle.putBoolean("isquake", true);
		return bundle;
	}

	/** A host monitor event, as onMonitor receives it. */
	public static Bundle monitor(String type, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("param", param);
		return bundle;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	RootView start(Bundle settings) {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
		host = controller.get();
		host.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		controller.setup();
		root = new RootView(host);
		host.setContentView(root);
		root.onStart(settings);
		root.onResume();
		idle(0);
		return root;
	}

	@After
	public void destroyTheme() {
		if (root != null) {
			root.onDestroy();
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	CubeLayout cubeLayout() {
		return (CubeLayout) root.getChildAt(0);
	}

	SettingView settingView() {
		return (SettingView) cubeLayout().getChildAt(1);
	}

	/** The cubes of the grid of the given class, in the order CubeLayout added them. */
	<T extends View> List<T> cubes(Class<T> type) {
		ViewGroup grid = (ViewGroup) cubeLayout().getChildAt(0);
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (type.isInstance(grid.getChildAt(i))) {
				found.add(type.cast(grid.getChildAt(i)));
			}
		}
		return found;
	}

	/** The unlock broadcasts sent so far. */
	static List<Intent> unlocks() {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A slow sideways drag from the middle of the view, released where it stops. */
	static void drag(View view, float dx) {
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		idle(500);
		touch(view, MotionEvent.ACTION_MOVE, x + dx, y);
		idle(500);
		touch(view, MotionEvent.ACTION_UP, x + dx, y);
		idle(100);
	}
}
