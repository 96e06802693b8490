/*
 * Issues a GET for a page of OBD trouble records and parses the reply into an OBDResponse. On each
 * getParamEntity call, the page number and credentials given to the constructor are copied into a
 * new param entity. No body is built; all inputs travel through the param entity's fields.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseGetRequest;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;

public class OBDRequest extends BaseGetRequest<OBDResponse> {
    private int page;
    private String loginId;
    private String sessionId;

    public OBDRequest(int page, String loginId, String sessionId) {
        this.page = page;
        this.loginId = loginId;
        this.sessionId = sessionId;
    }

    @Override
    public ParamEntity getParamEntity() {
        OBDRequestParam param = new OBDRequestParam();
        param.page = page;
        param.login_id = loginId;
        param.session_id = sessionId;
        return param;
    }

    @Override
    public OBDResponse parse(String response) throws JSONException {
        OBDResponse parsed = new OBDResponse();
        parsed.parse(response);
        return parsed;
    }

    @URLBuilder.Path(url = "phone/v1/obd_trouble", host = "http://wx.service.example/service/")
    private class OBDRequestParam extends BaseParamEntity {
        /**
         * These public fields are the only place the values are held for sending. Their underscore
         * names differ from the request's own fields.
         */
        public int page;
        public String login_id;
        public String session_id;
    }
}
