/*
 * Listener pair for a text prompt: one call receives the entered string, the other reports
 * cancellation.
 */
package com.dorbevan.common;

public interface TextCallback {
    void onTextEntered(String text);
    void onCancel();
}
