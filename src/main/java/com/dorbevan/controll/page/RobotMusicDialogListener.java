/*
 * Dialog callback for the robot music page: only the positive button acts, starting the deletion
 * in the fragment, while the plain click and negative callbacks do nothing.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class RobotMusicDialogListener implements BaseDialogFragment.DialogClickCallback {

    final RobotMusicFragment fragment;

    RobotMusicDialogListener(RobotMusicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {

    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        fragment.startDelete();
    }
}
