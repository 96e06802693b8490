/*
 * Posts functionCode 8505 to the ctl endpoint with the login pair and a data object holding type
 * collection and the caller's action. The value in that object is either a JSON object or a JSON
 * array, depending on which constructor was used. The reply is parsed into a DbSyncResponse that
 * receives the action before parsing. Because the class extends the raw BasePostRequest, parse and
 * compareTo work with Object.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteListGetRequest extends BasePostRequest {
	private JSONObject objectValue;
	private JSONArray arrayValue;
	private String action;
	private String sessionId;
	private String loginId;

	public FavoriteListGetRequest(JSONObject object, String loginId, String sessionId, String action) {
		this.objectValue = object;
		this.action = action;
		this.loginId = loginId;
		this.sessionId = sessionId;
	}

	public FavoriteListGetRequest(JSONArray array, String loginId, String sessionId, String action) {
		this.arrayValue = array;
		this.action = action;
		this.loginId = loginId;
		this.sessionId = sessionId;
	}
	

	@URLBuilder.Path(host = "http://api.example/service/", url = "phone/v1/ctl")
	public class FavoriteParam extends BaseParamEntity {

	}

	@Override
	public byte[] getBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("functionCode", 8505);
			object.put("loginId", loginId);
			object.put("sessionId", sessionId);
			
			JSONObject data = new JSONObject();
			data.put("type", "collection");
			data.put("action", action);
			
			// The array wins whenever it is set. With the object constructor and a null object,
			// put drops value, so data then holds only type and action.
			if (arrayValue == null) {
				data.put("value", objectValue);
			} else {
				data.put("value", arrayValue);
			}
			object.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString().getBytes();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new FavoriteParam();
	}

	@Override
	public int compareTo(Object another) {
		// Every request compares equal to every other.
		return 0;
	}

	@Override
	public Object parse(String response) throws JSONException {
		DbSyncResponse response1 = new DbSyncResponse();
		response1.setAction(action);
		response1.parse(response);
		return response1;
	}
}
