/*
 * Checks the theme's static helpers under Robolectric without building a RootView. It covers the
 * unlock broadcasts of UnlockLauncher and Utils, colour lookup and cube placement in CubeSettings,
 * reading the host bundle in LockSettings, and loading, tinting and releasing bitmaps in
 * BitmapCache. Broadcasts are read back from the shadow application's record of sent intents,
 * newest last. Several tests write static fields of CubeSettings and LockSettings, and those
 * values stay set for later tests in the same process.
 */
package com.evrotia.goscreenlock.theme.cube.getjar;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.Utils;
import com.evrotia.goscreenlock.theme.cube.getjar.view.CubeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicCallsTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the newest recorded broadcast; with none sent, get(-1) throws
	 * IndexOutOfBoundsException, so call it only after something was sent.
	 */
	Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void performActionSendsPlainNamedOrIntentUnlocks() {
		// A null action gives the plain unlock of type 0, which carries the theme's own package
		// name under the theme extra.
		UnlockLauncher.performAction(app, null);
		Intent plain = lastBroadcast();
		assertEquals("com.evrotia.goscreenlock.unlock", plain.getAction());
		assertEquals(0, plain.getIntExtra("type", -1));
		assertEquals(app.getPackageName(), plain.getStringExtra("theme"));

		UnlockLauncher.performAction(app, Action.CAMERA);
		assertEquals(1, lastBroadcast().getIntExtra("type", -1));
		assertEquals("camera", lastBroadcast().getStringExtra("action"));

		// Type 3 wraps the intent to launch twice: a Bundle extra named shareIntent holding a
		// Parcelable of the same name, here the battery usage screen of Settings.
		UnlockLauncher.performAction(app, Action.BATTERY);
		assertEquals(3, lastBroadcast().getIntExtra("type", -1));
		Intent shared = lastBroadcast().getBundleExtra("shareIntent").getParcelable("shareIntent");
		assertEquals("com.android.settings.fuelgauge.PowerUsageSummary", shared.getComponent().getClassName());
	}

	@Test
	public void getColorCoversFixedTableAndGradientRanges() {
		// Negative codes pick fixed colours: -1 is black and -2 white. Codes -3 down to -34 index
		// colorTable row by row, eight to a row, so -11 is entry 8 (row 1, column 0) and -34 is
		// entry 31 (row 3, column 7). Codes past the table and rates above 1 come out black.
		assertEquals(Color.BLACK, CubeSettings.getColor(-1));
		assertEquals(Color.WHITE, CubeSettings.getColor(-2));
		assertEquals(CubeSettings.colorTable[0][0], CubeSettings.getColor(-3));
		assertEquals(CubeSettings.colorTable[1][0], CubeSettings.getColor(-11));
		assertEquals(CubeSettings.colorTable[3][7], CubeSettings.getColor(-34));
		assertEquals(Color.BLACK, CubeSettings.getColor(-35));
		assertEquals(Color.BLACK, CubeSettings.getColor(1.5f));
		assertEquals(CubeSettings.COLORS[0], CubeSettings.getColor(0));
		assertEquals(CubeSettings.COLORS[5], CubeSettings.getColor(1));
		assertEquals(Color.rgb(158, 235, 80), CubeSettings.getColor(0.3f));
		// The two-argument form sets alpha from the rate: 0.5 × 255 = 127.5, kept as 127.
		assertEquals(Color.argb(127, 0xEB, 0x50, 0x50), CubeSettings.getColor(0, 0.5f));
	}

	@Test
	public void updateCubePositionsKeepsLastIndexAndSkipsNullAndNone() {
		// Seeds slot 5 so the test can show that a type absent from the array keeps its old cell.
		CubeSettings.cubeTypePositions[5] = 9;
		// Each slot is indexed by a type's ordinal and takes the array index where that type
		// stands. Home appears at 0 and 3 and ends with 3, GUI gets 4, and the null and None
		// entries are skipped.
		CubeSettings.updateCubePositions(new CubeType[] { CubeType.Home, null, CubeType.None, CubeType.Home, CubeType.GUI });
		assertEquals(3, CubeSettings.cubeTypePositions[4]);
		assertEquals(4, CubeSettings.cubeTypePositions[8]);
		assertEquals(9, CubeSettings.cubeTypePositions[5]);
	}

	@Test
	public void loadTakesBundleDefaultsAndIgnoresNull() {
		Bundle bundle = new Bundle();
		// Only some values switch a flag on: istime24 of 2 still reads as 12-hour and lockbg 3
		// gives no lock background, while an empty bundle turns the background back on.
		bundle.putInt("istime24", 2);
		bundle.putInt("lockbg", 3);
		LockSettings.load(bundle);
		assertFalse(LockSettings.is24Hour);
		assertFalse(LockSettings.hasLockBackground);
		assertEquals(0, LockSettings.batteryLevel);
		assertNull(LockSettings.dateFormat);
		LockSettings.load(new Bundle());
		assertTrue(LockSettings.hasLockBackground);
		// load(null) must leave the fields untouched, so a value set by hand survives.
		LockSettings.batteryLevel = 40;
		LockSettings.load(null);
		assertEquals(40, LockSettings.batteryLevel);
	}

	@Test
	public void bitmapCacheScalesTintsAndReleases() {
		BitmapCache cache = BitmapCache.getInstance();
		Bitmap half = cache.getScaledBitmap(app.getResources(), R.drawable.cube_button_save, 0.5f);
		assertEquals(50, half.getWidth());
		assertEquals(120, cache.getBitmap(app.getResources(), 120).getHeight());
		Bitmap dial = cache.getScaledBitmap(app.getResources(), R.drawable.cube_setting_colorcircle, 1f);

		// fillColor writes pixels, so it is given a mutable ARGB_8888 copy rather than the bitmap
		// the cache hands out.
		Bitmap icon = cache.getScaledBitmap(app.getResources(), R.drawable.cube_weather_location, 1f)
				.copy(Bitmap.Config.ARGB_8888, true);
		BitmapCache.fillColor(icon, Color.RED);
		// Pixel (17, 17) must take the fill while pixel (0, 0) must stay fully transparent.
		assertEquals(Color.RED, icon.getPixel(17, 17));
		assertEquals(0, Color.alpha(icon.getPixel(0, 0)));

		// clear must recycle bitmaps handed out earlier, such as the dial, and replace the
		// singleton.
		cache.clear();
		assertTrue(dial.isRecycled());
		assertNotSame(cache, BitmapCache.getInstance());
	}

	@Test
	public void utilsTellChineseAndSendUnlocks() {
		Configuration config = app.getResources().getConfiguration();
		// Only the simplified form counts: zh_CN passes, while plain zh without a country does
		// not.
		config.locale = Locale.SIMPLIFIED_CHINESE;
		assertTrue(Utils.isChinese(app));
		config.locale = Locale.CHINESE;
		assertFalse(Utils.isChinese(app));

		Utils.sendUnlockBroadcast(app, null);
		assertEquals(0, lastBroadcast().getIntExtra("type", -1));
		// Any non-null intent turns the broadcast into type 3.
		Utils.sendUnlockBroadcast(app, new Intent("x"));
		assertEquals(3, lastBroadcast().getIntExtra("type", -1));
		assertFalse(Utils.isPackageInstalled(app, "no.such.app"));
		PackageInfo installed = new PackageInfo();
		installed.packageName = "some.app";
		// The shadow package manager learns the package here, so the second check finds it.
		shadowOf(app.getPackageManager()).installPackage(installed);
		assertTrue(Utils.isPackageInstalled(app, "some.app"));
	}
}
