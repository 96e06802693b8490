/*
 * Lets a verifier ask the scanner to resume preview and decoding.
 */
package com.dorbevan.carrobot.qrcorde.verify;

public interface VerifyListener {
    void onRestartPreview();
}
