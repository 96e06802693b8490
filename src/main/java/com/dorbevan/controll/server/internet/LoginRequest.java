/*
 * Builds the login POST. Callers set whichever credentials apply through the setters, then getBody
 * serializes them into JSON. The numeric login type is always included and empty strings are left
 * out. The parsed reply is given the VehicleRecord from the constructor before parsing, so
 * LoginResponse.parse runs with that record already attached.
 */
package com.dorbevan.controll.server.internet;

import android.text.TextUtils;

import com.dorbevan.aibase.http.base.BaseParamEntity;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.http.ParamEntity;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.controll.account.Account;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BasePostRequest<LoginResponse> {
	private int loginType;
    private String loginId;
	private String code;
	private String accessToken;
	private String refreshToken;
    private VehicleRecord session;
	private String weixin;
	private String qq;

    public LoginRequest(VehicleRecord session) {
        this.session = session;
	}

	/**
	 * Stores the enum ordinal, so reordering the Account.AccountType constants changes the value
	 * sent. If this is never called, 0 is sent.
	 */
	public void setLoginType(Account.AccountType loginType) {
		this.loginType = loginType.ordinal();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	@Override
	public byte[] getBody() {
		return buildBody();
	}

	@Override
	public ParamEntity getParamEntity() {
		return new LoginRequestParam();
	}

	public void setAccessToken(String access_token) {
		this.accessToken = access_token;
	}

	@URLBuilder.Path(url = "phone/v1/login", host = "http://wx.service.example/service/")
	public class LoginRequestParam extends BaseParamEntity {

	}
    
    @Override
	public LoginResponse parse(String response) throws JSONException {
        LoginResponse loginResponse = new LoginResponse();
        // Attached before parse so the record is available while the response is read.
        loginResponse.setUser(session);
		loginResponse.parse(response);
        return loginResponse;
    }

	/**
	 * Example: login type ordinal 2, loginId "abc", code "1234" and all other fields null yields
	 * {"loginType":2,"loginId":"abc","code":"1234"}. TextUtils.isEmpty treats null and "" alike,
	 * so neither produces a key.
	 */
	private byte[] buildBody() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("loginType", loginType);
			if (!TextUtils.isEmpty(loginId))
				jsonObject.put("loginId", loginId);
			if (!TextUtils.isEmpty(code))
				jsonObject.put("code", code);
			if (!TextUtils.isEmpty(weixin))
				jsonObject.put("weixin", weixin);
			if (!TextUtils.isEmpty(qq))
				jsonObject.put("qq", qq);
			if (!TextUtils.isEmpty(accessToken))
				jsonObject.put("accessToken", accessToken);
			if (!TextUtils.isEmpty(refreshToken))
				jsonObject.put("refreshToken", refreshToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getBytes() uses the platform default charset, which is UTF-8 on Android.
		return jsonObject.toString().getBytes();
	}
}
