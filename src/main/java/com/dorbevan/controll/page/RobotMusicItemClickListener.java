/*
 * After a row click, recomputes the music page's count label and select-all box through
 * loadIfReady.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.bean.RobotMusicAdapter;

class RobotMusicItemClickListener implements RobotMusicAdapter.OnItemClickListener {
  final RobotMusicFragment fragment;

  RobotMusicItemClickListener(RobotMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(int position) {
    this.fragment.loadIfReady();
  }
}
