package com.evrotia.goscreenlock.theme.cube.getjar;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Date;

public final class DateFormatter {

	/**
	 * Formats with android.text.format.DateFormat. The host may send no date format; the date then
	 * takes the device's own date format.
	 */
	public static CharSequence format(String format, Date date, Context context) {
		if (TextUtils.isEmpty(format)) {
			return DateFormat.getDateFormat(context).format(date);
		}
		return DateFormat.format(format, date);
	}
}
