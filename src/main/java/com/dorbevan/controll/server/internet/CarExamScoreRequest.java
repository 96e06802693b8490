/*
 * Posts functionCode 8518 with only a deviceId to the ctl endpoint and parses the reply into a
 * CarExamScoreResponse. Unlike the bind requests, it sends no loginId or sessionId. The device is
 * fixed per instance by the constructor.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class CarExamScoreRequest extends BasePostRequest<CarExamScoreResponse> {

    private String deviceId;

    public CarExamScoreRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
    private class CarExamScoreRequestParam extends BaseParamEntity {
    }

    @Override
    public byte[] getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("functionCode", 8518);
            // A null deviceId is removed by put rather than sent as null, which leaves a body with
            // only functionCode.
            object.put("deviceId", deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString().getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new CarExamScoreRequestParam();
    }

    @Override
    public CarExamScoreResponse parse(String response) throws JSONException {
        // Each parse creates a new response object, so parsed results never share state.
        CarExamScoreResponse response1 = new CarExamScoreResponse();
        response1.parse(response);
        return response1;
    }
}
