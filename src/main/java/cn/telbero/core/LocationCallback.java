/*
 * Receives a location fix. LocationReceiver passes 0, 0 and null when no fix is usable.
 */
package cn.telbero.core;

public interface LocationCallback {
	
	public void onLocation(double latitude, double longitude, String address) ;

}
