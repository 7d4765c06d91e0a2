/*
 * Completes a long press on a cube face. If the finger is still down near its start point, it
 * vibrates, opens the Distribution setting and marks the long press so the rest of the gesture is
 * ignored.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import com.evrotia.goscreenlock.theme.cube.getjar.util.Utils;

final class LongPressRunnable implements Runnable {
	
	final CubeLayout2 outer;

	LongPressRunnable(CubeLayout2 cubeLayout2) {
		outer = cubeLayout2;
	}

	@Override
	public final void run() {
		if (outer.pressed) {
			Utils.vibrate(outer.getContext());
			if (outer.callback != null) {
				try {
					outer.callback.showSetting(SettingType.Distribution);
				} catch (NullPointerException e) {
				} catch (Exception e) {
				}
			}
			outer.pressed = false;
			outer.longPressFired = true;
		}
	}

}
