/*
 * Holds integer identifiers for layout resources as public static final constants, so Android code
 * can pass a name such as abc_search_view to a layout inflater instead of a raw number. The class
 * holds no state and no behavior beyond these fixed values, and it cannot be instantiated.
 */
package android.support.v7.appcompat;

/**
 * Each field is a compile-time constant, so Java copies its value into any class that reads it;
 * changing a number here does not update classes already compiled against the old value.
 */
public final class R$layout {
    /**
     * Values rise by one in declaration order within a run: abc_action_bar_title_item is
     * 2131427328 and abc_action_bar_up_container is 2131427329. Still, do not derive one
     * identifier from another by adding an offset.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_bar_view_list_nav_layout = 2131427330;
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
     * The run breaks here: abc_select_dialog_material is 2131427354 and notification_action is
     * 2131427494, a jump of 140. An offset counted from any earlier constant therefore never
     * reaches these entries.
     */
    public static final int notification_action = 2131427494;
    public static final int notification_action_tombstone = 2131427495;
    public static final int notification_media_action = 2131427496;
    public static final int notification_media_cancel_action = 2131427497;
    public static final int notification_template_big_media = 2131427498;
    public static final int notification_template_big_media_custom = 2131427499;
    public static final int notification_template_big_media_narrow = 2131427500;
    public static final int notification_template_big_media_narrow_custom = 2131427501;
    public static final int notification_template_custom_big = 2131427502;
    public static final int notification_template_icon_group = 2131427503;
    public static final int notification_template_lines_media = 2131427504;
    public static final int notification_template_media = 2131427505;
    public static final int notification_template_media_custom = 2131427506;
    public static final int notification_template_part_chronometer = 2131427507;
    public static final int notification_template_part_time = 2131427508;
    /**
     * Another break follows notification_template_part_time at 2131427508:
     * select_dialog_item_material is 2131427514, six higher. The next entry,
     * support_simple_spinner_dropdown_item, skips one more value past 2131427516.
     */
    public static final int select_dialog_item_material = 2131427514;
    public static final int select_dialog_multichoice_material = 2131427515;
    public static final int select_dialog_singlechoice_material = 2131427516;
    public static final int support_simple_spinner_dropdown_item = 2131427518;

    /**
     * The private constructor, together with the final modifier, keeps the type a pure holder of
     * constants that no code can instantiate or subclass.
     */
    private R$layout() {
    }
}
