/*
 * Posts functionCode 8018 for a deviceId with a nested data object describing one place. That
 * object holds the MapPoi's name, latitude, longitude and address plus the caller-given type
 * string. The reply is parsed into a StatusCodeResponse.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.controll.bean.MapPoi;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonlyAddressRequest extends BasePostRequest<StatusCodeResponse> {
	private String deviceId;
	private String type;
	private MapPoi poi;

	/**
	 * mapPoi and its LatLng must be non-null when getBody runs. A NullPointerException there is
	 * not a JSONException, so the catch does not handle it.
	 */
	public CommonlyAddressRequest(MapPoi mapPoi, String type, String tid) {
		this.type = type;
		this.poi = mapPoi;
		this.deviceId = tid;
	}

	@URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
	private class CommonlyAddressParam extends BaseParamEntity {

	}

	@Override
	public byte[] getBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("deviceId", deviceId);
			object.put("functionCode", 8018);


			JSONObject data = new JSONObject();
			data.put("name", poi.getName());
			// A NaN or infinite coordinate makes put throw. The catch then leaves object holding
			// only deviceId and functionCode, and that partial body is what gets sent.
			data.put("latitude", poi.getLatLng().latitude);
			data.put("longitude", poi.getLatLng().longitude);
			data.put("address", poi.getAddr());
			data.put("type", type);
			object.putOpt("data", data);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString().getBytes();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new CommonlyAddressParam();
	}

	@Override
	public StatusCodeResponse parse(String response) throws JSONException {
		StatusCodeResponse response1 = new StatusCodeResponse();
		response1.parse(response);
		return response1;
	}
}
