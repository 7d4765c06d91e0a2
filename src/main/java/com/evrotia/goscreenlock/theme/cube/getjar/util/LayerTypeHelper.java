/*
 * Puts a view on a software layer through a reflected setLayerType call, caching the Method after
 * the first lookup; below Honeycomb, or after any failure, every call returns at once.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

public final class LayerTypeHelper {
	public static boolean unsupported = false;
	private static Method setLayerTypeMethod = null;

	public static boolean isApi14 = false;

	static {
		isApi14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

		unsupported = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}

	public static void useSoftwareLayer(View view) {
		try {
			if (unsupported) {
				return;
			}
			if (setLayerTypeMethod == null) {
				setLayerTypeMethod = View.class.getMethod("setLayerType",
						int.class, Paint.class);
			}
			setLayerTypeMethod.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
		} catch (Throwable e) {
			// Any failure, including a missing method, disables all later calls, because the flag
			// is static.
			unsupported = true;
		}
	}

}
