package com.oblefen.androidclient;

/**
 * Holds int identifiers for views, looked up by number through calls such as findViewById. Each
 * field is a static final int with a constant initializer, so Java copies the value into every
 * class that reads it at compile time. Changing a number here therefore has no effect on
 * already-compiled callers until they are rebuilt, and a caller built against the old number keeps
 * looking up the old one. Because the fields are compile-time constants, callers can also use them
 * as case labels in a switch statement, which requires every value in the class to be distinct.
 */
public final class ViewIds {

    /**
     * The ids in this first block are grouped by screen rather than by value, so their numbers do
     * not follow the ascending order of the long run further down. For example, vip_desc_layout
     * (2131301674) and vip_details_tv (2131301675) fall numerically between vipOpenChannel
     * (2131301673) and vip_info_1 (2131301676). When adding an id, check the whole class for a
     * clashing number, not just the nearby lines.
     */
    public static final int absFindJobSearchListView =		2131296291;
    public static final int absFindJobSearch_view = 2131296292;

    public static final int addTagView =		2131296462;
    public static final int all_city_ll =		2131296479;

    public static final int auto_renew_layout = 2131296518;
    public static final int btnDownload =		2131296594;
    public static final int btnKnow = 2131296595;
    public static final int btnOk =		2131296596;
    public static final int btnOpen =		2131296597;
    public static final int btnPrivate = 2131296598;
    public static final int btnReport =		2131296599;
    public static final int btnSave =		2131296600;

    public static final int btn_auto_agreement =    2131296606;
    public static final int btn_continuous_dispatch = 2131296631;
    public static final int btn_next =		2131296664;
    public static final int btn_pay =		2131296669;
    public static final int btn_privacy_agreement = 2131296672;
    public static final int btn_service_agreement = 2131296690;
    public static final int btn_space_agreement =	2131296696;
    public static final int buy_tip_tv =		2131296736;
    public static final int cap_icon = 2131296804;
    public static final int cbFile = 2131296830;
    public static final int cb_renew = 2131296852;
    public static final int cityGrid = 2131296963;

    public static final int coupon_layout = 2131297139;
    /**
     * Three similarly named fields hold different numbers: empty, layout_empty and v_empty
     * (2131301505). Swapping one name for another looks up a different view.
     */
    public static final int empty =			2131297404;
    public static final int etPassword =	2131297434;
    public static final int et_recharge =    2131297454;
    public static final int first_layout =	 2131297641;
    public static final int groupPassword = 2131297807;
    public static final int head_iv  =		2131297826;
    public static final int ivFace =		2131298042;
    public static final int ivLock	=		2131298046;
    public static final int iv_check_all =  2131298123;
    public static final int iv_coupon =		2131298152;

    public static final int iv_help =		2131298219;
    public static final int iv_icon_bg =	2131298225;
    public static final int layout_empty =   2131298514;


    public static final int ldeNetwork = 2131298567;
    /**
     * The fields listView (2131298631) and list_view (2131298649) differ only in spelling but hold
     * different numbers, so they cannot be used interchangeably.
     */
    public static final int listView =		2131298631;
    public static final int list_view =		2131298649;
    public static final int llNormal =		2131298652;
    public static final int llReviewing =	2131298653;
    public static final int ll_invoice =	2131298744;
    public static final int mAutoScrollBackLayout = 2131298945;
    public static final int mRightCharacterListView = 2131298947;
    public static final int name_tv =		2131299132;
    public static final int package_rv =		2131299266;
    public static final int price_decs_layout = 2131299432;
    public static final int privileged_card_recharge_layout = 2131299467;
    public static final int pullToRefreshLayout = 2131299487;
    public static final int rbUserStatus = 2131299510;
    public static final int rb_recharge = 2131299529;
    public static final int rb_recharge_myself = 2131299530;
    public static final int recyclerViewLife = 2131299587;
    public static final int recyclerViewNote = 2131299588;
    public static final int rg_recharge = 2131299687;
    public static final int rl_bottom = 2131299713;
    public static final int rl_hide_data = 2131299743;
    public static final int rootLayout =	2131299801;
    public static final int root_header_layout = 2131299805;
    public static final int scroll_back_layout = 2131299887;
    public static final int search_container = 2131299924;
    public static final int tvCategoryManager = 2131300328;

