/*
 * Pool task that reaches the settings page through the refresh listener and calls refreshDevices.
 */
package com.dorbevan.controll.page;

class SettingRefreshTask implements Runnable {
  final SettingRefreshListener fragment;

  SettingRefreshTask(SettingRefreshListener target) {
    this.fragment = target;
  }

  @Override
  public void run() {
    fragment.fragment.refreshDevices();
  }
}
