/*
 * Lays out the lock-screen cube grid. It sizes the cells from the screen metrics, puts each cube
 * view in a backdrop frame at the cell read from CubeSettings.cubeTypePositions, and draws grid
 * lines beneath the cubes. The cubeTypes array records which cube sits in each cell. In edit mode
 * a drag moves a cube's view and swaps its entry in that array, and storeCubePositions and
 * resetCubes copy the layout between the array and the saved positions. The weather cubes and the
 * theme preview cube are created only when their first bundles arrive. Theme colours and lifecycle
 * calls are then passed to every cube that exists.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.R;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.cube.getjar.unlocker.UnlockOverlay;
import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;

/**
 * Container of the cube views.
 * <br/>Lays the cubes out on a three-column grid and lets the user drag them to other cells.
 */
public final class CubeLayout extends FrameLayout implements LifecycleCallback {

    private UnlockOverlay unlockHandler;

    /** Time cube */
    private ClockView timeCube;
    /**
     * Each cube has its own LayoutParams object, which placeAtCell, animateToCell and centerAt
     * change in place. The width is cellPixelWidth and the height is cellPixelHeight plus twice
     * CubeLayout2.edgeMargin, so the view reaches edgeMargin past its cell at the top and at the
     * bottom.
     */
    private FrameLayout.LayoutParams timeParams;
    private WeatherView temperatureCube;
    private FrameLayout.LayoutParams temperatureParams;
    private WeatherView2 weatherTypeCube;
    private FrameLayout.LayoutParams weatherTypeParams;
    private FrameLayout.LayoutParams previewParams;
    
    /**
     * Cubes of the grid. The index is row * 3 + column, and CubeType.None marks an empty cell. The
     * length is 3 * rows.
     */
    private CubeType[] cubeTypes;
    /**
     * The order is fixed because applyTheme uses each slot index as the index into
     * CubeSettings.colorRates. Slots 0 and 1 (weather) and slot 9 (theme preview) stay null until
     * updateWeatherInfos or onMonitor creates those cubes.
     */
    private CubeElement[] cubeItems;
    /**
     * Cubes that get lifecycle and monitor calls directly, because they are children of grid, not
     * of this view, so the child loops in the callbacks never reach them. The setting view is not
     * in this list. Slots 0, 1 and 8 are filled lazily.
     */
    private CubeLayout2[] lifecycleItems;

    /** Paint for the grid lines */
    private Paint linePaint;
    /** Gap between neighbouring cubes */
    private float gap;
    /** Cube width */
    private float cellWidth;
    /** Cube height */
    private float cellHeight;
   
    private int cellPixelWidth;
    private int cellPixelHeight;
    
    /**
     * The last touch position in this view's coordinates. The grid fills the width and is anchored
     * at the top, so these values line up with the cube margins inside grid.
     */
    private int touchX;
    private int touchY;
    
    /**
     * The 5 is only a starting value; initLayout replaces it before cubeTypes is sized.
     */
    private int rows = 5;

    /**
     * Static, so the font asset is loaded once and shared by every CubeLayout and every cube it
     * creates.
     */
    private static Typeface robotoTypeface = null;
    
    private GuiCubeLayout themePreviewCube;
    private FrameLayout.LayoutParams messageParams;
    private UnlockItemView homeCube;
    private FrameLayout.LayoutParams homeParams;
    private UnlockItemView musicCube;
    private FrameLayout.LayoutParams musicParams;
    private UnlockItemView phoneCube;
    private FrameLayout.LayoutParams phoneParams;
    private UnlockItemView cameraCube;
    private FrameLayout.LayoutParams cameraParams;
    private UnlockItemView messageCube;

    private SettingView settingView;
    /**
     * Indexed by CubeSettings.backgroundIndex; applyTheme ignores any index outside 0..3.
     */
    private int[] backgroundResIds = new int[]{
    		R.drawable.bg,
    		R.drawable.cube_bg_2,
    		R.drawable.cube_bg_3,
    		R.drawable.cube_bg_4
    };
    /**
     * The backdrop frame that holds every cube. Its height leaves SettingView.selectorHeight free
     * at the bottom for the setting view.
     */
    private FrameLayout grid;

