/*
 * Holds int constants under string names, in name order; most are given inline, the rest are blank
 * finals that the static block assigns.
 */
package com.melverel.audiolibrary;

/**
 * string数据
 */
public final class StringIds {
    /**
     * An inline value on a static final int makes it a compile-time constant: javac copies the
     * number into each class that reads it, so changing it needs those classes rebuilt, and
     * reading it does not initialise this class.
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
    public static final int app_name = 2131755299;
    /**
     * These blank finals have no constant expression, so readers fetch the value at run time, the
     * first read triggers class initialisation, and they can't be used as switch case labels.
     */
    public static final int cancel;
    public static final int change_record_call;
    public static final int change_record_speaker;
    public static final int full_record_drag_tip;
    public static final int full_record_drag_tip_cancle;
    public static final int immediately_prompted;
    public static final int msg_record_author_tip;
    /**
     * Inline constants resume here, between the two blank-final groups.
     */
    public static final int press_and_hold_to_continue_recording = 2131758743;
    public static final int search_menu_title = 2131759279;
    public static final int status_bar_notification_info_overflow = 2131759542;
    public static final int tip_record_press_begin = 2131759662;
    /**
     * The second blank-final group; adding a field here without assigning it in the static block,
     * or assigning it twice, fails to compile.
     */
    public static final int voice_expired_text;
    public static final int voice_expired_text_tip;
    public static final int voice_ok;
    public static final int voice_send;
    public static final int voice_stop;

    static {
        // Runs once at class initialisation and assigns all twelve blank finals in declaration
        // order.
        cancel = 2131755542;
        change_record_call = 2131755675;
        change_record_speaker = 2131755676;
        full_record_drag_tip = 2131757315;
        full_record_drag_tip_cancle = 2131757316;
        immediately_prompted = 2131757589;
        msg_record_author_tip = 2131758040;
        voice_expired_text = 2131760416;
        voice_expired_text_tip = 2131760417;
        voice_ok = 2131760418;
        voice_send = 2131760419;
        voice_stop = 2131760420;
    }
}
