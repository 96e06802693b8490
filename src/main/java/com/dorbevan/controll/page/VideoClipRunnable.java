/*
 * Cuts a clip from a camera media item between its clip start and end and writes it to the output
 * path plus ".tmp", then reports the outcome on the UI thread.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.controll.image.CameraImageExecutor;
import com.dorbevan.haotek.network.model.CameraMediaItem;

import wseemann.media.FFmpegMediaMetadataRetriever;

class VideoClipRunnable implements Runnable {
    final DefaultCameraFragment cameraFragment;
    final CameraMediaItem fileInfo;
    final String outputPath;

    VideoClipRunnable(DefaultCameraFragment fragment, CameraMediaItem item, String path) {
        cameraFragment = fragment;
        fileInfo = item;
        outputPath = path;
    }

    @Override
    public void run() {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();

        try {
            // The item's path is joined to a fixed host prefix and passed through
            // URLBuilder.resolve before reading.
            retriever.setDataSource(URLBuilder.resolve("http://192.168.1.254" + fileInfo.path));
        } catch (Exception e) {
            // Each exit path releases the retriever and resumes CameraImageExecutor before posting
            // its result runnable, so the executor resumes whether the clip succeeds or fails.
            retriever.release();
            CameraImageExecutor.getInstance().resume();
            e.printStackTrace();

            cameraFragment.post2UI(new VideoClipToastRunnable(this));
            return;
        }

        try {
            retriever.getVideoFromTime(fileInfo.clipStart, fileInfo.clipEnd, outputPath + ".tmp");
        } catch (Exception e) {
            retriever.release();
            CameraImageExecutor.getInstance().resume();
            cameraFragment.post2UI(new VideoClipFailureRunnable(this));
            return;
        }

        retriever.release();
        CameraImageExecutor.getInstance().resume();
        // Only reached when both steps succeed; ShortVideoSaveTask gets this runnable and so the
        // clip details and output path.
        cameraFragment.post2UI(new ShortVideoSaveTask(this));
    }
}
