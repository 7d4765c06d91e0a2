package com.evrotia.goscreenlock.theme.cube.getjar.unlocker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evrotia.goscreenlock.theme.cube.getjar.util.Utils;

/**
 * The theme app's own screen: a button per action, each locking at once and performing its action
 * a second later. Started with the download action that findWeatherIntent hands the host, it opens
 * the weather app's market page instead.
 */
public final class UnlockActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("com.evrotia.goscreenlock.theme.cube.getjar.downloadGOWeater".equals(getIntent().getAction())) {
			Utils.openInMarket(this, "market://details?id=com.gau.go.launcherex.gowidget.weatherwidget");
			finish();
			return;
		}
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		for (Action action : Action.values()) {
			Button button = new Button(this);
			button.setText(action.name());
			button.setOnClickListener(new ActionClickListener(this, action));
			buttons.addView(button);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(buttons);
		setContentView(scroll);
	}
}
