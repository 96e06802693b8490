/*
 * Issues a GET for the tire pressure of one device and parses the reply into a TireResponse. On
 * each getParamEntity call, the id from the constructor is copied into a new param entity.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseGetRequest;
import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;

public class TireRequest extends BaseGetRequest<TireResponse> {
	private String deviceId;

	public TireRequest(String tireId){
		deviceId = tireId;
	}

	@Override
	public ParamEntity getParamEntity() {
		TireRequestParam param = new TireRequestParam();
		param.device_id = deviceId;
		return param;
	}

	@Override
	public TireResponse parse(String response) throws JSONException {
		TireResponse tireResponse = new TireResponse();
		tireResponse.parse(response);
		return tireResponse;
	}

	@URLBuilder.Path(url = "phone/v1/get_tire_pressure", host = "http://wx.service.example/service/")
	private class TireRequestParam extends BaseParamEntity {
		/**
		 * The only field of the param entity. A null id is copied through unchanged.
		 */
		public String device_id;
	}
}
