/*
 * A cube face showing a spinning, tinted image; turning it runs UnlockLauncher's GUI action.
 * TintImageView reads tintColor, which refresh copies from the second face colour set by
 * setColors. The spin starts at construction and on resume, and is cleared on pause.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;

public final class GuiCubeLayout extends CubeLayout2 {

	private ImageView guiImage;

	int tintColor = Color.WHITE;

	private Animation spinAnimation;

	public GuiCubeLayout(Context context, CubeLayout callback) {
		super(context, callback);
		guiImage = new TintImageView(this, getContext());
		guiImage.setImageResource(R.drawable.cube_gui);
		// An 88 dp square centred over the face, drawn above container because it is added after
		// it.
		int size = (int) (88 * CubeSettings.density);
		LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
		addView(guiImage, layoutParams);

		// One turn every 2 s about the image centre, restarting without end.
		spinAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		spinAnimation.setDuration(2000);
		spinAnimation.setRepeatMode(Animation.RESTART);
		spinAnimation.setRepeatCount(Animation.INFINITE);

		// The spin starts here and in onResume only when animation is enabled.
		if (LockSettings.animationEnabled) {
			guiImage.startAnimation(spinAnimation);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (LockSettings.animationEnabled) {
			guiImage.startAnimation(spinAnimation);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Stopped while paused; onResume restarts it.
		guiImage.clearAnimation();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// While settings show, an in-band touch records this face as the chosen cube type before
		// the base class selects it.
		if (isEdgeTouch(event) && CubeSettings.settingVisible) {
			CubeSettings.cubeType = CubeType.GUI;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void refresh() {
		// Must run after setColors to pick up the new colour.
		tintColor = faceColors[1];
		if (guiImage != null) {
			guiImage.invalidate();
		}
	}

	@Override
	final void onFaceTurned() {
		UnlockLauncher.performAction(getContext(), Action.GUI);
	}

}
