/*
 * Base for the objects that carry out device requests. Its nested CommandCallback carries each
 * outcome from the worker thread to a handler's thread, where onSuccess or onFailure is chosen by
 * whether an exception was given.
 */
package com.dorbevan.haotek.network.core;

import android.os.Handler;

/**
 * Something that carries out commands on the device (the file manager, the setting controllers).
 * Its requests report back through a CommandCallback.
 */
public abstract class DeviceCommand {

    /**
     * Result of a request. onResult may be called on any thread; onSuccess and onFailure run on the
     * handler's thread.
     */
    public static abstract class CommandCallback {
        /**
         * Set once in the constructor. Every outcome is posted through it.
         */
        private final Handler handler;

        public CommandCallback(Handler handler) {
            this.handler = handler;
        }

        /**
         * A null exception means success.
         */
        public void onResult(final DeviceCommand command, final Exception exception) {
            // Posting moves the outcome onto the handler's thread. onSuccess or onFailure runs
            // later, after onResult has returned, never inside it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (exception == null) {
                        onSuccess(command);
                    } else {
                        onFailure(command, exception);
                    }
                }
            });
        }

        public abstract void onSuccess(DeviceCommand command);

        public abstract void onFailure(DeviceCommand command, Exception exception);
    }
}
