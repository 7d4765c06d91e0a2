/*
 * Global state for the cube theme: screen metrics, three colour values for each of nine cubes, the
 * cell each cube type sits in, and the background index. loadSettings fills colorRates,
 * cubeTypePositions and backgroundIndex from the single row MyProvider returns, and saveSettings
 * writes them back. Both address columns by one layout: rate [i][j] at i*3+j, position i at 27+i,
 * background at 36. getColor turns a float offset into an ARGB colour, either a fixed colour or a
 * point on a gradient through COLORS.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import com.evrotia.goscreenlock.theme.cube.getjar.view.CubeType;

public final class CubeSettings {
	public static int screenWidth = 720;
	public static int screenHeight = 1280;

	public static int statusBarHeight = 0;

	public static float density = 1;
	public static float scale = 1;

	public final static int[] COLORS = { 0xFFEB5050,// #EB5050
			0xFFEBEB50,// #EBEB50
			0xFF50EB50,// #50EB50
			0xFF50EBEB,// #50EBEB
			0xFF5050EB,// #5050EB
			0xFFEB50EB,// #EB50EB
	};
	
	public static boolean flagG = false;
	public static boolean flagH = false;
	
	public static CubeType cubeType = CubeType.None;

	/** ButtonBar keeps this matching its visibility. */
	public static boolean settingVisible = false;
	public static boolean isEditing = false;
	/** True while Distribution is the active setting: a cube can then be dragged to another cell. */
	public static boolean isDragging = false;

	/**
	 * Nine cubes by three values; loadSettings overwrites it from stored or default data.
	 */
	public static float[][] colorRates = new float[9][3];
	/**
	 * Slot k holds the cell index of one cube type, in the slot order updateCubePositions uses.
	 */
	public static int[] cubeTypePositions = new int[9];
	
	public static int backgroundIndex = 0;

	/**
	 * Four schemes of nine rows. Read as getColor offsets, scheme k's first eight rows start at
	 * -(3+8k) and so walk row k of colorTable; e.g. -11 gives index 8, colorTable[1][0].
	 * MyProvider uses scheme 0 as the default for rates never saved.
	 */
	public final static float[][][] colorSchemes = {
			{
				{ -3f, 1f, -2f },
				{ -4f, 1f, -2f },
				{ -5f, 1f, -2f },
				{ -6f, 1f, -2f },
				{ -7f, 1f, -2f },
				{ -8f, 1f, -2f },
				{ -9f, 1f, -2f },
				{ -10f, 1f, -2f },
				{ -1f, 0.65f, -2f },
			},
			{
				{ -11f, 1f, -2f },
				{ -12f, 1f, -2f },
				{ -13f, 1f, -2f },
				{ -14f, 1f, -2f },
				{ -15f, 1f, -2f },
				{ -16f, 1f, -2f },
				{ -17f, 1f, -2f },
				{ -18f, 1f, -2f },
				{ -1f, 0.65f, -2f },
			},
			{
				{ -19f, 1f, -2f },
				{ -20f, 1f, -2f },
				{ -21f, 1f, -2f },
				{ -22f, 1f, -2f },
				{ -23f, 1f, -2f },
				{ -24f, 1f, -2f },
				{ -25f, 1f, -2f },
				{ -26f, 1f, -2f },
				{ -1f, 0.65f, -2f },
			},
			{
				{ -27f, 1f, -2f },
				{ -28f, 1f, -2f },
				{ -29f, 1f, -2f },
				{ -30f, 1f, -2f },
				{ -31f, 1f, -2f },
				{ -32f, 1f, -2f },
				{ -33f, 1f, -2f },
				{ -34f, 1f, -2f },
				{ -1f, 0.65f, -2f },
			},
	};
	
	/**
	 * Four rows of eight, reached by getColor as colorTable[index / 8][index % 8] for index 0 to
	 * 31.
	 */
	public final static int[][] colorTable={
		{
			  -13262110,
			  -308407,
			  -11257,
			  -10300200,
			  -5183947,
			  -6597138,
			  -1113784,
			  -8424870,
		},
		{
			  -11952,
			  -15179136,
			  -13268051,
			  -11952,
			  -15452067,
			  -13268051,
			  -15452067,
			  -11952,
		},
		{
			  -164535,
			  -8047376,
			  -13204244,
			  -164535,
			  -8047376,
			  -14109496,
			  -13200148,
			  -164535,
		},
		{
			  -12863134,
			  -5385626,
			  -13660597,
			  -12863134,
			  -5385626,
			  -12863134,
			  -13795000,
			  -5385626,
		},
	};
	
	/**
	 * MyProvider's defaults for positions never saved, one per cubeTypePositions slot.
	 */
	public final static int[] defaultPositions={
		2,3,4,6,8,11,12,13,0
	};

	/**
	 * Stores, for each type, the array index it sits at, from slot 0 WeatherTemperature through
	 * slot 8 GUI. Null entries and types with no case are skipped. A repeated type keeps its last
	 * index, and slots of absent types keep their old values.
	 */
	public static final void updateCubePositions(final CubeType types[]) {
		if (types != null) {
			for (int i = 0; i < types.length; i++) {
				if (types[i] != null) {
					switch (types[i]) {
					case WeatherTemperature:
						cubeTypePositions[0] = i;
						break;
					case WeatherType:
						cubeTypePositions[1] = i;
						break;

					case Time:
						cubeTypePositions[2] = i;
						break;
					case Message:
						cubeTypePositions[3] = i;
						break;
					case Home:
						cubeTypePositions[4] = i;
						break;
					case Music:
						cubeTypePositions[5] = i;
						break;
					case Phone:
						cubeTypePositions[6] = i;
						break;
					case Camera:
						cubeTypePositions[7] = i;
						break;
					case GUI:
						cubeTypePositions[8] = i;
						break;
					}
				}
			}
		}
	}

	public static int getColor(float offset) {
		return getColor(offset, 1f);
	}

	public static int getColor(float offset, float alpha) {
		int color = 0;

		if (offset < 0) {
			// negative offsets pick fixed colours: -1 black, -2 white, -3 to -34 the colour table
			int index = (int) -offset - 3;
			
			if(index == -1){
				color = 0xFFFFFFFF;
			}else if(index == -2){
				color = 0xFF000000;
			}else if(index >= 0 && index < 32){
				color = colorTable[index / 8][index % 8];
			}
		} else if (!(offset > 1f)) {
			if (offset == 0) {
				color = COLORS[0];
			} else if (offset == 1f) {
				color = COLORS[COLORS.length - 1];
			} else {
				// 0..1 spans five equal segments between the six COLORS. E.g. 0.3 gives index 1,
				// off 0.1 and ratio 0.5, so red is 235 + (80 - 235) * 0.5, truncated to 158, giving
				// rgb(158, 235, 80).
				int index = (int) ((COLORS.length - 1) * offset);

				int color1 = COLORS[index];
				int color2 = COLORS[index + 1];

				int[] rgb1 = { Color.red(color1), Color.green(color1),
						Color.blue(color1) };
				int[] rgb2 = { Color.red(color2), Color.green(color2),
						Color.blue(color2) };

				float off = offset % (1f / (COLORS.length - 1));
				float ratio = off * (COLORS.length - 1);

				int rgb[] = new int[3];
				for (int i = 0; i < rgb.length; i++) {
					rgb[i] = rgb1[i] + (int) ((rgb2[i] - rgb1[i]) * ratio);
				}
				color = Color.rgb(rgb[0], rgb[1], rgb[2]);
			}
		}
		// Alpha from 0 to 1 becomes 0 to 255 by truncation, e.g. 0.5 gives 127.
		return Color.argb((int) (alpha * 255), Color.red(color),
				Color.green(color), Color.blue(color));
	}

	public static void loadSettings(Context context) {
		Cursor cursor = context.getContentResolver().query(
				MyProvider.CONTENT_URI, null, null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			// One row is expected, and values come back as strings that are parsed. A parse
			// failure stops the rest: fields already read stay updated and later ones keep their
			// old values. The cursor is closed either way.
			if (cursor.moveToFirst()) {	
				for(int i=0;i<CubeSettings.colorRates.length;i++){
					for(int j=0;j<CubeSettings.colorRates[i].length;j++){
						CubeSettings.colorRates[i][j] = Float.parseFloat(
								cursor.getString(cursor.getColumnIndex(MyProvider.COLUMN_NAMES[(i*3)+j])));
					}
				}
				for(int i=0;i<CubeSettings.cubeTypePositions.length;i++){
					CubeSettings.cubeTypePositions[i] = Integer.parseInt(
							cursor.getString(cursor.getColumnIndex(MyProvider.COLUMN_NAMES[i+(CubeSettings.cubeTypePositions.length*3)])));
				}
				CubeSettings.backgroundIndex = Integer.parseInt(
						cursor.getString(cursor.getColumnIndex(MyProvider.COLUMN_NAMES[CubeSettings.cubeTypePositions.length*3+9])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
	}

	public static void saveSettings(Context context) {
		ContentValues values = new ContentValues();
		for(int i=0;i<CubeSettings.colorRates.length;i++){
			for(int j=0;j<CubeSettings.colorRates[i].length;j++){
				// Values go in boxed as Float and Integer, the types MyProvider.insert casts back
				// to.
				values.put(MyProvider.COLUMN_NAMES[(i*3)+j], CubeSettings.colorRates[i][j]);
			}
		}
		
		for(int i=0;i<CubeSettings.cubeTypePositions.length;i++){
			values.put(MyProvider.COLUMN_NAMES[i+(CubeSettings.cubeTypePositions.length*3)], CubeSettings.cubeTypePositions[i]);
		}
		
		values.put(MyProvider.COLUMN_NAMES[CubeSettings.cubeTypePositions.length*3+9], CubeSettings.backgroundIndex);
		// A failed insert is ignored, and the caller is not told.
		try {
			context.getContentResolver().insert(MyProvider.CONTENT_URI, values);
		} catch (Exception e) {

		}
	}
}
