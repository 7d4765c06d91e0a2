/*
 * One tappable colour square. It draws a white ring when it matches its ColorBar's selectedIndex
 * and makes itself the selection when clicked.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

final class ColorSwatch extends ImageView implements View.OnClickListener {

	final ColorBar owner;
	private int index = 0;

	public ColorSwatch(ColorBar colorBar, Context context, int index) {
		super(context);
		this.owner = colorBar;
		this.index = index;
		this.setOnClickListener(this);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (owner.selectedIndex == this.index) {
			// Radius min/2 - gap/2 keeps the centred stroke inside the view: a 148 px square with
			// gap 6 gets radius 71, and the stroke reaches 74.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight())
					/ 2 - owner.gap / 2, owner.ringPaint);
		}
	}

	@Override
	public final void onClick(View v) {
		owner.selectedIndex = this.index;
		if (owner.listener != null) {
			owner.listener.setColorScheme(owner.selectedIndex);
		}
		// Every swatch redraws so that the old ring clears.
		for (ColorSwatch button : owner.buttons) {
			if (button != null) {
				button.invalidate();
			}
		}
	}

}
