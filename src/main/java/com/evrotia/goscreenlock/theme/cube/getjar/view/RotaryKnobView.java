/*
 * Draws a color dial and lets the user pick a value by dragging around its ring; the value is a
 * fraction of a full turn from 0 to 1, measured counterclockwise from straight up. Two round
 * buttons at the lower corners of the dial set the sentinel values -2 and -1 instead. setAngle
 * redraws and passes the value to the SettingLayout listener, while setAngleQuietly only redraws.
 * The center square is filled with CubeSettings.getColor(angle), and the ring marker is drawn only
 * while the value is within 0 to 1. The lifecycle callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cube.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;

public class RotaryKnobView extends ImageView implements LifecycleCallback
{
  // 表盘的实际大小
  private Bitmap dialBitmap;
  private BitmapCache bitmapCache;
  /**
   * Fraction of a turn counterclockwise from the top, or -2 and -1 after the start and end buttons
   * are pressed.
   */
  float angle;

  /** 滑动按钮中心 */
  private Point handleStart;
  private Point handleEnd;

  /** 画笔 */
  private Paint paint;

  private int dialSize;// 表盘

  private int touchX, touchY;

  private int knobSize;// 滑动点大小
  private int ringRadius;
  private int centerSize;

  SettingLayout listener;

  public RotaryKnobView(Context context, SettingLayout listener)
  {
    super(context);
    bitmapCache = BitmapCache.getInstance();
    handleStart = new Point();
    handleEnd = new Point();
    centerSize = (int) (145 * CubeSettings.density);
    paint = new Paint();
    dialSize = (int) (298 * CubeSettings.density);
    ringRadius = (int) (255 * CubeSettings.density);
    // All sizes are in dp times CubeSettings.density; at density 2, for example, the dial is 596
    // px and the knob is 90 px.
    knobSize = (int) (45 * CubeSettings.density);

    dialBitmap = bitmapCache.getBitmap(getResources(), dialSize);
    this.listener = listener;

    paint.setAntiAlias(true);
    paint.setStrokeWidth(2 * CubeSettings.density);
  }

  /**
   * 重新定位
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int w = right - left;
    int h = bottom - top;
    // Both buttons sit on the dial's bottom edge, at its left and right edges; for example, w = h
    // = 600 with dialSize 596 gives (2, 598) and (598, 598).
    handleStart.x = (w - dialSize) / 2;
    handleStart.y = (h + dialSize) / 2;
    handleEnd.x = (w + dialSize) / 2;
    handleEnd.y = (h + dialSize) / 2;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // 填充表盘。
    canvas.drawBitmap(dialBitmap, (getWidth() - dialSize) / 2, (getHeight() - dialSize) / 2, null);

    // 画圆环。
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.WHITE);
    // The marker is placed at ringRadius/2 from the center; angle 0.25 gives sin 1 and cos about
    // 0, so it is drawn directly left of center.
    if (0 <= angle && angle <= 1)
      canvas.drawCircle(
          getWidth() / 2 - (ringRadius / 2) * FloatMath.sin((float) (angle * 2 * Math.PI)),
          getHeight() / 2 - (ringRadius / 2) * FloatMath.cos((float) (angle * 2 * Math.PI)),
          knobSize / 2,
          paint);

    // 填充颜色盘。
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(CubeSettings.getColor(angle));

    // 画中心色块。
    canvas.drawRect(
        (getWidth() - centerSize) / 2,
        (getHeight() - centerSize) / 2,
        (getWidth() + centerSize) / 2,
        (getHeight() + centerSize) / 2,
        paint);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(handleStart.x, handleStart.y, knobSize / 2, paint);
    paint.setColor(Color.BLACK);
    canvas.drawCircle(handleEnd.x, handleEnd.y, knobSize / 2, paint);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(handleEnd.x, handleEnd.y, knobSize / 2, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    touchX = (int) event.getX();
    touchY = (int) event.getY();
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        // Hit tests use the full knobSize, twice the drawn radius, so presses just outside a
        // button still count; returning false on DOWN means no later MOVE or UP of that gesture
        // reaches this view.
        if (distance(touchX, touchY, handleStart.x, handleStart.y) < knobSize)
        {
          setAngle(-2);
          return false;
        }
        if (distance(touchX, touchY, handleEnd.x, handleEnd.y) < knobSize)
        {
          setAngle(-1);
          return false;
        }
        // Only presses in the band from centerSize/2 - knobSize to dialSize/2 + knobSize start a
        // drag, and presses elsewhere are declined.
        if (distance(touchX, touchY, getWidth() / 2, getHeight() / 2) < dialSize / 2 + knobSize
            && distance(touchX, touchY, getWidth() / 2, getHeight() / 2) > centerSize / 2
                - knobSize)
        {
          setAngle((float) (angleAt(touchX, touchY) / (2 * Math.PI)));
          break;
        }

        return false;
      case MotionEvent.ACTION_MOVE:
        setAngle((float) (angleAt(touchX, touchY) / (2 * Math.PI)));
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setAngle((float) (angleAt(touchX, touchY) / (2 * Math.PI)));
        break;

      default:
        return true;
    }
    return true;

  }

  /**
   * The listener is told on every DOWN, MOVE, UP and CANCEL that reaches here, including the -2
   * and -1 button values.
   */
  void setAngle(final float angle)
  {
    this.angle = angle;
    invalidate();
    if (listener != null)
      listener.setValue(angle);
  }

  private double angleAt(int tx, int ty)
  {
    // atan2 returns -π..π; adding 2π and taking the remainder maps it to 0..2π, e.g. a touch right
    // of center gives -π/2, which becomes 3π/2, or 0.75 of a turn.
    return (2 * Math.PI + Math.atan2(getWidth() / 2 - tx, getHeight() / 2 - ty)) % (2 * Math.PI);
  }

  private static int distance(int ax, int ay, int bx, int by)
  {
    // Euclidean distance truncated to whole pixels.
    return (int) FloatMath.sqrt((ax - bx) * (ax - bx) + (ay - by) * (ay - by));
  }

  @Override
  public void onResume() {}

  @Override
  public void onStart(Bundle bundle) {}

  @Override
  public void onPause() {}

  @Override
  public void onStop() {}

  @Override
  public void onDestroy() {}

  @Override
  public void onMonitor(Bundle bundle) {}

  @Override
  public void updateWeatherInfos(Bundle bundle) {}

  /**
   * Sets the dial from code without calling back into the listener.
   */
  public final void setAngleQuietly(float angle)
  {
    this.angle = angle;
    invalidate();
  }
}
