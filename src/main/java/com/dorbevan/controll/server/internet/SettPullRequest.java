/*
 * Posts a request for the latest stored settings and parses the reply into a SettingPullResponse,
 * whose parse writes the pulled data into local storage. Callers must call setCredentials before
 * the request is sent; otherwise both credential keys are left out of the body.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SettPullRequest extends BasePostRequest<SettingPullResponse> {
	private String loginId;
    private String sessionId;
    private boolean pullFlag;

    public SettPullRequest() {
        pullFlag = false;
    }

    /**
     * Must run before getBody, because the constructor sets no credentials.
     */
    public void setCredentials(String loginId, String sessionId) {
        this.loginId = loginId;
        this.sessionId = sessionId;
    }

    @Override
    public byte[] getBody() {
        return buildBody();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new SettPullRequestParam();
    }

    @Override
    public SettingPullResponse parse(String response) throws JSONException {
        SettingPullResponse parsed = new SettingPullResponse();
        parsed.parse(response);
        return parsed;
    }

    @URLBuilder.Path(url = "phone/v1/ctl", host = "http://wx.service.example/service/")
    private class SettPullRequestParam extends BaseParamEntity {
        
    }
    
    private byte[] buildBody() {
        JSONObject jsonObject = new JSONObject();
        
        try {
            jsonObject.put("functionCode", 8503);
            // The data value is a fixed text string, not an object.
            jsonObject.put("data", "get latest carrobot config");
            jsonObject.put("loginId", loginId);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString().getBytes();
    }
}
