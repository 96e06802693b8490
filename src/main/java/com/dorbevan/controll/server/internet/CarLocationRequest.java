/*
 * Posts functionCode 8014 with a deviceId to the ctl endpoint and parses the reply into a
 * CarLocationResponse. SettingFragmentResponseHandler turns that response's online flag into a HUD
 * setting. The Context given at construction is kept only to pass to the response's constructor.
 */
package com.dorbevan.controll.server.internet;

import android.content.Context;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLocationRequest extends BasePostRequest<CarLocationResponse> {

	private String deviceId;
	private Context context;

	public CarLocationRequest(String tId, Context context2) {
		this.deviceId = tId;
		this.context = context2;

	}

	@URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
	private class CarLocationRequestParam extends BaseParamEntity {
	}

	@Override
	public byte[] getBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("functionCode", 8014);
			object.put("deviceId", deviceId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString().getBytes();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new CarLocationRequestParam();
	}

	@Override
	public CarLocationResponse parse(String response) throws JSONException {
		// Each parse gets a new response built with the stored Context.
		CarLocationResponse response1 = new CarLocationResponse(context);
		response1.parse(response);
		return response1;
	}

}
