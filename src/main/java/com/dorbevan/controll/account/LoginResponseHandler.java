/*
 * Connects the HTTP layer to a login caller's ResultCallback. A successful response counts as
 * success only if an account is stored afterwards. An HTTP failure becomes an error carrying the
 * status code.
 */
package com.dorbevan.controll.account;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ResultCallback;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.server.internet.LoginResponse;

class LoginResponseHandler extends ResponseHandler<LoginResponse> {

    final AbstractAccountLogin login;
    final ResultCallback callback;

    LoginResponseHandler(AbstractAccountLogin login, ResultCallback callback) {
        this.login = login;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResponse entity, boolean isCache) {
        try {
            // Success is judged by the stored account, not by the response body. The service
            // status is passed as the message string in both branches.
            if (ChatManager.getAccount().isLoggedIn()) {
                callback.onSuccess(entity.getUser(), entity.getServiceStatus() + "");
            } else {
                callback.onError(new Throwable(entity.getServiceStatus() + ""), false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode) {
        try {
            callback.onError(new Throwable("error code = " + statusCode), false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
