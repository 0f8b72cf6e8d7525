package com.oblefen.androidclient;

/**
 * 用于java中获取View的Id。
 */
public final class ViewIds {
    /**
     * Ids rise by exactly one per field, in the same order as the names. A field added or removed
     * in the middle shifts every value after it. Each value must match the id that the View
     * carries at runtime, or lookups by this id will not find the View.
     */
    public static final int calendar_input_choose_location = 2131296746;
    public static final int calendar_input_choose_topic = 2131296747;
    public static final int calendar_list_fragment = 2131296748;
    public static final int calendar_location_img = 2131296749;
    public static final int calendar_location_layout = 2131296750;
    public static final int calendar_location_ok = 2131296751;
    public static final int calendar_location_search = 2131296752;
    public static final int calendar_mcv_pager = 2131296753;
    public static final int calendar_mode_day_view = 2131296754;
    public static final int calendar_notice_id = 2131296755;
    public static final int calendar_one_day_empty_text = 2131296756;
    public static final int calendar_one_day_holder = 2131296757;
    public static final int calendar_one_day_todo_text = 2131296758;
    public static final int calendar_remind_custom_detail_layout = 2131296759;
    public static final int calendar_remind_custom_switch = 2131296760;
    public static final int calendar_remind_layout = 2131296761;
    public static final int calendar_remind_ok = 2131296762;
    public static final int calendar_remind_or_repeat_rv = 2131296763;
    public static final int calendar_remind_period_end_time = 2131296764;
    public static final int calendar_remind_period_end_time_layout = 2131296765;
    public static final int calendar_remind_period_interval_time = 2131296766;
    public static final int calendar_remind_period_interval_time_fragment = 2131296767;
    public static final int calendar_remind_period_interval_time_layout = 2131296768;
    public static final int calendar_remind_period_start_time = 2131296769;
    public static final int calendar_remind_period_start_time_layout = 2131296770;
    public static final int calendar_remind_text = 2131296771;
    public static final int calendar_repeat_custom_frequency = 2131296772;
    public static final int calendar_repeat_custom_frequency_fragment_container = 2131296773;
    public static final int calendar_repeat_custom_frequency_layout = 2131296774;
    public static final int calendar_repeat_custom_mode = 2131296775;
    public static final int calendar_repeat_custom_mode_detail_layout = 2131296776;
    public static final int calendar_repeat_custom_mode_fragment_container = 2131296777;
    public static final int calendar_repeat_custom_mode_layout = 2131296778;
    public static final int calendar_repeat_custom_mode_rv = 2131296779;
    public static final int calendar_repeat_custom_switch = 2131296780;
    public static final int calendar_repeat_description = 2131296781;
    public static final int calendar_repeat_finish_layout = 2131296782;
    public static final int calendar_repeat_finish_layout_wrapper = 2131296783;
    public static final int calendar_repeat_finish_time = 2131296784;
    public static final int calendar_repeat_layout = 2131296785;
    public static final int calendar_repeat_text = 2131296786;
    public static final int calendar_start_time_layout = 2131296787;
    public static final int calendar_start_time_text = 2131296788;
    public static final int calendar_time_header_cancel = 2131296789;
    public static final int calendar_time_header_ok = 2131296790;
    public static final int calendar_time_point_footer = 2131296791;
    public static final int calendar_time_title = 2131296792;
    public static final int calendar_view = 2131296793;
    public static final int calendar_whole_day_switch = 2131296794;
    public static final int calendar_whole_day_wrapper = 2131296795;
    /**
     * The ordering is by raw character code, so all lowercase "calendar_" names come before
     * "camera". Within a shared prefix, underscore sorts before lowercase letters, as with
     * "calendar_whole_day_switch" before "calendar_whole_day_wrapper".
     */
    public static final int camera = 2131296796;
    public static final int canCreateCircleCount = 2131296797;
    public static final int cancel = 2131296798;
    public static final int cancel_attention = 2131296799;
    public static final int cancel_browser = 2131296800;
    public static final int cancel_btn = 2131296801;
    public static final int cancel_loading = 2131296802;
    /**
     * "cancle" and "cancel" are separate names with different values. Code that refers to one does
     * not find a View registered under the other.
     */
    public static final int cancle = 2131296803;
    public static final int cap_icon;
    public static final int capture_containter = 2131296805;
    public static final int capture_crop_layout = 2131296806;
    public static final int capture_nointent_word = 2131296807;
    public static final int capture_preview = 2131296808;
    public static final int capture_scan_line = 2131296809;
    public static final int cardName = 2131296810;
    public static final int cardNo = 2131296811;
    public static final int cardNo1 = 2131296812;
    public static final int cardNo2 = 2131296813;
    public static final int card_view = 2131296814;
    public static final int cash_check = 2131296815;
    public static final int cate_title = 2131296816;
    public static final int category_forward = 2131296817;
    public static final int category_icon = 2131296818;
    public static final int category_layout = 2131296819;
    public static final int category_list = 2131296820;
    public static final int category_next = 2131296821;
    public static final int category_post_list = 2131296822;
    public static final int category_tab = 2131296823;
    public static final int category_tabs = 2131296824;
    public static final int category_time = 2131296825;
    public static final int category_time_layout = 2131296826;
    public static final int category_title = 2131296827;
    public static final int category_view_pager = 2131296828;
    public static final int catgory_tab = 2131296829;
    public static final int cbFile;
    /**
     * cb_0 to cb_3 take four consecutive values, 2131296831 to 2131296834. Code that walks them by
     * adding an offset to cb_0 depends on that gap staying one.
     */
    public static final int cb_0 = 2131296831;
    public static final int cb_1 = 2131296832;
    public static final int cb_2 = 2131296833;
    public static final int cb_3 = 2131296834;
    public static final int cb_agree = 2131296835;
    public static final int cb_auto = 2131296836;
    /**
     * cb_check1 to cb_check8 follow cb_check with one-step gaps, so cb_check8 equals cb_check + 8
     * (2131296837 + 8 = 2131296845). cb_check_all comes next at 2131296846 because "_" sorts after
     * the digits.
     */
    public static final int cb_check = 2131296837;
    public static final int cb_check1 = 2131296838;
    public static final int cb_check2 = 2131296839;
    public static final int cb_check3 = 2131296840;
    public static final int cb_check4 = 2131296841;
    public static final int cb_check5 = 2131296842;
    public static final int cb_check6 = 2131296843;
    public static final int cb_check7 = 2131296844;
    public static final int cb_check8 = 2131296845;
    public static final int cb_check_all = 2131296846;
    public static final int cb_cloud = 2131296847;
    public static final int cb_local = 2131296848;
    public static final int cb_merge = 2131296849;
    public static final int cb_no_limit = 2131296850;
    public static final int cb_notify = 2131296851;
    public static final int cb_renew;
    public static final int cb_select = 2131296853;
    public static final int cb_seven = 2131296854;
    public static final int cb_yun = 2131296855;
    public static final int cbk_circle = 2131296856;
    public static final int cbk_view = 2131296857;
    /**
     * center, center_horizontal and center_vertical are ids in this class, not gravity flags. They
     * cannot be OR-ed together like layout gravity values.
     */
    public static final int center = 2131296858;
    public static final int center_horizontal = 2131296859;
    public static final int center_vertical = 2131296860;
    public static final int center_view = 2131296861;
    public static final int cf_search = 2131296862;
    public static final int chains = 2131296863;
    public static final int changeCamera = 2131296864;
    public static final int change_mobile = 2131296865;
    public static final int change_tips = 2131296866;
    public static final int change_tips_h = 2131296867;
    public static final int character_list_view = 2131296868;
    public static final int chat_container = 2131296869;
    public static final int chat_list = 2131296870;
    public static final int cheat = 2131296871;
    public static final int check = 2131296872;
    public static final int checkAutoDay = 2131296873;
    public static final int checkAutoWeek = 2131296874;
    public static final int checkDelete = 2131296875;
    public static final int checkHalfMonth = 2131296876;
    public static final int checkItem = 2131296877;
    public static final int check_box = 2131296878;
    public static final int check_box_cloud = 2131296879;
    public static final int check_box_cloud_local = 2131296880;
    public static final int check_box_layout = 2131296881;
    public static final int check_box_local = 2131296882;
    public static final int check_file = 2131296883;
    public static final int check_iv = 2131296884;
    public static final int check_key = 2131296885;
    public static final int check_share_mul_msg = 2131296886;
    public static final int check_version = 2131296887;
    public static final int checkbox = 2131296888;
    public static final int checkbox_cheat = 2131296889;
    public static final int checkbox_continue = 2131296890;
    public static final int checkbox_harass = 2131296891;
    public static final int checkbox_other = 2131296892;
    public static final int checkbox_pornographic = 2131296893;
    public static final int checkbox_tort = 2131296894;
    public static final int chk = 2131296895;
    public static final int chk_comma = 2131296896;
    public static final int chk_exclamatory = 2131296897;
    public static final int chk_period = 2131296898;
    public static final int chk_question = 2131296899;
    public static final int chk_semicolon = 2131296900;
    public static final int choose_calendar = 2131296901;
    public static final int choose_category = 2131296902;
    public static final int choose_file = 2131296903;
    public static final int choose_flash_open = 2131296904;
    public static final int choose_friends = 2131296905;
    public static final int choose_image = 2131296906;
    public static final int choose_item_square = 2131296907;
    public static final int choose_scan_code = 2131296908;
    public static final int choose_topic_img = 2131296909;
    public static final int chronometer = 2131296910;
    public static final int ci_circle_user_image = 2131296911;
    public static final int circleHomeAcitvity_popListView = 2131296912;
    public static final int circleHomeActivity_findCircle = 2131296913;
    public static final int circleHomeActivity_popwindowLayout = 2131296914;
    public static final int circleImageView1 = 2131296915;
    public static final int circleImageView2 = 2131296916;
    public static final int circleImageView3 = 2131296917;
    public static final int circleInfo_icon = 2131296918;
    public static final int circleInfo_id = 2131296919;
    public static final int circleInfo_layout = 2131296920;
    public static final int circleInfo_name = 2131296921;
    public static final int circleLocation = 2131296922;
    public static final int circleMember_add = 2131296923;
    public static final int circleMember_count = 2131296924;
    public static final int circleMember_img1 = 2131296925;
    public static final int circleMember_img2 = 2131296926;
    public static final int circleMember_img3 = 2131296927;
    public static final int circleMember_img4 = 2131296928;
    public static final int circleNameEditText = 2131296929;
    public static final int circle_backend_blacklist = 2131296930;
    public static final int circle_backend_more = 2131296931;
    public static final int circle_backend_share = 2131296932;
    public static final int circle_code_number = 2131296933;
    public static final int circle_contentLayout = 2131296934;
    public static final int circle_content_listview = 2131296935;
    public static final int circle_create = 2131296936;
    public static final int circle_event_view = 2131296937;
    public static final int circle_image = 2131296938;
    public static final int circle_intro = 2131296939;
    public static final int circle_layout = 2131296940;
    public static final int circle_list = 2131296941;
    public static final int circle_manager_notice_id = 2131296942;
    public static final int circle_member_back = 2131296943;
    public static final int circle_member_detail_layout = 2131296944;
    public static final int circle_member_manager = 2131296945;
    public static final int circle_member_manager_appoint_assistant = 2131296946;
    public static final int circle_member_manager_prohibit_publish = 2131296947;
    public static final int circle_member_manager_report = 2131296948;
    public static final int circle_memeber_content = 2131296949;
    public static final int circle_movegroup_listview = 2131296950;
    public static final int circle_name = 2131296951;
    public static final int circle_name_edit = 2131296952;
    public static final int circle_num = 2131296953;
    public static final int circle_progress = 2131296954;
    public static final int circle_refresh_list = 2131296955;
    public static final int circle_topic_replies_pager_prompt = 2131296956;
    public static final int circle_topic_replies_pager_seekbar = 2131296957;
    public static final int circle_topic_reply_comment = 2131296958;
    public static final int circle_topic_reply_copy = 2131296959;
    public static final int circle_topic_reply_delete = 2131296960;
    public static final int circle_topic_reply_support = 2131296961;
    public static final int cirle_progress = 2131296962;
    public static final int cityGrid;
    public static final int city_list = 2131296964;
    public static final int city_name = 2131296965;
    public static final int civ_animate_cover = 2131296966;
    public static final int civ_batch_add_company = 2131296967;
    public static final int civ_batch_add_name_prefix = 2131296968;
    public static final int civ_batch_add_number_prefix = 2131296969;
    public static final int civ_batch_add_remark = 2131296970;
    public static final int civ_batch_clean_no_number = 2131296971;
    public static final int civ_batch_delete = 2131296972;
    public static final int civ_batch_remove_86 = 2131296973;
    public static final int civ_batch_remove_slash = 2131296974;
    public static final int civ_batch_remove_space = 2131296975;
    public static final int civ_batch_remove_whippletree = 2131296976;
    public static final int civ_batch_smart = 2131296977;
    public static final int civ_clean_cloud = 2131296978;
    public static final int civ_clean_failure_number = 2131296979;
    public static final int civ_clean_local = 2131296980;
    public static final int civ_import_export = 2131296981;
    public static final int civ_import_sim = 2131296982;
    public static final int civ_merge_duplicate = 2131296983;
    public static final int civ_sd_import_export = 2131296984;
    public static final int civ_transparent_cover = 2131296985;
    public static final int ckb_chose = 2131296986;
    public static final int ckb_password = 2131296987;
    public static final int ckb_private = 2131296988;
    public static final int ckb_public = 2131296989;
    public static final int ckb_question = 2131296990;
    public static final int cl_bottom = 2131296991;
    public static final int cl_company = 2131296992;
    public static final int cl_content = 2131296993;
    public static final int cl_delete = 2131296994;
    public static final int cl_fans = 2131296995;
    public static final int cl_file = 2131296996;
    public static final int cl_hot_discuss = 2131296997;
    public static final int cl_hot_exchange_column = 2131296998;
    public static final int cl_hot_topic_enter = 2131296999;
    /**
     * The values pass 2131297000 at cl_icon, with no break in the sequence. Nothing here depends
     * on round numbers.
     */
    public static final int cl_icon = 2131297000;
    public static final int cl_layout = 2131297001;
    public static final int cl_layout_content = 2131297002;
    public static final int cl_middle = 2131297003;
    public static final int cl_network = 2131297004;
    public static final int cl_open_record = 2131297005;
    public static final int cl_progress = 2131297006;
    public static final int cl_resume_detail = 2131297007;
    public static final int cl_right = 2131297008;
    public static final int cl_root = 2131297009;
    public static final int cl_select_dir = 2131297010;
    public static final int cl_share = 2131297011;
    public static final int cl_show = 2131297012;
    public static final int cl_top = 2131297013;
    public static final int clamp = 2131297014;
    public static final int clean_cache_anim_cover = 2131297015;
    public static final int clean_cache_txt_tips = 2131297016;
    public static final int clear_btn = 2131297017;
    public static final int clear_cache = 2131297018;
    public static final int clear_record = 2131297019;
    public static final int clickRemove = 2131297020;
    public static final int client_lay = 2131297021;
    public static final int client_tag = 2131297022;
    public static final int clip_horizontal = 2131297023;
    public static final int clip_vertical = 2131297024;
    public static final int close = 2131297025;
    public static final int close_btn = 2131297026;
    public static final int close_iv = 2131297027;
    public static final int cloud_lay = 2131297028;
    public static final int cloud_layout = 2131297029;
    public static final int cloud_resume = 2131297030;
    public static final int clous_tag = 2131297031;
    /**
     * code1 to code5 are consecutive, 2131297032 to 2131297036, one per position in the same order
     * as their names.
     */
    public static final int code1 = 2131297032;
    public static final int code2 = 2131297033;
    public static final int code3 = 2131297034;
    public static final int code4 = 2131297035;
    public static final int code5 = 2131297036;
    public static final int code_send_tip = 2131297037;
    public static final int coin_layout = 2131297038;
    public static final int coin_num = 2131297039;
    public static final int collapseActionView = 2131297040;
    public static final int collect_file = 2131297041;
    public static final int collect_menu_container = 2131297042;
    public static final int collect_navigation_icon = 2131297043;
    public static final int collect_navigation_label = 2131297044;
    public static final int collect_search = 2131297045;
    public static final int color_layout = 2131297046;
    public static final int column = 2131297047;
    public static final int column_reverse = 2131297048;
    public static final int comfirm = 2131297049;
    public static final int commend_image = 2131297050;
    public static final int commend_layout = 2131297051;
    public static final int commend_txt = 2131297052;
    public static final int comment_layout_root = 2131297053;
    public static final int commit_btn = 2131297054;
    public static final int common_error_view = 2131297055;
    public static final int common_setting = 2131297056;
    public static final int common_sort_layout = 2131297057;
    public static final int companion_bg_image_view_fill = 2131297058;
    public static final int companion_bg_imageview = 2131297059;
    public static final int company = 2131297060;
    public static final int company_blacklist = 2131297061;
    public static final int company_icon = 2131297062;
    public static final int company_name = 2131297063;
    public static final int company_position = 2131297064;
    public static final int complete = 2131297065;
    public static final int confirm = 2131297066;
    public static final int confirm_btn = 2131297067;
    public static final int constraintLayout = 2131297068;
    public static final int contact_address_list = 2131297069;
    public static final int contact_birthday = 2131297070;
    public static final int contact_email_list = 2131297071;
    public static final int contact_from_cloud = 2131297072;
    public static final int contact_from_local = 2131297073;
    public static final int contact_group = 2131297074;
    public static final int contact_icon_layout = 2131297075;
    public static final int contact_info_layout = 2131297076;
    public static final int contact_layout = 2131297077;
    public static final int contact_list = 2131297078;
    public static final int contact_local_record = 2131297079;
    public static final int contact_mobile_list = 2131297080;
    public static final int contact_ompany_info = 2131297081;
    public static final int contact_operation_client = 2131297082;
    public static final int contact_operation_flow = 2131297083;
    public static final int contact_operation_time = 2131297084;
    public static final int contact_person = 2131297085;
    public static final int contact_root_layout = 2131297086;
    public static final int contact_search_fragment = 2131297087;
    public static final int contact_search_result = 2131297088;
    public static final int contact_social_list = 2131297089;
    public static final int contact_status = 2131297090;
    public static final int contact_website_list = 2131297091;
    public static final int contact_yun_record = 2131297092;
    public static final int contacts_search_fragment = 2131297093;
    public static final int contacts_search_history = 2131297094;
    public static final int container = 2131297095;
    public static final int container_history = 2131297096;
    public static final int container_layout = 2131297097;
    public static final int container_parent_layout = 2131297098;
    public static final int containt = 2131297099;
    public static final int containt_secend = 2131297100;
    public static final int contener_framelayout = 2131297101;
    /**
     * content is one of several similar container names (container, containt, content_view,
     * contentLayout, content_layout), each with its own value. Pick the exact field that the View
     * uses; the names are not interchangeable.
     */
    public static final int content = 2131297102;
    public static final int contentHistory = 2131297103;
    /**
     * contentLayout and content_layout differ only in case and separator but map to 2131297104 and
     * 2131297113. Mixing them up silently points at another View.
     */
    public static final int contentLayout = 2131297104;
    public static final int contentPanel = 2131297105;
    public static final int content_circle = 2131297106;
    public static final int content_container = 2131297107;
    public static final int content_edit = 2131297108;
    public static final int content_fragment = 2131297109;
    public static final int content_header = 2131297110;
    public static final int content_history = 2131297111;
    public static final int content_iv = 2131297112;
    public static final int content_layout = 2131297113;
    public static final int content_legend = 2131297114;
    public static final int content_main = 2131297115;
    public static final int content_refresh = 2131297116;
    public static final int content_text = 2131297117;
    public static final int content_view = 2131297118;
    public static final int continue_chat = 2131297119;
    public static final int continue_help = 2131297120;
    public static final int continue_pay = 2131297121;
    public static final int control_fragment_container = 2131297122;
    public static final int control_panel = 2131297123;
    public static final int controller = 2131297124;
    public static final int coordinator = 2131297125;
    public static final int coordinator_layout = 2131297126;
    public static final int copyLinkLayout = 2131297127;
    public static final int copy_layout = 2131297128;
    public static final int copy_tv = 2131297129;
    public static final int count = 2131297130;
    public static final int count1 = 2131297131;
    public static final int count2 = 2131297132;
    public static final int count_bottom = 2131297133;
    public static final int count_header = 2131297134;
    public static final int count_tv = 2131297135;
    public static final int country_code = 2131297136;
    public static final int country_content = 2131297137;
    public static final int country_name = 2131297138;
    public static final int coupon_layout;
    public static final int coupon_num = 2131297140;
    public static final int cover = 2131297141;
    public static final int cover_root_layout = 2131297142;
    public static final int cover_shadow = 2131297143;
    public static final int cover_view = 2131297144;
    public static final int cpb_validate = 2131297145;
    public static final int create_circle = 2131297146;
    public static final int create_circle_container = 2131297147;
    public static final int create_circle_param_selector = 2131297148;
    public static final int create_circle_root_layout = 2131297149;
    public static final int create_circle_scroll = 2131297150;
    public static final int create_desc_tv1 = 2131297151;
    public static final int create_desc_tv2 = 2131297152;
    public static final int create_person_name = 2131297153;
    public static final int create_tgroup = 2131297154;
    public static final int create_title = 2131297155;
    public static final int crop_image_view = 2131297156;
    public static final int crv_bottom_reply = 2131297157;
    public static final int csp_about_115 = 2131297158;
    public static final int css_video_file_download_notify = 2131297159;
    public static final int cssv_add_tract = 2131297160;
    public static final int cssv_auto_backup = 2131297161;
    public static final int cssv_new_message = 2131297162;
    public static final int cssv_only_wifi_backup = 2131297163;
    public static final int cssv_private = 2131297164;
    public static final int cssv_repeat_remind = 2131297165;
    public static final int cssv_top_chat_log = 2131297166;
    public static final int csv_clear_chat_log = 2131297167;
    public static final int csv_devices_name = 2131297168;
    public static final int csv_devices_type = 2131297169;
    public static final int csv_last_login_time = 2131297170;
    public static final int csv_login_manage = 2131297171;
    public static final int csv_report = 2131297172;
    public static final int csv_search_chat_log = 2131297173;
    public static final int csv_security_center = 2131297174;
    public static final int csv_video_file_download = 2131297175;
    public static final int current_city = 2131297176;
    public static final int current_city_name = 2131297177;
    public static final int custom = 2131297178;
    public static final int customPanel = 2131297179;
    public static final int custom_remind_layout = 2131297180;
    public static final int custom_repeat_layout = 2131297181;
    public static final int custom_title = 2131297182;
    public static final int custom_webview = 2131297183;
    public static final int customer_dialog_mustupdate_sure = 2131297184;
    public static final int customer_dialog_update_alterMessage = 2131297185;
    public static final int cut_line = 2131297186;
    public static final int cv_day_names = 2131297187;
    public static final int cv_divider = 2131297188;
    public static final int cv_img = 2131297189;
    public static final int cv_month_name = 2131297190;
    public static final int cv_resume_detail = 2131297191;
    public static final int date = 2131297192;
    public static final int date_cancel_btn = 2131297193;
    public static final int date_info = 2131297194;
    public static final int date_ok_btn = 2131297195;
    public static final int date_picker = 2131297196;
    public static final int day = 2131297197;
    public static final int dayPickerItem = 2131297198;
    public static final int day_content_view = 2131297199;
    /**
     * The day_* names run alphabetically rather than by weekday: day_five, day_four, day_layout,
     * day_list, day_one, day_seven, day_six, day_three, day_title_layout, day_two. The numbers
     * follow that spelling order, so day_one + 1 is not day_two.
     */
    public static final int day_five = 2131297200;
    public static final int day_four = 2131297201;
    public static final int day_layout = 2131297202;
    public static final int day_list = 2131297203;
    public static final int day_one = 2131297204;
    public static final int day_seven = 2131297205;
    public static final int day_six = 2131297206;
    public static final int day_three = 2131297207;
    public static final int day_title_layout = 2131297208;
    public static final int day_two = 2131297209;
    public static final int deal_result = 2131297210;
    public static final int debug_cookie = 2131297211;
    public static final int debug_rc = 2131297212;
    /**
     * The decode* group ends the file at 2131297216. A new name sorting after decode_succeeded
     * would take 2131297217 without shifting any earlier value.
     */
    public static final int decode = 2131297213;
    public static final int decode_failed = 2131297214;
    public static final int decode_image = 2131297215;
    public static final int decode_succeeded = 2131297216;
}
