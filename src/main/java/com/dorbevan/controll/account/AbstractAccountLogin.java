/*
 * Base class for third-party login flows. Subclasses implement login. sendLoginRequest posts a
 * LoginRequest off the UI thread and routes the reply through a LoginResponseHandler to the
 * caller's callback.
 */
package com.dorbevan.controll.account;

import android.app.Activity;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.controll.server.internet.LoginRequest;

public abstract class AbstractAccountLogin {

    public abstract void login(Activity activity, ResultCallback<VehicleRecord> callback);

    public void sendLoginRequest(LoginRequest request, ResultCallback<VehicleRecord> callback) {
        HttpTrigger.sendInNoneUIThread(request, new LoginResponseHandler(this, callback));
    }
}
