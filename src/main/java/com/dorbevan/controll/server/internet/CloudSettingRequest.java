/*
 * Keeps only the inner data object of the caller's JSON. getBody then sends it with functionCode
 * 8504, the loginId, hudCmdType DEVICE_SETUP and a deadline one day ahead. The full body is logged
 * before it is returned, and the reply becomes a StatusResponse2.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSettingRequest extends BasePostRequest<StatusResponse2> {
    private String loginId;
    private JSONObject data;

    public CloudSettingRequest(String loginId, JSONObject jsonObject) {
        this.loginId = loginId;
        try {
            // If there is no data object, the exception is only printed and data stays null; put
            // then drops the key, so the body is sent without data.
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private long getTimeOut() {
        // 24*60*60*1000 is 86,400,000 ms, which fits in an int before widening. A current time t
        // therefore gives t + 86,400,000, recomputed on each getBody call.
        return System.currentTimeMillis() + 24 * 60 * 60 * 1000;
    }

    @URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
    private class CloudSettingRequestParam extends BaseParamEntity {
    }

    @Override
    public byte[] getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("functionCode", 8504);
            object.put("loginId", loginId);
            object.put("data", data);
            object.put("hudCmdType", "DEVICE_SETUP");
            object.put("timeOut", getTimeOut());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AILog.e("CloudSettingRequest",object.toString());
        return object.toString().getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new CloudSettingRequestParam();
    }

    @Override
    public StatusResponse2 parse(String response) throws JSONException {
        StatusResponse2 response1 = new StatusResponse2();
        response1.parse(response);
        return response1;
    }
}
