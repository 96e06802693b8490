/*
 * Posts a location update and parses the reply into a SendLocationResponse. Callers construct it
 * with credentials, then must call setData with a JSON object string before sending. buildBody
 * parses that string and nests the result under data.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SendLocationRequest extends BasePostRequest<SendLocationResponse> {
	public String data;
	private String loginId;
    private String sessionId;

    public SendLocationRequest(String loginId, String sessionId) {
        this.loginId = loginId;
        this.sessionId = sessionId;
    }
    
    public void setData(String data) {
		this.data = data;
	}
    
    @Override
	public byte[] getBody() {
		return buildBody();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new SendLocationParam();
	}

	@URLBuilder.Path(url = "phone/v1/ctl", host = "http://wx.service.example/service/")
    private class SendLocationParam extends BaseParamEntity {
        
    }
    
    public byte[] buildBody() {
    	JSONObject jsonObject = new JSONObject();
    	
    	try {
			jsonObject.put("functionCode", 8504);
			// If data is not valid JSON, the JSONException is caught in this block. loginId and
			// sessionId are then never added, and the body holds only functionCode.
			jsonObject.put("data", new JSONObject(data));
			jsonObject.put("loginId", loginId);
            jsonObject.put("sessionId", sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return jsonObject.toString().getBytes();
    }
    
    @Override
	public SendLocationResponse parse(String response) throws JSONException {
        SendLocationResponse parsed = new SendLocationResponse();
		parsed.parse(response);
        return parsed;
    }
}
