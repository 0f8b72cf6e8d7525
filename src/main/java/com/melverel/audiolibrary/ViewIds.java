/*
 * Holds int constants under view-style names, in name order; 24 are blank finals assigned in the
 * static block and the rest carry inline values.
 */
package com.melverel.audiolibrary;

/**
 * view ids
 */
public final class ViewIds {
    /**
     * Inline values make these compile-time constants, copied into each reading class at compile
     * time; reading one never runs this class's static block, and editing one needs every reader
     * rebuilt.
     */
    public static final int action_bar = 2131296313;
    public static final int action_bar_activity_content = 2131296314;
    public static final int action_bar_container = 2131296315;
    public static final int action_bar_root = 2131296316;
    public static final int action_bar_spinner = 2131296317;
    public static final int action_bar_subtitle = 2131296318;
    public static final int action_bar_title = 2131296319;
    public static final int action_container = 2131296343;
    public static final int action_context_bar = 2131296345;
    public static final int action_divider = 2131296353;
    public static final int action_image = 2131296368;
    public static final int action_menu_divider = 2131296374;
    public static final int action_menu_presenter = 2131296375;
    public static final int action_mode_bar = 2131296380;
    public static final int action_mode_bar_stub = 2131296381;
    public static final int action_mode_close_button = 2131296382;
    public static final int action_text = 2131296429;
    public static final int actions = 2131296434;
    public static final int activity_chooser_view_content = 2131296445;
    public static final int add = 2131296460;
    public static final int alertTitle = 2131296477;
    public static final int async = 2131296495;
    public static final int blocking = 2131296554;
    public static final int bottom = 2131296563;
    public static final int buttonPanel = 2131296730;
    public static final int checkbox = 2131296888;
    public static final int chronometer = 2131296910;
    public static final int content = 2131297102;
    public static final int contentPanel = 2131297105;
    public static final int custom = 2131297178;
    public static final int customPanel = 2131297179;
    public static final int decor_content_parent = 2131297217;
    public static final int default_activity_button = 2131297221;
    public static final int edit_query = 2131297371;
    public static final int end = 2131297420;
    public static final int expand_activities_button = 2131297501;
    public static final int expanded_menu = 2131297504;
    public static final int five = 2131297644;
    public static final int forever = 2131297715;
    public static final int four = 2131297729;
    /**
     * These seven are blank finals: their values come from the static block, so they are read at
     * run time and can't serve as switch case labels.
     */
    public static final int full_record;
    /**
     * Shares its name with a field in StringIds; the two are separate fields, told apart by their
     * class.
     */
    public static final int full_record_drag_tip;
    public static final int full_record_main_layout;
    public static final int full_record_revoke_layout;
    public static final int full_record_state;
    public static final int full_record_time;
    public static final int full_record_voice;
    /**
     * Back to inline constants until normal_record.
     */
    public static final int group_divider = 2131297809;
    public static final int home = 2131297868;
    public static final int icon = 2131297902;
    public static final int icon_group = 2131297906;
    public static final int image = 2131297921;
    public static final int info = 2131297950;
    public static final int italic = 2131297978;
    public static final int left = 2131298570;
    public static final int line = 2131298583;
    public static final int line1 = 2131298584;
    public static final int line3 = 2131298586;
    public static final int listMode = 2131298630;
    public static final int list_item = 2131298638;
    public static final int message = 2131298999;
    public static final int multiply = 2131299095;
    public static final int none = 2131299183;
    public static final int normal = 2131299184;
    /**
     * A lone blank final among inline neighbours, placed by name order.
     */
    public static final int normal_record;
    public static final int notification_background = 2131299207;
    public static final int notification_main_column = 2131299208;
    public static final int notification_main_column_container = 2131299209;
    public static final int one = 2131299240;
    public static final int parentPanel = 2131299280;
    public static final int progress_circular = 2131299470;
    public static final int progress_horizontal = 2131299471;
    public static final int radio = 2131299507;
    /**
     * Twelve more blank finals, assigned together in the static block in the same order.
     */
    public static final int record_close_btn;
    public static final int record_opt;
    public static final int record_pop;
    public static final int record_preview;
    public static final int record_replay;
    public static final int record_send;
    public static final int record_sensor_cover;
    public static final int record_sensor_tip;
    public static final int record_tap_cover;
    public static final int record_tap_in_preview;
    public static final int record_time_tip;
    public static final int record_voice_line;
    public static final int rect = 2131299574;
    public static final int right = 2131299691;
    public static final int right_icon = 2131299694;
    public static final int right_side = 2131299698;
    /**
     * ripple_view and root_layout are blank finals as well.
     */
    public static final int ripple_view;
    public static final int root_layout;
    public static final int screen = 2131299881;
    public static final int scrollIndicatorDown = 2131299884;
    public static final int scrollIndicatorUp = 2131299885;
    public static final int scrollView = 2131299886;
    public static final int search_badge = 2131299917;
    public static final int search_bar = 2131299918;
    public static final int search_button = 2131299921;
    public static final int search_close_btn = 2131299923;
    public static final int search_edit_frame = 2131299926;
    public static final int search_go_btn = 2131299927;
    public static final int search_mag_icon = 2131299934;
    public static final int search_plate = 2131299940;
    public static final int search_src_text = 2131299941;
    public static final int search_voice_btn = 2131299954;
    public static final int select_dialog_listview = 2131299960;
    /**
     * Another blank final placed by name among inline constants.
     */
    public static final int send_view_placeholder;
    public static final int shortcut = 2131300029;
    public static final int spacer = 2131300085;
    public static final int split_action_bar = 2131300090;
    public static final int src_atop = 2131300093;
    public static final int src_in = 2131300094;
    public static final int src_over = 2131300095;
    public static final int start = 2131300103;
    public static final int submenuarrow = 2131300121;
    public static final int submit_area = 2131300123;
    public static final int tabMode = 2131300145;
    public static final int tag_transition_group = 2131300162;
    public static final int tag_unhandled_key_event_manager = 2131300163;
    public static final int tag_unhandled_key_listeners = 2131300164;
    public static final int text = 2131300173;
    public static final int text2 = 2131300175;
    public static final int textSpacerNoButtons = 2131300180;
    public static final int textSpacerNoTitle = 2131300181;
    public static final int three = 2131300201;
    public static final int time = 2131300205;
    /**
     * The last blank final; the static block assigns it at its end.
     */
    public static final int tip_target_view;
    public static final int title = 2131300230;
    public static final int titleDividerNoCustom = 2131300238;
    public static final int title_template = 2131300253;
    public static final int top = 2131300261;
    public static final int topPanel = 2131300262;
    public static final int two = 2131301212;
    public static final int uniform = 2131301246;
    public static final int up = 2131301256;
    public static final int voice_play_layout_task = 2131301698;
    public static final int voice_view_root = 2131301707;
    public static final int wrap_content = 2131301770;

    static {
        // Runs once when the class is first initialised, for example on the first read of any
        // blank final here; each of the 24 blank finals must be assigned exactly once or the class
        // fails to compile, and the order follows the declarations above.
        full_record = 2131297772;
        full_record_drag_tip = 2131297773;
        full_record_main_layout = 2131297774;
        full_record_revoke_layout = 2131297775;
        full_record_state = 2131297776;
        full_record_time = 2131297777;
        full_record_voice = 2131297779;
        normal_record = 2131299185;
        record_close_btn = 2131299554;
        record_opt = 2131299558;
        record_pop = 2131299559;
        record_preview = 2131299560;
        record_replay = 2131299561;
        record_send = 2131299562;
        record_sensor_cover = 2131299563;
        record_sensor_tip = 2131299564;
        record_tap_cover = 2131299565;
        record_tap_in_preview = 2131299566;
        record_time_tip = 2131299568;
        record_voice_line = 2131299571;
        ripple_view = 2131299701;
        root_layout = 2131299806;
        send_view_placeholder = 2131299976;
        tip_target_view = 2131300227;
    }
}
