/*
 * Holds two GMT date formatters and turns an elapsed minute count into a coarse Chinese
 * relative-time label.
 */
package cn.telbero.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 时间辅助
 */
public final class TimeUtils {

	@SuppressLint("SimpleDateFormat")
	private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	@SuppressLint("SimpleDateFormat")
	private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	
	static {
		// Fixing both formatters to GMT makes their output independent of the device's time zone.
		dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	public static String formatTimeAgo(Long minutesAgo) {
		String ago = null;
		if (minutesAgo == null || minutesAgo < 1) {
			ago = "刚刚";
		} else {
			if (minutesAgo < 2) {
				ago = "1分钟前";
			} else if (minutesAgo < 3) {
				ago = "2分钟前";
			} else {
				// Checks run from the largest unit down, using integer division: 50000 gives 1个月前,
				// and 45 gives 30分钟前. 1440 gives 24小时前, because only values above 1440 count as
				// days.
				if (minutesAgo > 43200) {//30天=43200分钟
					int months = (int)(minutesAgo / 43200);
					ago = months + "个月前";
				} else if (minutesAgo > 1440) {//24小时=1440分钟
					int days = (int)(minutesAgo / 1440);
					ago = days + "天前";
				} else if (minutesAgo > 60) {//1小时=60分钟
					int hrs = (int)(minutesAgo / 60);
					ago = hrs + "小时前";
				} else if (minutesAgo > 30) {
					ago = "30分钟前";
				} else if (minutesAgo > 10) {
					ago = "10分钟前";
				} else {
					// Values from 3 to 10 minutes all read 3分钟前.
					ago = "3分钟前";
				}
			}
		}
		return ago;
	}
}
