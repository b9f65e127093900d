/*
 * Formats the current time, or a given time in epoch milliseconds, with an
 * android.text.format.DateFormat pattern and returns it as a String.
 */
package cn.telbero.utils;

import android.text.format.DateFormat;

public final class TimeFormatUtils {

	public static String formatNow(String timeFormat) {
		long now = System.currentTimeMillis();
		CharSequence charSequence = DateFormat.format(timeFormat, now);
		return charSequence.toString();
	}
	
	public static String formatTime(String timeFormat, long time) {
		CharSequence charSequence = DateFormat.format(timeFormat, time);
		return charSequence.toString();
	}
	
}
