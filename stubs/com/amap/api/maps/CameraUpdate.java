package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the AMap SDK's CameraUpdate: a change of the map camera, made by
 * CameraUpdateFactory and applied by AMap.moveCamera/animateCamera.
 */
public final class CameraUpdate {

    static final int LATLNG_ZOOM = 0;
    static final int ZOOM_TO = 1;
    static final int ZOOM_BY = 2;
    static final int BOUNDS = 3;

    final int kind;
    LatLng target;
    float zoom;
    LatLngBounds bounds;
    int width;
    int height;
    int padding;

    CameraUpdate(int kind) {
        this.kind = kind;
    }

    /**
     * The camera after this change, from the current one.
     */
    CameraPosition apply(CameraPosition current, AMap map) {
        switch (kind) {
            case LATLNG_ZOOM:
                return new CameraPosition(target, AMap.clampZoom(zoom));
            case ZOOM_TO:
                return new CameraPosition(current.target, AMap.clampZoom(zoom));
            case ZOOM_BY:
                return new CameraPosition(current.target, AMap.clampZoom(current.zoom + zoom));
            default:
                return fitBounds(map);
        }
    }

    /**
     * Centre of the bounds, at the largest zoom that shows them inside width x height less the
     * padding on each side.
     */
    private CameraPosition fitBounds(AMap map) {
        double x1 = Projection.mercatorX(bounds.southwest.longitude);
        double x2 = Projection.mercatorX(bounds.northeast.longitude);
        double y1 = Projection.mercatorY(bounds.southwest.latitude);
        double y2 = Projection.mercatorY(bounds.northeast.latitude);
        LatLng centre = new LatLng(Projection.latitudeOf((y1 + y2) / 2), Projection.longitudeOf((x1 + x2) / 2));
        double tile = map.tileSize();
        double fitX = Math.abs(x2 - x1) > 0 ? (width - 2.0 * padding) / (Math.abs(x2 - x1) * tile) : Double.MAX_VALUE;
        double fitY = Math.abs(y2 - y1) > 0 ? (height - 2.0 * padding) / (Math.abs(y2 - y1) * tile) : Double.MAX_VALUE;
        double fit = Math.min(fitX, fitY);
        float zoom = fit <= 0 ? AMap.MIN_ZOOM : (float) (Math.log(fit) / Math.log(2));
        return new CameraPosition(centre, AMap.clampZoom(zoom));
    }
}
