/*
 * Holds the beep raw resource ID, set once in the static block.
 */
package com.dorbevan.carrobot.qrcorde;

public final class R$raw {
    public static final int beep;

    static {
        beep = 2131623936;
    }

    private R$raw() {}
}
