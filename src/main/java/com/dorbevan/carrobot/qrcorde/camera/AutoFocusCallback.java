/*
 * One-shot bridge from a camera autofocus result to a Handler: CameraManager arms it with a
 * handler and a message code, and the result arrives 1.5 s later with the success Boolean in obj.
 */
package com.dorbevan.carrobot.qrcorde.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Tells the waiting handler, 1.5 s after a focus run, that the camera may focus again.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {
    private static final long AUTOFOCUS_INTERVAL_MS = 1500L;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
            autoFocusHandler.sendMessageDelayed(message, AUTOFOCUS_INTERVAL_MS);
            // Clearing the handler makes each arming deliver at most one message; stopPreview
            // disarms it by passing null.
            autoFocusHandler = null;
        }
    }
}
