package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's CameraPosition: the map centre (target) and zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Keeps only target and zoom; the AMap SDK's CameraPosition also carries tilt and bearing.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
