/*
 * View click listener that keeps a reference to the robot music fragment it was created with.
 */
package com.dorbevan.controll.page;

import android.view.View;

class RobotMusicClickListener2 implements View.OnClickListener {
  final RobotMusicFragment fragment;

  RobotMusicClickListener2(RobotMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
  }
}
