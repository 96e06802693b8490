/*
 * UI-thread task for a failed flow query. It checks the fragment is still attached, stops the
 * refresh spinner and dismisses the loading helper. It toasts a network error only when showResult
 * is set.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class SettingRefreshFailRunnable implements Runnable {
    final SettingFlowHandler settingFlowHandler;

    SettingRefreshFailRunnable(SettingFlowHandler handler) {
        this.settingFlowHandler = handler;
    }

    @Override
    public void run() {
        if (this.settingFlowHandler.settingFragment.getActivity() != null && this.settingFlowHandler.settingFragment.isAdded()) {
            this.settingFlowHandler.settingFragment.mRefresh.setRefreshing(false);
            this.settingFlowHandler.settingFragment.loadingHelper.dismiss();
            if (this.settingFlowHandler.showResult) {
                ToastUtils.showShort(this.settingFlowHandler.settingFragment.getString(R.string.network_error));
            }
        }
    }
}
