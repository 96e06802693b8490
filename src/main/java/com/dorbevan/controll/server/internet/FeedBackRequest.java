/*
 * Posts content, contact and phoneType to its own feedback endpoint rather than ctl, with no
 * functionCode or login pair, and parses the reply as a PassthroughResponse. The fields start null
 * and are filled only by the setters or by package code. Any field still null when getBody runs is
 * left out of the JSON.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackRequest extends BasePostRequest<PassthroughResponse> {
    /**
     * These fields are package-private, so code in this package can set them without the setters.
     */
    String content;
    String contact;
    String phoneType;

    private byte[] buildBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("contact", contact);
            object.put("phoneType", phoneType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString().getBytes();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    @URLBuilder.Path(host = "http://api.example/service/", url = "common/commit_feedback")
    private class FeedBackRequestParam extends BaseParamEntity {
    }

    @Override
    public byte[] getBody() {
        return buildBody();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new FeedBackRequestParam();
    }

    @Override
    public PassthroughResponse parse(String response) throws JSONException {
        PassthroughResponse response1 = new PassthroughResponse();
        response1.parse(response);
        return response1;
    }
}
