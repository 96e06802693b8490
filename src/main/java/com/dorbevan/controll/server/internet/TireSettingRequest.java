/*
 * Posts four tire-position strings for one device and parses the reply into a SettingTireResponse.
 * All values are fixed at construction, and the JSON body is rebuilt on every getBody call.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class TireSettingRequest extends BasePostRequest<SettingTireResponse> {
	private String rightFront;
	private String rightRear;
	private String leftFront;
	private String leftRear;
	private String deviceId;

	/**
	 * Arguments come in the order rf, ra, lf, la. They are stored as rightFront, rightRear,
	 * leftFront and leftRear, then sent under the same short keys.
	 */
	public TireSettingRequest(String _deviceId, String rf, String ra, String lf, String la) {
		deviceId = _deviceId;
		rightFront = rf;
		rightRear = ra;
		leftFront = lf;
		leftRear = la;
	}

	public byte[] buildBody() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Null arguments remove their key, so the body may carry fewer than five entries.
			jsonObject.put("deviceId", deviceId);
			jsonObject.put("rf", rightFront);
			jsonObject.put("ra", rightRear);
			jsonObject.put("lf", leftFront);
			jsonObject.put("la", leftRear);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString().getBytes();
	}

	@Override
	public byte[] getBody() {
		return buildBody();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new TireSettingParam();
	}

	@URLBuilder.Path(url = "phone/v1/set_tire_pos", host = "http://wx.service.example/service/")
	public class TireSettingParam extends BaseParamEntity {

	}

	@Override
	public SettingTireResponse parse(String response) throws JSONException {
		SettingTireResponse parsed = new SettingTireResponse();
		parsed.parse(response);
		return parsed;
	}
}
