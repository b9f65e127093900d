/*
 * Forwards each location callback unchanged to YrtApp.updateLocation, keeping the longitude,
 * latitude, location-text order; the HomeActivity reference is only stored.
 */
package cn.telbero.activity;

import cn.telbero.YrtApp;
import cn.telbero.core.LocationCallback;

final class MapLocationListener implements LocationCallback {
    final HomeActivity activity;
    private final YrtApp app;

    MapLocationListener(HomeActivity activity, YrtApp app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
	public final void onLocation(double longitude, double latitude, String location) {
        this.app.updateLocation(longitude, latitude, location);
    }
}
