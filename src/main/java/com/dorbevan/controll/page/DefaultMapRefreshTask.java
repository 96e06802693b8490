/*
 * Runnable that realigns the map marker with the map center by calling the fragment's
 * syncMarkerToCenter.
 */
package com.dorbevan.controll.page;

class DefaultMapRefreshTask implements Runnable {

    final DefaultMapFragment fragment;

    DefaultMapRefreshTask(DefaultMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.syncMarkerToCenter();
    }
}
