/*
 * Callback contract with one method, which receives an Android Message for the implementer to
 * handle.
 */
package com.dorbevan.common;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);
}
