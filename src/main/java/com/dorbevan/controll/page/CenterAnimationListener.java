/*
 * Drives the map page when the point under the screen center is picked. While the drop animation
 * runs the pin view is shown on the point's column; when it ends the center overlays hide and the
 * marker, selected POI, info layout, address lookup and camera all move to the stored LatLng.
 */
package com.dorbevan.controll.page;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;

import com.amap.api.maps.model.LatLng;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.controll.c.location.LocationManager;

class CenterAnimationListener implements Animation.AnimationListener {
    final DefaultMapFragment fragment;
    final Point point;
    final LatLng latLng;

    CenterAnimationListener(DefaultMapFragment fragment, Point point, LatLng latLng) {
        this.fragment = fragment;
        this.point = point;
        this.latLng = latLng;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AILog.d("DefaultMapFragment", "on ainimation end");
        this.fragment.centerPin.setVisibility(View.GONE);
        this.fragment.centerContainer.setVisibility(View.GONE);
        // selectedPoi is built from the raw coordinate, with 0 as the second argument, before
        // reverseGeocode is started.
        this.fragment.selectedPoi = LocationManager.getInstance().fromLatLng(this.latLng, 0);
        this.fragment.centerMarker.setVisible(true);
        this.fragment.centerMarker.setPosition(this.latLng);
        this.fragment.showInfoLayout();
        this.fragment.reverseGeocode(this.latLng.latitude, this.latLng.longitude);
        if (!NetworkStateUtil.isNetWorkOK()) {
            this.fragment.moveCameraTo(this.latLng.latitude, this.latLng.longitude);
        }
        this.fragment.moveCameraTo(this.latLng.latitude, this.latLng.longitude);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.pinView.setVisibility(View.VISIBLE);
        // The pin starts at the top of the point's column, e.g. a point at (540, 960) puts the pin
        // at (540, 0) when the animation begins.
        this.fragment.updatePinPosition(new Point(this.point.x, 0));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
