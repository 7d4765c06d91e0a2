/*
 * Image view that draws its image in the owner's tintColor: the drawable is rendered into an
 * offscreen layer, and a SRC_IN color fill then keeps only the image's alpha shape in the tint.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

//WeatherView图像视图
final class TintedImageView2 extends ImageView
{

  final WeatherView2 owner;

  TintedImageView2(WeatherView2 owner, Context context)
  {																																//owner指代WeatherView2
    super(context);
    this.owner = owner;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    // The layer isolates the SRC_IN fill so that it recolors only this image and not what lies
    // beneath the view.
    int saveCount = canvas.saveLayer(
        0,
        0,
        getWidth(),
        getHeight(),
        null,
        Canvas.MATRIX_SAVE_FLAG
            | Canvas.CLIP_SAVE_FLAG
            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    super.onDraw(canvas);
    canvas.drawColor(owner.tintColor, PorterDuff.Mode.SRC_IN);
    canvas.restoreToCount(saveCount);
  }
}
