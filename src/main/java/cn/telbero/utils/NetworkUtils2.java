/*
 * Reads the active network through the current activity's ConnectivityManager and reduces it to an
 * integer code.
 */
package cn.telbero.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络辅助类（轻量版）
 */
public final class NetworkUtils2 {
	
	/**
	 * WiFi返回1，其它网络返回0，没网络返回-1
	 */
	public static int getNetworkType() {
		Context ctx = AppNavigator.getCurrentActivity();
		ConnectivityManager connectivity = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo(); 
		// No active network, or one that is not available, yields -1; Wi-Fi yields 1, and any
		// other type yields 0 whether roaming or not.
		if (info == null || !info.isAvailable()) {
			return -1;
		} else {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				return 1;
			} else {
				if (info.isRoaming()) {
					return 0;
				} else {
					return 0;
				}
			}
		}
	}

	
	/**
	 * 有网络且非漫游返回1，没网络或漫游返回0，异常返回-1
	 */
	public static int getNetworkStateSafe() {
		int n = -1; 
		try {
			Context ctx = AppNavigator.getCurrentActivity();
			ConnectivityManager connectivity = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo(); 
			// Any exception, such as having no current activity, leaves n at -1; otherwise a
			// missing network and roaming both give 0.
			n = info != null && info.isAvailable() ? (info.isRoaming() ? 0 : 1) : 0;
		} catch (Exception e) {
		}
		return n;
	}
}
