/*
 * Pull-to-refresh listener on the settings page that runs refreshDevices as an async task in the
 * shared thread pool, off the calling thread.
 */
package com.dorbevan.controll.page;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dorbevan.aibase.common.ThreadPoolManager;

class SettingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final SettingFragment fragment;

  SettingRefreshListener(SettingFragment target) {
    this.fragment = target;
  }

  @Override
  public void onRefresh() {
    ThreadPoolManager.getInstance().addAsyncTask(new SettingRefreshTask(this));
  }
}
