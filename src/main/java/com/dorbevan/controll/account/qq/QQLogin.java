/*
 * Runs the QQ sign-in in two steps. login keeps the activity and callback, then starts the Tencent
 * login with this object as listener. onComplete checks the returned JSON for an access token and
 * openid, stores them in the shared userProfile and on the Tencent instance, then asks for the
 * user's info through QQUserInfoListener, which finishes the login. login must come first, because
 * every listener method reports through the callback it stores.
 */
package com.dorbevan.controll.account.qq;

import android.app.Activity;
import android.text.TextUtils;

import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.account.AbstractAccountLogin;
import com.dorbevan.controll.account.Account;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录
 */
public class QQLogin extends AbstractAccountLogin implements IUiListener {
	private static QQLogin instance;
	/**
	 * Shared with QQUserInfoListener, which reads the openid back out of it as the login id and
	 * sends it as the request's record.
	 */
	VehicleRecord userProfile = new VehicleRecord();
	Tencent tencent;
	private Activity activity;

	private QQLogin() {
		try {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ChatManager.getApplication());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static QQLogin getInstance() {
		if (instance == null) {
			synchronized (QQLogin.class) {
				if (instance == null) {
					instance = new QQLogin();
				}
			}
		}
		return instance;
	}

	public Account.AccountType getAccountType() {
		return Account.AccountType.QQ;
	}

	private ResultCallback<VehicleRecord> callback;

	@Override
	public void login(Activity activity, ResultCallback<VehicleRecord> callback) {
		this.activity = activity;
		this.callback = callback;
		loginQQ(activity, this);
	}

	@Override
	public void onComplete(Object response) {
		if (response instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) response;
			String accessToken = jsonObject.optString("access_token");
			String openId = jsonObject.optString("openid");
			String expiresIn = jsonObject.optString("expires_in");

			// Both the token and the openid must be present; expires_in may be empty and is passed
			// on as it is.
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
				// The openid goes into city and the token into phone; QQUserInfoListener depends
				// on city holding the openid.
				userProfile.setCity(openId);
				userProfile.setPhone(accessToken);
				// The token and openid are set on the Tencent instance before fetchUserInfo, which
				// builds its UserInfo from tencent.getQQToken().
				tencent.setAccessToken(accessToken, expiresIn);
				tencent.setOpenId(openId);

				fetchUserInfo(callback);
			} else {
				callback.onError(new Throwable("access token is empty"), false);
			}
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
		// Uses the activity stored by login to load the cancel message, so this needs login to
		// have run first.
		ToastUtils.showShort(activity.getResources().getString(R.string.login_cancel));
	}

	private void loginQQ(Activity activity, IUiListener iUiListener) {
		// The scope "all" asks for every permission the QQ login offers.
		tencent.login(activity, "all", iUiListener);
	}

	private void fetchUserInfo(ResultCallback<VehicleRecord> callback) {
		UserInfo info = new UserInfo(ChatManager.getApplication(), tencent.getQQToken());
		info.getUserInfo(new QQUserInfoListener(this, callback));
	}

}
