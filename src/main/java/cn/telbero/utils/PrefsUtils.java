/*
 * Reads and writes values in the private SharedPreferences file "app", which every method uses.
 * Related keys pair up: saveLocation and getLocation use lat and lng, isFirstLaunch and
 * markFirstLaunchDone use g3, and isBrowsedCurrentVersion and markBrowsedVersion use browsed_ver.
 * putValue stores strings that getIntOrDefault and getInt2 can still read as numbers. Some methods
 * take a Context and fall back to AppNavigator.getContext when it is null, while the getters
 * without one use the current activity. Each write calls commit, which saves synchronously.
 */
package cn.telbero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 本地储存设置存取辅助
 */
public final class PrefsUtils {
	
	/**
	 * Six decimals with US symbols keep a dot as the separator, so getLocation can parse the text
	 * back with Double.parseDouble; 39.9 is stored as "39.900000".
	 */
	private static final DecimalFormat coordinateFormat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
	
	public static void saveLocation(Context context, double lat, double lon) {
		// If either coordinate is exactly 0 nothing is written, matching getLocation, which also
		// rejects zeros.
		if (lat == 0 || lon == 0) {
			return;
		}
		if (context == null) {
			context = AppNavigator.getContext();
		}

		String sLat = coordinateFormat.format(lat);
		String sLon = coordinateFormat.format(lon);

		SharedPreferences settings = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lat", sLat);
		editor.putString("lng", sLon);
		editor.commit();
	}
	
	public static void saveAppVersionCode(Context context, int verCode) {
		// Zero or negative codes are ignored, keeping the -1 default that isAppVersionValid reads
		// as invalid.
		if (verCode <= 0) {
			return;
		}
		SharedPreferences settings = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("app_ver_code", verCode);
		editor.commit();
	}
	
	public static void saveUid(Context context, Long uid) {
		SharedPreferences settings = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// uid is unboxed here, so it must not be null.
		editor.putLong("uid", uid);
		editor.commit();
	}
	
	public static void putValue(Context ctx, String key, Object value) {
		if (ctx == null) {
			ctx = AppNavigator.getContext();
		}
		if (ctx == null) {
			return;
		}
		SharedPreferences settings = ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Values are stored as their toString text, so 5 becomes "5" and must be read back through
		// getIntOrDefault or getInt2 rather than a plain getInt.
		editor.putString(key, value == null ? null : value.toString());
		editor.commit();
	}
	
	public static int getInt2(String key) {
		Context ctx = AppNavigator.getCurrentActivity();
		SharedPreferences preferences =ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		String r = null;
		int n = 0;
		try {
			// getInt throws when the key holds a string, so the fallback reads the string and
			// parses it; "5" gives 5, while unparsable text leaves 0.
			n = preferences.getInt(key, 0);
		} catch (Exception e1) {
			try {
				r = preferences.getString(key, "");
			} catch (Exception e2) {
			
			}
			if (r != null && r.length() > 0) {
				try {
					n = Integer.parseInt(r);
				} catch (Exception e3) {
				
				}
			}
		}
		return n;
	}
	
	public static boolean isFirstLaunch() {
		Context ctx = AppNavigator.getCurrentActivity();
		SharedPreferences preferences =ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		// g3 stays 0 until markFirstLaunchDone writes 1.
		int n = preferences.getInt("g3", 0);
		return n == 0;
	}
	
	public static boolean isAppVersionValid(Context context) {
		AppNavigator.getDefaultLimit();
		SharedPreferences preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		int n = preferences.getInt("app_ver_code", -1);
		// Valid only when the stored version code is exactly 100; the -1 default fails.
		return n > 0 && n == 100;
	}
	
	public static int getIntOrDefault(String key, int defaultValue) {
		Context ctx = AppNavigator.getCurrentActivity();
		SharedPreferences preferences =ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		String r = null;
		int n = defaultValue;
		try {
			// Uses the same fallback as getInt2 but with the caller's default: with "5" stored,
			// getIntOrDefault(key, 7) returns 5, and with "abc" it returns 7.
			n = preferences.getInt(key, defaultValue);
		} catch (Exception e1) {
			try {
				r = preferences.getString(key, "");
			} catch (Exception e2) {
			
			}
			if (r != null && r.length() > 0) {
				try {
					n = Integer.parseInt(r);
				} catch (Exception e3) {
				
				}
			}
		}
		return n;
	}
	
	public static int getSupportRtmpLib(Context context) {
		SharedPreferences preferences =context.getSharedPreferences("app", Context.MODE_PRIVATE);
		// -1 means saveSupportRtmpLib has not stored a value yet.
		return preferences.getInt("support_rtmp_lib", -1);
	}
	
	public static double[] getLocation(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		String lat = preferences.getString("lat", "");
		// The longitude is read only when a latitude is present. The result is null when the
		// latitude is missing, either part fails to parse, or either value is 0.
		String lon = lat.length() == 0 ? null : preferences.getString("lng", "");
		String l = lat.length() == 0 ? null : (lat +"," + lon);
		double[] la = null;
		if (l != null && l.length() != 0) {
			String[] latlon = l.split(",");
			Double lat2 = null;
			Double lon2 = null;
			try {
				lat2 = Double.parseDouble(latlon[0]);
				lon2 = Double.parseDouble(latlon[1]);
			} catch (Exception e) {
				return la;
			}
			if (lat2 != null && lon2 != null && lat2 != 0 && lon2 != 0) {
				la = new double[2];
				la[0] = lat2;
				la[1] = lon2;
			}
		} 
		return la;
	}
	
	public static String getString2(Context context, String key) {
		if (context == null) {
			context = AppNavigator.getContext();
		}
		if (context == null) {
			return null;
		}
		SharedPreferences preferences =context.getSharedPreferences("app", Context.MODE_PRIVATE);
		// A missing key gives an empty string; null is returned only when no Context is available.
		return preferences.getString(key, "");
	}
	
	public static void saveSupportRtmpLib(Context context, int support) {
		SharedPreferences settings = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("support_rtmp_lib", support);
		editor.commit();
	}
	
	/**
	 * 标记为非第一次启动 
	 */
	public static void markFirstLaunchDone() {
		Context ctx = AppNavigator.getCurrentActivity();
		SharedPreferences settings = ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("g3", 1);
		editor.commit();
	}
	
	public static void removeValue(Context ctx, String key) {
		if (ctx == null) {
			ctx = AppNavigator.getContext();
		}
		if (ctx == null) {
			return;
		}
		SharedPreferences settings = ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		editor.commit();
	}

	public static void saveInt(String key, int value) {
		Context ctx = AppNavigator.getContext();
		if (ctx == null) {
			return;
		}
		SharedPreferences settings = ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static long getUid(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("app", Context.MODE_PRIVATE);
		long uid = preferences.getLong("uid", -1);
		return uid;
	}
	
	public static boolean isBrowsedCurrentVersion(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		int n = preferences.getInt("browsed_ver", 0);
		AppNavigator.getDefaultLimit();
		// True only after markBrowsedVersion has stored 100.
		return n == 100;
	}
	
	public static void markBrowsedVersion(Context context) {
		SharedPreferences settings = context.getSharedPreferences("app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		AppNavigator.getDefaultLimit();
		editor.putInt("browsed_ver", 100);
		editor.commit();
	}

}
