/*
 * Sends a POST to the ctl endpoint with functionCode 8505, the caller's data string and the login
 * pair, all fixed at construction. The reply is parsed as a PassthroughResponse. buildBody is
 * public and is exactly what getBody returns. FavoriteListGetRequest sends the same functionCode
 * 8505, but its data is a nested object of type collection.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingMobileRequest extends
        BasePostRequest<PassthroughResponse> {
    private String data;
    private String loginId;
    private String sessionId;

    @URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
    public class BindMobileParam extends BaseParamEntity {

    }

    public BindingMobileRequest(String data, String loginId, String sessionId) {
        this.data = data;
        this.loginId = loginId;
        this.sessionId = sessionId;
    }

    public byte[] buildBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("functionCode", 8505);
            object.put("data", data);
            object.put("loginId", loginId);
            object.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString().getBytes();
    }

    @Override
    public byte[] getBody() {
        return buildBody();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new BindMobileParam();
    }

    @Override
    public PassthroughResponse parse(String response)
            throws JSONException {
        PassthroughResponse response1 = new PassthroughResponse();
        response1.parse(response);
        return response1;
    }
}
