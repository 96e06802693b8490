/*
 * Drives the scan loop: it starts a decode thread and the camera preview, then sends preview
 * frames to the decode thread's handler with the decode message and keeps re-requesting auto
 * focus. Results come back as decode_succeeded or decode_failed messages. A failure requests the
 * next frame, while a success stops the preview and passes the result to the activity and to the
 * optional VerifyCallback. That callback can restart scanning through CaptureRestartListener,
 * which calls resumePreview. quitSynchronously stops the preview and the decode thread.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.carrobot.qrcorde.CaptureActivity;
import com.dorbevan.carrobot.qrcorde.R;
import com.dorbevan.carrobot.qrcorde.camera.CameraManager;
import com.dorbevan.carrobot.qrcorde.verify.VerifyCallback;
import com.dorbevan.carrobot.qrcorde.verify.VerifyListener;
import com.dorbevan.carrobot.qrcorde.view.ViewfinderResultPointCallback;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    static final String logTag = CaptureActivityHandler.class.getSimpleName();
    private String scanText;
    private final WeakReference<CaptureActivity> activityRef;
    /**
     * The focus, success and failure branches act only in PREVIEW, and resumePreview sets it back
     * to PREVIEW.
     */
    private State state = State.PREVIEW;
    private final DecodeThread decodeThread;
    /**
     * Passed to the VerifyCallback on each success so the callback can restart scanning through
     * resumePreview.
     */
    private VerifyListener verifyListener = new CaptureRestartListener(this);
    /**
     * Held weakly, like the activity, so this handler does not keep either alive; a cleared
     * reference just skips verification.
     */
    private WeakReference<VerifyCallback> verifyCallbackRef;

    private enum State {
        /**
         * 解析中
         */
        PARSING,
        /**
         * 预览中
         */
        PREVIEW,
    }

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet, VerifyCallback verifyCallback) {
        verifyCallbackRef = new WeakReference<>(verifyCallback);
        activityRef = new WeakReference<>(activity);
        // 启动解码线程
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        // The decode thread must be running before frames are requested from it in
        // restartPreviewAndDecode.
        decodeThread.start();
        CameraManager.get().startPreview();

        // 重新开始扫描
        restartPreviewAndDecode();
    }

    /**
     * 重新恢复预览
     */
    final void resumePreview() {
        // The weak activity is dereferenced without a check, so this must run while the activity
        // is still alive.
        activityRef.get().resetScanView();
        state = State.PREVIEW;
        restartPreviewAndDecode();
    }

    /**
     * 重新开始预览并且执行解析
     */
    private void restartPreviewAndDecode() {
        AILog.d(logTag, "restartPreviewAndDecode");
        CameraManager.get().startPreview();
        // Asks the camera for one preview frame, delivered to the decode thread as a decode
        // message; each failure requests the next one.
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        // The focus result comes back to this handler as auto_focus, starting the focus loop in
        // handleMessage.
        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        activityRef.get().drawViewfinder();
    }

    public void quitSynchronously() {
        // Stops frames first so no new decode work is produced while the thread shuts down.
        CameraManager.get().stopPreview();
        // Sends quit to the decode thread, then waits for it to end in join.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // An interrupt just ends the wait early, and shutdown continues.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    @Override
    public void handleMessage(Message message) {
        int messageWhat = message.what;
        if (messageWhat == R.id.auto_focus) {
            // 每次自动聚焦完成之后，判断是否需要重新发送自动聚焦通知，直到拍照或者退出扫描
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (messageWhat == R.id.restart_preview) {
            AILog.d(logTag, "Got restart preview message");
            restartPreviewAndDecode();
        } else if (messageWhat == R.id.decode_succeeded) {
            AILog.d(logTag, "Got decode succeeded message");
            if (state == State.PREVIEW) {
                // Stops the preview so no further frames are captured while the result is handled.
                CameraManager.get().stopPreview();
                Bundle bundle = message.getData();
                // The bitmap is optional: a missing bundle or key gives null.
                Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
                activityRef.get().handleDecode((Result) message.obj, barcode);
                String decodeResult = ((Result) message.obj).getText();
                // Verification is optional; without a live callback scanning stays stopped until a
                // restart_preview message or resumePreview.
                if (verifyCallbackRef != null && verifyCallbackRef.get() != null) {
                    verifyCallbackRef.get().onVerify(activityRef.get(), decodeResult, verifyListener);
                }
            }
        } else if (messageWhat == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            if (state == State.PREVIEW) {
                // Only the next frame is requested here, because focus runs its own loop.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        } else if (messageWhat == R.id.return_scan_result) {
            AILog.d(logTag, "Got return scan result message");
            // message.obj carries the result Intent here, and the activity finishes right after
            // setting it.
            activityRef.get().setResult(Activity.RESULT_OK, (Intent) message.obj);
            activityRef.get().finish();
        } else if (messageWhat == R.id.launch_product_query) {
            AILog.d(logTag, "Got product query message");
            String url = (String) message.obj;
            // message.obj is a URL string here, opened with ACTION_VIEW in another activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activityRef.get().startActivity(intent);
        }

    }

    public void setScanText(String text) {
        this.scanText = text;
    }
}
