/* Stand-in for the location SDK: one fix, or its failure code (61 = GPS fix, 167 = no fix). */
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final double latitude, longitude;
    private final String addrStr;

    public BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return addrStr; }
}
