/*
 * Receives location results, sorts them by location type into usable fixes and failures, and
 * forwards them to the registered LocationCallback. setContext, setLocationClient and setListener
 * are needed before results arrive. Without a listener, results are ignored.
 */
package cn.telbero.core;

import android.content.Context;

import cn.telbero.YrtApp;
import cn.telbero.utils.PrefsUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

public final class LocationReceiver implements BDLocationListener {

	private YrtApp app;

	private LocationCallback listener;

	private LocationClient locationClient;

	public final void setContext(YrtApp app) {
		this.app = app;
	}

	public final void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	public final void setLocationClient(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		try {
			Context context = app.getBaseContext();
			if (listener != null) {
				boolean b = false;
				int errorCode = location.getLocType();
				double latitude = 0, longitude = 0;
				// these location types mean no usable fix
				if (errorCode >= 162 && errorCode <= 167) {
					b = true;
				} else if ((errorCode > 66 && errorCode < 69) || errorCode == 62 || errorCode == 63) {
					b = true;
				}
				if (b) {
					try {
						// On failure the client is stopped, ignoring any error from that, and the
						// callback receives zeros and a null address.
						locationClient.stop();
					} catch (Exception e) {
					}
					listener.onLocation(0, 0, null);
				} else {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// Only usable fixes are saved to preferences, and this happens before the
					// callback runs.
					PrefsUtils.saveLocation(context, latitude, longitude);
					listener.onLocation(latitude, longitude,
							location.getAddrStr());
				}
			}
		} catch (Exception e) {
			// Any exception, for example from a null app or location, is printed and swallowed.
			e.printStackTrace();
		}
	}
}
