package com.evrotia.goscreenlock.theme.cube.getjar.weather.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The last weather fetched, kept in the file weather.cache; the file's time tells its age.
 */
public final class WeatherCache {
	/** Weather older than an hour is fetched again. */
	private static final long MAX_AGE = 60 * 60 * 1000L;

	private final File file;

	public WeatherCache(Context context) {
		file = new File(context.getFilesDir(), "weather.cache");
	}

	/** The saved weather, or null when none was saved or it can't be read. */
	public WeatherDataBean loadWeather() {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (WeatherDataBean) in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			close(in);
		}
	}

	/** True when weather was saved less than an hour ago. */
	public boolean isFresh() {
		return file.exists() && System.currentTimeMillis() - file.lastModified() < MAX_AGE;
	}

	public void saveWeather(WeatherDataBean data) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}
}
