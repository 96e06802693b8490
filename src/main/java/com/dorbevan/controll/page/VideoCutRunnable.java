/*
 * Background task that opens a remote camera video with an FFmpeg metadata retriever and writes a
 * clip of it to a temporary file. Opening and cutting sit in separate try blocks, so a failed open
 * and a failed cut post different tasks to the UI.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.controll.image.CameraImageExecutor;
import com.dorbevan.haotek.network.model.CameraMediaItem;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Cuts the clipStart..clipEnd range of mediaItem from the device stream into outputPath plus
 * ".tmp", then reports the result on the UI thread.
 */
class VideoCutRunnable implements Runnable {
    final MoreCameraFragment moreCameraFragment;
    final CameraMediaItem mediaItem;
    final String outputPath;

    VideoCutRunnable(MoreCameraFragment fragment, CameraMediaItem item, String path) {
        this.moreCameraFragment = fragment;
        this.mediaItem = item;
        this.outputPath = path;
    }

    @Override
    public void run() {
        FFmpegMediaMetadataRetriever mediaRetriever = new FFmpegMediaMetadataRetriever();
        try {
            // The source URL joins a fixed base with mediaItem.path and passes through
            // URLBuilder.resolve.
            mediaRetriever.setDataSource(URLBuilder.resolve("http://192.168.1.254" + mediaItem.path));
        } catch (Exception e) {
            // Every exit path calls release and then resume on CameraImageExecutor, so any new
            // path must do both.
            mediaRetriever.release();
            CameraImageExecutor.getInstance().resume();
            e.printStackTrace();
            moreCameraFragment.post2UI(new DownloadFailedToastTask(this));
            return;
        }
        try {
            // The clip range comes straight from clipStart and clipEnd, in whatever units the
            // retriever expects.
            mediaRetriever.getVideoFromTime(mediaItem.clipStart, mediaItem.clipEnd, this.outputPath + ".tmp");
        } catch (Exception e) {
            mediaRetriever.release();
            CameraImageExecutor.getInstance().resume();
            moreCameraFragment.post2UI(new CutFailedToastTask(this));
            return;
        }
        mediaRetriever.release();
        CameraImageExecutor.getInstance().resume();
        moreCameraFragment.post2UI(new DownloadCompleteTask(this));
    }
}
