/*
 * Builds a POST whose JSON body wraps a caller-supplied data object with a login id and an expiry
 * timestamp, and parses the reply into a ServiceStatusResponse. The constructor extracts the
 * nested data object once. getBody assembles the envelope on every call, so the timestamp is taken
 * at send time, not at construction.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class HoneyTireSettingRequest extends BasePostRequest<ServiceStatusResponse> {
    private String loginId;
    private JSONObject data;

    public HoneyTireSettingRequest(String plate, JSONObject json){
        loginId = plate;
        // If json has no "data" object, the exception is printed and data stays null. put then
        // drops the key from the body instead of writing JSON null.
        try {
            data = json.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns now plus 86,400,000 ms, one day ahead in epoch milliseconds. The product 24 × 3600 ×
     * 1000 fits in int before it is widened to long.
     */
    private long expireTime(){
        return System.currentTimeMillis() + 24 * 3600 * 1000;
    }

    @Override
    public byte[] getBody() {
        JSONObject jsonObject  = new JSONObject();
        try {
            jsonObject.put("loginId",loginId);
            jsonObject.put("data",data);
            jsonObject.put("timeOut", expireTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AILog.e("HoneyTireSettingRequest", jsonObject.toString());
        return jsonObject.toString().getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new HoneyTireSettingRequestParam();
    }

    @Override
    public ServiceStatusResponse parse(String response) throws JSONException {
        ServiceStatusResponse serviceStatusResponse = new ServiceStatusResponse();
        serviceStatusResponse.parse(response);
        return serviceStatusResponse;
    }

    @URLBuilder.Path(host = "https://www.service.example/", url = "service/phone/carrobot/bind/device")
    private class HoneyTireSettingRequestParam extends BaseParamEntity {

    }
}
