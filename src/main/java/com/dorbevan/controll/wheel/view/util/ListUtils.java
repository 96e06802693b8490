/*
 * Holds a static list check that treats null the same as an empty list; the private constructor
 * stops instances.
 */
package com.dorbevan.controll.wheel.view.util;

import java.util.List;

/**
 * List helpers for the wheel adapters.
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * True for null or empty.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
