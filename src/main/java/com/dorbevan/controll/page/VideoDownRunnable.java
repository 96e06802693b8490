/*
 * Runnable that makes the fragment's videoDown view visible, reaching it through the
 * UploadCallback holder's fragment field.
 */
package com.dorbevan.controll.page;

import android.view.View;

class VideoDownRunnable implements Runnable {

    final UploadCallback holder;

    VideoDownRunnable(UploadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.videoDown.setVisibility(View.VISIBLE);
    }

}
