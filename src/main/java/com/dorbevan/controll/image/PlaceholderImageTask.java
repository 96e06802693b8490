/*
 * Posted to the main looper for non-video URLs. Loads the URL into the view with Picasso in
 * RGB_565, showing the loading drawable meanwhile and on error, with no tag check.
 */
package com.dorbevan.controll.image;

import android.graphics.Bitmap;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.squareup.picasso.Picasso;

class PlaceholderImageTask implements Runnable {
    final CameraImageTask task;

    PlaceholderImageTask(CameraImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Picasso.with(ChatManager.getApplication()).load(task.imageUrl).placeholder(R.drawable.loading).error(R.drawable.loading)
                .config(Bitmap.Config.RGB_565).into(task.imageView);
    }
}