    public static final int tvDeviceCode = 2131300335;
    public static final int tvDeviceScan = 2131300336;

    public static final int tvExpiredTips = 2131300339;

    public static final int tvFindJobunUse = 2131300340;
    public static final int tvName = 2131300351;
    public static final int tvReviewingTitle = 2131300356;
    public static final int tvTips =		2131300361;
    public static final int tvTitle =		2131300362;
    public static final int tvTransferTips = 2131300365;
    public static final int tvUserId =		2131300366;
    public static final int tvUserName =	2131300367;
    public static final int tv_agreement =  2131300403;
    public static final int tv_cancel =		2131300465;
    public static final int tv_coupon =		2131300550;
    public static final int tv_coupon_money = 2131300551;
    public static final int tv_first_money =	2131300665;
    public static final int tv_letter_show =	2131300763;
    public static final int tv_select_detail = 2131301026;
    public static final int tv_tips =		2131301125;
    public static final int tv_vip_package_tip = 2131301187;
    public static final int upgrade_tip_tv = 2131301264;

    /**
     * This value, 2131301498, sits numerically between user_weight (2131301497) and v_add_vg
     * (2131301499), even though the field is declared far from them. Giving either neighbour the
     * same number would make two names refer to one view.
     */
    public static final int vFindJobLocationCity = 2131301498;
    public static final int vip_desc_layout = 2131301674;
    public static final int vip_details_tv =	2131301675;
    public static final int vip_privileged_rv = 2131301689;
    public static final int vip_status_iv = 2131301690;
    public static final int vip_type_tv =	2131301691;

