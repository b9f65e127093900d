/*
 * Installs a CrashHandler as the process-wide default handler for uncaught exceptions; the class
 * also holds a static string map and a timestamp formatter.
 */
package cn.telbero.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序未捕获异常处理辅助
 */
public final class CrashHandlerInstaller {
	
	private static Map<String, String> cache = new HashMap<String, String>();
	@SuppressLint("SimpleDateFormat")
	private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	public static void install() {
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}
	
}
