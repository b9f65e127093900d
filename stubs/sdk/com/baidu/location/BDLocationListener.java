/* Stand-in for the location SDK (its positioning servers can't be reached here): the fix listener. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
