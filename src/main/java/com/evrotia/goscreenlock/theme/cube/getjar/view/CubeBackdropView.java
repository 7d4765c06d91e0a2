package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;

/**
 * Grid container holding the cubes; dims its background while a cube is dragged.
 */
final class CubeBackdropView extends FrameLayout {

	final CubeLayout cubeLayout;
	
    CubeBackdropView(CubeLayout cubeLayout, Context cx) {
		super(cx);
		this.cubeLayout = cubeLayout;
	}
    
    @Override
    protected final void dispatchDraw(Canvas canvas) {
    	// Dims the cells while a cube is dragged. The colour is black with alpha 0x8F.
    	if (CubeSettings.isDragging) {
    		canvas.drawColor(0x8f000000);
    	}
    	
    	// Children draw after the dim, so the cubes stay undimmed.
    	super.dispatchDraw(canvas);
    }

}
