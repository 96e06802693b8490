/*
 * Posts functionCode 8507 to the ctl endpoint with a data string that describes the car in one of
 * two forms, chosen by the constructor: a plate number, or brand, model, style and age from a
 * SortModel. The login pair is read from UserInfoHelper, using the stored Activity, every time the
 * body is built. The reply is parsed into a CarInfoResponse.
 */
package com.dorbevan.controll.server.internet;

import android.app.Activity;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.bean.SortModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CarNumberRequest extends BasePostRequest<CarInfoResponse> {

    private Activity activity;
    private String plateNumber;
    private JSONObject jsonData;
    private SortModel sortModel;

    /**
     * In plate form, data becomes an object with type plateNumber and value set to the given
     * plate.
     */
    public CarNumberRequest(Activity activity, String plateNumber) {
        this.activity = activity;
        this.plateNumber = plateNumber;
        try {
            jsonData = new JSONObject();
            jsonData.put("type","plateNumber");
            jsonData.put("value", plateNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
    public class CarNumberParam extends BaseParamEntity {
    }

    @Override
    public byte[] getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("functionCode", 8507);
            object.put("data", jsonData.toString());
            // getPlate and getOwner are sent as loginId and sessionId. This is the same pairing
            // LoginResponse.saveUserInfo uses when it stores loginId with setPlate and sessionId
            // with setOwner.
            object.put("loginId", UserInfoHelper.getInstance(activity).getUserInfo().getPlate());
            object.put("sessionId", UserInfoHelper.getInstance(activity).getUserInfo().getOwner());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString().getBytes();
    }

    @Override
    public ParamEntity getParamEntity() {
        return new CarNumberParam();
    }

    @Override
    public CarInfoResponse parse(String response) throws JSONException {
        CarInfoResponse response1 = new CarInfoResponse();
        response1.parse(response);
        return response1;
    }

    /**
     * In car-info form, the SortModel's name, alternate names, gear name and model years go under
     * brand, model, style and age. These are the keys LoginResponse.saveUserInfo copies into
     * HudPreferences.
     */
    public CarNumberRequest(Activity activity, SortModel sortModel) {
        this.activity = activity;
        this.sortModel = sortModel;
        try {
            jsonData = new JSONObject();
            jsonData.put("type", "carInfo");
            jsonData.put("brand", sortModel.getName());
            jsonData.put("model", sortModel.getAlternateNames());
            jsonData.put("style", sortModel.getCarGearName());
            jsonData.put("age", sortModel.getModelYears());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
