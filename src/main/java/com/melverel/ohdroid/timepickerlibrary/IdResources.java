/*
 * Holds named int constants that other code reads as fixed keys, and keeps no other state. Most
 * are given their value in the declaration and are compile-time constants. The others are blank
 * finals filled in by the static initializer at the end, so they become readable only once the
 * class has been initialized. The two kinds behave differently for callers: initializer-assigned
 * fields cannot serve as switch case labels and are read at run time, while declaration-assigned
 * ones are copied into the calling code when it is compiled.
 */
package com.melverel.ohdroid.timepickerlibrary;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read the fields
 * through the class name and never need an instance.
 */
public final class IdResources {
	/**
	 * Fields like this one, set by a constant expression in the declaration, are inlined into any
	 * class that reads them, so changing a value here has no effect on already-compiled callers
	 * until they are rebuilt too.
	 */
	public final static int action_bar_activity_content = 2131296314;
	public final static int action_bar_container = 2131296315;
	public final static int action_menu_presenter = 2131296375;
	public final static int action_mode_bar = 2131296380;
	public final static int action_mode_bar_stub = 2131296381;
	public final static int action_mode_close_button = 2131296382;
	public final static int activity_chooser_view_content = 2131296445;
	public final static int alertTitle = 2131296477;
	public final static int checkbox = 2131296888;
	public final static int content = 2131297102;
	public final static int customPanel = 2131297179;
	public final static int edit_query = 2131297371;
	public final static int expand_activities_button = 2131297501;
	public final static int expanded_menu = 2131297504;
	public final static int group_divider = 2131297809;
	public final static int home = 2131297868;
	public final static int icon = 2131297902;
	public final static int image = 2131297921;
	public final static int list_item = 2131298638;
	public final static int none = 2131299183;
	public final static int progress_circular = 2131299470;
	public final static int progress_horizontal = 2131299471;
	public final static int radio = 2131299507;
	public final static int search_badge = 2131299917;
	public final static int search_bar = 2131299918;
	public final static int search_button = 2131299921;
	public final static int search_close_btn = 2131299923;
	public final static int search_edit_frame = 2131299926;
	public final static int search_go_btn = 2131299927;
	public final static int search_mag_icon = 2131299934;
	public final static int search_plate = 2131299940;
	public final static int search_src_text = 2131299941;
	public final static int search_voice_btn = 2131299954;
	public final static int shortcut = 2131300029;
	public final static int spacer = 2131300085;
	public final static int submenuarrow = 2131300121;
	public final static int submit_area = 2131300123;
	public final static int textSpacerNoButtons = 2131300180;
	public final static int textSpacerNoTitle = 2131300181;
	public final static int title = 2131300230;
	public final static int titleDividerNoCustom = 2131300238;
	/**
	 * These upper-case names are separate fields from the lower-case left and right further down
	 * and hold different values, because Java names are case-sensitive; picking the wrong case
	 * still compiles but yields the other number.
	 */
	public static final int LEFT = 2131296270;
	public static final int CENTER = 2131296262;
	public static final int RIGHT = 2131296280;
	public static final int RIGHT_FOR_WEEK = 2131296281;
	public static final int OTHER = 2131296274;
	/**
	 * From here, fields declared without an initializer are blank finals: each must be assigned
	 * exactly once in the static block below, or the class will not compile.
	 */
	public final static int dayPickerItem;
	public final static int hourPickerItem;
	public final static int layoutDialog;
	public final static int minPickerItem;
	public final static int monthPickerItem;
	public final static int picker_year;
	public final static int picker_month;
	public final static int ll_year;
	public final static int pre_year;
	public final static int next_year;
	public final static int next_year_en;
	public final static int pre_year_en;
	public final static int ll_year_en;
	public final static int yearPickerItem;

	/**
	 * nlYearPickerItem through nlMinPickerItem are five separate blank finals whose values the
	 * static block sets one by one; none is derived from another.
	 */
	public final static int nlYearPickerItem;
	public final static int nlMonthPickerItem;

	public final static int nlDayPickerItem;
	public final static int nlHourPickerItem;
	public final static int nlMinPickerItem;
	public final static int cancle;
	public final static int segment_group;
	/**
	 * Unlike its neighbours, layoutButton is assigned inline, so it is a compile-time constant
	 * even though it sits among the blank finals; moving its value into the static block would
	 * stop it from working as a case label.
	 */
	public final static int layoutButton = 2131298476;
	public final static int confirm;
	public final static int tv_ok_btn;
	public final static int tv_cancel_btn;
	public final static int titleNL;
	public final static int titleGL;
	
	/**
	 * Also assigned inline, so it behaves like the constants at the top of the class rather than
	 * like tpv_head and the other blank finals that follow it.
	 */
	public final static int layout_title = 2131298560;
	public final static int tpv_head;
	public final static int tpv_first;
	public final static int tpv_foot;
	
	public final static int tv_date;
	public final static int tv_week;
	public final static int tv_date_show;
	public final static int tpv_hour_pick;
	public final static int tpv_min_pick;
	public final static int tpv_year;
	public static final int ll_nl;
	public static final int ll_gl;
	public static final int sg_message_choose;
	public static final int scrollBar;
	
