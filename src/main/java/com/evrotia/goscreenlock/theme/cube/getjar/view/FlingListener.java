/*
 * Passes a fling's horizontal speed to a cube face, converting px per second to px per ms for its
 * per-ms fling steps.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {
	
	final CubeLayout2 outer;

	FlingListener(CubeLayout2 layout) {
		outer = layout;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		outer.flingVelocity = velocityX / 1000.0f;
		return true;
	}

}
