package com.dorbevan.controll.page;

import android.view.View;

/**
 * Sends every click to onImageClick, whichever view it came from.
 */
class CameraImageClickListener implements View.OnClickListener {

  final CameraImageFragment fragment;

  CameraImageClickListener(CameraImageFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
      fragment.onImageClick();
  }
}
