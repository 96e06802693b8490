/*
 * Dialog callback that, on the positive button, has the camera media fragment delete the media at
 * the path given at construction; the negative and plain click callbacks do nothing.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class CameraMediaConfirmListener implements BaseDialogFragment.DialogClickCallback {
  final CameraMediaFragment fragment;
  final String path;

  CameraMediaConfirmListener(
      CameraMediaFragment fragment, String path) {
    this.fragment = fragment;
    this.path = path;
  }

  @Override
  public void onPositive(DialogInterface dialog, int which) {
    fragment.deleteMedia(path);
  }

  @Override
  public void onNegative(DialogInterface dialog, int which) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
