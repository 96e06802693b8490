package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's LatLonPoint: a latitude/longitude pair (GCJ-02) used by
 * the search, geocode and input-tip services.
 */
public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
