/*
 * Dialog callback for SplashActivity. The positive button opens the system Settings screen and,
 * 1500 ms later, sends message 3 to the activity's handler; the negative button finishes the
 * activity.
 */
package com.dorbevan.controll;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dorbevan.controll.page.BaseDialogFragment;

class SplashSettingsDialogListener implements BaseDialogFragment.DialogClickCallback {
  final SplashActivity activity;

  SplashSettingsDialogListener(final SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositive(final DialogInterface dialog, final int which) {
    final Intent settings = new Intent(Settings.ACTION_SETTINGS);
    // Settings is started for a result with request code 19.
    activity.startActivityForResult(settings, 19);
    activity.mHandler.sendEmptyMessageDelayed(3, 1500);
  }

  @Override
  public void onNegative(final DialogInterface dialog, final int which) {
    activity.finish();
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}
