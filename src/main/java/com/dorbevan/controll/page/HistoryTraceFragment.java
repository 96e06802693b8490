/*
 * Map page that draws a recorded route. It takes a list of LatLng points from the fragment bundle,
 * fits the camera to their bounding box, draws them as a purple polyline and puts start and end
 * markers on the first and last points. The bundle is stored in onViewCreated and drawn from
 * onResume through loadRoute. onDestroyView destroys the markers and line and resets map, so a new
 * view draws again. The buttons re-center on the last known location or zoom by one step.
 */
package com.dorbevan.controll.page;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.dorbevan.common.ScreenUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.stack.MapNodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.List;

public class HistoryTraceFragment extends MapNodeFragment {

    /**
     * Markers and the polyline are kept so they can be removed before redrawing and when the view
     * is destroyed.
     */
    private Marker startMarker;
    private Marker endMarker;
    /**
     * Besides holding the map, a null value here means the route has not been drawn for the
     * current view.
     */
    private AMap map;
    private Polyline routeLine;
    private Unbinder unbinder;
    /**
     * The bundle read in onViewCreated, kept until onResume draws from it.
     */
    private NodeFragmentBundle routeBundle;


    @OnClick({R.id.ib_location, R.id.ib_zoom_in, R.id.ib_zoom_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_location:
                moveToCurrentLocation();
                break;
            case R.id.ib_zoom_in:
                // The zoom buttons change the level by one step without animation. The map's
                // built-in zoom controls are turned off in loadRoute.
                map.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.ib_zoom_out:
                map.moveCamera(CameraUpdateFactory.zoomOut());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout_ attributes on the layout root are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_history_trace, null);
        unbinder = ButterKnife.bind(this, view);
        setupToolbar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marker and line references are destroyed and nulled so the next view starts with no
        // leftover overlays.
        unbinder.unbind();

        if (startMarker != null) {
            startMarker.destroy();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.destroy();
            endMarker = null;
        }
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        // Resetting map lets the next onResume on a new view run loadRoute's drawing branch again.
        map = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, but draws only while map is null, so the route is drawn once per
        // fragment view.
        loadRoute(routeBundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored here because onResume, which uses it, comes after onViewCreated.
        routeBundle = getBundle();
    }

    private void enableMyLocation() {
        map.setMyLocationEnabled(true);
        map.setMyLocationType(2);
    }

    /**
     * Finds the bounding box in one pass seeded with the first point, so routes must hold at least
     * one point. On an empty list get(0) throws. For example, points (30.0, 120.0) and (30.2,
     * 119.8) give southwest (30.0, 119.8) and northeast (30.2, 120.0).
     */
    private void drawRoute(List<LatLng> routes) {
        double minLon = routes.get(0).longitude;
        double maxLon = routes.get(0).longitude;
        double minLat = routes.get(0).latitude;
        double maxLat = routes.get(0).latitude;
        for (int len = 0; len < routes.size(); len++) {
            double currentLon = routes.get(len).longitude;
            double currentLat = routes.get(len).latitude;
            if (currentLon > maxLon) {
                maxLon = currentLon;
            }

            if (currentLon < minLon) {
                minLon = currentLon;
            }

            if (currentLat > maxLat) {
                maxLat = currentLat;
            }

            if (currentLat < minLat) {
                minLat = currentLat;
            }
        }
        LatLng northeast = new LatLng(maxLat, maxLon);
        LatLng southwest = new LatLng(minLat, minLon);
        LatLngBounds latLngBounds = new LatLngBounds(southwest, northeast);

        // Any earlier polyline is removed first, so redraws never stack lines on top of each
        // other.
        if (routeLine != null) {
            routeLine.remove();
        }
        // The box is fitted into an area as wide as the screen and 64dp shorter than the content
        // height, with 12dp of padding around the route.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,
                ScreenUtils.screenWidth(getActivity()),
                ScreenUtils.contentHeight(getActivity()) - ScreenUtils.dpToPx(getActivity(), 64.0F),
                ScreenUtils.dpToPx(getActivity(), 12.0F)));

