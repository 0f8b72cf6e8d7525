/*
 * Holds int identifiers for views as static fields. Fourteen fields are blank finals set in the
 * static block at the end, so they are read at run time. The rest have literal initializers and
 * are copied into calling classes at compile time. The numbers do not form a single sequence, so
 * no identifier can be computed from another.
 */
package com.main.life.calendar.library;

@SuppressWarnings("ALL")
public final class IdRes2 {
    /**
     * The fourteen blank finals declared from here through calendar_circle_event_view must each be
     * assigned exactly once in the static block, or compilation fails.
     */
    public static final int calendar_mcv_pager;

    public static final int bg_layout;

    public static final int top_layout;

    public static final int v_space;

    public static final int week_day_text;

    public static final int day_title_layout;

    public static final int day_content_view;

    public static final int date_info;

    public static final int solar_text;

    public static final int lunar_text;

    public static final int holiday_info;

    public static final int iv_dot;

    public static final int note_circle_event_view;

    public static final int calendar_circle_event_view;

    /**
     * Literal-valued fields begin here; the seven action_bar entries run without a gap from
     * 2131296313 to 2131296319, and action_container then skips to 2131296343.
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

    /**
     * The three action_mode fields are adjacent, 2131296380 to 2131296382.
     */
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

    public static final int forever = 2131297715;

    public static final int home = 2131297868;

    public static final int icon = 2131297902;

    public static final int icon_group = 2131297906;

    public static final int image = 2131297921;

    public static final int info = 2131297950;

    public static final int italic = 2131297978;

    public static final int left = 2131298570;

    /**
     * line1 is 2131298584 and line3 is 2131298586, so the value between them has no field in this
     * class.
     */
    public static final int line1 = 2131298584;

    public static final int line3 = 2131298586;

    public static final int listMode = 2131298630;

    public static final int list_item = 2131298638;

    public static final int progress_circular = 2131299470;

    public static final int progress_horizontal = 2131299471;

    public static final int radio = 2131299507;

    public static final int right = 2131299691;

    public static final int right_icon = 2131299694;

    public static final int right_side = 2131299698;

    public static final int screen = 2131299881;

    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView take the consecutive values 2131299884
     * to 2131299886.
     */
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

    public static final int shortcut = 2131300029;

    public static final int spacer = 2131300085;

    public static final int split_action_bar = 2131300090;

    /**
     * The src_ trio is consecutive, 2131300093 to 2131300095.
     */
    public static final int src_atop = 2131300093;

    public static final int src_in = 2131300094;

    public static final int src_over = 2131300095;

    public static final int start = 2131300103;

    public static final int submenuarrow = 2131300121;

    public static final int submit_area = 2131300123;

    public static final int tabMode = 2131300145;

    /**
     * The three tag_ fields are consecutive, 2131300162 to 2131300164.
     */
    public static final int tag_transition_group = 2131300162;

    public static final int tag_unhandled_key_event_manager = 2131300163;

    public static final int tag_unhandled_key_listeners = 2131300164;

    /**
     * text is 2131300173 and text2 is 2131300175, two apart.
     */
    public static final int text = 2131300173;

    public static final int text2 = 2131300175;

    public static final int textSpacerNoButtons = 2131300180;

    public static final int textSpacerNoTitle = 2131300181;

    public static final int time = 2131300205;

    public static final int title = 2131300230;

    public static final int title_template = 2131300253;

    public static final int top = 2131300261;

    public static final int topPanel = 2131300262;

    public static final int uniform = 2131301246;

    public static final int up = 2131301256;

    /**
     * Ascending order ends here: message, 2131298999, is lower than up, 2131301256, declared just
     * before it. The fields from here down follow no numeric order, so a lookup over these values
     * cannot assume sorted input.
     */
    public static final int message = 2131298999;

    public static final int multiply = 2131299095;

    public static final int none = 2131299183;

    public static final int normal = 2131299184;

    /**
     * The weekday fields are spread out: monday 2131299036, tuesday 2131300321, wednesday
     * 2131301738, thursday 2131300202, friday 2131297743, saturday 2131299864, sunday 2131300127.
     * Code mapping a weekday index to an identifier therefore cannot just add the index to a base
     * value.
     */
    public static final int monday = 2131299036;

    /**
     * notification_background and the two notification_main_column fields are consecutive,
     * 2131299207 to 2131299209.
     */
    public static final int notification_background = 2131299207;

    public static final int notification_main_column = 2131299208;

    public static final int notification_main_column_container = 2131299209;

    public static final int parentPanel = 2131299280;

    public static final int friday = 2131297743;

    public static final int group_divider = 2131297809;

    public static final int wrap_content = 2131301770;

    public static final int wednesday = 2131301738;

    public static final int tuesday = 2131300321;

    public static final int thursday = 2131300202;

    public static final int sunday = 2131300127;

    public static final int saturday = 2131299864;

    /**
     * titleDividerNoCustom, 2131300238, is declared last but falls numerically between title,
     * 2131300230, and title_template, 2131300253.
     */
    public static final int titleDividerNoCustom = 2131300238;

    static {
        // Assigns the fourteen blank finals in alphabetical order of name rather than declaration
        // order, which has no effect because no assignment reads another field. The values range
        // from bg_layout at 2131296544 to week_day_text at 2131301739.
        bg_layout = 2131296544;
        calendar_circle_event_view = 2131296740;
        calendar_mcv_pager = 2131296753;
        date_info = 2131297194;
        day_content_view = 2131297199;
        day_title_layout = 2131297208;
        holiday_info = 2131297866;
        iv_dot = 2131298170;
        lunar_text = 2131298934;
        note_circle_event_view = 2131299190;
        solar_text = 2131300063;
        top_layout = 2131300266;
        v_space = 2131301516;
        week_day_text = 2131301739;
    }
}
