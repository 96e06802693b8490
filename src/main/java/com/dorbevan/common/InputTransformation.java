/*
 * Replaces each character of LOWER with the one at the same index of UPPER, only in what the view
 * displays, so the two arrays must stay aligned.
 */
package com.dorbevan.common;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper case, as plate numbers are written; the text itself stays as
 * typed.
 */
public class InputTransformation extends ReplacementTransformationMethod {
    /**
     * Characters outside a to z, such as digits or Chinese characters, are shown unchanged.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
