/*
 * Posts functionCode 8017 with a deviceId and a start and end time, and parses the reply into a
 * ToastResponse. The times pass through as the caller's strings, with no format or order check
 * here.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteTracesRequest extends BasePostRequest<ToastResponse> {
	private String deviceId;
	private String startTime;
	private String endTime;

	public DeleteTracesRequest(String deviceId, String startTime, String endTime) {
		this.deviceId = deviceId;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
	private class DeleteTracesRequestParam extends BaseParamEntity {

	}

	@Override
	public byte[] getBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("functionCode", 8017);
			object.put("deviceId", deviceId);
			// A null bound is dropped from the body by put rather than sent as null.
			object.put("startTime", startTime);
			object.put("endTime", endTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString().getBytes();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new DeleteTracesRequestParam();
	}

	@Override
	public ToastResponse parse(String response) throws JSONException {
		ToastResponse response1 = new ToastResponse();
		response1.parse(response);
		return response1;
	}
}
