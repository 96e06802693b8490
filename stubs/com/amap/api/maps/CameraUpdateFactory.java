package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the AMap SDK's CameraUpdateFactory: builds the camera changes the app asks for.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.LATLNG_ZOOM);
        update.target = latLng;
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM_TO);
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomIn() {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM_BY);
        update.zoom = 1;
        return update;
    }

    public static CameraUpdate zoomOut() {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM_BY);
        update.zoom = -1;
        return update;
    }

    /**
     * Fits the bounds into a width x height pixel area with padding pixels on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.BOUNDS);
        update.bounds = bounds;
        update.width = width;
        update.height = height;
        update.padding = padding;
        return update;
    }
}
