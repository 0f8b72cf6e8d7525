/*
 * Supplies named int constants that callers use as fixed keys, with no behaviour of its own. Most
 * are set in their declarations and are compile-time constants. Today, time_over_hint, the plain
 * unit names and the week_ names are blank finals that the static block fills in, so they are read
 * only after class initialization and cannot be used as case labels.
 */
package com.melverel.ohdroid.timepickerlibrary;

public final class StringResources {
	public final static int abc_action_bar_home_description = 2131755014;
	public final static int abc_action_bar_up_description = 2131755015;
	public final static int abc_action_menu_overflow_description = 2131755016;
	public final static int abc_action_mode_done = 2131755017;
	public final static int abc_activity_chooser_view_see_all = 2131755018;
	public final static int abc_activitychooserview_choose_application = 2131755019;
	public final static int abc_capital_off = 2131755020;
	public final static int abc_capital_on = 2131755021;
	public final static int abc_font_family_body_1_material = 2131755022;
	public final static int abc_font_family_body_2_material = 2131755023;
	public final static int abc_font_family_button_material = 2131755024;
	public final static int abc_font_family_caption_material = 2131755025;
	public final static int abc_font_family_display_1_material = 2131755026;
	public final static int abc_font_family_display_2_material = 2131755027;
	public final static int abc_font_family_display_3_material = 2131755028;
	public final static int abc_font_family_display_4_material = 2131755029;
	public final static int abc_font_family_headline_material = 2131755030;
	public final static int abc_font_family_menu_material = 2131755031;
	public final static int abc_font_family_subhead_material = 2131755032;
	public final static int abc_font_family_title_material = 2131755033;
	public final static int abc_menu_alt_shortcut_label = 2131755034;
	public final static int abc_menu_ctrl_shortcut_label = 2131755035;
	public final static int abc_menu_delete_shortcut_label = 2131755036;
	public final static int abc_menu_enter_shortcut_label = 2131755037;
	public final static int abc_menu_function_shortcut_label = 2131755038;
	public final static int abc_menu_meta_shortcut_label = 2131755039;
	public final static int abc_menu_shift_shortcut_label = 2131755040;
	public final static int abc_menu_space_shortcut_label = 2131755041;
	public final static int abc_menu_sym_shortcut_label = 2131755042;
	public final static int abc_prepend_shortcut_label = 2131755043;
	public final static int abc_search_hint = 2131755044;
	public final static int abc_searchview_description_clear = 2131755045;
	public final static int abc_searchview_description_query = 2131755046;
	public final static int abc_searchview_description_search = 2131755047;
	public final static int abc_searchview_description_submit = 2131755048;
	public final static int abc_searchview_description_voice = 2131755049;
	public final static int abc_shareactionprovider_share_with = 2131755050;
	public final static int abc_shareactionprovider_share_with_application = 2131755051;
	public final static int abc_toolbar_collapse_description = 2131755052;
	public final static int app_name = 2131755299;
	public final static int search_menu_title = 2131759279;
	public final static int status_bar_notification_info_overflow = 2131759542;
	public final static int nl = 2131758235;
	public final static int gl = 2131757346;
	public final static int time_picker_cancel = 2131759642;
	public final static int time_picker_long_time = 2131759645;
	public final static int time_picker_ensure = 2131759644;
	public static final int time_picker_title_gl = 2131759646;
	public static final int time_picker_title_nl = 2131759647;
	/**
	 * Today starts with a capital letter, unlike every other field here, so references must use
	 * that exact case.
	 */
	public static final int Today;
	public final static int time_over_hint;
	/**
	 * time_picker_cancle and time_picker_cancel are two separate fields with different values;
	 * each caller gets whichever name it spells.
	 */
	public static final int time_picker_cancle = 2131759643;
	/**
	 * Several units come in pairs, such as year and year_show: the plain name is a blank final set
	 * in the static block, while the _show name is assigned inline, so only the latter is a
	 * compile-time constant.
	 */
	public final static int year;
	public final static int year_show = 2131760482;
	public final static int month;
	public final static int month_show = 2131758010;
	public final static int week;
	/**
	 * The eight week_ names starting here are each given their value in the static block, in a
	 * different order from their declarations, which is harmless because each assignment stands
	 * alone.
	 */
	public final static int week_week;
	public final static int week_mon;
	public final static int week_tue;
	public final static int week_wed;
	public final static int week_thu;
	public final static int week_fri;
	public final static int week_sat;
	public final static int week_sun;
	public final static int day;
	public final static int day_show = 2131756562;
	public final static int hour;
	public final static int min;
	
	
	static {
		// Executes once at class initialization and must assign each of the sixteen blank finals
		// above exactly once; leaving one out or assigning it twice stops compilation.
		Today = 2131755008;
		time_over_hint=2131759641;
		year=2131760477;
		month=2131758006;
		day=2131756561;
		hour=2131757574;
		min=2131757986;
		week=2131760440;
		week_week=2131760449;
		week_mon=2131760443;
		week_tue=2131760447;
		week_wed=2131760448;
		week_thu=2131760446;
		week_fri=2131760442;
		week_sat=2131760444;
		week_sun=2131760445;
	}
}
