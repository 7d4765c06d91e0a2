/*
 * Stores the cube settings in a private SharedPreferences file and presents them as one row of 37
 * columns named by COLUMN_NAMES. Each column is kept under its name plus "_key". query builds the
 * row from stored values, falling back to colorSchemes[0], defaultPositions and 0. insert writes
 * whichever columns are present and commits. update and delete change nothing and report 0.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.cube.getjar.util.setting.myprovider");
	
	/**
	 * Order matters: 27 rate columns, three per cube, then nine position columns, then the
	 * background index at 36. This matches the indices CubeSettings and this class compute.
	 */
	public static final String[] COLUMN_NAMES = {
		"f_cubeColorRate_0", 
		"f_cubeColorRate_1", 
		"f_cubeColorRate_2", 
		
		"f_cubeColorRate_3", 
		"f_cubeColorRate_4", 
		"f_cubeColorRate_5",
		
		"f_cubeColorRate_6", 
		"f_cubeColorRate_7", 
		"f_cubeColorRate_8", 
		
		"f_cubeColorRate_9", 
		"f_cubeColorRate_10", 
		"f_cubeColorRate_11", 
		
		"f_cubeColorRate_12", 
		"f_cubeColorRate_13", 
		"f_cubeColorRate_14", 
		
		"f_cubeColorRate_15", 
		"f_cubeColorRate_16", 
		"f_cubeColorRate_17", 
		
		"f_cubeColorRate_18", 
		"f_cubeColorRate_19", 
		"f_cubeColorRate_20", 
		
		"f_cubeColorRate_21", 
		"f_cubeColorRate_22", 
		"f_cubeColorRate_23", 
		
		"f_cubeColorRate_24", 
		"f_cubeColorRate_25", 
		"f_cubeColorRate_26", 
		
		"f_cubeColorPosition_0", 
		"f_cubeColorPosition_1", 
		"f_cubeColorPosition_2", 
		
		"f_cubeColorPosition_3", 
		"f_cubeColorPosition_4", 
		"f_cubeColorPosition_5", 
		
		"f_cubeColorPosition_6", 
		"f_cubeColorPosition_7", 
		"f_cubeColorPosition_8", 
		
		"f_cubeBackgroundIndex"
	};

	private final String prefsName = "com.evrotia.goscreenlock.theme.cube.getjar.themedate";

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Context context = getContext().getApplicationContext();
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		// 9 * 3 + 9 + 1 gives 37 slots, one per column name.
		Object[] columnValues = new Object[CubeSettings.cubeTypePositions.length*3+9+1];
		
		for(int i=0;i<9;i++){
			for(int j=0;j<3;j++){
				// rates never saved fall back to the first colour scheme, colorSchemes[0].
				columnValues[(i*3)+j]=sharedPrefs.getFloat(COLUMN_NAMES[(i*3)+j] + "_key",
						CubeSettings.colorSchemes[0][i][j]);
			}
		}
		// positions never saved fall back to defaultPositions.
		for(int i=0;i<CubeSettings.cubeTypePositions.length;i++){
			columnValues[i+(CubeSettings.cubeTypePositions.length*3)]=sharedPrefs.getInt(COLUMN_NAMES[i+(CubeSettings.cubeTypePositions.length*3)] + "_key",
					CubeSettings.defaultPositions[i]);
		}
		
		// A background index never saved reads as 0.
		columnValues[CubeSettings.cubeTypePositions.length*3+9]=sharedPrefs.getInt(COLUMN_NAMES[CubeSettings.cubeTypePositions.length*3+9] + "_key",
				0);

		// MatrixCursor hands these boxed values out through getString as text, which
		// CubeSettings.loadSettings parses back.
		MatrixCursor c = new MatrixCursor(COLUMN_NAMES);
		c.addRow(columnValues);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Context context = getContext().getApplicationContext();
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		
		for(int i=0;i<9;i++){
			for(int j=0;j<3;j++){
				// ContentValues.get returns null for absent keys, so a partial insert overwrites
				// only the columns it carries. Rates must be Float and the other columns Integer,
				// or the casts throw.
				if (values.get(COLUMN_NAMES[(i*3)+j]) != null){
					editor.putFloat(COLUMN_NAMES[(i*3)+j] + "_key",
							(Float)values.get(COLUMN_NAMES[(i*3)+j]));
				}
			}
		}
		for(int i=0;i<CubeSettings.cubeTypePositions.length;i++){
			if (values.get(COLUMN_NAMES[i+(CubeSettings.cubeTypePositions.length*3)]) != null){
				editor.putInt(COLUMN_NAMES[i+(CubeSettings.cubeTypePositions.length*3)] + "_key",
						(Integer)values.get(COLUMN_NAMES[i+(CubeSettings.cubeTypePositions.length*3)]));
			}
		}
		if (values.get(COLUMN_NAMES[CubeSettings.cubeTypePositions.length*3+9]) != null){
			editor.putInt(COLUMN_NAMES[CubeSettings.cubeTypePositions.length*3+9] + "_key",
					(Integer)values.get(COLUMN_NAMES[CubeSettings.cubeTypePositions.length*3+9]));
		}
		// commit writes synchronously; neither its result nor the null Uri returned is checked by
		// saveSettings.
		editor.commit();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
