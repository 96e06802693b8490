/*
 * Handles the reply to a bind call. After LogoutAwareResponse has run, a status of 2000 hands the
 * raw JSON to parseBindData. That method loads the "data" object into Settings and saves each
 * entry of the "equipments" array through BindDeviceHelper. Any other status leaves local state
 * untouched.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.ipmsg.socket.udp.UdpConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindResponse extends LogoutAwareResponse {

    private void parseBindData(String s) throws JSONException {
        AILog.d("devuser","BindResponse s : " + s);
        JSONObject jsonObject = new JSONObject(s);
        JSONObject dataJson = jsonObject.optJSONObject("data");
        JSONArray devicesArray = jsonObject.optJSONArray("equipments");
        // Settings are loaded only while UdpConfig.connected is false, but devices are stored
        // either way.
        if (dataJson != null && !UdpConfig.connected) {
            Settings.fromJson(dataJson, true);
        }
        if (devicesArray != null) {
            for (int i = 0; i < devicesArray.length(); i++) {
                JSONObject deviceJson = (JSONObject) devicesArray.opt(i);
                // Null entries are skipped, and so are devices that parseDevice returns as null.
                if (deviceJson != null) {
                    BindDeviceInfo device = BindDeviceHelper.parseDevice(deviceJson);
                    if (device != null) {
                        BindDeviceHelper.getInstance(MainApplication.getApplication()).saveDevice(device);
                    }
                }
            }
        }
    }

    @Override
    public void parse(String s) throws JSONException {
        super.parse(s);
        // This status check relies on super.parse having already run on the same text.
        int serviceStatus = getServiceStatus();
        switch (serviceStatus) {
            case 2000:
                parseBindData(s);
                break;
        }
    }

}
