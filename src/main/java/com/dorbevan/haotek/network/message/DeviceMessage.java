/*
 * Base for objects the device side reports on. One MessageCallback can be set on a message.
 * dispatch hands the message to that callback as a success. MessageCallback moves each outcome
 * onto its handler's thread before choosing onSuccess or onFailure.
 */
package com.dorbevan.haotek.network.message;

import android.os.Handler;

/**
 * Something the device side reports on: the Connection is one. A MessageCallback set on it hears
 * of it when DeviceManager dispatches it.
 */
public abstract class DeviceMessage {

    /**
     * Replaced by each setMessageCallback call, so only the most recent callback hears of the
     * message.
     */
    private MessageCallback messageCallback;

    /**
     * A null callback stops the reports.
     */
    public void setMessageCallback(MessageCallback callback) {
        this.messageCallback = callback;
    }

    /**
     * Hands this message to the callback set by setMessageCallback, if any.
     */
    public void dispatch() {
        // The field is read once into a local, so clearing the callback between the check and the
        // call cannot cause a NullPointerException.
        MessageCallback callback = this.messageCallback;
        if (callback != null) {
            // dispatch always reports success, with a null exception.
            callback.onComplete(this, null);
        }
    }

    /**
     * Result of a request on a DeviceMessage. onComplete may be called on any thread; onSuccess and
     * onFailure run on the handler's thread.
     */
    public static abstract class MessageCallback {
        private final Handler handler;

        public MessageCallback(Handler handler) {
            this.handler = handler;
        }

        /**
         * A null exception means success.
         */
        public void onComplete(final DeviceMessage message, final Exception exception) {
            // The outcome is posted, so onSuccess or onFailure runs on the handler's thread after
            // onComplete has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (exception == null) {
                        onSuccess(message);
                    } else {
                        onFailure(message, exception);
                    }
                }
            });
        }

        public abstract void onSuccess(DeviceMessage message);

        public abstract void onFailure(DeviceMessage message, Exception exception);
    }
}
