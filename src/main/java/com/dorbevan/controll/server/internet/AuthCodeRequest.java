/*
 * Builds a GET request that sends loginId in two places: as the login_id parameter and as the raw
 * request body. It also sets conform to yes or no from the confirm flag. The reply is parsed into
 * a SimpleResponse.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseGetRequest;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;

public class AuthCodeRequest extends BaseGetRequest<SimpleResponse> {

    public boolean confirm;

    public String loginId;

    public AuthCodeRequest(String loginId, boolean confirm) {
        this.loginId = loginId;
        this.confirm = confirm;
    }

    @Override
    public byte[] getBody() {
        // The bytes use the platform default charset, and a null loginId throws a
        // NullPointerException here.
        return loginId.getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        AuthCodeRequestParam param = new AuthCodeRequestParam();
        param.login_id = loginId;
        param.conform = confirm ? "yes" : "no";
        return param;
    }

    @Override
    public SimpleResponse parse(String res) throws JSONException {
        SimpleResponse response = new SimpleResponse();
        response.parse(res);
        return response;
    }

    @URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/verification_code")
    private class AuthCodeRequestParam extends BaseParamEntity {
        public String login_id;
        public String conform;
    }

}
