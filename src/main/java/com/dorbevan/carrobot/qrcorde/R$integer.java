/*
 * Names four integer resource IDs as compile-time constants, and the private constructor blocks
 * instances.
 */
package com.dorbevan.carrobot.qrcorde;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int cancel_button_image_alpha = 2131361804;
    public static final int status_bar_notification_info_maxnum = 2131361839;

    private R$integer() {}
}
