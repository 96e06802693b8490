/*
 * Click listener that sends every click to UserProtocolActivity.goBackOrFinish.
 */
package com.dorbevan.controll;

import android.view.View;

class UserProtocolClickListener implements View.OnClickListener {
  final UserProtocolActivity activity;

  UserProtocolClickListener(final UserProtocolActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.goBackOrFinish();
  }
}
