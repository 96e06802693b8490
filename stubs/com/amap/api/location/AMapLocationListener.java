package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationListener: hears each fix (or failure) of an
 * AMapLocationClient.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
