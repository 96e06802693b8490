/*
 * Handles the server reply to a car info request for the chosen SortModel. On success it closes
 * the loading dialog and saves brand, model, year and style to HudPreferences. It then opens
 * CarMessageFragment with code 101 and a car string built by joinCarInfo from the same four
 * values. On failure it only closes the dialog.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.SortModel;
import com.dorbevan.controll.server.internet.CarInfoResponse;
import com.dorbevan.stack.NodeFragmentBundle;

class CarTypeResponseHandler extends ResponseHandler<CarInfoResponse> {
    final CarTypeFragment carTypeFragment;
    final SortModel sortModel;

    CarTypeResponseHandler(CarTypeFragment fragment, SortModel model) {
        carTypeFragment = fragment;
        sortModel = model;
    }

    @Override
    public void onSuccess(CarInfoResponse response, boolean cache) {
        carTypeFragment.loadingDialog.dismiss();
        // Preferences are written only on success, so a failed request leaves the previously
        // stored car in place.
        HudPreferences.setBrand(carTypeFragment.getActivity(), sortModel.getName());
        HudPreferences.setModel(carTypeFragment.getActivity(), sortModel.getAlternateNames());
        HudPreferences.setAge(carTypeFragment.getActivity(), sortModel.getModelYears());
        // Style is the gear name (model name + transmission), as sent to the server and passed to
        // joinCarInfo below.
        HudPreferences.setStyle(carTypeFragment.getActivity(), sortModel.getCarGearName());

        // The bundle carries code 101 and carNum to CarMessageFragment.
        NodeFragmentBundle bundle = carTypeFragment.getBundle();
        bundle.putInt("code", 101);
        String carNum = carTypeFragment.joinCarInfo(sortModel.getName(), sortModel.getAlternateNames(),
                sortModel.getModelYears(), sortModel.getCarGearName());
        bundle.putString("carNum", carNum);
        ChatManager.openFragment(CarMessageFragment.class, bundle);
    }

    @Override
    public void onFailure(int errorCode) {
        // The error code is not used: no toast is shown and the page stays open.
        carTypeFragment.loadingDialog.dismiss();
    }
}
