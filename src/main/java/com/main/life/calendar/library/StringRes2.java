/*
 * Holds int identifiers for strings as static fields. Four calendar_ fields are blank finals
 * assigned in the static block and read at run time. The others have literal initializers that
 * javac copies into any class using them, so changing one requires those classes to be recompiled.
 */
package com.main.life.calendar.library;

@SuppressWarnings("ALL")
public final class StringRes2 {
    /**
     * These four blank finals must each be assigned exactly once in the static block below, or the
     * class does not compile.
     */
    public static final int calendar_event_month_day;

    public static final int calendar_event_remain_text_week;

    public static final int calendar_more;

    public static final int calendar_month_today;

    /**
     * search_menu_title, 2131759279, and the status bar entry, 2131759542, are declared first but
     * hold the two largest values in this class.
     */
    public static final int search_menu_title = 2131759279;

    public static final int status_bar_notification_info_overflow = 2131759542;

    /**
     * The abc_ fields run without a gap from 2131755014 to 2131755052, one per field in
     * declaration order, 39 in all.
     */
    public static final int abc_action_bar_home_description = 2131755014;

    public static final int abc_action_bar_up_description = 2131755015;

    public static final int abc_action_menu_overflow_description = 2131755016;

    public static final int abc_action_mode_done = 2131755017;

    public static final int abc_activity_chooser_view_see_all = 2131755018;

    public static final int abc_activitychooserview_choose_application = 2131755019;

    public static final int abc_capital_off = 2131755020;

    public static final int abc_capital_on = 2131755021;

    /**
     * The twelve abc_font_family fields take 2131755022 to 2131755033.
     */
    public static final int abc_font_family_body_1_material = 2131755022;

    public static final int abc_font_family_body_2_material = 2131755023;

    public static final int abc_font_family_button_material = 2131755024;

    public static final int abc_font_family_caption_material = 2131755025;

    public static final int abc_font_family_display_1_material = 2131755026;

    public static final int abc_font_family_display_2_material = 2131755027;

    public static final int abc_font_family_display_3_material = 2131755028;

    public static final int abc_font_family_display_4_material = 2131755029;

    public static final int abc_font_family_headline_material = 2131755030;

    public static final int abc_font_family_menu_material = 2131755031;

    public static final int abc_font_family_subhead_material = 2131755032;

    public static final int abc_font_family_title_material = 2131755033;

    /**
     * The nine abc_menu shortcut labels take 2131755034 to 2131755042, followed by
     * abc_prepend_shortcut_label at 2131755043.
     */
    public static final int abc_menu_alt_shortcut_label = 2131755034;

    public static final int abc_menu_ctrl_shortcut_label = 2131755035;

    public static final int abc_menu_delete_shortcut_label = 2131755036;

    public static final int abc_menu_enter_shortcut_label = 2131755037;

    public static final int abc_menu_function_shortcut_label = 2131755038;

    public static final int abc_menu_meta_shortcut_label = 2131755039;

    public static final int abc_menu_shift_shortcut_label = 2131755040;

    public static final int abc_menu_space_shortcut_label = 2131755041;

    public static final int abc_menu_sym_shortcut_label = 2131755042;

    public static final int abc_prepend_shortcut_label = 2131755043;

    public static final int abc_search_hint = 2131755044;

    public static final int abc_searchview_description_clear = 2131755045;

    public static final int abc_searchview_description_query = 2131755046;

    public static final int abc_searchview_description_search = 2131755047;

    public static final int abc_searchview_description_submit = 2131755048;

    public static final int abc_searchview_description_voice = 2131755049;

    public static final int abc_shareactionprovider_share_with = 2131755050;

    public static final int abc_shareactionprovider_share_with_application = 2131755051;

    public static final int abc_toolbar_collapse_description = 2131755052;

    static {
        // Assigns the four blank finals; calendar_month_today (2131755448) is set before
        // calendar_more (2131755449), the reverse of their declaration order, which has no effect
        // since no assignment reads another field.
        calendar_event_month_day = 2131755437;
        calendar_event_remain_text_week = 2131755438;
        calendar_month_today = 2131755448;
        calendar_more = 2131755449;
    }
}
