/*
 * Hides the given map view, but only when MapNodeFragment.MapState reports state 1.
 */
package com.dorbevan.stack;

import android.view.View;

import com.amap.api.maps.MapView;

class MapHideRunnable implements Runnable {
    final MapNodeFragment fragment;
    final MapView mapView;

    MapHideRunnable(MapNodeFragment fragment, MapView mapView) {
        this.fragment = fragment;
        this.mapView = mapView;
    }

    @Override
    public void run() {
        // The state is read when the runnable runs, not when it is posted.
        if (MapNodeFragment.MapState.getState() == 1) {
            mapView.setVisibility(View.GONE);
        }
    }
}
