/*
 * Parses a decimal string to an int, throwing NumberFormatException on bad input.
 */
package com.dorbevan.haotek.util;

public class IntParser {
    public static int parseInt(String dex) {
        return Integer.parseInt(dex);
    }
}
