/*
 * Builds the POST request that uploads a head image. setUploadData stores the raw bytes with the
 * login and session ids and fixes the upload type. getBody sends those bytes unchanged, and
 * getParamEntity copies the ids and type into the annotated entity that also names the endpoint.
 * parse hands the reply to UploadHeadResponse. setUploadData must run before sending, or the body
 * and all three parameters are null.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;

public class UploadHeadRequest extends BasePostRequest<UploadHeadResponse> {


    private byte[] imageData;
    private String loginId;
    private String sessionId;
    private String upType;

    public void setUploadData(byte[] data, String loginId, String sessionId) {
        this.imageData = data;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.upType = "head_img";
    }

    @Override
    public byte[] getBody() {
        return getImageData();
    }

    @Override
    public ParamEntity getParamEntity() {
        // A new entity is built on every call, so it always reflects the latest setUploadData
        // values.
        UploadHeadRequestParam upLoadHeadParam = new UploadHeadRequestParam();
        upLoadHeadParam.login_id = loginId;
        upLoadHeadParam.session_id = sessionId;
        upLoadHeadParam.up_type = upType;
        return upLoadHeadParam;
    }


    @Override
    public UploadHeadResponse parse(String s) throws JSONException {
        UploadHeadResponse response = new UploadHeadResponse();
        response.parse(s);
        return response;
    }

    public byte[] getImageData() {
        return imageData;
    }

    @URLBuilder.Path(host = "http://wx.vendor.example/service/", url = "phone/v1/upload/log")
    public class UploadHeadRequestParam extends BaseParamEntity {

        public String login_id;
        public String session_id;
        public String up_type;

    }
}
