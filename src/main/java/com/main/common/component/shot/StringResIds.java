/*
 * Collects string resource IDs as public static final int constants, so callers name text
 * resources rather than raw numbers. Each is a compile-time constant that javac inlines into every
 * reading class, so a changed value here only reaches callers after they are recompiled.
 */
package com.main.common.component.shot;

/**
 * Final with no declared constructor, so Java adds a public no-argument one; there are no instance
 * fields and the class is used only through its statics.
 */
public final class StringResIds {
    /**
     * The first 39 entries run without gaps from 2131755014 to 2131755052, one apart each.
     */
    public static final int abc_action_bar_home_description = 2131755014;
    public static final int abc_action_bar_up_description = 2131755015;
    public static final int abc_action_menu_overflow_description = 2131755016;
    public static final int abc_action_mode_done = 2131755017;
    public static final int abc_activity_chooser_view_see_all = 2131755018;
    public static final int abc_activitychooserview_choose_application = 2131755019;
    public static final int abc_capital_off = 2131755020;
    public static final int abc_capital_on = 2131755021;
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
    /**
     * From here the values spread out, for example 2131755052 to 2131755299 and then 2131755542,
     * so the set is sparse and cannot be walked by incrementing an ID.
     */
    public static final int app_name = 2131755299;
    public static final int cancel = 2131755542;
    public static final int home_record_most = 2131757489;
    /**
     * These two are adjacent, 2131757588 and 2131757589, though the entries between app_name and
     * ok otherwise sit far apart.
     */
    public static final int imageview_content_description = 2131757588;
    public static final int immediately_prompted = 2131757589;
    public static final int msg_record_author_tip = 2131758040;
    public static final int ok = 2131758366;
    public static final int record_surplus_time = 2131758864;
    public static final int record_video_click = 2131758883;
    public static final int search_menu_title = 2131759279;
    public static final int status_bar_notification_info_overflow = 2131759542;
    /**
     * The two flash-light toasts are consecutive, 2131759674 then 2131759675, with the close entry
     * first; the latter is the largest ID in the class.
     */
    public static final int toast_close_flash_light = 2131759674;
    public static final int toast_open_flash_light = 2131759675;
}
