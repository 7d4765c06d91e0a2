package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;

/**
 * The settings panel above the selector strip: the ColorView for the three colour tabs, the
 * ColorBar of colour schemes for Distribution. It writes what they report into CubeSettings.
 */
final class SettingLayout extends FrameLayout {

	private final CubeLayout cubeLayout;
	private ColorView colorView;
	private ColorBar colorBar;
	/** Column of the selected cube's colour row that the control edits; -1 on Distribution. */
	private int column = -1;

	SettingLayout(Context context, CubeLayout cubeLayout) {
		super(context);
		this.cubeLayout = cubeLayout;
		setBackgroundColor(0x8F000000);
		colorView = new ColorView(getContext(), this);
		addView(colorView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, (int) (340 * CubeSettings.density)));
		colorBar = new ColorBar(getContext(), this);
		addView(colorBar, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** Square colour, transparency and text colour are ColorView's pages 0, 1 and 2. */
	final void show(SettingType type) {
		switch (type) {
		case SquareColor:
			column = 0;
			break;
		case Transparency:
			column = 1;
			break;
		case TextColor:
			column = 2;
			break;
		default:
			column = -1;
			break;
		}
		colorBar.setVisibility(column < 0 ? VISIBLE : GONE);
		colorView.setVisibility(column < 0 ? GONE : VISIBLE);
		if (column >= 0) {
			colorView.setCurrentItem(column);
		}
		setVisibility(VISIBLE);
	}

	final void applyColors(float[] values) {
		colorView.applyColors(values);
	}

	/** A scheme sets every colour row and the background. */
	final void setColorScheme(int index) {
		CubeSettings.backgroundIndex = index;
		for (int i = 0; i < CubeSettings.colorRates.length; i++) {
			CubeSettings.colorRates[i] = CubeSettings.colorSchemes[index][i].clone();
		}
		cubeLayout.applyTheme();
	}

	/** The active control's value goes to the selected cube's row. */
	final void setValue(float value) {
		if (column >= 0 && CubeSettings.cubeType != CubeType.None) {
			CubeSettings.colorRates[CubeSettings.cubeType.ordinal()][column] = value;
			cubeLayout.applyTheme();
		}
	}
}
