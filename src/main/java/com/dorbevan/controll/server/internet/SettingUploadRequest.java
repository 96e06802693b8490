/*
 * Posts the caller's settings string with the credentials given at construction and parses the
 * reply into a SettingUploadResponse. All values are fixed once constructed, so repeated getBody
 * calls produce the same body.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingUploadRequest extends BasePostRequest<SettingUploadResponse> {
	private String data;
	private String loginId;
    private String sessionId;

    public SettingUploadRequest(String data, String loginId, String sessionId) {
        this.data = data;
        this.loginId = loginId;
        this.sessionId = sessionId;
	}

	public byte[] buildBody() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("functionCode", 8505);
			// data is put as a plain string, not parsed into a nested object as
			// SendLocationRequest does.
			jsonObject.put("data", data);
			jsonObject.put("loginId", loginId);
            jsonObject.put("sessionId", sessionId);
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
		return new SettingUploadParam();
	}

	@URLBuilder.Path(url = "phone/v1/ctl", host = "http://wx.service.example/service/")
	public class SettingUploadParam extends BaseParamEntity {

	}

	@Override
	public SettingUploadResponse parse(String response) throws JSONException {
		SettingUploadResponse parsed = new SettingUploadResponse();
		parsed.parse(response);
        return parsed;
	}
}
