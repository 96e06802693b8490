/*
 * Maps layout resource names to int IDs, with values rising in declaration order. Three fields,
 * activity_qrcode_capture_layout, common_dialog and obd_confirm_dialog, are blank finals filled in
 * by the static initializer. Unlike the rest, they are not compile-time constants: they are read
 * at run time rather than copied into callers, and they cannot be switch case labels.
 */
package com.dorbevan.carrobot.qrcorde;

public final class R$layout {
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    /**
     * The values skip 2131427330 between abc_action_bar_up_container and this entry, so the IDs
     * here are not contiguous.
     */
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_mode_bar = 2131427333;
    public static final int abc_action_mode_close_item_material = 2131427334;
    public static final int abc_activity_chooser_view = 2131427335;
    public static final int abc_activity_chooser_view_list_item = 2131427336;
    public static final int abc_alert_dialog_button_bar_material = 2131427337;
    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_alert_dialog_title_material = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;
    /**
     * This field is blank here. Its value, 2131427359, comes from the static block and sits just
     * below activity_qrcode_footer at 2131427360.
     */
    public static final int activity_qrcode_capture_layout;
    public static final int activity_qrcode_footer = 2131427360;
    public static final int activity_qrcode_footer_new = 2131427361;
    public static final int activity_qrcode_middle = 2131427362;
    public static final int activity_qrcode_title = 2131427363;
    public static final int common_dialog;
    public static final int dialog_common_layout = 2131427393;
    public static final int layout_progress_dialog = 2131427475;
    public static final int notification_action = 2131427494;
    public static final int notification_action_tombstone = 2131427495;
    public static final int notification_template_custom_big = 2131427502;
    public static final int notification_template_icon_group = 2131427503;
    public static final int notification_template_part_chronometer = 2131427507;
    public static final int notification_template_part_time = 2131427508;
    public static final int obd_confirm_dialog;
    public static final int select_dialog_item_material = 2131427514;
    public static final int select_dialog_multichoice_material = 2131427515;
    public static final int select_dialog_singlechoice_material = 2131427516;
    public static final int support_simple_spinner_dropdown_item = 2131427518;

    static {
        // Each of these three assignments runs once at class initialization and is the only one
        // its field gets. Deleting one leaves a blank final unassigned, which Java rejects at
        // compile time.
        activity_qrcode_capture_layout = 2131427359;
        common_dialog = 2131427366;
        obd_confirm_dialog = 2131427509;
    }

    /**
     * Keeps the class from being instantiated.
     */
    private R$layout() {}
}
