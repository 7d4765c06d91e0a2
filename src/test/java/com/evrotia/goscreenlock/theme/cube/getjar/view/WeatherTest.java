/*
 * Tests the weather cubes and WeatherService against a local HTTP weather server. The server
 * starts on a free port for each test, and its URL is written into the weather preferences first.
 * Helpers write preferences, seed the cache file and count update broadcasts. The await helper
 * polls, because the service fetches on another thread. The default locale is process-wide, so
 * teardown resets it to US after each test.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Intent;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherCache;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.cube.getjar.weather.util.WeatherSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherTest extends ThemeHost {
	/**
	 * Created fresh for each test and stopped after it.
	 */
	WeatherServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port; it serves records from the cities file.
		server = new WeatherServer("stubs/weatherserver/cities.txt", 0);
		app().getSharedPreferences(WeatherSettings.PREFS, 0).edit()
				.putString(WeatherSettings.SERVER_URL, "http://localhost:" + server.getPort() + "/weather").commit();
	}

	@After
	public void stopServer() {
		server.stop();
		// Tests change the process-wide default Locale; resetting it keeps each later test
		// starting from US.
		Locale.setDefault(Locale.US);
	}

	static void set(String key, int value) {
		app().getSharedPreferences(WeatherSettings.PREFS, 0).edit().putInt(key, value).commit();
	}

	static void city(String id) {
		app().getSharedPreferences(WeatherSettings.PREFS, 0).edit().putString(WeatherSettings.CITY_ID, id).commit();
	}

	static void cache(String city, float fahrenheit) {
		WeatherDataBean data = new WeatherDataBean();
		data.setmCityId(city);
		data.setmWeatherCurrT(fahrenheit);
		new WeatherCache(app()).saveWeather(data);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Sleeps 10 ms and drains the main looper, up to 500 times (about 5 seconds). It gives up
		// silently, leaving the assertion that follows to report the failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	/**
	 * Counts weather update broadcasts sent so far, which tells tests whether the service actually
	 * fetched.
	 */
	static int updates() {
		int count = 0;
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.theme.cube.getjar.weatherdfilter".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	/** The temperature the cube shows, or null while there is no temperature cube. */
	String temperature() {
		// The temperature is the text of the first child in the first WeatherView's container.
		return cubes(WeatherView.class).isEmpty() ? null
				: text(cubes(WeatherView.class).get(0).container.getChildAt(0));
	}

	@Test
	public void theSelectedCitysWeatherFromTheServerShowsOnTheWeatherCubes() throws Exception {
		city("london");
		start(settings());
		idle(500);
		// Robolectric records service starts without running them, so the service is built by hand
		// from the recorded intent.
		Intent started = shadowOf(app()).getNextStartedService();
		Robolectric.buildService(WeatherService.class, started).create().startCommand(0, 1);
		await(() -> temperature() != null);
		// The expected values come from the london record in the cities file the server loaded.
		assertEquals("50\u00b0F", temperature());
		WeatherView2 condition = cubes(WeatherView2.class).get(0);
		assertEquals("Rainy", text(condition.container.getChildAt(1)));
		TextView name = (TextView) condition.container.getChildAt(2);
		assertEquals("London", name.getText().toString());
		assertNotNull(name.getCompoundDrawables()[0]);
		// The fetched record is also written to the cache.
		assertEquals("london", new WeatherCache(app()).loadWeather().getmCityId());
	}

	@Test
	public void cachedWeatherShowsForTheChosenCityOrWhileNoCityIsBeingLocated() {
		cache("london", 50);
		// Columns are selected city, CITY_MODE, LOCATE_STATE and expected temperature, with london
		// cached. The cache shows when the city matches, or with mode 1 and state 0. It stays
		// hidden for another city in mode 0, or in mode 1 with state 1.
		String[][] cases = { { "cairo", "0", "0", null }, { "london", "0", "0", "50\u00b0F" },
				{ "cairo", "1", "1", null }, { "cairo", "1", "0", "50\u00b0F" } };
		for (String[] c : cases) {
			city(c[0]);
			set(WeatherSettings.CITY_MODE, Integer.parseInt(c[1]));
			set(WeatherSettings.LOCATE_STATE, Integer.parseInt(c[2]));
			start(settings());
			idle(500);
			assertEquals(c[3], temperature());
			root.onDestroy();
		}
		// The last root was already destroyed inside the loop.
		root = null;
	}

	@Test
	public void celsiusByUnitOrANonEnglishLocale() {
		cache("london", 50);
		city("london");
		// TEMP_UNIT 2 gives Celsius even in the US, unit 0 gives Celsius for Germany, and unit 1
		// keeps Fahrenheit. The conversion is (50 - 32) × 5 / 9 = 10 °C.
		Object[][] cases = { { 2, Locale.US, "10\u00b0C" }, { 0, Locale.GERMANY, "10\u00b0C" }, { 1, Locale.GERMANY, "50\u00b0F" } };
		for (Object[] c : cases) {
			set(WeatherSettings.TEMP_UNIT, (Integer) c[0]);
			Locale.setDefault((Locale) c[1]);
			start(settings());
			idle(500);
			assertEquals(c[2], temperature());
			root.onDestroy();
		}
		root = null;
	}

	@Test
	public void serviceFetchesOnlyWhenForcedOrStaleAndNeverForAnUnknownCity() throws Exception {
		// A fresh cached london record keeps a plain start from fetching, so no update arrives
		// within 300 ms.
		city("london");
		cache("london", 99);
		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		Thread.sleep(300);
		idle(0);
		assertEquals(0, updates());

		// A forced refresh fetches despite the fresh cache, replacing 99 with the server's 50.
		Intent refresh = new Intent("com.evrotia.goscreenlock.theme.cube.getjar.weatherreflush");
		refresh.putExtra("weather_isforce_reflush", true);
		app().sendBroadcast(refresh);
		idle(0);
		await(() -> updates() == 1);
		assertEquals(50f, new WeatherCache(app()).loadWeather().getmWeatherCurrT(), 0f);

		cache("london", 99);
		File saved = new File(app().getFilesDir(), "weather.cache");
		// Backdating the cache file by 61 minutes makes it stale, so an unforced refresh also
		// fetches.
		saved.setLastModified(System.currentTimeMillis() - Duration.ofMinutes(61).toMillis());
		refresh.putExtra("weather_isforce_reflush", false);
		app().sendBroadcast(refresh);
		idle(0);
		await(() -> updates() == 2);
		assertEquals(50f, new WeatherCache(app()).loadWeather().getmWeatherCurrT(), 0f);

		// Even a forced refresh for paris sends no update. The count stays at 2 and the existing
		// cache still counts as fresh.
		city("paris");
		refresh.putExtra("weather_isforce_reflush", true);
		app().sendBroadcast(refresh);
		idle(0);
		Thread.sleep(300);
		idle(0);
		assertEquals(2, updates());
		assertTrue(new WeatherCache(app()).isFresh());
	}
}
