/*
 * Holds the robot music fragment it was built with, though its onClick body never reads that
 * reference.
 */
package com.dorbevan.controll.page;

import android.view.View;

class RobotMusicClickListener implements View.OnClickListener {
    final RobotMusicFragment fragment;

    RobotMusicClickListener(RobotMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