	public static final int vpTimeCirclePager;
	public static final int vpTimePicker;
	public static final int tpv_second;
	public static final int tpv_month;
	public static final int tvAllTime;
	/**
	 * From title_template on, the fields return to inline values; the only exceptions are
	 * tpv_single_pick and tv_title, which the static block sets.
	 */
	public static final int title_template = 2131300253;
	public static final int scrollIndicatorUp = 2131299885;
	public static final int scrollIndicatorDown = 2131299884;
	public static final int scrollView = 2131299886;
	public static final int select_dialog_listview = 2131299960;
	public static final int topPanel = 2131300262;
	public static final int date_picker = 2131297196;
	public static final int line3 = 2131298586;
	public final static int line1 = 2131298584;
	public static final int time = 2131300205;
	/**
	 * Another blank final among inline constants; its value comes from the static block, and any
	 * edit there must keep exactly one assignment for it.
	 */
	public static final int tpv_single_pick;
	public static final int action_bar = 2131296313;
	public static final int action_bar_root = 2131296316;
	public static final int action_bar_spinner = 2131296317;
	public static final int action_bar_subtitle = 2131296318;
	public static final int action_bar_title = 2131296319;
	public static final int action_container = 2131296343;
	public static final int action_context_bar = 2131296345;
	public static final int action_divider = 2131296353;
	public static final int action_image = 2131296368;
	public static final int action_menu_divider = 2131296374;
	public static final int action_text = 2131296429;
	public static final int actions = 2131296434;
	public static final int add = 2131296460;
	public static final int async = 2131296495;
	public static final int blocking = 2131296554;
	public static final int bottom = 2131296563;
	public static final int buttonPanel = 2131296730;
	public static final int chronometer = 2131296910;
	public static final int contentPanel = 2131297105;
	public static final int custom = 2131297178;
	public static final int decor_content_parent = 2131297217;
	public static final int default_activity_button = 2131297221;
	public static final int end = 2131297420;
	public static final int forever = 2131297715;
	public static final int icon_group = 2131297906;
	public static final int info = 2131297950;
	public static final int italic = 2131297978;
	public static final int left = 2131298570;
	public static final int listMode = 2131298630;
	public static final int message = 2131298999;
	public static final int multiply = 2131299095;
	public static final int normal = 2131299184;
	public static final int notification_background = 2131299207;
	public static final int notification_main_column = 2131299208;
	public static final int notification_main_column_container = 2131299209;
	public static final int parentPanel = 2131299280;
	public static final int right = 2131299691;
	public static final int right_icon = 2131299694;
	public static final int right_side = 2131299698;
	public static final int screen = 2131299881;
	public static final int split_action_bar = 2131300090;
	public static final int src_atop = 2131300093;
	public static final int src_in = 2131300094;
	public static final int src_over = 2131300095;
	public static final int start = 2131300103;
	public static final int tabMode = 2131300145;
	public static final int tag_transition_group = 2131300162;
	public static final int tag_unhandled_key_event_manager = 2131300163;
	public static final int tag_unhandled_key_listeners = 2131300164;
	public static final int text = 2131300173;
	public static final int text2 = 2131300175;
	public static final int title_cirlce_main = 2131300245;
	public static final int top = 2131300261;
	public static final int tv_title;
	public static final int uniform = 2131301246;
	public static final int up = 2131301256;
	public static final int wrap_content = 2131301770;
	static {
		// Runs once, when the class is first initialized, and must assign every blank final
		// declared above exactly once; a missing or second assignment is a compile error. The
		// order of these statements does not matter, since each assigns a literal and none reads
		// another field.
		dayPickerItem = 2131297198;
		hourPickerItem = 2131297887;
		layoutDialog = 2131298481;
		minPickerItem = 2131299018;
		monthPickerItem = 2131299049;
		picker_year = 2131299367;
		picker_month = 2131299366;
		ll_year = 2131298847;
		pre_year = 2131299423;
		next_year = 2131299172;
		next_year_en = 2131299173;
		pre_year_en = 2131299424;
		ll_year_en = 2131298848;
		yearPickerItem = 2131301780;

		nlYearPickerItem = 2131299178;
		nlMonthPickerItem = 2131299177;

		nlDayPickerItem = 2131299174;
		nlHourPickerItem = 2131299175;
		nlMinPickerItem = 2131299176;
		cancle = 2131296803;
		segment_group = 2131299959;

		confirm = 2131297066;
		tv_ok_btn = 2131300888;
		tv_cancel_btn = 2131300466;

		titleNL = 2131300240;
		titleGL = 2131300239;
		tv_date=2131300560;
		tv_week=2131301197;
		tv_date_show=2131300562;
		tpv_hour_pick=2131300292;
		tpv_min_pick=2131300293;
		tpv_year=2131300297;
		tpv_head=2131300291;
		tpv_first=2131300289;
		tpv_foot=2131300290;
		ll_nl = 2131298767;
		ll_gl = 2131298736;
		sg_message_choose = 2131299999;
		scrollBar = 2131299883;
		vpTimeCirclePager = 2131301711;
		vpTimePicker = 2131301712;
		tpv_second = 2131300295;
		tpv_month = 2131300294;
		tvAllTime = 2131300326;
		tpv_single_pick = 2131300296;
		tv_title = 2131301126;
	}
}
