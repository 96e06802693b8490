/*
 * Builds a POST request for a device's event ids between two times. getBody writes functionCode
 * 8519, the device id and the time strings as JSON. getParamEntity supplies the annotated path
 * entity that sets the endpoint, and parse hands the reply to TravelEventResponse.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelEventRequest extends BasePostRequest<TravelEventResponse> {

    private String deviceId, startTime, endTime;

    public TravelEventRequest(String deviceId, String startTime, String endTime) {
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
    }


    @Override
    public byte[] getBody() {

        JSONObject jsonBody = new JSONObject();
        try {
            // If a put throws, the exception is printed and the body goes out with whatever keys
            // were already added.
            jsonBody.put("functionCode", 8519);
            jsonBody.put("deviceId", deviceId);
            jsonBody.put("startTime", startTime);
            jsonBody.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return jsonBody.toString().getBytes();
    }

    @URLBuilder.Path(host = "http://wx.vendor.example/service/", url = "phone/v1/ctl")
    private class TravelEventRequestParam extends BaseParamEntity {

    }

    @Override
    public ParamEntity getParamEntity() {
        return new TravelEventRequestParam();
    }

    @Override
    public TravelEventResponse parse(String s) throws JSONException {
        TravelEventResponse travelEventResponse = new TravelEventResponse();
        travelEventResponse.parse(s);
        return travelEventResponse;
    }
}
