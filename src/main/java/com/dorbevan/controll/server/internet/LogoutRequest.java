/*
 * Sends a POST carrying the login id and session id as JSON and parses the reply into a
 * HeaderOnlyResponse. Both values are fixed at construction, so getBody rebuilds the same body on
 * each call.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequest extends BasePostRequest<HeaderOnlyResponse> {
	private String loginId;
	private String sessionId;

	public LogoutRequest(String loginId, String sessionId){
		this.loginId = loginId;
		this.sessionId = sessionId;
	}

	@Override
	public byte[] getBody() {
		JSONObject jsonObject = new JSONObject();

		try {
			// A null loginId or sessionId removes the key from the body rather than writing JSON
			// null.
			jsonObject.put("loginId", loginId);
			jsonObject.put("sessionId", sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString().getBytes();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new loginOutParam();
	}
	
	@Override
	public HeaderOnlyResponse parse(String response) throws JSONException {
		HeaderOnlyResponse res = new HeaderOnlyResponse();
		res.parse(response);
		return res;
	}

	@URLBuilder.Path(url = "phone/v1/login_out", host = "http://wx.service.example/service/")
	public class loginOutParam extends BaseParamEntity {
		
	}
}
