/*
 * Response handler for a settings pull that ignores both the success and failure results.
 */
package com.dorbevan.controll;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.server.internet.SettingPullResponse;

class SplashServerHandler extends ResponseHandler<SettingPullResponse> {
  final SplashActivity activity;

  SplashServerHandler(final SplashActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onSuccess(final SettingPullResponse response, final boolean fromCache) {
  }

  @Override
  public void onFailure(final int error) {
  }
}