    /**
     * From here on, most values rise by exactly one per line, for example
     * upomp_lthj_userprotocol_content 2131301443 and upomp_lthj_userprotocol_listview 2131301444.
     * This block ends at useless_tv (2131301457), and the user_ run starts at 2131301458.
     * Inserting a field with a number already used in this sequence creates a duplicate.
     */
    public static final int upomp_lthj_userprotocol_content = 2131301443;
    public static final int upomp_lthj_userprotocol_listview = 2131301444;
    public static final int upomp_lthj_userprotocol_title = 2131301445;
    public static final int upomp_lthj_validatecode_edit = 2131301446;
    public static final int upomp_lthj_validatecode_img = 2131301447;
    public static final int upomp_lthj_validatecode_layout = 2131301448;
    public static final int upomp_lthj_validatecode_progress = 2131301449;
    public static final int upomp_lthj_version = 2131301450;
    public static final int upomp_lthj_welcome_view = 2131301451;
    public static final int url_encrypt = 2131301452;
    public static final int useLogo = 2131301453;
    public static final int use_check = 2131301454;
    public static final int use_layout = 2131301455;
    public static final int use_layout_line = 2131301456;
    public static final int useless_tv = 2131301457;
    public static final int user_address = 2131301458;
    public static final int user_alipay = 2131301459;
    public static final int user_birthday = 2131301460;
    public static final int user_blood = 2131301461;
    public static final int user_card_bg = 2131301462;
    public static final int user_education = 2131301463;
    public static final int user_email = 2131301464;
    public static final int user_face = 2131301465;
    public static final int user_header = 2131301466;
    public static final int user_height = 2131301467;
    public static final int user_homepage = 2131301468;
    public static final int user_hometown = 2131301469;
    public static final int user_icon = 2131301470;
    public static final int user_id = 2131301471;
    public static final int user_image = 2131301472;
    public static final int user_income = 2131301473;
    public static final int user_like_animal = 2131301474;
    public static final int user_like_book = 2131301475;
    public static final int user_like_celeb = 2131301476;
    public static final int user_like_music = 2131301477;
    public static final int user_like_video = 2131301478;
    public static final int user_location_link = 2131301479;
    public static final int user_location_link_input = 2131301480;
    public static final int user_logo = 2131301481;
    public static final int user_marry = 2131301482;
    public static final int user_message_detail_list = 2131301483;
    public static final int user_message_detail_list_layout = 2131301484;
    public static final int user_message_detail_list_wraper = 2131301485;
    public static final int user_message_item_content_layout = 2131301486;
    public static final int user_message_pic_layout = 2131301487;
    public static final int user_mine_sign = 2131301488;
    public static final int user_name = 2131301489;
    public static final int user_name_layout = 2131301490;
    public static final int user_phone = 2131301491;
    public static final int user_riv_face = 2131301492;
    public static final int user_sex = 2131301493;
    public static final int user_vocation = 2131301494;
    public static final int user_wechat = 2131301495;
    public static final int user_weibo = 2131301496;
    public static final int user_weight = 2131301497;
    /**
     * The run continues at v_add_vg (2131301499) rather than 2131301498, because that number is
     * held by vFindJobLocationCity near the top of the class.
     */
    public static final int v_add_vg = 2131301499;
    public static final int v_card = 2131301500;
    public static final int v_center_line = 2131301501;
    public static final int v_content = 2131301502;
    public static final int v_dot1 = 2131301503;
    public static final int v_dot2 = 2131301504;
    public static final int v_empty = 2131301505;
    public static final int v_first_right = 2131301506;
    public static final int v_fourth_left = 2131301507;
    public static final int v_line = 2131301508;
    public static final int v_line1 = 2131301509;
    public static final int v_line_one = 2131301510;
    public static final int v_line_two = 2131301511;
    public static final int v_path_divider = 2131301512;
    public static final int v_second_left = 2131301513;
    public static final int v_second_right = 2131301514;
    public static final int v_shadow = 2131301515;
    public static final int v_space = 2131301516;
    public static final int v_third_left = 2131301517;
    public static final int v_third_right = 2131301518;
    public static final int validDate = 2131301519;
    public static final int validate_code_input = 2131301520;
    public static final int value = 2131301521;
    public static final int vcard_content_editor = 2131301522;
    public static final int vcard_empty_img_layout = 2131301523;
    public static final int vcard_find_results = 2131301524;
    public static final int vcard_icon = 2131301525;
    public static final int vcard_img = 2131301526;
    public static final int vcard_loadingbar = 2131301527;
    public static final int vcard_name_edt = 2131301528;
    public static final int vcard_note_edt = 2131301529;
    public static final int vcard_note_label = 2131301530;
    public static final int vcard_share_counts = 2131301531;
    public static final int vcard_share_label = 2131301532;
    public static final int vcard_top = 2131301533;
    public static final int vehicleCarNo = 2131301534;
    public static final int vehicleModel = 2131301535;
    public static final int vehicleVin = 2131301536;
    public static final int verify_icon = 2131301537;
    public static final int vertical = 2131301538;
    public static final int vertical_seekBar = 2131301539;
    public static final int vertical_type = 2131301540;
    public static final int video_airplay_btn = 2131301541;
    public static final int video_congetstio_type = 2131301542;
    public static final int video_congetstion_wrapper = 2131301543;
    public static final int video_definition = 2131301544;
    public static final int video_definition_1080p_wrapper = 2131301545;
    public static final int video_definition_4k_wrapper = 2131301546;
    public static final int video_definition_auto_wrapper = 2131301547;
    public static final int video_definition_high_wrapper = 2131301548;
    public static final int video_definition_normal_wrapper = 2131301549;
    public static final int video_definition_origin_wrapper = 2131301550;
    public static final int video_definition_super_wrapper = 2131301551;
    public static final int video_definition_switcher = 2131301552;
    public static final int video_definition_type = 2131301553;
    public static final int video_definition_wrapper = 2131301554;
    public static final int video_delete_btn = 2131301555;
    public static final int video_delete_btn_wrapper = 2131301556;
    public static final int video_download_btn = 2131301557;
    public static final int video_download_btn_wrapper = 2131301558;
    public static final int video_duration = 2131301559;
    public static final int video_duration1 = 2131301560;
    public static final int video_duration2 = 2131301561;
    public static final int video_duration3 = 2131301562;
    public static final int video_extra_time_add = 2131301563;
    public static final int video_extra_time_del = 2131301564;
    public static final int video_fast_seek_time = 2131301565;
    public static final int video_feedback = 2131301566;
    public static final int video_feedback_btn = 2131301567;
    public static final int video_ico_text = 2131301568;
    public static final int video_ico_text1 = 2131301569;
    public static final int video_ico_text2 = 2131301570;
    public static final int video_ico_text3 = 2131301571;
    public static final int video_list_select = 2131301572;
    public static final int video_list_select_wrapper = 2131301573;
    public static final int video_lock_btn = 2131301574;
    public static final int video_mark = 2131301575;
    public static final int video_mobile_network_tip = 2131301576;
    public static final int video_more = 2131301577;
    public static final int video_more_wrapper = 2131301578;
    public static final int video_pause_btn = 2131301579;
    public static final int video_pause_button = 2131301580;
    public static final int video_play = 2131301581;
    public static final int video_play_btn = 2131301582;
    public static final int video_play_mode = 2131301583;
    public static final int video_play_progress_mini = 2131301584;
    public static final int video_progress = 2131301585;
    /**
     * These ratio fields are named for the ratio they select; the numbers themselves carry no
     * ratio, only an identity.
     */
    public static final int video_ratio_16_9 = 2131301586;
    public static final int video_ratio_4_3 = 2131301587;
    public static final int video_ratio_normal = 2131301588;
    public static final int video_restore_window_btn = 2131301589;
    public static final int video_scale = 2131301590;
    public static final int video_share_btn = 2131301591;
    public static final int video_share_btn_wrapper = 2131301592;
    public static final int video_small_window_play_btn = 2131301593;
    public static final int video_small_window_play_btn_wrapper = 2131301594;
    /**
     * The speed fields follow the same rule: 0p5 and 1p25 spell out 0.5 and 1.25 in the field
     * name, but the int values are plain consecutive ids from 2131301595 to 2131301600, not
     * speeds. Code that needs the speed must map from the id to it, not compute it from the
     * number.
     */
    public static final int video_speed_0p5 = 2131301595;
    public static final int video_speed_1 = 2131301596;
    public static final int video_speed_1p25 = 2131301597;
    public static final int video_speed_1p5 = 2131301598;
    public static final int video_speed_1p75 = 2131301599;
    public static final int video_speed_2 = 2131301600;
    public static final int video_speed_wrapper = 2131301601;
    public static final int video_srt = 2131301602;
    public static final int video_srt_extra_time = 2131301603;
    public static final int video_srt_select_btn = 2131301604;
    public static final int video_srt_size_big = 2131301605;
    public static final int video_srt_size_medium = 2131301606;
    public static final int video_srt_size_small = 2131301607;
    public static final int video_time = 2131301608;
    public static final int video_trans_coding_info = 2131301609;
    public static final int video_trans_coding_layout = 2131301610;
    public static final int video_trans_coding_time = 2131301611;
    public static final int video_trans_fail_layout = 2131301612;
    public static final int video_trans_push_pay = 2131301613;
    public static final int video_trans_push_vip = 2131301614;
    public static final int video_trans_queue_info = 2131301615;
    public static final int video_trans_queue_layout = 2131301616;
    public static final int video_trans_queue_time = 2131301617;
    public static final int video_unlock_btn = 2131301618;
    public static final int video_view = 2131301619;
    public static final int videotime = 2131301620;
    /**
     * The fields view through view7 run from 2131301621 to 2131301628 with no gap, despite the
     * blank line after view4.
     */
    public static final int view = 2131301621;
    public static final int view1 = 2131301622;
    public static final int view2 = 2131301623;
    public static final int view3 = 2131301624;
    public static final int view4 = 2131301625;

