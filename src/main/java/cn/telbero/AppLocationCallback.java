/*
 * Forwards each location reported to it to YrtApp.updateLocation, which stores the coordinates and
 * a shortened city name.
 */
package cn.telbero;

import cn.telbero.core.LocationCallback;

final class AppLocationCallback implements LocationCallback {
	final YrtApp app;

	AppLocationCallback(YrtApp app) {
		this.app = app;
	}

	public final void onLocation(double latitude, double longitude, String city) {
		app.updateLocation(latitude, longitude, city);
	}
}
