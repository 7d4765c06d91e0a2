/*
 * Callbacks for lifecycle steps from start to destroy, plus two hooks that each receive a Bundle.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.os.Bundle;

public interface LifecycleCallback {

	void onStart(Bundle savedInstanceState);

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onMonitor(Bundle bundle);

	void updateWeatherInfos(Bundle bundle);
}
