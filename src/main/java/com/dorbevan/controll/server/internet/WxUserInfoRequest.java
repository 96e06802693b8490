/*
 * Builds a GET request for a WeChat user profile. setUserModel copies the VehicleRecord's getDate
 * value into access_token and its getStatus value into openid. parse passes the same record to
 * WxUserInfoResponse, which writes the reply into it. setUserModel must be called before sending
 * and before parse; a null record throws at getDate.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseGetRequest;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.common.db.model.VehicleRecord;

import org.json.JSONException;

public class WxUserInfoRequest extends BaseGetRequest<WxUserInfoResponse> {

    private WxUserInfoParam userInfoParam = new WxUserInfoParam();
    private VehicleRecord userModel;


    public void setUserModel(VehicleRecord userModel) {
        this.userModel = userModel;
        this.userInfoParam.access_token = userModel.getDate();
        this.userInfoParam.openid = userModel.getStatus();
    }

    @Override
    public ParamEntity getParamEntity() {
        return userInfoParam;
    }

    @Override
    public WxUserInfoResponse parse(String s) throws JSONException {
        WxUserInfoResponse response = new WxUserInfoResponse();
        response.setUserModel(userModel);
        response.parse(s);
        return response;
    }

    @URLBuilder.Path(host = "https://api.weixin.qq.com/sns/", url = "userinfo")
    public class WxUserInfoParam extends BaseParamEntity {
        public String access_token;
        public String openid;

    }
}
