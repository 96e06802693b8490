/*
 * Shows where the bound HUD device's car is on an AMap map. onCreateView inflates and binds the
 * view, sets up the toolbar and shows the loading layout. The first onResume takes the map, turns
 * on the phone's own location layer and sends a CarLocationRequest for the device through
 * HttpTrigger, with a handler built from this fragment. showLocationMarker, setAddressText and
 * reverseGeocode are visible to other classes in the package. Reverse geocoding answers
 * asynchronously in onRegeocodeSearched, which swaps the loading layout for the location panel.
 * The buttons refresh the car location, jump to the phone's position or zoom one level.
 */
package com.dorbevan.controll.page;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.server.internet.CarLocationRequest;
import com.dorbevan.stack.MapNodeFragment;

import java.util.List;

public class CarLocationFragment extends MapNodeFragment implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.rlLoadingLayout)
    RelativeLayout rlLoadingLayout;
    @BindView(R.id.llCarLocation)
    LinearLayout llCarLocation;

    private AMap aMap;
    private Unbinder unbinder;
    private Marker locationMarker;

    private void moveToCurrentLocation() {
        // Uses the phone's last fix from LocationManager, not the car's position; with no fix yet,
        // a toast is shown and the camera stays put.
        AMapLocation lastLocation = LocationManager.getInstance().getLastLocation();
        if(lastLocation == null){
            ToastUtils.showShort(getActivity().getResources().getString(R.string.string_map_locate_failed));
            return;
        }

        LatLng crruLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        if(aMap != null){
            float curZoom = aMap.getCameraPosition().zoom;
            // Zoom below 15 jumps to 16, otherwise the current zoom is kept: from zoom 12 the
            // camera goes to 16, and from 15.5 it stays at 15.5.
            if (curZoom < 15) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(crruLatLng, 16));
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(crruLatLng, curZoom));
            }
        }
    }

    private void initMapIfNeeded() {
        // aMap is assigned only here, so map setup and the initial car location request happen on
        // the first resume only; later resumes skip them.
        if (aMap == null){
            aMap = getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            enableMyLocation();
            requestCarLocation();
        }
    }

    @Override
    public void onLocation(AMapLocation location) {
        super.onLocation(location);
    }

    private void setupToolbar() {
        MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();
        toolbarController.setNavigationIcon(this.getResources().getDrawable(R.drawable.png_back));
        toolbarController.setTitle(this.getString(R.string.string_car_location));
        toolbarController.setTitleVisible(true);
        toolbarController.setSearchToolbarVisible(false);
        toolbarController.setDrawerLocked(true);
        toolbarController.setRightTextVisible(false);
        toolbarController.toolbar.setNavigationOnClickListener(new CarLocationClickListener2(this));
    }


    private void showLoading() {
        llCarLocation.setVisibility(View.GONE);
        rlLoadingLayout.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.ivLocate, R.id.ivCurrentLocation, R.id.ivZoomIn, R.id.ivZoomOut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLocate:
                requestCarLocation();
                break;
            case R.id.ivCurrentLocation:
                moveToCurrentLocation();
                break;
            case R.id.ivZoomIn:
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.ivZoomOut:
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            default:
                break;
        }
    }

    private void requestCarLocation() {
        // The loading layout is shown before the device check. When no HUD device is bound or its
        // id is empty, the method returns with the loading layout still showing.
        rlLoadingLayout.setVisibility(View.VISIBLE);
        llCarLocation.setVisibility(View.GONE);
        BindDeviceInfo hudDevice = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if(hudDevice == null || TextUtils.isEmpty(hudDevice.getDeviceId())){
            return;
        }
        CarLocationRequest request = new CarLocationRequest(hudDevice.getDeviceId(),getActivity());
        HttpTrigger.send(request, new CarLocationResponseHandler(this));
    }

    private void enableMyLocation() {
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_car_location,null);
        unbinder = ButterKnife.bind(this,view);
        setupToolbar();
        showLoading();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initMapIfNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(locationMarker != null){
            locationMarker.destroy();
        }
    }


    void setAddressText(String address) {
        // Bound fields are null after onDestroyView, so a result arriving after the view is gone
        // is ignored rather than crashing.
        if (tvLocationAddress == null) {
            return;
        }
        tvLocationAddress.setText(address);
    }


    void showLocationMarker(LatLng latLng) {
        // Returns early only when there is no activity and the fragment is not added; either
        // condition alone does not stop it.
        if (getActivity() == null && !isAdded()) {
            return;
        }
        // The previous marker is destroyed first, so at most one car marker is on the map at a
        // time.
        if(locationMarker != null){
            locationMarker.destroy();
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

        // Anchor (0.5, 1) puts the bottom centre of the icon on the position, so the icon sits
        // above the point.
        locationMarker = aMap.addMarker(new MarkerOptions().visible(true)
                .title(getString(R.string.string_car_location))
                .position(latLng)
                .anchor(0.5f, 1F)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.png_marker_default)))
                .draggable(false));
    }


    void reverseGeocode(LatLng mLatlng) {
        LatLonPoint latLonPoint = new LatLonPoint(mLatlng.latitude, mLatlng.longitude);
        // Looks up an address within a radius of 1 around the point, in AMap coordinates. A new
        // GeocodeSearch is made for each call, with this fragment as its listener.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1, GeocodeSearch.AMAP);
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Forward geocoding is never started here, so this callback has nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A null field means the view was unbound, so late results are dropped.
        if (rlLoadingLayout == null) {
            return;
        }
        // The loading layout is hidden whether or not the lookup succeeded.
        rlLoadingLayout.setVisibility(View.GONE);
        llCarLocation.setVisibility(View.VISIBLE);
        MapPoi mMapPoi = null;

        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
            mMapPoi = new MapPoi();
            String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            List<AoiItem> aoiItems = regeocodeResult.getRegeocodeAddress().getAois();
            mMapPoi.setLatLng(new LatLng(
                    regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
                    regeocodeResult.getRegeocodeQuery().getPoint().getLongitude()));
            mMapPoi.setAddr(formatAddress);

            // The first area of interest gives the title when one exists; otherwise the formatted
            // address is shown as the title.
            if (aoiItems.size() > 0) {
                mMapPoi.setName(aoiItems.get(0).getAoiName());
                tvLocationName.setText(mMapPoi.getName());
            } else {
                tvLocationName.setText(mMapPoi.getAddr());

            }
        } else {
            // On failure the panel still replaces the loading layout, and only a toast reports the
            // error; the name text keeps its old value.
            ToastUtils.showShortRes(R.string.string_car_address_geocode_failed);
        }
    }

}
