/*
 * Dialog callback for SplashActivity whose three callbacks ignore every click.
 */
package com.dorbevan.controll;

import android.content.DialogInterface;

import com.dorbevan.controll.page.BaseDialogFragment;

class SplashDialogNoopListener implements BaseDialogFragment.DialogClickCallback {
  final SplashActivity activity;

  SplashDialogNoopListener(final SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositive(final DialogInterface dialog, final int which) {
  }

  @Override
  public void onNegative(final DialogInterface dialog, final int which) {
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}
