/*
 * Account backed by the stored VehicleRecord. Login state, clearing and saving all go through
 * UserInfoHelper on the application context. login is handed to a handler chosen by account type.
 */
package com.dorbevan.controll.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.account.qq.QQLogin;
import com.dorbevan.controll.account.wechat.WxLogin;

public class LocalAccount implements Account {

    /**
     * Keyed by AccountType ordinal and filled once when the class loads, so None and Mobile have
     * no entry.
     */
    private static SparseArray<AbstractAccountLogin> loginHandlers = new SparseArray<AbstractAccountLogin>();
    static {
        loginHandlers.put(AccountType.QQ.ordinal(), QQLogin.getInstance());
        loginHandlers.put(AccountType.Wx.ordinal(), WxLogin.getInstance());
    }

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAccountId());
    }

    /**
     * The plate of the stored record serves as the account id. It is null when no record is
     * stored, which makes isLoggedIn return false.
     */
    public String getAccountId(){
        VehicleRecord record = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        if (record != null)
            return record.getPlate();
        return null;
    }

    @Override
    public void clear() {
        UserInfoHelper.getInstance(ChatManager.getApplication()).clear();
    }

    @Override
    public void saveAccount(VehicleRecord user) {
        UserInfoHelper.getInstance(ChatManager.getApplication()).saveUserInfo(user);
    }

    @Override
    public void login(Activity activity, AccountType type, ResultCallback<VehicleRecord> callback) {
        // Only QQ and Wx have handlers in the table, so any other type finds no entry here.
        loginHandlers.get(type.ordinal()).login(activity, callback);
    }
}
