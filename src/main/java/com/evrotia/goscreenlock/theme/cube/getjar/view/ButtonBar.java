/*
 * Draws a settings bar and turns taps on its two buttons into SettingView calls. Each touch stores
 * its position in touchX and touchY, which both hit tests read. A down on a button marks it
 * pressed, so onDraw picks that button's touched bitmap, and an up over the same button runs its
 * action. setVisibility also publishes whether the bar shows through CubeSettings.settingVisible,
 * which the cube faces read when touched.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;

/**
 * Close button at the left and save button at the right, each buttonSize square and pad*2 from the
 * sides, inside a glowing green border. Drawing and hit tests both offset the buttons vertically
 * by CubeSettings.statusBarHeight plus pad*2, and must stay in step.
 */
public final class ButtonBar extends ImageView implements LifecycleCallback {

	/**
	 * Receives toggleSetting and onSettingsSaved when a button is released over itself.
	 */
	private SettingView settingView;
	// 间隔
	private int pad = Math.round(3 * CubeSettings.density);
	// 两个按钮的大小
	private int buttonSize = (int) (100 * CubeSettings.density);
	/**
	 * Green stroke pad wide, with a same-colour shadow of radius pad*5 that makes the border glow.
	 */
	private Paint borderPaint = new Paint();

	/**
	 * Indexed 0 save, 1 save pressed, 2 close, 3 close pressed; onDraw picks by the down flags.
	 */
	private Bitmap[] buttonBitmaps;

	/**
	 * True from a down on the button until the next up or cancel; selects the pressed bitmap.
	 */
	private boolean saveDown;
	private boolean closeDown;

	/**
	 * Last event position, written by onTouchEvent and read by both hit tests.
	 */
	private int touchX;
	private int touchY;

	/**
	 * Built on first draw from the size at that time, then reused.
	 */
	private Rect bounds;

	public ButtonBar(Context context, SettingView settingView) {
		super(context);
		buttonBitmaps = new Bitmap[4];
		// The order here fixes the indices that onDraw uses.
		buttonBitmaps[0] = BitmapCache.getInstance().getScaledBitmap(getResources(), R.drawable.cube_button_save, CubeSettings.density);
		buttonBitmaps[1] = BitmapCache.getInstance().getScaledBitmap(getResources(), R.drawable.cube_button_save_touch, CubeSettings.density);
		buttonBitmaps[2] = BitmapCache.getInstance().getScaledBitmap(getResources(), R.drawable.cube_button_close, CubeSettings.density);
		buttonBitmaps[3] = BitmapCache.getInstance().getScaledBitmap(getResources(), R.drawable.cube_button_close_touch, CubeSettings.density);

		saveDown = false;
		closeDown = false;

		this.settingView = settingView;

		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.GREEN);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(pad);
		borderPaint.setShadowLayer(pad * 5, 0, 0, Color.GREEN);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (bounds == null) {
			// Inset by pad because the stroke straddles the rectangle: with pad 6 it covers 3 to 9
			// px in from each side, fully inside the view.
			bounds = new Rect(pad, pad, getWidth() - pad, getHeight() - pad);
		}
		canvas.drawRect(bounds, borderPaint);
		// Close sits at x pad*2 and save at width minus buttonSize minus pad*2; both use the same
		// y as the hit tests.
		canvas.drawBitmap(this.buttonBitmaps[closeDown ? 3 : 2], pad * 2, CubeSettings.statusBarHeight + pad * 2, null);
		canvas.drawBitmap(this.buttonBitmaps[saveDown ? 1 : 0], getWidth() - buttonSize - pad * 2,
				CubeSettings.statusBarHeight + pad * 2, null);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isCloseHit()) {
				closeDown = true;
				invalidate();
			} else if (isSaveHit()) {
				saveDown = true;
				invalidate();
			} else {
				// A down off both buttons is declined, so this view receives no further events of
				// that gesture.
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (closeDown) { // 点击取消按钮
				// The action runs only if the finger is still over the button it went down on;
				// sliding off and lifting just releases it.
				if (isCloseHit()) {
					settingView.toggleSetting(SettingType.None);
				}
				closeDown = false;
			}
			if (saveDown) { // 点击保存按钮
				if (isSaveHit()) {
					// onSettingsSaved runs before switching back to the Distribution setting.
					settingView.onSettingsSaved();
					settingView.toggleSetting(SettingType.Distribution);
				}
				saveDown = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel acts on neither button and draws both released.
			closeDown = false;
			saveDown = false;
			invalidate();
			break;
		}
		return true;
	}

	/** 点击保存按钮 */
	private boolean isSaveHit() {
		// Strict bounds, so edge pixels miss. With density 2, pad is 6 and buttonSize 200; on a
		// 720 px wide bar the save button takes x from 509 to 707 and y from statusBarHeight+13 to
		// statusBarHeight+211.
		return touchX < getWidth() - pad * 2 && touchX > getWidth() - pad * 2 - buttonSize
				&& touchY > CubeSettings.statusBarHeight + pad * 2
				&& touchY < CubeSettings.statusBarHeight + pad * 2 + buttonSize;
	}

	/** 点击取消按钮 */
	private boolean isCloseHit() {
		// Mirror of isSaveHit on the left: with pad 6 and buttonSize 200, x runs from 13 to 211.
		return touchX > pad * 2 && touchX < pad * 2 + buttonSize && touchY > CubeSettings.statusBarHeight + pad * 2
				&& touchY < CubeSettings.statusBarHeight + pad * 2 + buttonSize;
	}

	@Override
	public final void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Cube faces select themselves on touch only while this flag is true.
		CubeSettings.settingVisible = (visibility == View.VISIBLE);
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onStart(Bundle icicle) {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		// Drops references to the cached bitmaps; onDraw indexes this array, so the bar must not
		// draw after destroy.
		for (int i = 0; i < this.buttonBitmaps.length; i++) {
			buttonBitmaps[i] = null;
		}
		buttonBitmaps = null;
	}

	@Override
	public final void onMonitor(Bundle message) {
	}

	@Override
	public final void updateWeatherInfos(Bundle extras) {
	}

}
