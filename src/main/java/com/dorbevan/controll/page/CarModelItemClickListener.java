/*
 * Handles taps on the car model list by copying the tapped CarModelListBean into the fragment's
 * shared baseInfo and then starting queryModels with it.
 */
package com.dorbevan.controll.page;

import android.view.View;
import android.widget.AdapterView;

import com.dorbevan.controll.bean.CarModelListBean;

class CarModelItemClickListener implements AdapterView.OnItemClickListener {
    final CarTypeFragment carTypeFragment;

    CarModelItemClickListener(CarTypeFragment fragment) {
        carTypeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        long currentTime = System.currentTimeMillis();
        // ignore repeated selections within 10 seconds
        if (currentTime - carTypeFragment.lastUpdate > 10000) {
            // The time is stored before the query starts, so a tap 5000 ms later is dropped even
            // if the first query fails; 10001 ms later passes.
            carTypeFragment.lastUpdate = currentTime;
            CarModelListBean carModelListBean = (CarModelListBean) adapterView
                    .getAdapter()
                    .getItem(i);
            String gears = carModelListBean.getName();
            String carTypeName = carModelListBean
                    .getTransmissionType();
            String labelValue = carModelListBean.getFuelLabel();
            carTypeFragment.baseInfo.setCarTypeName(gears);
            // The gear name is the model name directly followed by the transmission type, with no
            // separator: name "X" and type "AT" give "XAT".
            carTypeFragment.baseInfo.setCarGearName(gears + carTypeName);
            carTypeFragment.baseInfo.setCarGasolines(labelValue);
            carTypeFragment.queryModels(carTypeFragment.baseInfo);
        }
    }
}
