/*
 * Plain click handler that hands any click on its view to DefaultMapFragment.onMapViewClick,
 * whatever view was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class MapViewClickListener implements View.OnClickListener {
    final DefaultMapFragment fragment;

    MapViewClickListener(DefaultMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onMapViewClick();
    }
}
