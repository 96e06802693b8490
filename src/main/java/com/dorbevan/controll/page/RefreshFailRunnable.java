/*
 * Stops the pull-to-refresh spinner of the SettingResponseHandler's fragment and shows the
 * network-error toast; because it touches a view, it has to run on the UI thread.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class RefreshFailRunnable implements Runnable {

  final SettingResponseHandler outer;

  RefreshFailRunnable(SettingResponseHandler outer) {
      this.outer = outer;
  }

  @Override
  public void run() {
      outer.fragment.mRefresh.setRefreshing(false);
      ToastUtils.postShortToastRes(R.string.tip_net_wrong);
  }
}
