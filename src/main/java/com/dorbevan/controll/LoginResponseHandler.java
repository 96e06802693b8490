/*
 * Handles the settings-pull response that follows a login. It hides the loading indicator before
 * branching on the service status: the listed statuses continue to another screen, and any other
 * status or a transport failure shows the terms dialog. navigateHome is fixed at construction and
 * picks the destination for every status that continues.
 */
package com.dorbevan.controll;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.server.internet.SettingPullResponse;

/**
 * 服务层访问后的回调
 */
class LoginResponseHandler extends ResponseHandler<SettingPullResponse> {
    final LoginActivity activity;
    final boolean navigateHome;

    LoginResponseHandler(LoginActivity activity, boolean navigateHome) {
        this.activity = activity;
        this.navigateHome = navigateHome;
    }

    @Override
    public void onSuccess(SettingPullResponse response, boolean isCache) {
        activity.loadingHelper.dismiss();
        AILog.e("LoginActivity", "settPullResponse.getServiceStatus():" + response.getServiceStatus());
        // Statuses 2000, 2001, 2012, 2014 and 2028 behave identically: a true navigateHome opens
        // the bind-phone screen and a false one opens the main screen.
        if (response.getServiceStatus() == 2000) {
            if (navigateHome) {
                activity.openBindPhone();
            } else {
                activity.openMain();
            }
        } else if (response.getServiceStatus() == 2001) {
            if (navigateHome) {
                activity.openBindPhone();
            } else {
                activity.openMain();
            }
        } else if (response.getServiceStatus() == 2014) {
            if (navigateHome) {
                activity.openBindPhone();
            } else {
                activity.openMain();
            }
        } else if (response.getServiceStatus() == 2012) {
            if (navigateHome) {
                activity.openBindPhone();
            } else {
                activity.openMain();
            }
        } else if (response.getServiceStatus() == 2028) {
            if (navigateHome) {
                activity.openBindPhone();
            } else {
                activity.openMain();
            }
        } else if (response.getServiceStatus() == 2016) {
            // Status 2016 and every unlisted status share this terms-dialog outcome, so a new
            // status lands here unless it gets its own branch.
            activity.showTermsDialog();
        } else {
            activity.showTermsDialog();
        }
    }

    @Override
    public void onFailure(int errorType) {
        activity.loadingHelper.dismiss();
        activity.showTermsDialog();
    }

}