        routeLine = map.addPolyline(new PolylineOptions()
                .addAll(routes)
                .width(ScreenUtils.dpToPx(getActivity(), 6.0F))
                .color(getResources().getColor(R.color.purple)));
        routeLine.setVisible(true);
    }

    private void loadRoute(NodeFragmentBundle routeBundle) {
        // Only the first call for a view draws. Later resumes skip everything, including the
        // location layer setup.
        if (map == null) {
            map = getMap();
            // The cache and existing overlays are cleared before drawing, so nothing from an
            // earlier map state remains.
            map.removecache();
            map.clear(true);
            map.getUiSettings().setZoomControlsEnabled(false);

            // This is an unchecked cast: the bundle must hold a non-empty List<LatLng> under
            // latlngs, or drawRoute and markEndpoints throw.
            List<LatLng> latLngList = (List<LatLng>) routeBundle.getObject("latlngs");

            drawRoute(latLngList);

            markEndpoints(latLngList);

            enableMyLocation();
        }
    }

    private void markEndpoints(List<LatLng> latLngList) {
        // The start marker is at index 0 and the end marker at the last index. A one-point route
        // puts both markers on the same spot.
        showStartMarker(latLngList.get(0).latitude, latLngList.get(0).longitude);
        showEndMarker(latLngList.get(latLngList.size() - 1).latitude, latLngList.get(latLngList.size() - 1).longitude);
    }

    private void moveToCurrentLocation() {
        // This uses the last fix cached by LocationManager rather than asking for a new one. With
        // no fix, a toast is shown and the camera stays where it is.
        AMapLocation aMapLocation = LocationManager.getInstance().getLastLocation();
        if (aMapLocation == null) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.str_location_error_tip));
            return;
        }

        LatLng latLng = new LatLng(aMapLocation.getLatitude(),
                aMapLocation.getLongitude());

        if (null != map) {
            float level = map.getCameraPosition().zoom;
            // Below zoom 15 the camera moves in to 16; otherwise the current zoom is kept. At
            // level 12 it centers at 16, and at level 17 it centers at 17.
            if (level < 15.0F) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, level));
            }
        }

    }

    /**
     * Toolbar back: leaves this page.
     */
    final void handleClick() {
        goBack();
    }

    private void setupToolbar() {
        // getWidget must return a MainActivity.ToolbarController, or the cast throws
        // ClassCastException.
        MainActivity.ToolbarController root = (MainActivity.ToolbarController) getWidget();
        root.setNavigationIcon(getResources().getDrawable(R.drawable.btn_back_new));
        root.setTitle(getString(R.string.str_history_trace_title));
        root.setTitleVisible(true);
        root.setSearchToolbarVisible(false);
        root.setDrawerLocked(true);
        root.setRightTextVisible(false);
        root.toolbar.setNavigationOnClickListener(new HistoryTraceClickListener(this));
    }

    /**
     * 在地图上添加 终点marker
     */
    private void showEndMarker(double destLatitude, double destLongitude) {
        // The previous end marker is destroyed first, so at most one exists before the field is
        // overwritten.
        if (endMarker != null) {
            endMarker.destroy();
        }
        MarkerOptions options = new MarkerOptions()
                .visible(true)
                .title(getString(R.string.str_navi_end_point))
                .position(new LatLng(destLatitude, destLongitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_endpoint)))
                .draggable(false);
        endMarker = map.addMarker(options);
    }


    /**
     * 在地图上添加 起点marker
     */
    private void showStartMarker(double startLatitude, double startLongitude) {
        // The previous start marker is destroyed first, so only one start marker is on the map at
        // a time.
        if (startMarker != null) {
            startMarker.destroy();
        }
        MarkerOptions options = new MarkerOptions()
                .visible(true)
                .title(getString(R.string.str_navi_start_point))
                .position(new LatLng(startLatitude, startLongitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_startpoint)))
                .draggable(false);
        startMarker = map.addMarker(options);
    }
}
