/*
 * Base fragment for pages that use the map owned by the host activity, which must implement
 * MapContext to supply the map, its view and the location marker. Attaching or becoming visible
 * makes the map view visible, and detaching posts a MapHideRunnable to it. The static MapState
 * records which of these ran last. While resumed, it forwards location updates and orientation
 * changes to the activity's marker. The map click, touch and POI hooks do nothing here.
 */
package com.dorbevan.stack;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.dorbevan.common.OrientationSensor;
import com.dorbevan.controll.c.location.LocationCallback;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.c.location.MyLocationMarker;
import com.dorbevan.controll.c.map.MapContext;

public class MapNodeFragment extends WidgetNodeFragment implements AMap.OnMapClickListener, AMap.OnMapTouchListener,
        AMap.OnMapLongClickListener, AMap.OnPOIClickListener, LocationCallback, OrientationSensor.OrientationListener {
    public static class MapState{
        /**
         * Static, so a single value is shared by every instance: 0 is written on attach and on
         * becoming visible, and 1 on detach.
         */
        private static  int state = 0;

        public static void setState(int state){
            MapState.state = state;
        }

        public static int getState(){
            return state;
        }

    }

    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public void onMapLongClick(LatLng point) {

    }

    @Override
    public void onPOIClick(Poi poi) {

    }

    @Override
    public void onLocation(AMapLocation location) {
        MyLocationMarker controller = getController();
        if (controller != null) {
            controller.updateLocation(location);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    protected AMap getMap() {
        MapContext activity = (MapContext) getActivity();
        return activity.getMap();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // After super.onAttach the host is reachable through getActivity. A host whose map view is
        // null is left untouched and the state is not written.
        MapContext mapActivity =  (MapContext) getActivity();
        if (mapActivity == null) {
            return;
        }


        MapView mapView = mapActivity.getMapView();
        if (mapView == null) {
            return;
        }
        MapState.setState(0);
        mapView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MapContext mapActivity = (MapContext) getActivity();
        if (mapActivity == null) {
            return;
        }

        MapView mapView = mapActivity.getMapView();
        if (mapView == null) {
            return;
        }
        MapState.setState(1);
        // Posting defers the runnable to the map view's message queue instead of running it during
        // detach.
        mapView.post(new MapHideRunnable(this, mapView));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered from onResume until onPause, so onLocation only runs while
        // this fragment is resumed.
        LocationManager.getInstance().addListener(this);
        if (getController() == null ){
            // The new marker is not stored here; this class only reads the marker back from the
            // activity through getController.
            new MyLocationMarker(getActivity(), getMap());
        }
    }


    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        MapState.setState(0);
        ((MapContext)getActivity()).getMapView().setVisibility(View.VISIBLE);
        if (getController() == null ){
            new MyLocationMarker(getActivity(), getMap());
        }
    }

    protected MyLocationMarker getController(){
        return ((MapContext)getActivity()).getMarker();

    }
    @Override
    public void onOrientationChanged(float orientation, float tilt, float roll) {
        MyLocationMarker controller = getController();
        if (controller != null) {
            controller.updateRotation(orientation);
        }
    }

}
