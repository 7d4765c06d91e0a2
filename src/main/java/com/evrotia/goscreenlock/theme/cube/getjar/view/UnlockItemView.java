/*
 * Cube face bound to one Action: the constructor maps that action to the CubeType used for colour
 * editing and to its icon, and builds a hidden count view for subclasses to fill through
 * showCount. An edge touch while settings are visible makes this face's type the one being edited.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;

/**
 * Cube face with the icon of its action, tinted with faceColors[1], and a count under it that only
 * SmsPanel and CallPanel show. Turning it past 45 degrees performs the action.
 */
public class UnlockItemView extends CubeLayout2 {

	private final Action action;
	private final CubeType type;
	private ImageView iconView;
	private TextView countView;

	public UnlockItemView(Context context, CubeLayout callback, Typeface typeface, Action action) {
		super(context, callback);
		this.action = action;
		int icon;
		switch (action) {
		case MESSAGING:
			type = CubeType.Message;
			icon = R.drawable.cube_message;
			break;
		case MUSIC:
			type = CubeType.Music;
			icon = R.drawable.cube_music;
			break;
		case PHONE:
			type = CubeType.Phone;
			icon = R.drawable.cube_phone;
			break;
		case CAMERA:
			type = CubeType.Camera;
			icon = R.drawable.cube_camera;
			break;
		// Every action other than the four above, such as ALARM or WEATHER, becomes a Home face
		// with the home icon and edits Home's colour row.
		default:
			type = CubeType.Home;
			icon = R.drawable.cube_home;
			break;
		}
		iconView = new ImageView(getContext());
		iconView.setImageResource(icon);
		// An 88 dp icon in pixels: 176 px at density 2.
		int size = (int) (88 * CubeSettings.density);
		container.addView(iconView, new LinearLayout.LayoutParams(size, size));

		countView = new TextView(getContext());
		countView.setTypeface(typeface);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * CubeSettings.density);
		countView.setVisibility(GONE);
		container.addView(countView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Shows the count under the icon, or nothing while it is 0. */
	final void showCount(int count) {
		countView.setText(String.valueOf(count));
		// GONE rather than INVISIBLE frees the count's space in the container when the count is 0
		// or negative.
		countView.setVisibility(count > 0 ? VISIBLE : GONE);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (isEdgeTouch(event) && CubeSettings.settingVisible) {
			CubeSettings.cubeType = type;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void refresh() {
		// SRC_IN keeps the icon's shape and alpha but replaces its colours with the face colour.
		iconView.setColorFilter(faceColors[1], PorterDuff.Mode.SRC_IN);
		countView.setTextColor(faceColors[1]);
	}

	@Override
	final void onFaceTurned() {
		UnlockLauncher.performAction(getContext(), action);
	}
}
