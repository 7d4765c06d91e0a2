/*
 * Draws its image into an offscreen layer, then fills the layer with the face's tintColor using
 * SRC_IN. The tint keeps the image's alpha and shape while replacing its colours, and transparent
 * pixels stay clear.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class TintImageView extends ImageView {

	final GuiCubeLayout outer;

	TintImageView(GuiCubeLayout cubeLayout, Context context) {
		super(context);
		outer = cubeLayout;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onDraw(Canvas canvas) {
		int state = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		super.onDraw(canvas);

		canvas.drawColor(outer.tintColor, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(state);
	}

}
