/*
 * Classifies the active connection from the system ConnectivityManager as a NetworkType constant.
 * It then maps that constant to the numeric codes in the class comment or to the constant's name.
 * Both public methods go through getType, which answers NET_NO when there is no app context, no
 * service or no usable network.
 */
package cn.telbero.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.telbero.service.NetworkType;

/**
 * 网络类型：0 无网络，1 2G，2 3G/4G 或未知移动网络，3 WiFi
 */
public final class NetworkUtils {

	public static int getNetworkType() {
		// NET_3G, NET_4G and NET_UNKNOWN all fall to the default branch and give 2.
		switch (getType()) {
		case NET_WIFI:
			return 3;
		case NET_2G:
			return 1;
		case NET_NO:
			return 0;
		default:
			return 2;
		}
	}

	/**
	 * The NetworkType name sent to the server, or null without a network.
	 */
	public static String getNetworkTypeName() {
		NetworkType type = getType();
		// Gives the enum constant's name, for example "NET_WIFI" for a WiFi connection.
		return type == NetworkType.NET_NO ? null : type.name();
	}

	private static NetworkType getType() {
		Context ctx = AppNavigator.getContext();
		if (ctx == null) {
			return NetworkType.NET_NO;
		}
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return NetworkType.NET_NO;
		}
		// Checked before the subtype switch, so only non-WiFi connections are classified by their
		// mobile subtype. Unmatched subtypes end as NET_UNKNOWN.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.NET_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NetworkType.NET_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NetworkType.NET_4G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return NetworkType.NET_3G;
		default:
			return NetworkType.NET_UNKNOWN;
		}
	}
}
