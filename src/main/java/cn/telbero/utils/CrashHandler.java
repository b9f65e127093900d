/*
 * Logs an uncaught exception with its thread name. It then passes the exception to the default
 * handler that was set when this instance was constructed, if there was one.
 */
package cn.telbero.utils;

import android.util.Log;

/**
 * 未捕获异常：记录后交给系统原有的处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
