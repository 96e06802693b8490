/*
 * Builds a POST to the ctl endpoint whose JSON body carries functionCode 8511, the fixed data
 * value driving_record, and the caller's loginId and sessionId. The reply becomes a
 * StatusResponse. setLoginInfo must run before getBody, because nothing else sets the two ids.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCameraRequest extends BasePostRequest<StatusResponse> {
    private String loginId;
    private String sessionId;

    public void setLoginInfo(String loginId, String sessionId) {
        this.loginId = loginId;
        this.sessionId = sessionId;
    }

    @URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
    private class BindRequestParam extends BaseParamEntity {
    }

    @Override
    public byte[] getBody() {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put removes a key whose value is null, so an unset login gives a body
            // without loginId and sessionId.
            object.put("functionCode", 8511);
            object.put("data", "driving_record");
            object.put("loginId", loginId);
            object.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString().getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new BindRequestParam();
    }

    @Override
    public StatusResponse parse(String response) throws JSONException {
        StatusResponse response1 = new StatusResponse();
        response1.parse(response);
        return response1;
    }
}
