// Stand-in for Baidu's location SDK (replaces the device's position fix).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
