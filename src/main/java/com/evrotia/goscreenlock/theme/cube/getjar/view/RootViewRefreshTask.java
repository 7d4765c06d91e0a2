package com.evrotia.goscreenlock.theme.cube.getjar.view;

/**
 * Posted by RootView.onStart: sets up the weather once the view has started.
 */
final class RootViewRefreshTask implements Runnable {

	final RootView view;

	RootViewRefreshTask(RootView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		RootView.initWeather(view);
	}
}
