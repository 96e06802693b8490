/*
 * Moves progress reports onto the main thread. onProgress may be called on any thread: it packs
 * the three values into a ProgressModel and queues them to a Handler on the main looper, which
 * later calls the subclass's onProgress2 there.
 */
package com.dorbevan.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ProgressReceiver implements ProgressListener {

    /**
     * The handler holds only a weak reference back to this receiver, so queued messages do not
     * keep it reachable. If it is collected before delivery, the update is dropped.
     */
    private final Handler handler = new ProgressHandler(Looper.getMainLooper(), this);

    @Override
    public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
        // Message.obtain reuses pooled messages instead of allocating one per report.
        Message msg = Message.obtain();
        msg.obj = new ProgressModel(bytesRead, totalBytes, isDone);
        msg.what = ProgressHandler.UPDATE;
        handler.sendMessage(msg);

    }

    public abstract void onProgress2(long bytesRead, long totalBytes, boolean isDone);


    private static class ProgressHandler extends Handler {

        private static final int UPDATE = 0x02;
        private final WeakReference<ProgressReceiver> ownerRef;

        public ProgressHandler(Looper looper, ProgressReceiver owningReceiver) {
            super(looper);
            this.ownerRef = new WeakReference<ProgressReceiver>(owningReceiver);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    ProgressReceiver receiver = ownerRef.get();
                    if (receiver != null) {
                        ProgressModel model = (ProgressModel)msg.obj;
                        receiver.onProgress2(model.getBytesRead(), model.getTotalBytes(), model.isDone());
                    }
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }
}
