/*
 * Handles the reply to the WeChat user-info request and finishes the login. It replaces WxLogin's
 * userProfile with the model from the reply. If remark is empty it reports an error; otherwise it
 * sends a Wx login request with the status as login id, the code as the weixin field and the
 * refresh token kept by WxTokenHandler.
 */
package com.dorbevan.controll.account.wechat;

import android.text.TextUtils;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.account.Account;
import com.dorbevan.controll.server.internet.LoginRequest;
import com.dorbevan.controll.server.internet.WxUserInfoResponse;

class WxUserInfoHandler extends ResponseHandler<WxUserInfoResponse> {

	final WxLogin outer;

	WxUserInfoHandler(WxLogin outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(WxUserInfoResponse response, boolean fromCache) {
		// The old profile object is dropped here, so every field read below comes from the reply's
		// model.
		outer.userProfile = response.getUserModel();
		if (TextUtils.isEmpty(outer.userProfile.getRemark())) {
			outer.callback.onError(new Throwable("get userinfo error"), false);
		} else {
			LoginRequest request = new LoginRequest(outer.userProfile);
			request.setLoginType(Account.AccountType.Wx);
			request.setLoginId(outer.userProfile.getStatus());
			request.setWeixin(outer.userProfile.getCode());
			request.setWeixin(outer.userProfile.getCode());
			// The refresh token is the one WxTokenHandler stored when the token reply came in.
			request.setRefreshToken(outer.refreshToken);
			outer.sendLoginRequest(request, outer.callback);
		}
	}

	@Override
	public void onFailure(int errorCode) {
		if (outer.callback != null) {
			outer.callback.onError(new Throwable("get userinfo error"), false);
		}
	}
}
