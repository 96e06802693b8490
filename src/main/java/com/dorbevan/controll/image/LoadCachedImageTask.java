/*
 * Posted by CameraImageTask to the main looper to show a cached video thumbnail. If the view's tag
 * still equals the task's URL, Picasso loads the cache file into it in RGB_565, using the loading
 * drawable as placeholder and error image.
 */
package com.dorbevan.controll.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.squareup.picasso.Picasso;

import java.io.File;

class LoadCachedImageTask implements Runnable {
    private static final String TAG = "CameraImageTask";

    final CameraImageTask task;
    final String filePath;
    final File cacheFile;

    LoadCachedImageTask(CameraImageTask task, String filePath, File cacheFile) {
        this.task = task;
        this.filePath = filePath;
        this.cacheFile = cacheFile;
    }

    @Override
    public void run() {
        AILog.d(TAG, "cache file exist");
        AILog.d(TAG, "get video image ***" + filePath);
        AILog.d(TAG,"image Tag:" + task.imageView.getTag() + ",imageURL:"+ task.imageUrl);
        // A different tag means the view now shows another URL, so nothing is loaded.
        if (TextUtils.equals((String) task.imageView.getTag(), task.imageUrl))
            Picasso.with(ChatManager.getApplication()).load(cacheFile).placeholder(R.drawable.loading).error(R.drawable.loading)
                    .config(Bitmap.Config.RGB_565).into(task.imageView);
    }
}
