/*
 * Decodes camera preview frames on the decode thread's looper and reports each outcome to the
 * activity's handler. A decode message carries the frame bytes in obj and the width and height in
 * arg1 and arg2. The reader is built once with the given hints, decodes the crop that
 * CameraManager builds from the frame, and is reset after every attempt. A quit message stops the
 * looper this handler runs on, which ends that thread's loop.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.carrobot.qrcorde.CaptureActivity;
import com.dorbevan.carrobot.qrcorde.R;
import com.dorbevan.carrobot.qrcorde.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes one preview frame at a time on the decode thread and tells the activity's handler
 * decode_succeeded (with the framed bitmap) or decode_failed.
 */
final class DecodeHandler extends Handler {
    private final CaptureActivity activity;
    /**
     * One reader serves every frame, so it carries the hints set in the constructor, and its
     * per-frame state is cleared after each decode.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // myLooper is the looper of the thread handling this message, which is the thread that
            // created this handler.
            Looper.myLooper().quit();
        }
    }

    /**
     * Reads the framing rectangle of a frame (its luminance first, width x height bytes).
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        CropLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // Runs whether or not a code was found, so no reader state from one frame leaks into
            // the next.
            multiFormatReader.reset();
        }
        // With no activity handler the outcome is dropped, success and failure alike.
        Handler handler = activity.getHandler();
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            AILog.d("DecodeHandler", "Found barcode: " + rawResult.getText());
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // The cropped frame goes as a bitmap in the Bundle under "barcode_bitmap", and the
            // Result goes in obj.
            bundle.putParcelable("barcode_bitmap", source.toBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }
}
