/*
 * Input filter for the nickname field that admits new text only up to the weighted limit. It first
 * weighs the text already in the field, then weighs the incoming characters, and returns the
 * prefix of the incoming text that still fits.
 */
package com.dorbevan.controll.page;

import android.text.InputFilter;
import android.text.Spanned;

class AddNickNameInputFilter implements InputFilter {

    final AddNickNameFragment fragment;

    AddNickNameInputFilter(AddNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        // ASCII characters count as 1, others as 2; at most 14 in total
        int sourceLen = 0;
        int i;
        for (i = 0; sourceLen <= 14 && i < dest.length(); i++) {
            char ch = dest.charAt(i);
            if (ch < 128) {
                sourceLen++;
            } else {
                sourceLen += 2;
            }
        }
        if (sourceLen > 14) {
            return dest.subSequence(0, i - 1);
        }
        int j;
        // Counting continues from the weight of the existing text. The loop exits right after the
        // first character that pushes the total past 14, which leaves j one past that character.
        for (j = 0; sourceLen <= 14 && j < source.length(); j++) {
            char ch = source.charAt(j);
            if (ch < 128) {
                sourceLen++;
            } else {
                sourceLen += 2;
            }
        }
        // Example: with 13 ASCII characters present and "xy" typed, the total is 14 after x and 15
        // after y, so j ends at 2 and only "x" is kept.
        if (sourceLen > 14) {
            return source.subSequence(0, j - 1);
        } else {
            return source.subSequence(0, j);
        }
    }
}
