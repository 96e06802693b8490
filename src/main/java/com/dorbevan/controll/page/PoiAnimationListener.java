/*
 * Animates the pin to a tapped map Poi and then selects it. At animation start the pin moves to
 * the Poi's screen position via the map projection; at the end the pin and center overlays hide,
 * the info layout shows, details are requested by POI id or by reverse geocoding, and the marker,
 * camera and selectedPoi move to the Poi's coordinate.
 */
package com.dorbevan.controll.page;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.c.location.LocationManager;

class PoiAnimationListener implements Animation.AnimationListener {
    final DefaultMapFragment fragment;
    final Poi poi;

    PoiAnimationListener(DefaultMapFragment fragment, Poi poi) {
        this.fragment = fragment;
        this.poi = poi;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AILog.d("DefaultMapFragment", "on ainimation end");
        this.fragment.pinView.setVisibility(View.GONE);
        this.fragment.centerContainer.setVisibility(View.GONE);
        this.fragment.showInfoLayout();
        // A null poi only hides the overlays and shows the info layout; no marker, camera or
        // selection change follows.
        if (this.poi != null) {
            // A Poi with no id gets its address from its coordinate instead of a detail lookup by
            // id.
            if (TextUtils.isEmpty(this.poi.getPoiId())) {
                this.fragment.reverseGeocode(this.poi.getCoordinate().latitude, this.poi.getCoordinate().longitude);
            } else {
                this.fragment.loadPoiDetail(this.poi.getPoiId());
            }
            this.fragment.centerMarker.setVisible(true);
            this.fragment.centerMarker.setPosition(new LatLng(this.poi.getCoordinate().latitude, this.poi.getCoordinate().longitude));
            this.fragment.moveCameraTo(this.poi.getCoordinate().latitude, this.poi.getCoordinate().longitude);
            this.fragment.selectedPoi = LocationManager.getInstance().fromPoi(this.poi);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AILog.d("DefaultMapFragment", "on ainimation startCount");
        if (this.poi != null) {
            Point point = this.fragment.map.getProjection().toScreenLocation(this.poi.getCoordinate());
            this.fragment.updatePinPosition(point);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
