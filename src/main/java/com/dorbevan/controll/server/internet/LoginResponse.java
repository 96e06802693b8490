/*
 * Parses a login reply. With service status 2000, it copies the data fields into the VehicleRecord
 * from setUser, saves that record as the ChatManager account, and stores age, brand, style, model
 * and plateNumber in HudPreferences. Any other status, or a reply without data, clears the account
 * instead. setUser must be called before parse.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.controll.ChatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends LogoutAwareResponse {
	private VehicleRecord user;
	
	public void setUser(VehicleRecord record){
		 this.user = record;
	}

	@Override
	public void parse(String res) throws JSONException {
		super.parse(res);
		AILog.e("LoginResponse", res);

		if (2000 == getServiceStatus()) {
			saveUserInfo(res);
		}else{
			ChatManager.getAccount().clear();
		}
	}
	
	public VehicleRecord getUser() {
		return user;
	}


	private void saveUserInfo(String res){
		try {
			JSONObject object = new JSONObject(res);
			JSONObject data = object.optJSONObject("data");
			if(data != null){
				// VehicleRecord fields hold login values under other names: plate takes loginId,
				// city takes qqLoginId, vin takes headUrl, color takes carNum, model takes
				// mobileNo, owner takes sessionId, brand takes nickname and engineNo takes gender.
				// A missing key becomes an empty string.
				user.setPlate(data.optString("loginId"));
				user.setCity(data.optString("qqLoginId"));
				user.setVin(data.optString("headUrl"));
				user.setColor(data.optString("carNum"));
				user.setModel(data.optString("mobileNo"));
				user.setOwner(data.optString("sessionId"));
				user.setBrand(data.optString("nickname"));
				user.setEngineNo(data.optString("gender"));
				ChatManager.getAccount().saveAccount(user);
				HudPreferences.setAge(ChatManager.getApplication(), data.optString("age"));
				HudPreferences.setBrand(ChatManager.getApplication(), data.optString("brand"));
				HudPreferences.setStyle(ChatManager.getApplication(), data.optString("style"));
				HudPreferences.setModel(ChatManager.getApplication(), data.optString("model"));
				HudPreferences.setPlateNumber(ChatManager.getApplication(), data.optString("plateNumber"));
			}else{
				ChatManager.getAccount().clear();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
