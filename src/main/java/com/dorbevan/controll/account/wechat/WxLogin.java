/*
 * Runs the WeChat sign-in as a chain of calls. login keeps the callback and sends an auth request.
 * A successful auth response's code is then traded for tokens by WxTokenHandler, which next calls
 * requestUserInfo, and WxUserInfoHandler sends the final login request. The handlers share this
 * object's package-private fields (userProfile, callback, accessToken, refreshToken), so those
 * must be filled in the order above.
 */
package com.dorbevan.controll.account.wechat;

import android.app.Activity;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.controll.account.AbstractAccountLogin;
import com.dorbevan.controll.server.internet.WxAccessTokenRequest;
import com.dorbevan.controll.server.internet.WxUserInfoRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WxLogin extends AbstractAccountLogin {
	private static WxLogin instance;
	VehicleRecord userProfile = new VehicleRecord();
	ResultCallback<VehicleRecord> callback;
	String accessToken;
	String refreshToken;

	private WxLogin() {

	}

	public static WxLogin getInstance() {
		if (instance == null) {
			synchronized (WxLogin.class) {
				if (instance == null) {
					instance = new WxLogin();
				}
			}
		}
		return instance;
	}

	@Override
	public void login(Activity activity, ResultCallback<VehicleRecord> callback) {
		this.callback = callback;

		// sendReq returns false when the request cannot be handed to WeChat, and that is reported
		// at once as "not install".
		if (!sendAuthRequest()) {
			this.callback.onError(new Throwable("not install"), false);
		}
	}


	public void onAuthResponse(SendAuth.Resp response) {
		// In the WeChat SDK, errCode 0 means the user granted the auth request; any other value,
		// or no response at all, ends the flow with an error.
		if (response != null && response.errCode == 0) {
			requestAccessToken(response.code);
		} else {
			// The auth result can arrive while no login has stored a callback, so the error is
			// only reported when one exists.
			if (callback != null) {
				callback.onError(new Throwable("get auth error"), false);
			}
		}
	}


	public void onAuthError() {
		if (callback != null) {
			callback.onError(new Throwable("get auth error"), false);
		}
	}


	private void requestAccessToken(String code) {
		// Swaps the one-time auth code for tokens, using the app id and secret from WxApi and the
		// OAuth grant type "authorization_code".
		fetchAccessToken(WxApi.getInstance().getAppId(), WxApi.getInstance().getAppSecret(), code, "authorization_code");
	}

	private boolean sendAuthRequest() {
		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks for access to the user's profile, not only the openid.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_hudcontrol_login";
		return WxApi.getInstance().getApi().sendReq(req);
	}

	final void requestUserInfo() {
		final WxUserInfoRequest request = new WxUserInfoRequest();
		// By this point WxTokenHandler has put the openid and access token into userProfile, which
		// goes along with the request.
		request.setUserModel(userProfile);
		HttpTrigger.sendInNoneUIThread(request, new WxUserInfoHandler(this));
	}

	private void fetchAccessToken(String appId, String appSecret, String code, String type) {
		final WxAccessTokenRequest request = new WxAccessTokenRequest();
		request.setAccessParams(appId, appSecret, code, type);
		HttpTrigger.sendInNoneUIThread(request, new WxTokenHandler(this));
	}
}
