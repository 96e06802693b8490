/*
 * Handles the reply to the WeChat token request. On success it stores the access and refresh
 * tokens on WxLogin, puts the openid and token into the shared userProfile, and moves on to
 * requestUserInfo. A reply without a token or openid, or a failed request, ends the login with an
 * error.
 */
package com.dorbevan.controll.account.wechat;

import android.text.TextUtils;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.server.internet.TokenResponse;

class WxTokenHandler extends ResponseHandler<TokenResponse> {

	final WxLogin outer;

	WxTokenHandler(WxLogin outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(TokenResponse response, boolean fromCache) {
		outer.accessToken = response.getAccessToken();
		outer.refreshToken = response.getRefreshToken();
		final String openId = response.getOpenId();
		// Both the access token and the openid must be non-empty before the flow goes on to the
		// user-info step.
		if (TextUtils.isEmpty(outer.accessToken) || TextUtils.isEmpty(openId)) {
			if (outer.callback != null) {
				outer.callback.onError(new Throwable("empty access token error"), false);
			}
		} else {
			//put token into user profile
			outer.userProfile.setStatus(openId);
			// The openid is stored in status and the token in date; WxUserInfoHandler later reads
			// status as the login id.
			outer.userProfile.setDate(outer.accessToken);
			outer.requestUserInfo();
		}
	}

	@Override
	public void onFailure(int errorCode) {
		if (outer.callback != null) {
			outer.callback.onError(new Throwable("get access token error"), false);
		}
	}
}
