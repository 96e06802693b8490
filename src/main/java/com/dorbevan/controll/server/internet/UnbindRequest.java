/*
 * Builds the POST request that cancels the device binding. setCredentials must be called before
 * getBody, which writes functionCode 8502, a fixed text data field and the stored loginId and
 * sessionId as JSON. getParamEntity picks the endpoint through the annotated path entity, and
 * parse wraps the reply in UnbindResponse for header and logout handling.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindRequest extends BasePostRequest<UnbindResponse> {

    private String loginId;
    private String sessionId;

    public void setCredentials(String loginId, String sessionId) {
        this.loginId = loginId;
        this.sessionId = sessionId;
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = buildBody();
         return bytes;
    }

    private byte[] buildBody() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("functionCode", 8502);
            jsonBody.put("data", "cancel bind with carrobot");
            // Without setCredentials both values are null, and JSONObject.put with a null value
            // removes the key, so the body would carry no login fields.
            jsonBody.put("loginId", loginId);
            jsonBody.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString().getBytes();
    }

    @URLBuilder.Path(host = "http://wx.vendor.example/service/", url = "phone/v1/ctl")
    class UnbindRequestParam extends BaseParamEntity {

    }

    @Override
    public ParamEntity getParamEntity() {
        return new UnbindRequestParam();
    }

    @Override
    public UnbindResponse parse(String s) throws JSONException {
        UnbindResponse unbindResponse = new UnbindResponse();
        unbindResponse.parse(s);
        return unbindResponse;
    }
}
