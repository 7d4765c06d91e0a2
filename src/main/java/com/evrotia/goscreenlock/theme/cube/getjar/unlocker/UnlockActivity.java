package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.app.Activity;

/**
 * The theme app's own screen.
 */
public final class UnlockActivity extends Activity {
}
