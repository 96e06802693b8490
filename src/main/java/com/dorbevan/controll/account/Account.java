/*
 * Contract for the app's signed-in account: it checks login state, clears or stores the
 * VehicleRecord, and starts a login of a chosen type.
 */
package com.dorbevan.controll.account;

import android.app.Activity;

import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.db.model.VehicleRecord;

public interface Account {

    /**
     * The ordinals key LocalAccount's handler table, where only QQ and Wx are registered.
     */
    enum AccountType {None,Mobile,Wx,QQ}

    boolean isLoggedIn();

    void clear();

    void saveAccount(VehicleRecord user);

    void login(Activity activity, AccountType type, ResultCallback<VehicleRecord> callback);

    interface AccountProvider {
    }
}
