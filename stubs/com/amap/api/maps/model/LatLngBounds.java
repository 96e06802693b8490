package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's LatLngBounds: the rectangle between a south-west and a north-east
 * corner.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
