/*
 * Writes a profile reply into the VehicleRecord given by setUserModel: the raw reply text goes to
 * setCode and its nickname field goes to setRemark. This class extends BaseResponse directly, and
 * its parse never calls parseHeader, so no status is read and no logout broadcast is sent. An
 * empty reply leaves the record unchanged.
 */
package com.dorbevan.controll.server.internet;

import android.text.TextUtils;

import com.dorbevan.aibase.http.base.BaseResponse;
import com.dorbevan.common.db.model.VehicleRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class WxUserInfoResponse extends BaseResponse {

    private VehicleRecord userModel;

    public void setUserModel(VehicleRecord userModel) {
        this.userModel = userModel;
    }

    @Override
    public void parse(String s) throws JSONException {
        if (!TextUtils.isEmpty(s)) {

            userModel.setCode(s);
            JSONObject jsonObj = new JSONObject(s);
            userModel.setRemark(jsonObj.optString("nickname"));
        }
    }

    public VehicleRecord getUserModel() {
        return userModel;
    }
}
