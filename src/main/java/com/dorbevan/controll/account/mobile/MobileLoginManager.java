/*
 * Signs a user in with an account name and password. loginByPassword builds a login request tagged
 * with the Mobile account type, puts the account in as login id and the password in as code, and
 * passes it with the caller's callback to the inherited sendLoginRequest. The callback is also
 * kept in a field, so the listener methods onCancel and onError report to whoever last called
 * loginByPassword.
 */
package com.dorbevan.controll.account.mobile;

import android.app.Activity;

import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.controll.account.AbstractAccountLogin;
import com.dorbevan.controll.account.Account;
import com.dorbevan.controll.server.internet.LoginRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class MobileLoginManager extends AbstractAccountLogin implements IUiListener {
	private static MobileLoginManager instance;

	private MobileLoginManager() {

	}

	/**
	 * Lazily creates the single shared instance; the second null check inside the lock stops two
	 * threads that both saw null from each building one.
	 */
	public static MobileLoginManager getInstance() {
		if (instance == null) {
			synchronized (MobileLoginManager.class) {
				if (instance == null) {
					instance = new MobileLoginManager();
				}
			}
		}
		return instance;
	}

	private ResultCallback<VehicleRecord> callback;

	public Account.AccountType getAccountType() {
		return Account.AccountType.Mobile;
	}

	@Override
	public void login(Activity activity, ResultCallback<VehicleRecord> callback) {

	}

	@Override
	public void onComplete(Object response) {

	}

	@Override
	public void onCancel() {
		// A cancel passes true as the second argument and an error passes false, so the callback
		// can tell the two apart.
		callback.onError(new Throwable("use cancel"), true);
	}

	@Override
	public void onError(UiError uiError) {
		callback.onError(new Throwable(uiError.errorMessage), false);
	}

	public void loginByPassword(String account, String password, ResultCallback<VehicleRecord> callback) {
		this.callback = callback;
		// The request starts from an empty record; only login type, login id and code are filled
		// in before it is sent.
		LoginRequest request = new LoginRequest(new VehicleRecord());
		request.setLoginType(getAccountType());
		request.setLoginId(account);
		request.setCode(password);
		sendLoginRequest(request, callback);
	}
}
