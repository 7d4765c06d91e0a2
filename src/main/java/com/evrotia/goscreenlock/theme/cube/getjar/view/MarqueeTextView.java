/*
 * Text view that always reports itself focused, so its marquee-ellipsized single line scrolls
 * without real input focus.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.widget.TextView;

//天气视图文本标记
 final class MarqueeTextView extends TextView {
	final WeatherView2 owner;

	MarqueeTextView(WeatherView2 owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean isFocused() {
		return true;
	}
}
