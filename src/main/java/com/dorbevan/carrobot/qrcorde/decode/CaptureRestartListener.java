/*
 * Lets a VerifyCallback restart scanning: onRestartPreview logs under the handler's tag and calls
 * resumePreview, which resets the scan view and restarts preview and decoding.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.carrobot.qrcorde.verify.VerifyListener;

class CaptureRestartListener implements VerifyListener {

    final CaptureActivityHandler handler;

    CaptureRestartListener(CaptureActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRestartPreview() {
        AILog.i(CaptureActivityHandler.logTag, "IVerifyListener => restartPreview");
        handler.resumePreview();
    }
}
