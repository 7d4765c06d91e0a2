/*
 * Decodes drawable resources, keeps each decoded bitmap through a soft reference keyed by its
 * resource id string (plus a reverse map from the bitmap's toString), and hands out scaled copies.
 * Public calls go through getBitmap or getScaledBitmap to createScaled, then decodeSampled, which
 * fills both maps, then Bitmap.createScaledBitmap. fillColor tints a bitmap in place through one
 * static Canvas. clear recycles every cached bitmap still alive and drops the singleton.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;

import com.evrotia.goscreenlock.theme.cube.getjar.R;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;

public final class BitmapCache {
	/**
	 * Decode limits passed to calculateInSampleSize; while either stays 0 the sample size is 1, so
	 * resources decode at full size.
	 */
	protected int maxWidth = 0;
	protected int maxHeight = 0;

	private HashMap bitmapsById;
	private HashMap idsByBitmap;

	private static BitmapCache instance = null;

	private BitmapCache() {
		bitmapsById = new HashMap(50);
		idsByBitmap = new HashMap(50);
	}

	public synchronized static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private synchronized static void release() {
		instance = null;
	}

	private static Canvas sharedCanvas = null;

	private Bitmap decodeSampled(Resources res, int id, int width, int height) {
		Bitmap bitmap = null;
		try {
			if (res == null) {
				return null;
			}
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only outWidth and outHeight, so the sample size is chosen
			// before any pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, id, options);

			options.inSampleSize = calculateInSampleSize(options, width, height);
			// Must be reset, or the second decode would again return no bitmap.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(res, id, options);
			String strId;
			if (bitmap != null) {
				strId = String.valueOf(id);
				if (bitmapsById != null) {
					bitmapsById.put(strId,
							new SoftReference<Bitmap>(bitmap));
				}
				if (idsByBitmap != null) {
					idsByBitmap.put(bitmap.toString(), strId);
				}
			}
		} catch (OutOfMemoryError ex1) {
			// Running out of memory is logged, and null is returned instead of the error
			// propagating.
			Log.e("BitmapManager", "OutOfMemoryError, resId:" + id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public final Bitmap getBitmap(Resources res, int size) {
		return createScaled(res, R.drawable.cube_setting_colorcircle, size, size);
	}

	private Bitmap createScaled(Resources res, int id, int width, int height) {
		Bitmap source = null;
		if (res == null) {
			source = null;
		} else {
			source = decodeSampled(res, id, maxWidth, maxHeight);
		}
		if (source != null) {
			Bitmap scaled = null;
			try {
				scaled = Bitmap.createScaledBitmap(source, width, height, true);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The intermediate is recycled only when a distinct scaled copy came back. If scaling
			// failed, scaled is null, the source is still recycled and null is returned.
			if (source != scaled) {
				if (source != null && !source.isRecycled()) {
					source.recycle();
				}
			}
			return scaled;
		} else {
			return source;
		}
	}

	public final Bitmap getScaledBitmap(Resources res, int id, float scale) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, options);

		// Scale applies to the resource's own size and truncates, e.g. 200x100 at 0.75 asks for
		// 150x75.
		int width = (int) (options.outWidth * scale);
		int height = (int) (options.outHeight * scale);

		return createScaled(res, id, width, height);
	}

	public static void fillColor(Bitmap original, int color) {
		if (original != null && !original.isRecycled()) {
			if (sharedCanvas == null) {
				sharedCanvas = new Canvas();
			}
			sharedCanvas.setBitmap(original);
			// SRC_IN keeps the bitmap's alpha and replaces its colour, so a shape mask comes out
			// in the given colour; Canvas.setBitmap needs a mutable bitmap.
			sharedCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
		}
	}

	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (reqHeight > 0 && reqWidth > 0
				&& (height > reqHeight || width > reqWidth)) {
			// take the smaller of the two ratios
			inSampleSize = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			if (inSampleSize >= widthRatio) {
				inSampleSize = widthRatio;
			}

			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			// Caps decoded pixels at twice the requested area. E.g. height 2000, width 200,
			// request 100x100: the ratios 20 and 2 give 2. 400000 pixels divided by 4, 9 and 16
			// still exceeds 20000, so the loop stops at 5 with 16000.
			while (totalPixels / (inSampleSize*inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	public final void clear() {
		// The singleton is released first, so later getInstance calls build a fresh cache; bitmaps
		// already recycled are skipped.
		release();
		
		if (bitmapsById != null) {
			Collection<SoftReference<Bitmap>> bitmaps = bitmapsById.values();
			if (bitmaps != null) {
				for (SoftReference<Bitmap> b : bitmaps) {
					if (b != null) {
						Bitmap bitmap = b.get();
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
				}
				bitmapsById.clear();
			}
		}

		if (idsByBitmap != null) {
			idsByBitmap.clear();
		}
	}
}
