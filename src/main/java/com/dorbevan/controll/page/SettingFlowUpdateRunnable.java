/*
 * UI-thread task that applies a flow query reply to the settings page. It skips all work once the
 * fragment is gone, because it touches views.
 */
package com.dorbevan.controll.page;

import android.text.TextUtils;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.QueryFlowResponse;

class SettingFlowUpdateRunnable implements Runnable {
    final SettingFlowHandler settingFlowHandler;
    final QueryFlowResponse flowResponse;

    SettingFlowUpdateRunnable(SettingFlowHandler handler, QueryFlowResponse response) {
        this.settingFlowHandler = handler;
        this.flowResponse = response;
    }

    @Override
    public void run() {
        if (this.settingFlowHandler.settingFragment.getActivity() != null && this.settingFlowHandler.settingFragment.isAdded()) {
            // The refresh spinner and loading helper are cleared before the status check, so they
            // stop even on a reply without status 2000.
            this.settingFlowHandler.settingFragment.mRefresh.setRefreshing(false);
            this.settingFlowHandler.settingFragment.loadingHelper.dismiss();
            if (this.settingFlowHandler.showResult) {
                ToastUtils.showShortRes(R.string.pull_to_refresh_flow);
            }
            // With status 2000, remainFlow "512" shows as the labelled text ending in 512M, and a
            // non-empty end date fills the date label.
            if (this.flowResponse.status == 2000) {
                if (!TextUtils.isEmpty(this.flowResponse.remainFlow)) {
                    this.settingFlowHandler.settingFragment.tvSetRemainingFlow.setText("剩余流量：" + this.flowResponse.remainFlow + "M");
                }
                if (!TextUtils.isEmpty(this.flowResponse.termEndDate)) {
                    this.settingFlowHandler.settingFragment.tvSetFlowDate.setText("到期时间：" + this.flowResponse.termEndDate);
                }
            } else if (!TextUtils.isEmpty(this.flowResponse.remainFlow)) {
                this.settingFlowHandler.settingFragment.tvSetRemainingFlow.setText(this.flowResponse.remainFlow);
            }
        }
    }
}