    public CubeLayout(Context context) {
        super(context);
        if (robotoTypeface == null) {
        	robotoTypeface = Typeface.createFromAsset(getContext()
        			.getAssets(), "font/RobotoLight.ttf");
        }
        // Must run before linePaint and the cube LayoutParams are built, because both read gap and
        // the cell pixel sizes that it computes.
        this.initLayout();
        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        // The lines are as thick as the gap between cells, so each line fills one gap.
        linePaint.setStrokeWidth(gap);
		grid = new CubeBackdropView(this, getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				CubeSettings.screenHeight - SettingView.selectorHeight,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		addView(grid, params);

		// The clock cube exists only when the date display is enabled. Otherwise timeCube stays
		// null, and every later use of it is skipped by null checks.
		if (LockSettings.isDisplayDate) { // Time
			timeCube = new ClockView(getContext(), this, robotoTypeface);
			timeParams = new FrameLayout.LayoutParams(cellPixelWidth,
					cellPixelHeight + CubeLayout2.edgeMargin * 2,
					Gravity.LEFT | Gravity.TOP);
			placeAtCell(timeCube, timeParams, CubeSettings.cubeTypePositions[2]);
			grid.addView(timeCube);
		}

		// The message and phone cubes are SmsPanel and CallPanel views, stored in UnlockItemView
		// fields.
		messageCube = new SmsPanel(getContext(), this, robotoTypeface,
				Action.MESSAGING);
		messageParams = new FrameLayout.LayoutParams(cellPixelWidth,
				cellPixelHeight + CubeLayout2.edgeMargin * 2,
				Gravity.LEFT | Gravity.TOP);
		placeAtCell(messageCube, messageParams, CubeSettings.cubeTypePositions[3]);
		grid.addView(messageCube);

		homeCube = new UnlockItemView(getContext(), this, robotoTypeface,
				Action.HOME);
		homeParams = new FrameLayout.LayoutParams(cellPixelWidth,
				cellPixelHeight + CubeLayout2.edgeMargin * 2,
				Gravity.LEFT | Gravity.TOP);
		placeAtCell(homeCube, homeParams, CubeSettings.cubeTypePositions[4]);
		grid.addView(homeCube);

		// music
		musicCube = new UnlockItemView(getContext(), this, robotoTypeface,
				Action.MUSIC);
		musicParams = new FrameLayout.LayoutParams(cellPixelWidth,
				cellPixelHeight + CubeLayout2.edgeMargin * 2,
				Gravity.LEFT | Gravity.TOP);
		placeAtCell(musicCube, musicParams, CubeSettings.cubeTypePositions[5]);
		grid.addView(musicCube);

		// Phone
		phoneCube = new CallPanel(getContext(), this, robotoTypeface,
				Action.PHONE);
		phoneParams = new FrameLayout.LayoutParams(cellPixelWidth,
				cellPixelHeight + CubeLayout2.edgeMargin * 2,
				Gravity.LEFT | Gravity.TOP);
		placeAtCell(phoneCube, phoneParams, CubeSettings.cubeTypePositions[6]);
		grid.addView(phoneCube);

		// Camera
		cameraCube = new UnlockItemView(getContext(), this, robotoTypeface,
				Action.CAMERA);
		cameraParams = new FrameLayout.LayoutParams(cellPixelWidth,
				cellPixelHeight + CubeLayout2.edgeMargin * 2,
				Gravity.LEFT | Gravity.TOP);
		placeAtCell(cameraCube, cameraParams, CubeSettings.cubeTypePositions[7]);
		grid.addView(cameraCube);
        
        // settings
        settingView = new SettingView(getContext(), this, robotoTypeface);
        FrameLayout.LayoutParams settingParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        settingParams.bottomMargin = 0;
        this.addView(settingView, settingParams);

        // The weather cubes and the preview cube are still null here. They enter these arrays
        // later at fixed slots, so the arrays are created with their full length now.
        this.cubeItems = new CubeElement[] {
                this.temperatureCube,
                this.weatherTypeCube,
                this.timeCube,
                this.messageCube,
                this.homeCube,
                this.musicCube,
                this.phoneCube,
                this.cameraCube,
                this.settingView,
                this.themePreviewCube // for update cube color
        };
        this.lifecycleItems = new CubeLayout2[] {
                this.temperatureCube,
                this.weatherTypeCube,
                this.timeCube,
                this.messageCube,
                this.homeCube,
                this.musicCube,
                this.phoneCube,
                this.cameraCube,
                this.themePreviewCube // for callback
        };

        // Colours the cubes that exist so far. The lazily created cubes get their colours when
        // updateWeatherInfos or onMonitor calls applyTheme again.
        this.applyTheme();

        // Only the first CubeLayout built registers itself with UnlockLauncher; later instances
        // leave the existing reference in place.
        if (UnlockLauncher.container == null) {
        	UnlockLauncher.container = this;
        }
    }
    
    private void initLayout() {
		// Example with screen width 720, density 2 and 1000 px above the selector: gap is 8,
		// cellWidth is (720 - 16) / 3 = 234.67, rows is 1000 / 199 = 5, cellHeight is 1000 / 5 - 8
		// = 192, and the pixel sizes round to 235 and 192.
		this.gap = 4 * CubeSettings.density;
        this.cellWidth = (CubeSettings.screenWidth - 2 * this.gap) / 3f;
        this.rows = (CubeSettings.screenHeight - SettingView.selectorHeight) / (int) (this.cellWidth * 0.85f);
        this.cellHeight = (float) (CubeSettings.screenHeight - SettingView.selectorHeight) / (this.rows) - this.gap;
        this.cellPixelWidth = Math.round(this.cellWidth + 0.3f);
        this.cellPixelHeight = Math.round(this.cellHeight + 0.3f);
        
        // keep every saved position inside the grid
        for (int i = 0; i < CubeSettings.cubeTypePositions.length; i++) {
            // An out-of-range saved cell moves up row by row until it fits and keeps its column.
            // For example, cell 18 on a 5-row grid becomes 12.
            while (CubeSettings.cubeTypePositions[i] >= 3 * this.rows) {
            	CubeSettings.cubeTypePositions[i] -= 3;
            }
        }
        // One slot for each cell of the three-column grid, indexed row * 3 + column.
        this.cubeTypes = new CubeType[3 * this.rows];
    	fillCubeTypes();
	}
    
    private void fillCubeTypes() {
    	// Every cell is reset to None before the nine saved positions are written. If two saved
    	// positions share a cell, the later assignment below wins in this array, although both
    	// views are still placed there.
    	for (int i = 0; i < this.cubeTypes.length; i++) {
    		this.cubeTypes[i] = CubeType.None;
    	}
        this.cubeTypes[CubeSettings.cubeTypePositions[0]] = CubeType.WeatherTemperature;
        this.cubeTypes[CubeSettings.cubeTypePositions[1]] = CubeType.WeatherType;
        this.cubeTypes[CubeSettings.cubeTypePositions[2]] = CubeType.Time;
        this.cubeTypes[CubeSettings.cubeTypePositions[3]] = CubeType.Message;
        this.cubeTypes[CubeSettings.cubeTypePositions[4]] = CubeType.Home;
        this.cubeTypes[CubeSettings.cubeTypePositions[5]] = CubeType.Music;
        this.cubeTypes[CubeSettings.cubeTypePositions[6]] = CubeType.Phone;
        this.cubeTypes[CubeSettings.cubeTypePositions[7]] = CubeType.Camera;
        this.cubeTypes[CubeSettings.cubeTypePositions[8]] = CubeType.GUI;
    }
    
    /**
     * A drop changes only cubeTypes, not CubeSettings.cubeTypePositions, so the new layout is kept
     * only after this call.
     */
    public final void storeCubePositions() {
    	CubeSettings.updateCubePositions(this.cubeTypes);
    }
    
    /**
     * Rebuilds cubeTypes from the saved positions and slides each view back. This undoes any drags
     * made since the last storeCubePositions call.
     */
    public final void resetCubes() {
    	fillCubeTypes();
    	// relocate is false because fillCubeTypes has already written the final layout, so no
    	// swapping is needed.
    	moveCube(CubeType.WeatherTemperature, CubeSettings.cubeTypePositions[0], false);
    	moveCube(CubeType.WeatherType, CubeSettings.cubeTypePositions[1], false);
    	moveCube(CubeType.Time, CubeSettings.cubeTypePositions[2], false);
    	moveCube(CubeType.Message, CubeSettings.cubeTypePositions[3], false);
    	moveCube(CubeType.Home, CubeSettings.cubeTypePositions[4], false);
    	moveCube(CubeType.Music, CubeSettings.cubeTypePositions[5], false);
    	moveCube(CubeType.Phone, CubeSettings.cubeTypePositions[6], false);
    	moveCube(CubeType.Camera, CubeSettings.cubeTypePositions[7], false);
    	moveCube(CubeType.GUI, CubeSettings.cubeTypePositions[8], false);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        /* grid lines */
        float halfGap = this.gap / 2f;
        // Two vertical lines run down the centres of the gaps after column 0 and column 1. Each
        // spans the full height of the grid, rows * (cellHeight + gap).
        canvas.drawLine(this.cellWidth + this.gap - halfGap, 0, this.cellWidth + halfGap, 
        		(this.cellHeight + this.gap) * this.rows,
                this.linePaint);
        canvas.drawLine((this.cellWidth + this.gap) * 2 - halfGap, 0, 
        		(this.cellWidth + this.gap) * 2 - halfGap,
        		(this.cellHeight + this.gap) * this.rows, this.linePaint);
        // One horizontal line is drawn in the gap below each row, the last row included. With
        // cellHeight 192 and gap 8, the first line is at y = 196.
        for (int r = 0; r < this.rows; r++) {
            canvas.drawLine(0, (r + 1) * (this.cellHeight + this.gap) - halfGap, CubeSettings.screenWidth,
                    (r + 1) * (this.cellHeight + this.gap) - halfGap,
                    this.linePaint);
        }
        // The children are drawn after the lines, so the cubes and the backdrop cover the lines
        // wherever they overlap.
        super.dispatchDraw(canvas);
    }
    
    public final void applyTheme() {
		if (this.cubeItems != null) {
			// Every slot except the last takes the colour rates at its own index, so the setting
			// view in slot 8 uses colorRates[8].
			for (int i = 0; i < this.cubeItems.length - 1; i++) {
				if (this.cubeItems[i] != null) {
					this.cubeItems[i].setColors(CubeSettings.colorRates[i]);
					this.cubeItems[i].refresh();
				}
			}
			// the theme preview cube uses the time cube's colours
			if (this.cubeItems[this.cubeItems.length - 1] != null) {
				this.cubeItems[this.cubeItems.length - 1].setColors(CubeSettings.colorRates[2]);
				this.cubeItems[this.cubeItems.length - 1].refresh();
			}
		}
		// If there is no lock background or the index is out of range, the current background
		// stays as it is.
		int backgroundIndex = CubeSettings.backgroundIndex;
		if (LockSettings.hasLockBackground
				&& backgroundIndex >= 0
				&& backgroundIndex < backgroundResIds.length) {
			setBackgroundResource(backgroundResIds[backgroundIndex]);
		}
    }
    
    /**
     * Clears the selection on every cube before toggling the requested setting panel.
     */
    public final void showSetting(SettingType type) {
    	refreshItems();
    	if (settingView != null) {
    		settingView.toggleSetting(type);
    	}
    }
    
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Touches are handled only in edit mode; otherwise false lets the event fall through.
		if (CubeSettings.isEditing) {
			if (CubeSettings.isDragging) {
				// The position is saved on every event, so the ACTION_UP branch uses the
				// coordinates of the final event.
				this.touchX = (int) event.getX();
				this.touchY = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					// the dragged cube follows the finger
					switch (CubeSettings.cubeType) {
					case WeatherTemperature:
						centerAt(this.temperatureCube, this.temperatureParams, this.touchX, this.touchY);
						break;
					case WeatherType:
						centerAt(this.weatherTypeCube, this.weatherTypeParams, this.touchX, this.touchY);
						break;
					case Time:
						centerAt(this.timeCube, this.timeParams, this.touchX, this.touchY);
						break;
					case Message:
						centerAt(this.messageCube, this.messageParams, this.touchX, this.touchY);
						break;
					case Home:
						centerAt(this.homeCube, this.homeParams, this.touchX, this.touchY);
						break;
					case Music:
						centerAt(this.musicCube, this.musicParams, this.touchX, this.touchY);
						break;
					case Phone:
						centerAt(this.phoneCube, this.phoneParams, this.touchX, this.touchY);
						break;
					case Camera:
						centerAt(this.cameraCube, this.cameraParams, this.touchX, this.touchY);
						break;
					case GUI:
						centerAt(this.themePreviewCube, this.previewParams, this.touchX, this.touchY);
						break;
					default:
						break;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					// drop the cube into the grid cell under the finger
					int rowStart = (int) (this.touchY / (this.cellHeight + this.gap)) * 3;
					int index = (int) (this.touchX / (this.cellWidth + this.gap)) + rowStart;
					moveCube(CubeSettings.cubeType,
							index > 3 * this.rows - 1 ? index - 3 : index, true);
					// Clearing the dragged type here means later move events no longer move any
					// cube.
					CubeSettings.cubeType = CubeType.None;
					refreshItems();
					break;
				}
				default:
					break;
				}
				// The whole gesture is consumed while a cube is being dragged.
				return true;
			} else {
				if (this.settingView != null) {
					// In edit mode, a touch while nothing is being dragged returns to the settings
					// page and is not consumed.
					this.settingView.openSettingsPage();
				}
			}
		}
		return false;
	}
	
	/**
	 * Calls clearSelected on each cube that exists in lifecycleItems.
	 */
	final void refreshItems() {
		for (CubeLayout2 item : this.lifecycleItems) {
			if (item != null) {
				item.clearSelected();
			}
		}
	}
    
    /**
     * Moves the view for a type to a cell. When relocate is true it also updates cubeTypes,
     * swapping with any cube already in the target cell.
     */
    private void moveCube(CubeType type, int index, boolean relocate) {
    	if (type == null) {
    		return;
    	}
    	switch (type) {
    	case WeatherTemperature:
    		animateToCell(this.temperatureCube, this.temperatureParams, index);
    		break;
    	case WeatherType:
    		animateToCell(this.weatherTypeCube, this.weatherTypeParams, index);
    		break;
    	case Time:
    		animateToCell(this.timeCube, this.timeParams, index);
    		break;
    	case Message:
    		animateToCell(this.messageCube, this.messageParams, index);
    		break;
    	case Home:
    		animateToCell(this.homeCube, this.homeParams, index);
    		break;
    	case Music:
    		animateToCell(this.musicCube, this.musicParams, index);
    		break;
    	case Phone:
    		animateToCell(this.phoneCube, this.phoneParams, index);
    		break;
    	case Camera:
    		animateToCell(this.cameraCube, this.cameraParams, index);
    		break;
    	case GUI:
    		animateToCell(this.themePreviewCube, this.previewParams, index);
    		break;
    	default:
    		break;
    	}
    	if (relocate) {
    		// swap with the cube that occupied the target cell
    		int formerIndex = -1;
    		for (int i = 0; i < this.cubeTypes.length; i++) {
    			if (this.cubeTypes[i] == type) {
    				formerIndex = i;
    				break;
    			}
    		}
    		// The old cell must be set to None before the recursive call. The displaced cube then
    		// finds that cell empty and stops there, instead of pushing this cube back and
    		// recursing without end.
    		this.cubeTypes[formerIndex] = CubeType.None;
    		if (this.cubeTypes[index] != null && this.cubeTypes[index] != CubeType.None) {
    			// Example: Time in cell 2 is dropped on cell 4, which holds Home. Cell 2 is
    			// cleared, Home moves to cell 2 and that call stops because cell 2 is empty, and
    			// then Time is written to cell 4.
    			moveCube(this.cubeTypes[index], formerIndex, relocate);
    		}
    		// Dropping a cube on its own cell clears that cell and writes the cube back to it, so
    		// nothing changes.
    		this.cubeTypes[index] = type;
    	}
    }
    
	private void animateToCell(View v, FrameLayout.LayoutParams params, int index) {
		if (v != null && params != null) {
			int fromLeft = params.leftMargin;
			int fromTop = params.topMargin;
			// The view is laid out at the destination at once. The animation below then draws it
			// starting from its old offset and moving to zero over 300 ms, so it appears to slide.
			placeAtCell(v, params, index);
			int toLeft = cellLeft(index);
			int toTop = cellTop(index);
			TranslateAnimation animation = new TranslateAnimation(
					fromLeft - toLeft, 0, fromTop - toTop, 0);
			animation.setDuration(300);
			v.startAnimation(animation);
		}
	}
	
	private void placeAtCell(View v, FrameLayout.LayoutParams params, int index) {
		if (v != null && params != null) {
			params.leftMargin = cellLeft(index);
			params.topMargin = cellTop(index);
			v.setLayoutParams(params);
		}
	}
	
	/**
	 * Integer division gives the row before the multiply. The result is shifted up by edgeMargin
	 * so that the taller view centres on its cell. Index 7 gives row 2, so the top is 2 *
	 * (cellHeight + gap) - edgeMargin.
	 */
	private int cellTop(int index) {
		return Math.round(index / 3 * (this.cellHeight + this.gap) 
				- CubeLayout2.edgeMargin);
	}
	
	/**
	 * index % 3 is the column. Index 7 gives column 1, so left = cellWidth + gap.
	 */
	private int cellLeft(int index) {
		return Math.round(index % 3 * (this.cellWidth + this.gap));
	}
	
	/**
	 * Sets the margins so that the centre of the view lies under the point, using the fixed width
	 * and height stored in params.
	 */
	private static void centerAt(View v, FrameLayout.LayoutParams params, int x, int y) {
		if (v != null && params != null) {
			params.leftMargin = x - params.width / 2;
			params.topMargin = y - params.height / 2;
			v.setLayoutParams(params);
		}		
	}
    
    /**
     * Also redraws the backdrop, whose dimming depends on CubeSettings.isDragging. grid is null
     * until the constructor assigns it and again after onDestroy.
     */
    @Override
    public final void invalidate() {
    	super.invalidate();
    	if (this.grid != null) {
    		this.grid.invalidate();
    	}
    }

	@Override
	public final void onResume() {
		// Resuming always leaves edit and drag mode, so a half-finished drag is dropped without
		// changing cubeTypes.
		CubeSettings.isEditing = false;
		CubeSettings.isDragging = false;
		this.settingView.openSettingsPage();
        // Only direct children are reached here: grid, setting view and any others. The cubes are
        // reached by the lifecycleItems loop below.
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof LifecycleCallback) {
                ((LifecycleCallback) child).onResume();
            }
        }
        // The same pattern is used in every lifecycle callback: first the direct children that
        // implement LifecycleCallback, then each cube that is not null.
        for (CubeLayout2 item : this.lifecycleItems) {
        	if (item != null) {
				item.onResume();
			}
        }
	}

	@Override
	public final void onStart(Bundle bundle) {
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof LifecycleCallback) {
                ((LifecycleCallback) child).onStart(bundle);
            }
        }
        for (CubeLayout2 item : this.lifecycleItems) {
        	if (item != null) {
				item.onStart(bundle);
			}
        }
	}

	@Override
	public final void onPause() {
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof LifecycleCallback) {
                ((LifecycleCallback) child).onPause();
            }
        }
        for (CubeLayout2 item : this.lifecycleItems) {
        	if (item != null) {
        		item.onPause();
        	}
        }
	}

	@Override
	public final void onStop() {
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof LifecycleCallback) {
                ((LifecycleCallback) child).onStop();
            }
        }
        for (CubeLayout2 item : this.lifecycleItems) {
        	if (item != null) {
        		item.onStop();
        	}
        }
	}

	@Override
	public final void onDestroy() {
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof LifecycleCallback) {
                ((LifecycleCallback) child).onDestroy();
            }
        }
        for (CubeLayout2 item : this.lifecycleItems) {
        	if (item != null) {
        		item.onDestroy();
        	}
        }

        // The cube arrays and LayoutParams objects keep their values; only these fields are
        // cleared.
        this.temperatureCube = null;
        this.weatherTypeCube = null;
        this.timeCube = null;
        this.homeCube = null;
        this.phoneCube = null;
        this.messageCube = null;
        this.cameraCube = null;
        this.musicCube = null;
        this.settingView = null;
        this.themePreviewCube = null;
        this.grid = null;
        this.unlockHandler = null;

        // The overlay is removed only after every child and cube has received onDestroy.
        UnlockLauncher.removeOverlay();
	}
    
	@Override
	public final void onMonitor(Bundle bundle) {
		if (bundle != null) {
			// A preview bundle is acted on only when its int param is non-zero and
			// LockSettings.isResumed is set.
			if (bundle.getString("type").equals("themepreview")) {
				if (bundle.getInt("param") != 0 && LockSettings.isResumed) {
					// add the theme preview cube once
					if (this.grid != null && this.themePreviewCube == null) {
						this.themePreviewCube = new GuiCubeLayout(getContext(), this);
						this.previewParams = new FrameLayout.LayoutParams(
								cellPixelWidth,
								cellPixelHeight + CubeLayout2.edgeMargin * 2,
								Gravity.LEFT | Gravity.TOP);
						placeAtCell(this.themePreviewCube, this.previewParams,
								CubeSettings.cubeTypePositions[8]);
						this.grid.addView(this.themePreviewCube);
						// Slot 9 is the last cubeItems slot, so applyTheme gives this cube
						// colorRates[2]. Slot 8 is the last lifecycleItems slot.
						this.cubeItems[9] = this.themePreviewCube;
						this.lifecycleItems[8] = this.themePreviewCube;
					}
					// Runs for every qualifying preview bundle, not only the one that creates the
					// cube.
					applyTheme();
				}
			}
		}
        // This runs after any creation above, so a newly added preview cube receives the same
        // bundle that created it.
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof LifecycleCallback) {
                ((LifecycleCallback) child).onMonitor(bundle);
            }
        }
        for (CubeLayout2 item : this.lifecycleItems) {
        	if (item != null) {
				item.onMonitor(bundle);
			}
        }
	}

	@Override
	public final void updateWeatherInfos(Bundle bundle) {
		if (this.grid != null) {
			// Each weather cube is created on the first weather update, at its saved cell, and is
			// then reused. Its slots in both arrays are filled so that theming and callbacks reach
			// it.
			if (this.temperatureCube == null) {
				this.temperatureCube = new WeatherView(getContext(), this,
						robotoTypeface);
				this.temperatureParams = new FrameLayout.LayoutParams(
						cellPixelWidth,
						cellPixelHeight + CubeLayout2.edgeMargin * 2,
						Gravity.LEFT | Gravity.TOP);
				placeAtCell(this.temperatureCube, this.temperatureParams,
						CubeSettings.cubeTypePositions[0]);
				this.grid.addView(this.temperatureCube);
				this.cubeItems[0] = this.temperatureCube;
				this.lifecycleItems[0] = this.temperatureCube;
			}
			if (this.weatherTypeCube == null) {
				this.weatherTypeCube = new WeatherView2(getContext(), this,
						robotoTypeface);
				this.weatherTypeParams = new FrameLayout.LayoutParams(
						cellPixelWidth,
						cellPixelHeight + CubeLayout2.edgeMargin * 2, Gravity.LEFT
								| Gravity.TOP);
				placeAtCell(this.weatherTypeCube, this.weatherTypeParams,
						CubeSettings.cubeTypePositions[1]);
				this.grid.addView(this.weatherTypeCube);
				this.cubeItems[1] = this.weatherTypeCube;
				this.lifecycleItems[1] = this.weatherTypeCube;
			}
		}
		
		// Gives the new weather cubes their colours before they get their first data.
		applyTheme();
		
        // The weather bundle goes to the direct children and to each cube that exists, the new
        // weather cubes included.
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof LifecycleCallback) {
                ((LifecycleCallback) child).updateWeatherInfos(bundle);
            }
        }
        for (CubeLayout2 item : this.lifecycleItems) {
        	if (item != null) {
				item.updateWeatherInfos(bundle);
			}
        }
	}
}
