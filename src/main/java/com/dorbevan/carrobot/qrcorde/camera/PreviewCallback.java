/*
 * One-shot delivery of a preview frame: CameraManager arms it with a handler, a message code and
 * the preview size, and the next frame is sent with width in arg1, height in arg2 and the raw
 * bytes in obj.
 */
package com.dorbevan.carrobot.qrcorde.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the waiting handler, then forgets the handler.
 */
final class PreviewCallback implements Camera.PreviewCallback {
    private Handler previewHandler;
    private int previewMessage;
    private Camera.Size size;

    void setHandler(Handler previewHandler, int previewMessage, Camera.Size size) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
        this.size = size;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewHandler != null) {
            Message message = previewHandler.obtainMessage(previewMessage, size.width, size.height, data);
            message.sendToTarget();
            // With the handler forgotten, further frames are dropped until requestPreviewFrame
            // arms it again.
            previewHandler = null;
        }
    }
}
