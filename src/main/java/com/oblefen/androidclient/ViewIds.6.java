package com.oblefen.androidclient;

/**
 * Holds integer view ids, one per field, meant to be passed to lookups such as findViewById. Every
 * field with an initializer is a compile-time constant, so the compiler copies its number into
 * each class that reads it. Changing a value here has no effect on callers that were already
 * compiled until they are rebuilt as well.
 */
public final class ViewIds
{
	public static final int llNormal;
	public static final int ll_invoice;
	public static final int llReviewing;
	public static final int mAutoScrollBackLayout;
	public static final int mRightCharacterListView;
	public static final int name_tv;
	/**
	 * From here on the fields are in name order and their values rise with that order, mostly by
	 * one per field. The numbers skipped between ll_intro and ll_item, between lv_user_base and
	 * mPercent_txt, before m_top_more_fun3, and between name_layout and nature_of_the_work are
	 * left unused. A new field should not reuse one of those numbers without checking that nothing
	 * else holds it. Two fields with the same value would make a lookup by one of them return
	 * whichever matching view is found first.
	 */
	public static final int listview_floder = 2131298651;
	public static final int ll_1 = 2131298654;
	public static final int ll_2 = 2131298655;
	public static final int ll_3 = 2131298656;
	public static final int ll_5 = 2131298657;
	public static final int ll_6 = 2131298658;
	public static final int ll_acme_mode = 2131298659;
	public static final int ll_adater_title_filament = 2131298660;
	public static final int ll_adater_title_linc = 2131298661;
	public static final int ll_add_rule = 2131298662;
	public static final int ll_address = 2131298663;
	public static final int ll_agreement = 2131298664;
	public static final int ll_all = 2131298665;
	public static final int ll_all_merge_success = 2131298666;
	public static final int ll_area = 2131298667;
	public static final int ll_auto = 2131298668;
	public static final int ll_backup_certificate = 2131298669;
	public static final int ll_backup_opt = 2131298670;
	public static final int ll_backup_sms = 2131298671;
	public static final int ll_bottom = 2131298672;
	public static final int ll_bottom_button_group = 2131298673;
	public static final int ll_bottom_menus = 2131298674;
	public static final int ll_browse = 2131298675;
	public static final int ll_btn_more_listen_to = 2131298676;
	public static final int ll_btn_select_backup = 2131298677;
	public static final int ll_buttom = 2131298678;
	public static final int ll_button_copy = 2131298679;
	public static final int ll_button_delete = 2131298680;
	public static final int ll_button_group = 2131298681;
	public static final int ll_button_import = 2131298682;
	public static final int ll_button_more = 2131298683;
	public static final int ll_button_move = 2131298684;
	public static final int ll_button_share = 2131298685;
	public static final int ll_button_star = 2131298686;
	public static final int ll_category_layout = 2131298687;
	public static final int ll_center = 2131298688;
	public static final int ll_chose = 2131298689;
	public static final int ll_circle_user = 2131298690;
	public static final int ll_classify_photo = 2131298691;
	public static final int ll_clear = 2131298692;
	public static final int ll_cloud = 2131298693;
	public static final int ll_comment = 2131298694;
	public static final int ll_company = 2131298695;
	public static final int ll_company_name = 2131298696;
	public static final int ll_complete_top = 2131298697;
	public static final int ll_confirm = 2131298698;
	public static final int ll_contact = 2131298699;
	public static final int ll_content = 2131298700;
	public static final int ll_contract = 2131298701;
	public static final int ll_control = 2131298702;
	public static final int ll_copy = 2131298703;
	public static final int ll_country = 2131298704;
	public static final int ll_coupon = 2131298705;
	public static final int ll_coupon_tip = 2131298706;
	public static final int ll_current = 2131298707;
	public static final int ll_daily_task = 2131298708;
	public static final int ll_date = 2131298709;
	public static final int ll_date_count = 2131298710;
	public static final int ll_del = 2131298711;
	public static final int ll_delete = 2131298712;
	public static final int ll_delete_cloud = 2131298713;
	public static final int ll_delete_cloud_local = 2131298714;
	public static final int ll_delete_local = 2131298715;
	public static final int ll_desc = 2131298716;
	public static final int ll_detail = 2131298717;
	public static final int ll_device_count = 2131298718;
	public static final int ll_device_desc_layout = 2131298719;
	public static final int ll_dynamic = 2131298720;
	public static final int ll_dynamic_count = 2131298721;
	public static final int ll_email = 2131298722;
	public static final int ll_enter_mall_btn = 2131298723;
	public static final int ll_expiration = 2131298724;
	public static final int ll_filter = 2131298725;
	public static final int ll_filter_attribution = 2131298726;
	public static final int ll_filter_birthday = 2131298727;
	public static final int ll_filter_clear = 2131298728;
	public static final int ll_filter_company = 2131298729;
	public static final int ll_filter_group = 2131298730;
	public static final int ll_find_counts = 2131298731;
	public static final int ll_first = 2131298732;
	public static final int ll_footer_view = 2131298733;
	public static final int ll_forever_layout = 2131298734;
	public static final int ll_fourth = 2131298735;
	public static final int ll_gl = 2131298736;
	public static final int ll_goods_price = 2131298737;
	public static final int ll_head_file_title = 2131298738;
	public static final int ll_header = 2131298739;
	public static final int ll_history = 2131298740;
	public static final int ll_horizontal_bar = 2131298741;
	public static final int ll_industry = 2131298742;
	public static final int ll_intro = 2131298743;
	/**
	 * Jumps by two from ll_intro. The number in between is not held by any field in this class.
	 */
	public static final int ll_item = 2131298745;
	public static final int ll_layout = 2131298746;
	public static final int ll_left = 2131298747;
	public static final int ll_left_layout = 2131298748;
	public static final int ll_line = 2131298749;
	public static final int ll_listener = 2131298750;
	public static final int ll_local = 2131298751;
	public static final int ll_lock = 2131298752;
	public static final int ll_login_manage = 2131298753;
	public static final int ll_low_frequency_mode = 2131298754;
	public static final int ll_main = 2131298755;
	public static final int ll_main_top = 2131298756;
	public static final int ll_manage = 2131298757;
	public static final int ll_member = 2131298758;
	public static final int ll_member_info = 2131298759;
	public static final int ll_menu_bar = 2131298760;
	public static final int ll_merge = 2131298761;
	public static final int ll_more_operate = 2131298762;
	public static final int ll_multi_choice = 2131298763;
	public static final int ll_nature = 2131298764;
	public static final int ll_newbie_task = 2131298765;
	public static final int ll_news_item = 2131298766;
	public static final int ll_nl = 2131298767;
	public static final int ll_no_limit = 2131298768;
	public static final int ll_normal_mode = 2131298769;
	public static final int ll_notice = 2131298770;
	public static final int ll_offline = 2131298771;
	public static final int ll_online = 2131298772;
	public static final int ll_open = 2131298773;
	public static final int ll_operate_1 = 2131298774;
	public static final int ll_operate_2 = 2131298775;
	public static final int ll_operate_3 = 2131298776;
	public static final int ll_opt_layout = 2131298777;
	public static final int ll_password = 2131298778;
	public static final int ll_password_layout = 2131298779;
	public static final int ll_path = 2131298780;
	public static final int ll_path_content = 2131298781;
	public static final int ll_pay = 2131298782;
	public static final int ll_pay_price = 2131298783;
	public static final int ll_personal_photo = 2131298784;
	public static final int ll_photo = 2131298785;
	public static final int ll_picture_label = 2131298786;
	public static final int ll_play_model = 2131298787;
	public static final int ll_position = 2131298788;
	public static final int ll_post = 2131298789;
	public static final int ll_price_1 = 2131298790;
	public static final int ll_price_12 = 2131298791;
	public static final int ll_price_6 = 2131298792;
	public static final int ll_price_continue = 2131298793;
	public static final int ll_queue_back = 2131298794;
	public static final int ll_quota_classify = 2131298795;
	public static final int ll_recent = 2131298796;
	public static final int ll_recovery = 2131298797;
	public static final int ll_regetCircleListBtn = 2131298798;
	public static final int ll_renew_tip_layout = 2131298799;
	public static final int ll_retry = 2131298800;
	/**
	 * ll_right and ll_right_opt are separate ids. A view tagged with one is never found by a
	 * lookup using the other.
	 */
	public static final int ll_right = 2131298801;
	public static final int ll_right_opt = 2131298802;
	public static final int ll_root = 2131298803;
	public static final int ll_root_view = 2131298804;
	public static final int ll_save_note = 2131298805;
	public static final int ll_scale = 2131298806;
	public static final int ll_scroll = 2131298807;
	public static final int ll_search = 2131298808;
	public static final int ll_search_type = 2131298809;
	public static final int ll_second = 2131298810;
	public static final int ll_setting_items = 2131298811;
	public static final int ll_share = 2131298812;
	public static final int ll_share_root_layout = 2131298813;
	public static final int ll_shared = 2131298814;
	public static final int ll_sign = 2131298815;
	public static final int ll_smart_photo = 2131298816;
	public static final int ll_smart_photo_top = 2131298817;
	public static final int ll_speed = 2131298818;
	public static final int ll_star = 2131298819;
	public static final int ll_star_file = 2131298820;
	public static final int ll_status = 2131298821;
	public static final int ll_stick = 2131298822;
	public static final int ll_sync = 2131298823;
	public static final int ll_sync_info = 2131298824;
	public static final int ll_system_info = 2131298825;
	public static final int ll_tag = 2131298826;
	public static final int ll_tag_layout = 2131298827;
	public static final int ll_telephone = 2131298828;
	public static final int ll_time = 2131298829;
	public static final int ll_time_layout = 2131298830;
	public static final int ll_title = 2131298831;
	public static final int ll_top = 2131298832;
	public static final int ll_trans_back = 2131298833;
	public static final int ll_trans_push_pay = 2131298834;
	public static final int ll_trans_push_vip = 2131298835;
	public static final int ll_transfer = 2131298836;
	public static final int ll_trust = 2131298837;
	public static final int ll_tv_circle_message = 2131298838;
	public static final int ll_type = 2131298839;
	public static final int ll_user_hobby = 2131298840;
	public static final int ll_validate_secret = 2131298841;
	public static final int ll_vertical_bar = 2131298842;
	public static final int ll_vip = 2131298843;
	public static final int ll_vip_analyze = 2131298844;
	public static final int ll_work_selected = 2131298845;
	public static final int ll_world_browse_second = 2131298846;
	public static final int ll_year = 2131298847;
	public static final int ll_year_en = 2131298848;
	public static final int ll_yun = 2131298849;
	public static final int ll_zip = 2131298850;
	public static final int ll_zip_done = 2131298851;
	public static final int load_more_load_end_view = 2131298852;
	public static final int load_more_load_fail_view = 2131298853;
	public static final int load_more_loading_view = 2131298854;
	public static final int load_sd_data_none = 2131298855;
	public static final int loading = 2131298856;
	public static final int loadingBar = 2131298857;
	public static final int loadingLayout = 2131298858;
	/**
	 * loading_bar and loadingBar, and loading_layout and loadingLayout, differ only in spelling
	 * style but have distinct values. A layout and its code must use the same one of each pair, or
	 * the lookup returns null.
	 */
	public static final int loading_bar = 2131298859;
	public static final int loading_cirle_view = 2131298860;
	public static final int loading_data = 2131298861;
	public static final int loading_iv = 2131298862;
	public static final int loading_layout = 2131298863;
	public static final int loading_layout_bg = 2131298864;
	public static final int loading_progress = 2131298865;
	public static final int loading_text = 2131298866;
	public static final int loading_view = 2131298867;
	public static final int localImageslistPreview = 2131298868;
	public static final int local_ico = 2131298869;
	public static final int local_label = 2131298870;
	public static final int local_lay = 2131298871;
	public static final int local_layout = 2131298872;
	public static final int local_tag = 2131298873;
	public static final int location_address = 2131298874;
	public static final int location_distance = 2131298875;
	public static final int location_name = 2131298876;
	public static final int location_name_show = 2131298877;
	public static final int location_navigation = 2131298878;
	public static final int location_search_result = 2131298879;
	public static final int location_title = 2131298880;
	public static final int location_view = 2131298881;
	public static final int lock = 2131298882;
	public static final int lock_background = 2131298883;
	public static final int lock_close = 2131298884;
	public static final int lock_date = 2131298885;
	public static final int lock_info = 2131298886;
	public static final int lock_iv = 2131298887;
	public static final int lock_music_artsit = 2131298888;
	public static final int lock_music_name = 2131298889;
	public static final int lock_root = 2131298890;
	public static final int lock_time = 2131298891;
	public static final int lock_tip = 2131298892;
	public static final int login = 2131298893;
	public static final int login_115_plus = 2131298894;
	public static final int login_account = 2131298895;
	public static final int login_account_layout = 2131298896;
	public static final int login_alipay = 2131298897;
	public static final int login_control_input_layout = 2131298898;
	public static final int login_logo = 2131298899;
	public static final int login_logo_layout = 2131298900;
	public static final int login_logo_system = 2131298901;
	public static final int login_logo_user = 2131298902;
	public static final int login_manager = 2131298903;
	public static final int login_manager_name = 2131298904;
	public static final int login_no_pwd = 2131298905;
	public static final int login_normal_submit = 2131298906;
	public static final int login_other_tip_layout = 2131298907;
	public static final int login_password = 2131298908;
	public static final int login_password_layout = 2131298909;
	public static final int login_qq = 2131298910;
	public static final int login_regist_img = 2131298911;
	public static final int login_register_layout = 2131298912;
	public static final int login_root_layout = 2131298913;
	public static final int login_sms = 2131298914;
	public static final int login_user_name = 2131298915;
	public static final int login_weibo = 2131298916;
	public static final int login_wx = 2131298917;
	public static final int logo = 2131298918;
	public static final int logo_layout = 2131298919;
	public static final int look_in = 2131298920;
	public static final int look_share_btn = 2131298921;
	public static final int look_vip = 2131298922;
	public static final int lottieAnimationView = 2131298923;
	public static final int lottie_anim_music_play = 2131298924;
	public static final int lottie_animation_music_play = 2131298925;
	public static final int lottie_layer_name = 2131298926;
	public static final int lph_thumb = 2131298927;
	public static final int lpv_lock = 2131298928;
	public static final int lr_recent_visit_time = 2131298929;
	public static final int lr_reset_gesture_pwd = 2131298930;
	public static final int lrc_fragment_container = 2131298931;
	public static final int lrc_view = 2131298932;
	public static final int lunar_switch = 2131298933;
	public static final int lunar_text = 2131298934;
	public static final int lvAlbumPhoto = 2131298935;
	public static final int lvSearchList = 2131298936;
	public static final int lv_content = 2131298937;
	public static final int lv_data = 2131298938;
	public static final int lv_list_view = 2131298939;
	public static final int lv_phone = 2131298940;
	public static final int lv_pop_window = 2131298941;
	public static final int lv_smart_album_clear = 2131298942;
	public static final int lv_smart_backup_content = 2131298943;
	public static final int lv_user_base = 2131298944;
	/**
	 * The value is two above lv_user_base, so one number is skipped here.
	 */
	public static final int mPercent_txt = 2131298946;
	/**
	 * Skips another number after mPercent_txt.
	 */
	public static final int m_top_more_fun3 = 2131298948;
	public static final int main = 2131298949;
	/**
	 * mainTopView and main_top_view are distinct ids, like the loading pairs above.
	 */
	public static final int mainTopView = 2131298950;
	public static final int main_boss_root_layout = 2131298951;
	public static final int main_content = 2131298952;
	public static final int main_heard = 2131298953;
	public static final int main_sync = 2131298954;
	public static final int main_top_view = 2131298955;
	public static final int major1 = 2131298956;
	public static final int major2 = 2131298957;
	public static final int make_gift = 2131298958;
	public static final int manage = 2131298959;
	public static final int map_location_details = 2131298960;
	public static final int map_location_tips_icon = 2131298961;
	public static final int map_location_title = 2131298962;
	public static final int map_view = 2131298963;
	public static final int maple_leaf_count = 2131298964;
	public static final int margin = 2131298965;
	public static final int marquee = 2131298966;
	public static final int mask = 2131298967;
	public static final int mask_time_picker = 2131298968;
	public static final int masked = 2131298969;
	public static final int mediacontroller_file_name = 2131298970;
	public static final int mediacontroller_play_pause = 2131298971;
	public static final int mediacontroller_seekbar = 2131298972;
	public static final int mediacontroller_time_current = 2131298973;
	public static final int mediacontroller_time_total = 2131298974;
	public static final int memberLimitCount = 2131298975;
	public static final int menu_all_checked = 2131298976;
	public static final int menu_cloud = 2131298977;
	public static final int menu_content_layout = 2131298978;
	public static final int menu_create_photo = 2131298979;
	public static final int menu_delete = 2131298980;
	public static final int menu_edit = 2131298981;
	public static final int menu_findjob = 2131298982;
	public static final int menu_help = 2131298983;
	public static final int menu_iv = 2131298984;
	public static final int menu_layout_one = 2131298985;
	public static final int menu_layout_two = 2131298986;
	public static final int menu_more = 2131298987;
	public static final int menu_ok = 2131298988;
	public static final int menu_order = 2131298989;
	public static final int menu_save = 2131298990;
	public static final int menu_save_contact = 2131298991;
	public static final int menu_search_action = 2131298992;
	public static final int menu_searchmore = 2131298993;
	public static final int menu_text = 2131298994;
	public static final int menu_text_open = 2131298995;
	public static final int menu_text_size = 2131298996;
	public static final int menu_tv = 2131298997;
	public static final int menu_upload = 2131298998;
	public static final int message = 2131298999;
	public static final int message_item_count = 2131299000;
	public static final int message_item_face = 2131299001;
	public static final int message_item_fail = 2131299002;
	public static final int message_item_read_time = 2131299003;
	public static final int message_item_state = 2131299004;
	public static final int message_list_fragment = 2131299005;
	public static final int message_menue_btn = 2131299006;
	public static final int message_send_fail = 2131299007;
	public static final int message_tips_frame = 2131299008;
	public static final int mh_clear_btn = 2131299009;
	public static final int mh_del_btn = 2131299010;
	public static final int mhi_checkbox = 2131299011;
	public static final int mhi_duration = 2131299012;
	public static final int mhi_icon = 2131299013;
	public static final int mhi_item_root = 2131299014;
	public static final int mhi_section_header = 2131299015;
	public static final int mhi_title = 2131299016;
	public static final int middle = 2131299017;
	public static final int minPickerItem = 2131299018;
	public static final int mini = 2131299019;
	public static final int mirror = 2131299020;
	public static final int mit_password = 2131299021;
	public static final int mlist = 2131299022;
	public static final int mobile = 2131299023;
	public static final int mobile_add_layout = 2131299024;
	public static final int mobile_list = 2131299025;
	public static final int mode_all_layout = 2131299026;
	public static final int mode_all_view = 2131299027;
	public static final int mode_month_layout = 2131299028;
	public static final int mode_month_view = 2131299029;
	public static final int mode_week_layout = 2131299030;
	public static final int mode_week_view = 2131299031;
	public static final int mode_year_layout = 2131299032;
	public static final int mode_year_view = 2131299033;
	public static final int moduleRecyclerView = 2131299034;
	public static final int module_layout = 2131299035;
	public static final int monday = 2131299036;
	/**
	 * The month fields follow string order rather than numeric order, so month10 to month12 come
	 * right after month1. Code that steps through months by adding one to an id would visit them
	 * in that order, not calendar order.
	 */
	public static final int month1 = 2131299037;
	public static final int month10 = 2131299038;
	public static final int month11 = 2131299039;
	public static final int month12 = 2131299040;
	public static final int month2 = 2131299041;
	public static final int month3 = 2131299042;
	public static final int month4 = 2131299043;
	public static final int month5 = 2131299044;
	public static final int month6 = 2131299045;
	public static final int month7 = 2131299046;
	public static final int month8 = 2131299047;
	public static final int month9 = 2131299048;
	public static final int monthPickerItem = 2131299049;
	/**
	 * month_1, month_12, month_6 and month_continue are separate from month1 to month12 and do not
	 * share their values.
	 */
	public static final int month_1 = 2131299050;
	public static final int month_12 = 2131299051;
	public static final int month_6 = 2131299052;
	public static final int month_continue = 2131299053;
	public static final int more_btn = 2131299054;
	public static final int more_info_detail_layout = 2131299055;
	public static final int more_item = 2131299056;
	public static final int more_iv = 2131299057;
	public static final int movie_srt = 2131299058;
	public static final int movie_sub = 2131299059;
	public static final int mri_ad = 2131299060;
	public static final int mri_category = 2131299061;
	public static final int mri_channel_manage = 2131299062;
	public static final int mri_discuss = 2131299063;
	public static final int mri_district = 2131299064;
	public static final int mri_email = 2131299065;
	public static final int mri_expire = 2131299066;
	public static final int mri_home = 2131299067;
	public static final int mri_initiator = 2131299068;
	public static final int mri_manager = 2131299069;
	public static final int mri_nature = 2131299070;
	public static final int mri_phone = 2131299071;
	public static final int mri_recommend = 2131299072;
	public static final int mri_report = 2131299073;
	public static final int mri_resume = 2131299074;
	public static final int mri_scale = 2131299075;
	public static final int mri_silent = 2131299076;
	public static final int mri_style = 2131299077;
	public static final int mri_web = 2131299078;
	public static final int mrl_safe_pwd_reset = 2131299079;
	public static final int msg = 2131299080;
	public static final int msg_check = 2131299081;
	public static final int msg_more_item1 = 2131299082;
	public static final int msg_more_item2 = 2131299083;
	public static final int msg_notice_notification = 2131299084;
	public static final int msg_notices_setting = 2131299085;
	public static final int msg_recorder_info_textview = 2131299086;
	public static final int msg_recorder_info_view = 2131299087;
	public static final int msg_remind = 2131299088;
	public static final int msg_txt = 2131299089;
	/**
	 * These two names carry the mtrl_ prefix but are ordinary constants of this class with their
	 * own values.
	 */
	public static final int mtrl_child_content_container = 2131299090;
	public static final int mtrl_internal_children_alpha_tag = 2131299091;
	public static final int mtv_top = 2131299092;
	public static final int multipleChoice = 2131299093;
	public static final int multipleChoiceModal = 2131299094;
	public static final int multiply = 2131299095;
	public static final int music_check_all = 2131299096;
	public static final int music_check_text = 2131299097;
	public static final int music_detail_control_next = 2131299098;
	public static final int music_detail_control_play = 2131299099;
	public static final int music_detail_control_play_mode = 2131299100;
	public static final int music_detail_control_prev = 2131299101;
	public static final int music_detail_fav = 2131299102;
	public static final int music_detail_operation = 2131299103;
	public static final int music_detail_play_current_time = 2131299104;
	public static final int music_detail_play_seek_bar = 2131299105;
	public static final int music_detail_play_total_time = 2131299106;
	public static final int music_icon = 2131299107;
	public static final int music_manage = 2131299108;
	public static final int music_manage_add = 2131299109;
	public static final int music_manage_delete = 2131299110;
	public static final int music_manage_download = 2131299111;
	public static final int music_manage_share = 2131299112;
	public static final int music_menu_play_animation = 2131299113;
	public static final int music_name = 2131299114;
	public static final int music_play = 2131299115;
	public static final int music_play_manage_root_layout = 2131299116;
	public static final int music_playing_anim = 2131299117;
	public static final int music_select_all = 2131299118;
	public static final int music_select_complete = 2131299119;
	public static final int music_start_empty_layout = 2131299120;
	public static final int music_title = 2131299121;
	public static final int my_home_tabs = 2131299122;
	public static final int my_power = 2131299123;
	public static final int my_tv_bind_btn = 2131299124;
	public static final int my_tv_binding_code_edit = 2131299125;
	public static final int my_tv_label = 2131299126;
	public static final int my_tv_login_edit = 2131299127;
	public static final int name = 2131299128;
	public static final int name_h = 2131299129;
	public static final int name_label = 2131299130;
	public static final int name_layout = 2131299131;
	/**
	 * Two above name_layout, so one number is skipped before this field.
	 */
	public static final int nature_of_the_work = 2131299133;
	public static final int navi_info = 2131299134;
	public static final int navigation = 2131299135;
	public static final int navigation_button = 2131299136;
}
