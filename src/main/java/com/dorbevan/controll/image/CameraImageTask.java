/*
 * Loads a thumbnail for one ImageView from a URL. For a .MOV URL it reuses a cached JPG if one
 * exists. Otherwise it grabs a frame with FFmpegMediaMetadataRetriever, scales it, saves it to the
 * cache path and hands the bitmap to ImageHandler. Any other URL is loaded with Picasso through
 * PlaceholderImageTask. All view updates are posted to the main looper.
 */
package com.dorbevan.controll.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.ScreenUtils;
import com.dorbevan.controll.MainApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class CameraImageTask implements Runnable {
    private static final String TAG = "CameraImageTask";

    /**
     * The thumbnail size, 60 by 40 dp, is converted to pixels once, when the class loads.
     */
    private static final int THUMB_WIDTH = ScreenUtils.dpToPx(MainApplication.getApplication(), 60.0F);
    private static final int THUMB_HEIGHT = ScreenUtils.dpToPx(MainApplication.getApplication(), 40.0F);

    String imageUrl;
    ImageView imageView;
    private Handler handler = new ImageHandler(this, Looper.getMainLooper());

    public CameraImageTask(ImageView imageView, String imageUrl) {
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (isVideo()) {
            // The cache file is the URL's base name with .JPG in the downloads cache folder, so
            // clip.MOV gives cache/clip.JPG.
            String cachePath = CacheFiles.buildCachePath(imageUrl, "cache", "JPG");
            File f = new File(cachePath);
            if (f.exists()) {
                handler.post(new LoadCachedImageTask(this, cachePath, f));
            } else {
                FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
                Bitmap bitmap;

                AILog.d(TAG, "cache file is not exist");
                AILog.d(TAG, "get video image ...." + imageUrl);
                try {
                    retriever.setDataSource(imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    retriever.release();
                    // Code 3 has no case in ImageHandler, so a failed data source leaves the view
                    // unchanged.
                    handler.sendEmptyMessage(3);
                    return;
                }
                retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
                retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST);

                // Asks for the frame closest to 1,000,000 microseconds, which is one second into
                // the video.
                bitmap = retriever.getFrameAtTime(1000000,FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
                if (bitmap != null) {
                    AILog.d(TAG, "get video image success");
                    // The scaled copy is written before the message is sent, so a later run for
                    // the same URL takes the cached branch.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT, false);
                    saveBitmap(thumbBitmap, f);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = thumbBitmap;
                    handler.sendMessage(msg);
                } else {
                    AILog.d(TAG, "get video image error");
                }
                retriever.release();
            }
        } else {
            handler.post(new PlaceholderImageTask(this));
        }
    }

    private boolean isVideo() {
        // The check is case-sensitive: only an uppercase .MOV suffix counts as video.
        return imageUrl.endsWith(".MOV");
    }

    /**
     * Compresses as PNG, a format for which the quality argument has no effect.
     */
    private void saveBitmap(Bitmap bmp, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
