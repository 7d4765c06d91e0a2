/*
 * Runs the theme inside a bare Robolectric activity with no assertions, to show the theme working
 * end to end. It starts a local weather server from stubs and commits the weather settings that
 * point at it. It then starts a RootView with a full host bundle and two monitor events, runs the
 * WeatherService that the theme asked for, and draws the window to a PNG. A receiver registered
 * for the unlock and launcher-lock actions prints whatever the theme sends back. The preferences
 * are committed before the RootView exists, so the theme reads the server's address, city and unit
 * from its first call.
 */
package com.evrotia.goscreenlock.theme.cube.getjar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockActivity;
import com.evrotia.goscreenlock.theme.cube.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.cube.getjar.view.ThemeHost;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import weatherserver.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host locker's part: it holds a RootView in its window, drives it with the host's
 * bundles, prints every broadcast the theme sends it and saves the screen as target/theme-host.png.
 * The weather comes from the stand-in server of stubs/ (-Dcity=london or cairo, -Dunit=0, 1 or 2).
 * Then it starts UnlockActivity as a launcher would. Run: mvn -B test -Dtest=ThemeHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeHostExample {

	/**
	 * Prints one line per broadcast; shareIntent shows only when the type-3 bundle extra is
	 * present, otherwise null.
	 */
	static void print(Intent intent) {
		Bundle share = intent.getBundleExtra("shareIntent");
		System.out.println("host got " + intent.getAction() + " type=" + intent.getIntExtra("type", -1)
				+ " action=" + intent.getStringExtra("action")
				+ " shareIntent=" + (share == null ? null : share.getParcelable("shareIntent")));
	}

	@Test
	public void runTheme() throws Exception {
		// setTheme comes before setup because setup builds the window under the current theme; the
		// fullscreen theme gives RootView the whole screen.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
		Activity host = controller.get();
		host.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		controller.setup();
		// One receiver takes both the unlock action and the launcher-lock action, so every
		// broadcast of either kind gets printed.
		IntentFilter filter = new IntentFilter("com.evrotia.goscreenlock.unlock");
		filter.addAction("com.evrotia.intent.action.LAUNCHER_LOCK");
		host.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				print(intent);
			}
		}, filter);

		// The weather stand-in from stubs/, and the weather settings pointing at it.
		WeatherServer server = new WeatherServer("stubs/weatherserver/cities.txt", 0);
		// commit writes synchronously, so the URL, city and unit are stored before the theme can
		// read them; the port is whatever the server reports.
		host.getSharedPreferences(WeatherSettings.PREFS, 0).edit()
				.putString(WeatherSettings.SERVER_URL, "http://localhost:" + server.getPort() + "/weather")
				.putString(WeatherSettings.CITY_ID, System.getProperty("city", "london"))
				.putInt(WeatherSettings.TEMP_UNIT, Integer.getInteger("unit", 0)).commit();

		RootView theme = new RootView(host);
		host.setContentView(theme);
		// These are the keys a host passes to onStart; istime24 of 1 asks for the 24-hour clock.
		Bundle settings = new Bundle();
		settings.putBoolean("isdisplaydate", true);
		settings.putString("dateformat", "EEE, MMM d");
		settings.putBoolean("islocksound", true);
		settings.putBoolean("isunlocksound", true);
		settings.putBoolean("isquake", true);
		settings.putString("name", "host");
		settings.putInt("istime24", 1);
		settings.putInt("call", 0);
		settings.putInt("sms", 0);
		settings.putInt("batterystate", 0);
		settings.putInt("batterylevel", 80);
		settings.putInt("lockbg", 0);
		settings.putBoolean("isfullscreen", true);
		settings.putBoolean("isweatherserviceopened", true);
		theme.onStart(settings);
		theme.onResume();
		// The monitor events arrive after onResume, as they would from a running host: 3 messages
		// and 2 calls.
		theme.onMonitor(ThemeHost.monitor("sms", 3));
		theme.onMonitor(ThemeHost.monitor("call", 2));
		// Runs what the theme posted to the main thread during its first second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Android runs the service the theme started.
		ServiceController<WeatherService> service = Robolectric.buildService(WeatherService.class,
				shadowOf(host.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		// Robolectric records the startService intent without running the service, so the service
		// above is built from that intent by hand. This loop then allows about five seconds of
		// real time, 50 × 100 ms, and idles the main looper after each pause so that results
		// handed over from other threads get delivered.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// By now layout has given the decor view its size; a width or height of 0 would make
		// createBitmap throw.
		View screen = host.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which under Maven is the module root.
		try (FileOutputStream out = new FileOutputStream("target/theme-host.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved as target/theme-host.png");

		// Shutdown goes from the theme to the service to the server, with half a second of real
		// time before the server stops.
		theme.onPause();
		theme.onDestroy();
		service.destroy();
		Thread.sleep(500);
		server.stop();

		// getLaunchIntentForPackage resolves the package's launcher entry, and UnlockActivity is
		// then created with that intent and taken through setup.
		Intent launch = host.getPackageManager().getLaunchIntentForPackage(host.getPackageName());
		Activity app = Robolectric.buildActivity(UnlockActivity.class, launch).setup().get();
		System.out.println("launcher started " + launch.getComponent().getShortClassName());
	}
}
