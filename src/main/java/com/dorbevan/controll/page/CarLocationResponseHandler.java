/*
 * Handles the car location request. On success it places a marker at the returned coordinates,
 * starts a reverse geocode of the same point and shows a success text followed by the reported
 * time. On failure it hides the loading layout, shows the location panel and posts a service error
 * toast.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.CarLocationBean;
import com.dorbevan.controll.server.internet.CarLocationResponse;

class CarLocationResponseHandler extends ResponseHandler<CarLocationResponse> {
    final CarLocationFragment fragment;

    CarLocationResponseHandler(CarLocationFragment carLocationFragment) {
        this.fragment = carLocationFragment;
    }

    @Override
    public void onSuccess(CarLocationResponse carLocationResponse, boolean fromCache) {
        CarLocationBean carLocationBean = carLocationResponse.location;
        // A successful response without a location changes nothing on screen here.
        if (carLocationBean != null) {
            this.fragment.showLocationMarker(carLocationBean.getmLatLng());
            this.fragment.reverseGeocode(carLocationBean.getmLatLng());
            this.fragment.setAddressText(this.fragment.getString(R.string.hint_car_location_success) + carLocationBean.getTime());
        }
    }

    @Override
    public void onFailure(int i) {
        // The failure path swaps the loading layout for the location panel before the toast, so
        // the page does not stay stuck on loading.
        this.fragment.rlLoadingLayout.setVisibility(View.GONE);
        this.fragment.llCarLocation.setVisibility(View.VISIBLE);
        ToastUtils.postShortToastRes(R.string.hint_service_error);
    }
}
