/*
 * Main-thread handler for one CameraImageTask. On message 1 it sets the carried bitmap as the
 * view's background; it ignores every other code.
 */
package com.dorbevan.controll.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;

class ImageHandler extends Handler {
    private static final String TAG = "CameraImageTask";

    final CameraImageTask task;

    ImageHandler(CameraImageTask task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
            // The tag check means that a view whose tag has since changed to another URL keeps its
            // current content instead of this frame.
            case 1:
                Bitmap image = (Bitmap) msg.obj;
                if (image != null) {
                    AILog.d(TAG,"image Tag:" + task.imageView.getTag() + ",imageURL:"+ task.imageUrl);
                    // only apply the bitmap if the view still shows the same URL
                    if (TextUtils.equals((String) task.imageView.getTag(), task.imageUrl))
                    task.imageView.setBackground(new BitmapDrawable(image));
                }
                break;
        }
    }
}
