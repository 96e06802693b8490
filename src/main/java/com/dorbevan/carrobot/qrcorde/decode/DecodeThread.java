/*
 * Runs a looper on its own thread around a DecodeHandler, and builds the decode hints that handler
 * is given. Callers start the thread, then call getHandler, which blocks on a one-count latch
 * until run has created the handler. Messages posted to that handler are then decoded on this
 * thread, one at a time.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.os.Handler;
import android.os.Looper;

import com.dorbevan.carrobot.qrcorde.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames; its handler is ready once the thread runs.
 */
final class DecodeThread extends Thread {
    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    /**
     * Counted down once in run, right after the handler is assigned. Only then is getHandler
     * released.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    /**
     * No formats given means QR codes only.
     */
    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.activity = activity;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // ZXing reports each result point it finds while decoding to this callback.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // An interrupt ends the wait early, and the handler returned may then still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare, so it binds to this thread's looper. countDown follows, so
        // waiters never see a handler before it exists.
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
