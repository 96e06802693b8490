/*
 * Receives the robot's file list for the music page. Files go through the fragment's handler to
 * the main thread, and an empty result posts a warning task. Both callbacks do nothing once the
 * fragment is no longer added to an activity.
 */
package com.dorbevan.controll.page;

import java.util.List;

import com.dorbevan.ipmsg.callback.FileListCallback;

import it.sauronsoftware.ftp4j.FTPFile;

class RobotMusicLoadListener implements FileListCallback {
  final RobotMusicFragment fragment;

  RobotMusicLoadListener(RobotMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFiles(List<FTPFile> fileList) {
    if (fragment.getActivity() != null && fragment.isAdded()) {
      // musicList must be cleared here, because refreshMusicList appends to it.
      fragment.ftpFileList.clear();
      fragment.musicList.clear();
      fragment.ftpFileList.addAll(fileList);
      fragment.handler.sendEmptyMessage(0);
    }
  }

  @Override
  public void onEmpty() {
    if (fragment.getActivity() != null && fragment.isAdded()) {
      fragment.post2UI(new WarningTipsTask(this));
    }
  }
}
