package com.dorbevan.controll;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.server.internet.DbSyncResponse;

/**
 * 服务层访问后的回调
 */
class LoginRetryHandler extends ResponseHandler<DbSyncResponse> {
    final LoginActivity activity;
    final boolean navigateHome;

    LoginRetryHandler(LoginActivity activity, boolean navigateHome) {
        this.activity = activity;
        this.navigateHome = navigateHome;
    }

    /**
     * Success also sets the favorite preference. Either way pullSettings continues the login with the
     * same navigateHome value.
     */
    @Override
    public void onSuccess(DbSyncResponse response, boolean isCache) {
        HudPreferences.setFavorite(ChatManager.getApplication(), true);
        activity.pullSettings(navigateHome);
    }

    @Override
    public void onFailure(int errorType) {
        activity.pullSettings(navigateHome);
    }

}
