/*
 * Full-screen dimmed overlay with a centered panel holding an app picker and two buttons, used as
 * the music-app chooser. If the picker already has a saved home or app choice, launchWithoutChoice
 * launches it and hides the overlay without showing anything. Otherwise a button press takes the
 * picker's pending package, saves it as the music app when "Always" was pressed, and launches it
 * through an unlock broadcast. Any touch that reaches the overlay itself, or an onPause call,
 * hides it; the other lifecycle hooks do nothing.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;
import com.evrotia.goscreenlock.theme.cube.getjar.util.Utils;

public final class UnlockOverlay extends FrameLayout implements View.OnClickListener, LifecycleCallback
{
	private Button onceButton;
	private Button alwaysButton;
	private AppPickerView appPicker;
	private LinearLayout container;

	public UnlockOverlay(Context context)
	{
		super(context);
		// Alpha 0x7F is about half opacity for the full-screen dimming; the panel below uses the
		// denser 0xAF.
		setBackgroundColor(0x7F000000);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		this.container = new LinearLayout(context);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(this.container, flp);

		this.container.setOrientation(LinearLayout.VERTICAL);
		this.container.setBackgroundColor(0xAF000000);

		this.appPicker = new AppPickerView(context);
		this.container.addView(this.appPicker);

		LinearLayout buttonBar = new LinearLayout(context);
		int buttonPadding = (int)(10.0F * CubeSettings.density);
		buttonBar.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		this.container.addView(buttonBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		this.alwaysButton = new Button(context);
		// Both buttons get weight 1 at full width, so they share the bar equally; the height is 80
		// dp, e.g. 160 px at density 2.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(80.0F * CubeSettings.density), 1.0F);

		this.alwaysButton.setTextColor(Color.WHITE);
		// Size is in pixels, scaled by density by hand, e.g. 80 px at density 2.
		this.alwaysButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(40.0F * CubeSettings.density));
		this.alwaysButton.setText("Always");
		this.alwaysButton.setOnClickListener(this);
		this.alwaysButton.setBackgroundResource(R.drawable.chiceapp_folder_button_selector);
		buttonBar.addView(this.alwaysButton, llp);

		this.onceButton = new Button(context);
		this.onceButton.setTextColor(Color.WHITE);
		this.onceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(40.0F * CubeSettings.density));
		this.onceButton.setText("Just once");
		this.onceButton.setOnClickListener(this);
		this.onceButton.setBackgroundResource(R.drawable.chiceapp_folder_button_selector);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(80.0F * CubeSettings.density), 1.0F);
		// Gap between the two buttons, equal to the bar padding.
		llp.leftMargin = buttonPadding;
		buttonBar.addView(this.onceButton, llp);
	}

	/**
	 * Returns true when it launched something, which tells the caller not to add the overlay; a
	 * home selection is checked first and wins over a selected app.
	 */
	public final boolean launchWithoutChoice()
	{
		if (this.appPicker.isHomeSelected()) {
			setVisibility(GONE);
			UnlockLauncher.performAction(getContext(), Action.HOME);
			return true;
		}
		if (this.appPicker.hasSelection()) {
			setVisibility(GONE);
			launchApp(this.appPicker.getSelectedPackage());
			return true;
		}

		return false;
	}

	@Override
	public final void onClick(View v)
	{
		// With no pending package, a press does nothing and the overlay stays up.
		String pkg = this.appPicker.getPendingPackage();
		if ((pkg != null) && (!pkg.equals(""))) {
			if (v == this.alwaysButton) {
				ThemeSetProvider.setMusicPackage(getContext(), pkg);
			}

			launchApp(pkg);
		}
	}

	private void launchApp(String pkg)
	{
		if ((pkg != null) && (!pkg.equals(""))) {
			Intent intent = IntentUtils.getLaunchIntent(getContext(), pkg);
			// The overlay is hidden even when the package cannot be resolved, so a failed launch
			// just closes it.
			if (IntentUtils.canResolveIntent(getContext(), intent)) {
				Utils.sendUnlockBroadcast(getContext(), intent);
			}
			setVisibility(GONE);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// Returns true to consume the event.
		setVisibility(GONE);
		return true;
	}

	@Override
	public final void onPause()
	{
		setVisibility(GONE);
	}

	@Override
	public final void onDestroy()
	{
	}

	@Override
	public final void onResume()
	{
	}

	@Override public final void updateWeatherInfos(Bundle data) { }

	@Override public final void onMonitor(Bundle data) { }

	@Override public final void onStart(Bundle data) { }

	@Override public final void onStop() { }
}
