/*
 * Lists the int IDs of id resources by name, in declaration order, with values that rise
 * throughout. Most fields are compile-time constants initialized in place. Twenty are blank
 * finals, each assigned once in the static block at the end when the class is initialized. Because
 * those twenty are not constant expressions, Java reads them at run time instead of copying them
 * into callers. They also cannot appear as switch case labels or in annotation values, so code
 * that branches on them must compare with if statements.
 */
package com.dorbevan.carrobot.qrcorde;

public final class R$id {
    public static final int action_bar = 2131296261;
    public static final int action_bar_activity_content = 2131296262;
    public static final int action_bar_container = 2131296263;
    public static final int action_bar_root = 2131296264;
    public static final int action_bar_spinner = 2131296265;
    public static final int action_bar_subtitle = 2131296266;
    public static final int action_bar_title = 2131296267;
    public static final int action_container = 2131296268;
    public static final int action_context_bar = 2131296269;
    public static final int action_divider = 2131296270;
    public static final int action_image = 2131296271;
    public static final int action_menu_divider = 2131296272;
    public static final int action_menu_presenter = 2131296273;
    public static final int action_mode_bar = 2131296274;
    public static final int action_mode_bar_stub = 2131296275;
    public static final int action_mode_close_button = 2131296276;
    public static final int action_text = 2131296277;
    public static final int actions = 2131296278;
    public static final int activity_chooser_view_content = 2131296279;
    public static final int add = 2131296280;
    public static final int alertTitle = 2131296281;
    public static final int all_layout = 2131296283;
    /**
     * auto_focus gets 2131296288 in the static block, which keeps the rising order between
     * all_layout at 2131296283 and bottom at 2131296295.
     */
    public static final int auto_focus;
    public static final int bottom = 2131296295;
    public static final int buttonPanel = 2131296318;
    public static final int cancle_btn = 2131296321;
    public static final int checkbox = 2131296341;
    public static final int chronometer = 2131296343;
    public static final int cl_flash = 2131296345;
    public static final int cl_top_bar = 2131296346;
    public static final int confirm_btn = 2131296351;
    public static final int constraintLayout = 2131296352;
    public static final int contentPanel = 2131296353;
    public static final int custom = 2131296359;
    public static final int customPanel = 2131296360;
    /**
     * decode, decode_failed and decode_succeeded receive the consecutive values 2131296365 to
     * 2131296367 in the static block. The run ends just below decor_content_parent at 2131296368.
     */
    public static final int decode;
    public static final int decode_failed;
    public static final int decode_succeeded;
    public static final int decor_content_parent = 2131296368;
    public static final int default_activity_button = 2131296370;
    public static final int edit_query = 2131296384;
    /**
     * Unlike the decode entries above, encode_failed and encode_succeeded are literal constants at
     * 2131296385 and 2131296386. They can therefore be used where a compile-time constant is
     * required, and the decode entries cannot.
     */
    public static final int encode_failed = 2131296385;
    public static final int encode_succeeded = 2131296386;
    public static final int end = 2131296387;
    public static final int expand_activities_button = 2131296407;
    public static final int expanded_menu = 2131296408;
    public static final int flash_btn = 2131296434;
    public static final int gone = 2131296439;
    public static final int gridview = 2131296441;
    public static final int home = 2131296448;
    public static final int icon = 2131296457;
    public static final int icon_group = 2131296458;
    public static final int image = 2131296461;
    public static final int include1 = 2131296465;
    public static final int include2 = 2131296466;
    public static final int info = 2131296468;
    public static final int invisible = 2131296470;
    /**
     * iv_back, iv_flash and launch_product_query are blank here and are set to 2131296484,
     * 2131296505 and 2131296601 in the static block.
     */
    public static final int iv_back;
    public static final int iv_flash;
    public static final int launch_product_query;
    public static final int left = 2131296603;
    public static final int line1 = 2131296604;
    public static final int line3 = 2131296605;
    public static final int listMode = 2131296606;
    public static final int list_item = 2131296607;
    public static final int message = 2131296672;
    public static final int multiply = 2131296680;
    public static final int none = 2131296686;
    public static final int normal = 2131296687;
    public static final int notification_background = 2131296688;
    public static final int notification_main_column = 2131296689;
    public static final int notification_main_column_container = 2131296690;
    public static final int packed = 2131296697;
    public static final int parent = 2131296699;
    public static final int parentPanel = 2131296700;
    public static final int percent = 2131296704;
    public static final int photo_btn = 2131296705;
    public static final int preview_view;
    public static final int progress = 2131296708;
    public static final int progress_circular = 2131296709;
    public static final int progress_horizontal = 2131296710;
    public static final int qrcode_btn = 2131296723;
    public static final int quit;
    public static final int radio = 2131296725;
    public static final int restart_preview;
    public static final int return_scan_result;
    public static final int right = 2131296730;
    public static final int right_icon = 2131296734;
    public static final int right_side = 2131296735;
    public static final int screen = 2131296814;
    public static final int scrollIndicatorDown = 2131296816;
    public static final int scrollIndicatorUp = 2131296817;
    public static final int scrollView = 2131296818;
    public static final int search_badge = 2131296821;
    public static final int search_bar = 2131296822;
    public static final int search_book_contents_failed = 2131296823;
    public static final int search_book_contents_succeeded = 2131296824;
    public static final int search_button = 2131296825;
    public static final int search_close_btn = 2131296827;
    public static final int search_edit_frame = 2131296828;
    public static final int search_go_btn = 2131296829;
    public static final int search_mag_icon = 2131296831;
    public static final int search_plate = 2131296832;
    public static final int search_src_text = 2131296835;
    public static final int search_voice_btn = 2131296838;
    public static final int select_dialog_listview = 2131296839;
    public static final int shortcut = 2131296844;
    public static final int signal_confirm_btn = 2131296850;
    public static final int signal_layout = 2131296851;
    /**
     * sp_horz is a literal constant at 2131296857, while its neighbour sp_vert is blank and set to
     * 2131296858 below. The two values are consecutive, but only the first is a constant
     * expression.
     */
    public static final int sp_horz = 2131296857;
    public static final int sp_vert;
    public static final int spacer = 2131296859;
    public static final int split_action_bar = 2131296860;
    public static final int spread = 2131296861;
    public static final int spread_inside = 2131296862;
    public static final int src_atop = 2131296863;
    public static final int src_in = 2131296864;
    public static final int src_over = 2131296865;
    public static final int start = 2131296867;
    public static final int submenuarrow = 2131296871;
    public static final int submit_area = 2131296872;
    public static final int tabMode = 2131296888;
    public static final int text = 2131296890;
    public static final int text2 = 2131296891;
    public static final int textSpacerNoButtons = 2131296892;
    public static final int textSpacerNoTitle = 2131296893;
    public static final int time = 2131296901;
    public static final int title = 2131296903;
    public static final int titleDividerNoCustom = 2131296904;
    public static final int title_template = 2131296905;
    public static final int top = 2131296907;
    public static final int topPanel = 2131296908;
    /**
     * The seven tv_ entries are all blank finals. The static block assigns them values from
     * 2131296921 to 2131297046, with gaps between them, all below up at 2131297076.
     */
    public static final int tv_bt_search;
    public static final int tv_cancel;
    public static final int tv_confirm;
    public static final int tv_flash;
    public static final int tv_name;
    public static final int tv_single_confirm;
    public static final int tv_title;
    public static final int up = 2131297076;
    public static final int viewfinder_view;
    public static final int webview = 2131297101;
    public static final int wrap = 2131297106;
    public static final int wrap_content = 2131297107;

    static {
        // This block runs once, when the class is initialized, and gives each blank final its only
        // assignment. A read of any of these fields from another class first triggers this
        // initialization, so no reader sees the default zero. Removing a line here leaves that
        // field unassigned, and the class fails to compile.
        auto_focus = 2131296288;
        decode = 2131296365;
        decode_failed = 2131296366;
        decode_succeeded = 2131296367;
        iv_back = 2131296484;
        iv_flash = 2131296505;
        launch_product_query = 2131296601;
        preview_view = 2131296707;
        quit = 2131296724;
        restart_preview = 2131296728;
        return_scan_result = 2131296729;
        sp_vert = 2131296858;
        tv_bt_search = 2131296921;
        tv_cancel = 2131296926;
        tv_confirm = 2131296934;
        tv_flash = 2131296950;
        tv_name = 2131296977;
        tv_single_confirm = 2131297028;
        tv_title = 2131297046;
        viewfinder_view = 2131297094;
    }

    /**
     * The private constructor means the class only holds static IDs and has no instances.
     */
    private R$id() {}
}
