/*
 * Reply handler for saving the tire binding with four position values. The values are captured
 * when the request is made and kept in a fixed order. On status "2000" it records a pressure
 * device if needed, saves the positions and refills the page. The loading view is dismissed first
 * in both outcomes.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.SettingTireResponse;

class TireSettingBindHandler extends ResponseHandler<SettingTireResponse> {

    final TireSettingFragment tireSettingFragment;
    /**
     * valueOne to valueFour pass to setTirePositions in this order, so their order must match what
     * the saving code expects.
     */
    final String valueOne;
    final String valueTwo;
    final String valueThree;
    final String valueFour;

    TireSettingBindHandler(TireSettingFragment fragment, String valueOne, String valueTwo, String valueThree, String valueFour) {
        this.tireSettingFragment = fragment;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
    }

    @Override
    public void onSuccess(SettingTireResponse data, boolean fromCache) {
        this.tireSettingFragment.loadingView.dismiss();
        if ("2000".equals(data.settingTireBean.getStatus())) {
            // The device is saved only when no pressure device exists, so repeated successful
            // saves add no duplicate entry.
            if (!BindDeviceHelper.getInstance(ChatManager.getApplication()).hasPressureDevice()) {
                BindDeviceInfo bindDeviceInfo = new BindDeviceInfo();
                bindDeviceInfo.setName(BindDevice.BindDeviceName.DN_PRESSURE.getValue());
                bindDeviceInfo.setType(BindDevice.BindDeviceType.DT_Pressure.ordinal());
                BindDeviceHelper.getInstance(ChatManager.getApplication()).saveDevice(bindDeviceInfo);
            }
            HudPreferences.setTirePositions(tireSettingFragment.getActivity(), valueOne, valueTwo, valueThree, valueFour);
            tireSettingFragment.fillSavedTires();

            ChatManager.findFragment(TireMonitorFragment.class);
        } else if ("2014".equals(data.settingTireBean.getStatus())) {
            ToastUtils.showShort(tireSettingFragment.getString(R.string.tire_setting_and_monitor_already_bound));
        } else {
            ToastUtils.showShort(tireSettingFragment.getString(R.string.tire_setting_and_monitor_not_bind));
        }
    }

    @Override
    public void onFailure(int errorCode) {
        tireSettingFragment.loadingView.dismiss();
        ToastUtils.showShort(tireSettingFragment.getString(R.string.network_error));
    }
}
