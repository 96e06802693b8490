/*
 * Posts a control command with a fixed function code and the device IMEI, and parses the reply
 * into a QueryFlowResponse. The body carries no credentials, only these two keys.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryFlowRequest extends BasePostRequest<QueryFlowResponse> {
    private String imei;

    public QueryFlowRequest(String mIMEI) {
        imei = mIMEI;
    }

    @Override
    public byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Several requests post to the same phone/v1/ctl path and differ by this functionCode
            // value, which is 8513 here.
            jsonObject.put("functionCode", 8513);
            jsonObject.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString().getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new FlowRequestParam();
    }

    /**
     * Unlike the other requests, parse declares no JSONException, so QueryFlowResponse.parse
     * cannot throw a checked exception here.
     */
    @Override
    public QueryFlowResponse parse(String response) {
        QueryFlowResponse flowResponse = new QueryFlowResponse();
        flowResponse.parse(response);
        return flowResponse;
    }

    @URLBuilder.Path(url = "phone/v1/ctl", host = "http://wx.service.example/service/")
    private class FlowRequestParam extends BaseParamEntity {

    }
}
