/*
 * Posts a CONNECT_PHONE_WIFI command and parses the reply into a SetWifiResponse. The constructor
 * packs the SSID and password into a data object once. getBody wraps that object with the login
 * id, the command type and an expiry time computed at send time.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SetWifiRequest extends BasePostRequest<SetWifiResponse> {
    private String loginId;
    /**
     * Final and built once, so the same network name and password are sent on every getBody call.
     */
    private final JSONObject data;

    public SetWifiRequest(String plate, String ssid, String pwd) {
        loginId = plate;
        data = new JSONObject();
        try {
            data.put("wifiName", ssid);
            data.put("wifiPassword", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one day ahead: now plus 86,400,000 ms. The int product stays within range before it
     * is added to the long.
     */
    private long expireTime(){
        return System.currentTimeMillis() + 24 * 3600 * 1000;
    }

    @Override
    public byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionCode", 8504);
            jsonObject.put("loginId", loginId);
            jsonObject.put("data", data);
            jsonObject.put("hudCmdType", "CONNECT_PHONE_WIFI");
            jsonObject.put("timeOut", expireTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the body carries the wifi password, so only the command type is logged
        AILog.e("CloudSettingRequest", jsonObject.optString("hudCmdType"));
        return jsonObject.toString().getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new SetWifiRequestParam();
    }

    @Override
    public SetWifiResponse parse(String response) throws JSONException {
        SetWifiResponse parsed = new SetWifiResponse();
        parsed.parse(response);
        return parsed;
    }

    @URLBuilder.Path(url = "phone/v1/ctl", host = "http://wx.service.example/service/")
    private class SetWifiRequestParam extends BaseParamEntity {

    }
}