    public static final int view5 = 2131301626;
    public static final int view6 = 2131301627;
    public static final int view7 = 2131301628;
    public static final int viewDot1 = 2131301629;
    public static final int viewDot2 = 2131301630;
    public static final int viewGray = 2131301631;
    public static final int viewPager = 2131301632;
    public static final int view_alert_background = 2131301633;
    public static final int view_circle_error = 2131301634;
    public static final int view_circle_icon = 2131301635;
    public static final int view_container = 2131301636;
    public static final int view_cover_bottom = 2131301637;
    public static final int view_divider = 2131301638;
    public static final int view_filter_list_shadow = 2131301639;
    public static final int view_footer = 2131301640;
    public static final int view_forbid = 2131301641;
    public static final int view_foreground_bottom_button_unable = 2131301642;
    public static final int view_line = 2131301643;
    public static final int view_line1 = 2131301644;
    public static final int view_line1_header = 2131301645;
    public static final int view_line2 = 2131301646;
    public static final int view_margin_top_hot_exchange = 2131301647;
    public static final int view_nature = 2131301648;
    public static final int view_no_header = 2131301649;
    public static final int view_offset_helper = 2131301650;
    public static final int view_padding_right = 2131301651;
    public static final int view_padding_title = 2131301652;
    public static final int view_padding_top = 2131301653;
    public static final int view_page = 2131301654;
    public static final int view_pager = 2131301655;
    public static final int view_pager_main_list = 2131301656;
    public static final int view_pager_result = 2131301657;
    public static final int view_point = 2131301658;
    public static final int view_row_height = 2131301659;
    public static final int view_scale = 2131301660;
    public static final int view_split_line = 2131301661;
    public static final int view_status = 2131301662;
    public static final int view_title_split_line = 2131301663;
    public static final int view_top = 2131301664;
    public static final int view_top_divider = 2131301665;
    /**
     * The fields viewpager, view_pager and viewPager each hold a separate number. A lookup with
     * the wrong one of these three names finds a different view or none.
     */
    public static final int viewpager = 2131301666;
    public static final int viewpager_circle_main = 2131301667;
    public static final int viewpager_cloud_resume = 2131301668;
    public static final int viewpager_content = 2131301669;
    public static final int viewpager_resume_detail = 2131301670;
    public static final int vipExpireNextTime = 2131301671;
    public static final int vipExpireTime =	2131301672;
    public static final int vipOpenChannel = 2131301673;

