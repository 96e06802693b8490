/*
 * Posts a phone-number change and parses the reply into a ReplacePhoneResponse. The old number,
 * new number and code from the constructor go into a JSON body together with credentials read from
 * the VehicleRecord.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.common.db.model.VehicleRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacePhoneRequest extends BasePostRequest<ReplacePhoneResponse> {
	private String oldNum;
    private String newNum;
    private String code;
    private VehicleRecord session;

    public ReplacePhoneRequest(String oldnum, String newNum, String code, VehicleRecord session) {
        this.oldNum = oldnum;
        this.newNum = newNum;
        this.code = code;
        this.session = session;
	}

	@Override
	public byte[] getBody() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("functionCode", 8506);
			jsonObject.put("oldNum", oldNum);
			jsonObject.put("newNum", newNum);
			jsonObject.put("code", code);
            // The session is read when getBody runs, not in the constructor, so it must be
            // non-null by then. loginId comes from getPlate and sessionId from getOwner.
            jsonObject.put("loginId", session.getPlate());
            jsonObject.put("sessionId", session.getOwner());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString().getBytes();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new ReplacePhoneParam();
	}

    @Override
	public ReplacePhoneResponse parse(String response) throws JSONException {
        ReplacePhoneResponse replacePhoneResponse = new ReplacePhoneResponse();
        replacePhoneResponse.parse(response);
        return replacePhoneResponse;
    }

    @URLBuilder.Path(url = "phone/v1/ctl", host = "http://wx.service.example/service/")
	public class ReplacePhoneParam extends BaseParamEntity {

	}
}
