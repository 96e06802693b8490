/*
 * ARGB colour constants for the wheel skins, held in a final class whose private constructor stops
 * anyone creating instances.
 */
package com.dorbevan.controll.widget.wheelview.common;

/**
 * Colours of the wheel skins.
 */
public final class WheelColors {

    private WheelColors() {
    }

    public static final int COMMON_BG_COLOR = 0xFFE5E5E5;
    public static final int COMMON_SELECTED_COLOR = 0xFFFFFFFF;
    public static final int COMMON_DIVIDER_COLOR = 0xFFB8B8B8;
    public static final int COMMON_BORDER_COLOR = 0xFF6E6E6E;
    public static final int HOLO_DIVIDER_COLOR = 0xFF83CDE6;
}
