/*
 * Contract for grid items: take a colour-rate array, then redraw.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

public interface CubeElement {
	public void setColors(float[] colorRates);
	public void refresh();
}
