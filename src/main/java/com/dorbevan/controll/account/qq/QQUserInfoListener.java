/*
 * Finishes the QQ login after the user-info call returns. It writes the nickname and the raw
 * response into QQLogin's shared userProfile, then builds a QQ login request from it, using the
 * openid as login id and the Tencent access token. It sends that through QQLogin's
 * sendLoginRequest with the callback that fetchUserInfo passed in.
 */
package com.dorbevan.controll.account.qq;

import com.dorbevan.common.ResultCallback;
import com.dorbevan.controll.server.internet.LoginRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQUserInfoListener implements IUiListener {

	final QQLogin outer;
	final ResultCallback callback;

	QQUserInfoListener(QQLogin outer, ResultCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onComplete(Object response) {
		if (response instanceof JSONObject) {
			outer.userProfile.setAddress(((JSONObject) response).optString("nickname"));
			// The nickname goes into address and the whole JSON text into province; the same text
			// is also sent as the request's qq field.
			outer.userProfile.setProvince(response.toString());

			LoginRequest request = new LoginRequest(outer.userProfile);
			request.setLoginType(outer.getAccountType());
			// Reads back the openid that QQLogin.onComplete stored in city.
			request.setLoginId(outer.userProfile.getCity());
			request.setQq(response.toString());
			request.setAccessToken(outer.tencent.getAccessToken());

			outer.sendLoginRequest(request, callback);
		} else {
			callback.onError(new Throwable("bad response data"), false);
		}
	}

	@Override
	public void onError(UiError uiError) {
		callback.onError(new Throwable(uiError.errorMessage), false);
	}

	@Override
	public void onCancel() {
		callback.onError(new Throwable("use cancel"), true);
	}
}
