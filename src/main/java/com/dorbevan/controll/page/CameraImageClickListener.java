package com.dorbevan.controll.page;

import android.view.View;

/**
 * Toolbar back arrow of the image page: any click calls goBack.
 */
class CameraImageClickListener implements View.OnClickListener {

  final CameraImageFragment fragment;

  CameraImageClickListener(CameraImageFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
      fragment.goBack();
  }
}
