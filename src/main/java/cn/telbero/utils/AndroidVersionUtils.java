/*
 * Reports whether the device runs API level 16 or newer.
 */
package cn.telbero.utils;

import android.os.Build;

/**
 * 平台版本号判断
 */
public final class AndroidVersionUtils {
	
	/**
	 * Android 4.1 (JELLY_BEAN)
	 */
	public static boolean isJellyBeanOrAbove() {
		return Build.VERSION.SDK_INT >= 16;
	}
}
