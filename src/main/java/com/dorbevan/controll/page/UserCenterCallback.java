/*
 * Callback for the user center page: success goes on to pickImage, and failure shows a short toast
 * from the no-SD-card-permission string.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.ipmsg.callback.ResultCallback;

class UserCenterCallback implements ResultCallback {
  final UserCenterFragment fragment;

  UserCenterCallback(UserCenterFragment target) {
    this.fragment = target;
  }

  @Override
  public void onSuccess() {
    fragment.pickImage();
  }

  @Override
  public void onFailure() {
    ToastUtils.showShort(fragment.getString(R.string.common_no_sdcard_permission));
  }
}
