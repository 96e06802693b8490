/*
 * Reply handler for the data flow query. Both outcomes are handed to the UI thread through
 * post2UI, and showResult travels with them to decide whether a toast appears.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.server.internet.QueryFlowResponse;

class SettingFlowHandler extends ResponseHandler<QueryFlowResponse> {
    final SettingFragment settingFragment;
    final boolean showResult;

    SettingFlowHandler(SettingFragment fragment, boolean showResult) {
        this.settingFragment = fragment;
        this.showResult = showResult;
    }

    @Override
    public void onSuccess(QueryFlowResponse data, boolean fromCache) {
        this.settingFragment.post2UI(new SettingFlowUpdateRunnable(this, data));
    }

    @Override
    public void onFailure(int errorCode) {
        // The error code is logged as text before the failure runnable is posted.
        AILog.e("SettingFragment", "" + errorCode);
        this.settingFragment.post2UI(new SettingRefreshFailRunnable(this));
    }
}