    /**
     * The numeric suffixes 1, 6 and 12 are part of the field name only; the values run
     * consecutively from 2131301676. The fields vip_desc_layout and vip_details_tv, declared in
     * the top block, take 2131301674 and 2131301675, just before this run.
     */
    public static final int vip_info_1 = 2131301676;
    public static final int vip_info_12 = 2131301677;
    public static final int vip_info_6 = 2131301678;
    public static final int vip_info_continue = 2131301679;
    public static final int vip_name_1 = 2131301680;
    public static final int vip_name_12 = 2131301681;
    public static final int vip_name_6 = 2131301682;
    public static final int vip_name_continue = 2131301683;
    public static final int vip_open = 2131301684;
    public static final int vip_price_1 = 2131301685;
    public static final int vip_price_12 = 2131301686;
    public static final int vip_price_6 = 2131301687;
    public static final int vip_price_continue = 2131301688;

    /**
     * This run resumes at 2131301692, after vip_type_tv (2131301691) from the top block. Between
     * vipExpireNextTime (2131301671) and this line, every number up to 2131301691 is taken.
     */
    public static final int visible = 2131301692;
    public static final int visibleCrowdLayout = 2131301693;
    public static final int visibleCrowdTextView = 2131301694;
    public static final int voice_earpiece_layout = 2131301695;
    public static final int voice_mask_layout = 2131301696;
    public static final int voice_play_frame = 2131301697;
    public static final int voice_play_layout_task = 2131301698;
    public static final int voice_rcd_hint = 2131301699;
    public static final int voice_rcd_hint_amp = 2131301700;
    public static final int voice_rcd_hint_cancel = 2131301701;
    public static final int voice_rcd_hint_top = 2131301702;
    public static final int voice_rcd_hint_tv = 2131301703;
    public static final int voice_read = 2131301704;
    public static final int voice_to_txt = 2131301705;
    public static final int voice_to_txt_ll = 2131301706;
    public static final int voice_view_root = 2131301707;
    public static final int voteWayLayout = 2131301708;
    public static final int voteWayTextView = 2131301709;
    public static final int vote_topic_body = 2131301710;
    public static final int vpTimeCirclePager = 2131301711;
    public static final int vpTimePicker = 2131301712;
    public static final int vp_circle = 2131301713;
    public static final int vp_content = 2131301714;
    public static final int vp_gallery = 2131301715;
    public static final int vp_legend = 2131301716;
    public static final int vp_main = 2131301717;
    public static final int vp_music = 2131301718;
    public static final int vp_yyw_home = 2131301719;
    public static final int vs_image = 2131301720;
    public static final int vv_player = 2131301721;
    public static final int wb_main = 2131301722;
    public static final int weather_tv = 2131301723;
    public static final int web_content = 2131301724;
    public static final int web_url_content = 2131301725;
    public static final int web_view = 2131301726;
    public static final int webgameWebView = 2131301727;
    public static final int website_add_layout = 2131301728;
    public static final int website_list = 2131301729;
    /**
     * The fields webview, web_view and webgameWebView are separate ids, 2131301730, 2131301726 and
     * 2131301727. Each must be used with the layout that declares it.
     */
    public static final int webview = 2131301730;
    public static final int webview_cloud_resume = 2131301731;
    public static final int webview_comment = 2131301732;
    public static final int webview_content = 2131301733;
    public static final int webview_exception = 2131301734;
    public static final int webview_news = 2131301735;
    public static final int webview_resume = 2131301736;
    public static final int webview_startup = 2131301737;
    public static final int wednesday = 2131301738;
    public static final int week_day_text = 2131301739;
    public static final int week_tv = 2131301740;
    public static final int what_relation = 2131301741;
    public static final int whats_tv = 2131301742;
    public static final int widget_content = 2131301743;
    public static final int widget_control = 2131301744;
    public static final int widget_image = 2131301745;
    public static final int widget_love = 2131301746;
    public static final int widget_next = 2131301747;
    public static final int widget_play = 2131301748;
    public static final int widget_pre = 2131301749;
    public static final int widget_progress = 2131301750;
    public static final int widget_theme = 2131301751;
    public static final int widget_time_info = 2131301752;
    /**
     * As with the other numbered names, a width_ field does not hold a width. width_100 is
     * 2131301753 and width_16 is 2131301754, listed in text order rather than by size.
     */
    public static final int width_100 = 2131301753;
    public static final int width_16 = 2131301754;
    public static final int width_25 = 2131301755;
    public static final int width_29 = 2131301756;
    public static final int width_36 = 2131301757;
    public static final int width_40 = 2131301758;
    public static final int width_47 = 2131301759;
    public static final int width_50 = 2131301760;
    public static final int width_55 = 2131301761;
    public static final int width_58 = 2131301762;
    public static final int width_60 = 2131301763;
    public static final int width_72 = 2131301764;
    public static final int wifi_tip = 2131301765;
    public static final int withText = 2131301766;
    public static final int work_check = 2131301767;
    public static final int work_name = 2131301768;
    public static final int wrap = 2131301769;
    public static final int wrap_content = 2131301770;
    public static final int wrap_reverse = 2131301771;
    public static final int wv_content = 2131301772;
    /**
     * The wv_ fields are listed alphabetically, not by position. wv_fifth (2131301773) comes
     * before wv_first (2131301774), so "first" to "fifth" cannot be read from the numeric order.
     */
    public static final int wv_fifth = 2131301773;
    public static final int wv_first = 2131301774;
    public static final int wv_fourth = 2131301775;
    public static final int wv_second = 2131301776;
    public static final int wv_third = 2131301777;
    public static final int xlistview_header_content = 2131301778;
    public static final int xlistview_header_progressbar = 2131301779;
    public static final int yearPickerItem = 2131301780;
    public static final int yun_ico = 2131301781;
    public static final int yyw_search_view = 2131301782;
    /**
     * This is the highest value in the class, 2131301783. A new field placed after it must use a
     * number not already used above, including those in the out-of-order top block.
     */
    public static final int zoom_view = 2131301783;

}
