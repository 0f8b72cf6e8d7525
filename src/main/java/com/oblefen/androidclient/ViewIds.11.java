package com.oblefen.androidclient;

/**
 * Holds the numeric ids of views that layouts declare, so code can look a view up by id. Each
 * value follows the standard Android resource id layout of package byte, type byte and 16-bit
 * entry index. For example, 2131301054 is 0x7F0912BE, which is package 0x7F, type 0x09 and entry
 * 0x12BE. Every value shown lies in that one package and type. Ids must stay distinct, because two
 * views sharing an id make a lookup return whichever match the framework finds first.
 */
public final class ViewIds {

    /**
     * These are compile-time constants, so javac copies each value into every class that reads it.
     * If a value changes here, a caller compiled earlier keeps the old number until it is rebuilt,
     * and then looks up a different view or none.
     */
    public static final int tv_show_encrypt_diary = 2131301054;
    /**
     * Names appear in plain code-point order and values rise by exactly one per line. tv_sign is
     * 2131301055, one more than tv_show_encrypt_diary at 2131301054. Keep that pairing when adding
     * a name: inserting one shifts the number of every name after it.
     */
    public static final int tv_sign = 2131301055;
    public static final int tv_sign_get = 2131301056;
    public static final int tv_sign_in_date = 2131301057;
    public static final int tv_sign_next = 2131301058;
    public static final int tv_sign_tip = 2131301059;
    public static final int tv_sign_top = 2131301060;
    public static final int tv_size = 2131301061;
    public static final int tv_skip = 2131301062;
    public static final int tv_skip_btn = 2131301063;
    public static final int tv_smart_album_backUp_content = 2131301064;
    public static final int tv_smart_album_backUp_progress = 2131301065;
    public static final int tv_smart_album_backUp_title = 2131301066;
    public static final int tv_sms_contact = 2131301067;
    public static final int tv_sms_content = 2131301068;
    public static final int tv_sms_date = 2131301069;
    public static final int tv_sms_send_time = 2131301070;
    public static final int tv_space = 2131301071;
    public static final int tv_space_info = 2131301072;
    public static final int tv_space_number = 2131301073;
    public static final int tv_space_occupy = 2131301074;
    public static final int tv_space_tip = 2131301075;
    public static final int tv_speed = 2131301076;
    public static final int tv_star = 2131301077;
    public static final int tv_star_job_list = 2131301078;
    public static final int tv_star_mark = 2131301079;
    public static final int tv_state = 2131301080;
    public static final int tv_status = 2131301081;
    public static final int tv_stick = 2131301082;
    public static final int tv_stop_message = 2131301083;
    public static final int tv_sub_detail = 2131301084;
    public static final int tv_sub_first = 2131301085;
    public static final int tv_sub_info = 2131301086;
    public static final int tv_sub_second = 2131301087;
    public static final int tv_sub_title = 2131301088;
    public static final int tv_subscribe_category_name = 2131301089;
    public static final int tv_subtitle = 2131301090;
    public static final int tv_succ = 2131301091;
    public static final int tv_success_number = 2131301092;
    public static final int tv_summary_content = 2131301093;
    public static final int tv_support_tips = 2131301094;
    public static final int tv_sure = 2131301095;
    public static final int tv_surplus_count = 2131301096;
    public static final int tv_sync_change = 2131301097;
    public static final int tv_sync_date = 2131301098;
    public static final int tv_sync_desc = 2131301099;
    public static final int tv_sync_detail = 2131301100;
    public static final int tv_sync_mode = 2131301101;
    public static final int tv_sync_progress = 2131301102;
    public static final int tv_sync_title = 2131301103;
    public static final int tv_sync_type = 2131301104;
    /**
     * Sorting is by character code, not by word. "tv_sync_type" comes before "tv_tab_audio"
     * because 's' sorts below 't'. The next entry is one higher: 2131301104 + 1 = 2131301105.
     */
    public static final int tv_tab_audio = 2131301105;
    public static final int tv_tab_folder = 2131301106;
    public static final int tv_tag = 2131301107;
    public static final int tv_tag_item_contain = 2131301108;
    public static final int tv_tag_name = 2131301109;
    public static final int tv_task = 2131301110;
    public static final int tv_task_desc = 2131301111;
    public static final int tv_task_name = 2131301112;
    public static final int tv_task_state_btn = 2131301113;
    public static final int tv_task_title = 2131301114;
    public static final int tv_text = 2131301115;
    /**
     * The numeric suffixes _0, _1 and _2 sort as characters. Here that happens to match counting
     * order because each is a single digit.
     */
    public static final int tv_text_0 = 2131301116;
    public static final int tv_text_1 = 2131301117;
    public static final int tv_text_2 = 2131301118;
    public static final int tv_text_color = 2131301119;
    public static final int tv_texture = 2131301120;
    public static final int tv_third = 2131301121;
    public static final int tv_time = 2131301122;
    public static final int tv_time_send = 2131301123;
    public static final int tv_tip = 2131301124;
    public static final int tv_tips;
    public static final int tv_title = 2131301126;
    public static final int tv_title_category = 2131301127;
    public static final int tv_title_exchange = 2131301128;
    public static final int tv_title_msg = 2131301129;
    public static final int tv_to_user = 2131301130;
    public static final int tv_top_img = 2131301131;
    public static final int tv_topic = 2131301132;
    public static final int tv_topic_abstract = 2131301133;
    public static final int tv_topic_count = 2131301134;
    public static final int tv_topic_name = 2131301135;
    public static final int tv_topic_time = 2131301136;
    public static final int tv_total = 2131301137;
    public static final int tv_total_money = 2131301138;
    public static final int tv_total_money_text = 2131301139;
    public static final int tv_total_quota = 2131301140;
    public static final int tv_transfer = 2131301141;
    public static final int tv_translate = 2131301142;
    public static final int tv_translate_name = 2131301143;
    public static final int tv_translate_num = 2131301144;
    public static final int tv_trust_name = 2131301145;
    public static final int tv_type = 2131301146;
    public static final int tv_type_activity = 2131301147;
    public static final int tv_type_name = 2131301148;
    public static final int tv_type_note = 2131301149;
    public static final int tv_type_post = 2131301150;
    public static final int tv_type_recruit = 2131301151;
    public static final int tv_type_vote = 2131301152;
    public static final int tv_uid = 2131301153;
    /**
     * Upper-case letters sort below lower-case ones. "tv_unBind" follows "tv_uid" because 'n'
     * sorts above 'i' at the fifth character, and the comparison never reaches the 'B'.
     */
    public static final int tv_unBind = 2131301154;
    public static final int tv_unit = 2131301155;
    public static final int tv_unlike_count = 2131301156;
    public static final int tv_unzip_title = 2131301157;
    public static final int tv_up = 2131301158;
    public static final int tv_upgrade = 2131301159;
    public static final int tv_upgrade_cancel = 2131301160;
    public static final int tv_upload = 2131301161;
    public static final int tv_use = 2131301162;
    public static final int tv_use_code = 2131301163;
    public static final int tv_used = 2131301164;
    public static final int tv_user_delete = 2131301165;
    public static final int tv_user_follow = 2131301166;
    public static final int tv_user_id = 2131301167;
    public static final int tv_user_merge = 2131301168;
    public static final int tv_user_name = 2131301169;
    public static final int tv_version = 2131301170;
    public static final int tv_vertical_time_current = 2131301171;
    public static final int tv_vertical_time_total = 2131301172;
    public static final int tv_video = 2131301173;
    public static final int tv_video_duration = 2131301174;
    public static final int tv_video_end_time = 2131301175;
    public static final int tv_video_process_time = 2131301176;
    public static final int tv_video_size = 2131301177;
    public static final int tv_video_speed = 2131301178;
    public static final int tv_video_text = 2131301179;
    public static final int tv_view_snapshot = 2131301180;
    public static final int tv_vip = 2131301181;
    public static final int tv_vip_analyze = 2131301182;
    public static final int tv_vip_count = 2131301183;
    public static final int tv_vip_count_transfer = 2131301184;
    public static final int tv_vip_desc = 2131301185;
    public static final int tv_vip_experience = 2131301186;
    public static final int tv_vip_package_tip;
    public static final int tv_vip_price = 2131301188;
    public static final int tv_vip_pro = 2131301189;
    public static final int tv_vip_tip = 2131301190;
    public static final int tv_vip_type = 2131301191;
    public static final int tv_vip_upgrade = 2131301192;
    public static final int tv_visit = 2131301193;
    public static final int tv_visit_circle = 2131301194;
    public static final int tv_warning_tips = 2131301195;
    public static final int tv_weather = 2131301196;
    public static final int tv_week = 2131301197;
    public static final int tv_weight = 2131301198;
    public static final int tv_weight_text = 2131301199;
    public static final int tv_weixin = 2131301200;
    public static final int tv_who_s_chat_record = 2131301201;
    public static final int tv_wifi_upload = 2131301202;
    public static final int tv_work_group = 2131301203;
    public static final int tv_work_key = 2131301204;
    public static final int tv_work_time = 2131301205;
    public static final int tv_work_title = 2131301206;
    public static final int tv_world_browse_second = 2131301207;
    public static final int tv_year = 2131301208;
    public static final int tv_year_vip_tip = 2131301209;
    public static final int tv_yun = 2131301210;
    /**
     * "tvlist_select" comes after every "tv_" name because '_' (0x5F) sorts below 'l' (0x6C). That
     * keeps it one past tv_yun: 2131301210 + 1 = 2131301211.
     */
    public static final int tvlist_select = 2131301211;
    public static final int two = 2131301212;
    public static final int two_image_type = 2131301213;
    public static final int two_pic = 2131301214;
    public static final int txt = 2131301215;
    /**
     * "txtRemark" sorts before "txt_picker_date" because 'R' (0x52) sorts below '_' (0x5F).
     */
    public static final int txtRemark = 2131301216;
    public static final int txt_picker_date = 2131301217;
    public static final int txt_picker_month = 2131301218;
    public static final int txt_picker_year = 2131301219;
    public static final int txt_tips = 2131301220;
    public static final int type_close_layout = 2131301221;
    public static final int typelogo = 2131301222;
    public static final int ui_email = 2131301223;
    public static final int ui_name = 2131301224;
    public static final int ui_phone = 2131301225;
    /**
     * The umcsdk_ ids form one contiguous run, 2131301226 through 2131301239, which is 14 entries.
     * Adding or removing one inside the run moves every later id by one.
     */
    public static final int umcsdk_auth_login_layout = 2131301226;
    public static final int umcsdk_btn_loading_animation = 2131301227;
    public static final int umcsdk_btn_title_return = 2131301228;
    public static final int umcsdk_login_agreement = 2131301229;
    public static final int umcsdk_login_btn_lay = 2131301230;
    public static final int umcsdk_login_content = 2131301231;
    public static final int umcsdk_login_dialog_layout = 2131301232;
    public static final int umcsdk_login_title_lay = 2131301233;
    public static final int umcsdk_logo_img = 2131301234;
    public static final int umcsdk_mobile_number = 2131301235;
    public static final int umcsdk_quick_login_text = 2131301236;
    public static final int umcsdk_service_checkbox = 2131301237;
    public static final int umcsdk_slogan_tv = 2131301238;
    public static final int umcsdk_text_title_name = 2131301239;
    public static final int unavailable_count = 2131301240;
    public static final int unavailable_layout = 2131301241;
    public static final int unavailable_list = 2131301242;
    public static final int unavailable_tip = 2131301243;
    public static final int unbind = 2131301244;
    public static final int underline = 2131301245;
    public static final int uniform = 2131301246;
    public static final int unlabeled = 2131301247;
    public static final int unlock_finger = 2131301248;
    public static final int unreadCount = 2131301249;
    public static final int unread_count = 2131301250;
    public static final int unread_layout = 2131301251;
    public static final int unread_msg_count = 2131301252;
    public static final int unread_up_iv = 2131301253;
    public static final int unread_up_layout = 2131301254;
    public static final int unread_up_tv = 2131301255;
    public static final int up = 2131301256;
    public static final int update_pwd = 2131301257;
    public static final int update_version_code_tv = 2131301258;
    public static final int update_version_content_tv = 2131301259;
    public static final int update_version_download_btn = 2131301260;
    public static final int update_version_progress_tv = 2131301261;
    public static final int update_version_wifi_lv = 2131301262;
    public static final int upgrade = 2131301263;
    public static final int upgrade_tip_tv;
    public static final int upgradevip = 2131301265;
    public static final int upload = 2131301266;
    public static final int upload_bar = 2131301267;
    public static final int upload_cloud = 2131301268;
    public static final int upload_img = 2131301269;
    public static final int upload_list_view = 2131301270;
    public static final int upload_pic = 2131301271;
    public static final int upload_progress = 2131301272;
    public static final int upload_tag_key = 2131301273;
    /**
     * The upomp_lthj_ ids run contiguously from 2131301274 to 2131301442, which is 169 entries.
     * Code that reads these views by name is not affected by their position. Code that stored a
     * raw number is affected.
     */
    public static final int upomp_lthj_about_btn = 2131301274;
    public static final int upomp_lthj_account_mange_btn = 2131301275;
    public static final int upomp_lthj_add_bankcard_btn = 2131301276;
    public static final int upomp_lthj_auto_welcome_btn = 2131301277;
    public static final int upomp_lthj_bankcard_info_view = 2131301278;
    public static final int upomp_lthj_bankcard_listview = 2131301279;
    public static final int upomp_lthj_bankcard_listview_childicon = 2131301280;
    public static final int upomp_lthj_bankcard_listview_childtv = 2131301281;
    public static final int upomp_lthj_bind_number_view = 2131301282;
    public static final int upomp_lthj_bottom_line = 2131301283;
    public static final int upomp_lthj_build_no = 2131301284;
    public static final int upomp_lthj_button_bankcard_manage = 2131301285;
    public static final int upomp_lthj_button_cancel = 2131301286;
    public static final int upomp_lthj_button_change_mobile = 2131301287;
    public static final int upomp_lthj_button_change_pwd = 2131301288;
    public static final int upomp_lthj_button_ok = 2131301289;
    public static final int upomp_lthj_card_menu_drop = 2131301290;
    public static final int upomp_lthj_card_num_edit = 2131301291;
    public static final int upomp_lthj_confirm_pwd_input = 2131301292;
    public static final int upomp_lthj_container = 2131301293;
    public static final int upomp_lthj_cupsqid_tv = 2131301294;
    public static final int upomp_lthj_custominput_et = 2131301295;
    public static final int upomp_lthj_custominput_tv = 2131301296;
    public static final int upomp_lthj_cvn2_edit = 2131301297;
    public static final int upomp_lthj_cvn2_help = 2131301298;
    public static final int upomp_lthj_cvn2_layout = 2131301299;
    public static final int upomp_lthj_date_edit = 2131301300;
    public static final int upomp_lthj_date_help = 2131301301;
    public static final int upomp_lthj_date_layout = 2131301302;
    public static final int upomp_lthj_default_card = 2131301303;
    public static final int upomp_lthj_default_checkbox = 2131301304;
    public static final int upomp_lthj_desc_line = 2131301305;
    public static final int upomp_lthj_dialog_message = 2131301306;
    public static final int upomp_lthj_dialog_progress = 2131301307;
    public static final int upomp_lthj_error_desc = 2131301308;
    public static final int upomp_lthj_forget_pwd = 2131301309;
    public static final int upomp_lthj_get_imgcode = 2131301310;
    public static final int upomp_lthj_get_mac_btn = 2131301311;
    public static final int upomp_lthj_help_btn = 2131301312;
    public static final int upomp_lthj_homebackbutton = 2131301313;
    public static final int upomp_lthj_imgview_checkword = 2131301314;
    public static final int upomp_lthj_keyboardButtonNum = 2131301315;
    /**
     * The keyboard digit buttons 0 to 9 take ten consecutive values, 2131301316 to 2131301325.
     * They sit in digit order only because each suffix is a single character.
     */
    public static final int upomp_lthj_keyboard_button0 = 2131301316;
    public static final int upomp_lthj_keyboard_button1 = 2131301317;
    public static final int upomp_lthj_keyboard_button2 = 2131301318;
    public static final int upomp_lthj_keyboard_button3 = 2131301319;
    public static final int upomp_lthj_keyboard_button4 = 2131301320;
    public static final int upomp_lthj_keyboard_button5 = 2131301321;
    public static final int upomp_lthj_keyboard_button6 = 2131301322;
    public static final int upomp_lthj_keyboard_button7 = 2131301323;
    public static final int upomp_lthj_keyboard_button8 = 2131301324;
    public static final int upomp_lthj_keyboard_button9 = 2131301325;
    /**
     * Upper-case suffixes C, Letter, OK and Sign sort after the digits and before "_a" because '_'
     * sorts above upper-case letters. That is why these four buttons sit between button9 and
     * button_a.
     */
    public static final int upomp_lthj_keyboard_buttonC = 2131301326;
    public static final int upomp_lthj_keyboard_buttonLetter = 2131301327;
    public static final int upomp_lthj_keyboard_buttonOK = 2131301328;
    public static final int upomp_lthj_keyboard_buttonSign = 2131301329;
    public static final int upomp_lthj_keyboard_button_a = 2131301330;
    public static final int upomp_lthj_keyboard_button_b = 2131301331;
    public static final int upomp_lthj_keyboard_button_c = 2131301332;
    public static final int upomp_lthj_keyboard_button_d = 2131301333;
    public static final int upomp_lthj_keyboard_button_e = 2131301334;
    public static final int upomp_lthj_keyboard_button_f = 2131301335;
    public static final int upomp_lthj_keyboard_button_g = 2131301336;
    public static final int upomp_lthj_keyboard_button_h = 2131301337;
    public static final int upomp_lthj_keyboard_button_i = 2131301338;
    public static final int upomp_lthj_keyboard_button_j = 2131301339;
    public static final int upomp_lthj_keyboard_button_k = 2131301340;
    public static final int upomp_lthj_keyboard_button_l = 2131301341;
    public static final int upomp_lthj_keyboard_button_m = 2131301342;
    public static final int upomp_lthj_keyboard_button_n = 2131301343;
    public static final int upomp_lthj_keyboard_button_o = 2131301344;
    public static final int upomp_lthj_keyboard_button_p = 2131301345;
    public static final int upomp_lthj_keyboard_button_q = 2131301346;
    public static final int upomp_lthj_keyboard_button_r = 2131301347;
    public static final int upomp_lthj_keyboard_button_s = 2131301348;
    public static final int upomp_lthj_keyboard_button_shift = 2131301349;
    /**
     * The sign buttons sort as text, not as numbers. sign1 is followed by sign10 through sign19,
     * then sign2, sign20 through sign25, and then sign3 through sign9. So sign2 is 2131301361,
     * which is 11 more than sign1 at 2131301350. Any loop that computes a button id as a base plus
     * an index would land on the wrong key for this group.
     */
    public static final int upomp_lthj_keyboard_button_sign1 = 2131301350;
    public static final int upomp_lthj_keyboard_button_sign10 = 2131301351;
    public static final int upomp_lthj_keyboard_button_sign11 = 2131301352;
    public static final int upomp_lthj_keyboard_button_sign12 = 2131301353;
    public static final int upomp_lthj_keyboard_button_sign13 = 2131301354;
    public static final int upomp_lthj_keyboard_button_sign14 = 2131301355;
    public static final int upomp_lthj_keyboard_button_sign15 = 2131301356;
    public static final int upomp_lthj_keyboard_button_sign16 = 2131301357;
    public static final int upomp_lthj_keyboard_button_sign17 = 2131301358;
    public static final int upomp_lthj_keyboard_button_sign18 = 2131301359;
    public static final int upomp_lthj_keyboard_button_sign19 = 2131301360;
    public static final int upomp_lthj_keyboard_button_sign2 = 2131301361;
    public static final int upomp_lthj_keyboard_button_sign20 = 2131301362;
    public static final int upomp_lthj_keyboard_button_sign21 = 2131301363;
    public static final int upomp_lthj_keyboard_button_sign22 = 2131301364;
    public static final int upomp_lthj_keyboard_button_sign23 = 2131301365;
    public static final int upomp_lthj_keyboard_button_sign24 = 2131301366;
    public static final int upomp_lthj_keyboard_button_sign25 = 2131301367;
    public static final int upomp_lthj_keyboard_button_sign3 = 2131301368;
    public static final int upomp_lthj_keyboard_button_sign4 = 2131301369;
    public static final int upomp_lthj_keyboard_button_sign5 = 2131301370;
    public static final int upomp_lthj_keyboard_button_sign6 = 2131301371;
    public static final int upomp_lthj_keyboard_button_sign7 = 2131301372;
    public static final int upomp_lthj_keyboard_button_sign8 = 2131301373;
    public static final int upomp_lthj_keyboard_button_sign9 = 2131301374;
    /**
     * "signnext" sorts after all the numbered sign buttons because letters sort above digits.
     */
    public static final int upomp_lthj_keyboard_button_signnext = 2131301375;
    /**
     * The letter buttons a to s and t to z are split by the shift, sign and signnext entries.
     * Letters therefore do not map to base + (letter - 'a') across the whole alphabet. For
     * example, 't' is 2131301376, while 's' is 2131301348.
     */
    public static final int upomp_lthj_keyboard_button_t = 2131301376;
    public static final int upomp_lthj_keyboard_button_u = 2131301377;
    public static final int upomp_lthj_keyboard_button_v = 2131301378;
    public static final int upomp_lthj_keyboard_button_w = 2131301379;
    public static final int upomp_lthj_keyboard_button_x = 2131301380;
    public static final int upomp_lthj_keyboard_button_y = 2131301381;
    public static final int upomp_lthj_keyboard_button_z = 2131301382;
    /**
     * The non-button keyboard views follow the letter buttons because "e", "l", "t" and "v" all
     * sort above "b" in "button".
     */
    public static final int upomp_lthj_keyboard_editText = 2131301383;
    public static final int upomp_lthj_keyboard_layoutRight = 2131301384;
    public static final int upomp_lthj_keyboard_title = 2131301385;
    public static final int upomp_lthj_keyboard_view = 2131301386;
    public static final int upomp_lthj_lineframe_image = 2131301387;
    public static final int upomp_lthj_lineframe_title = 2131301388;
    public static final int upomp_lthj_lineframe_tv = 2131301389;
    public static final int upomp_lthj_list_openview = 2131301390;
    public static final int upomp_lthj_macprompt = 2131301391;
    public static final int upomp_lthj_merchant_tv = 2131301392;
    public static final int upomp_lthj_mobile_num_edit = 2131301393;
    public static final int upomp_lthj_mobile_number_view = 2131301394;
    public static final int upomp_lthj_mobilemac_edit = 2131301395;
    public static final int upomp_lthj_myinfo_view = 2131301396;
    public static final int upomp_lthj_new_mobilenum_edit = 2131301397;
    public static final int upomp_lthj_new_pwd_input = 2131301398;
    public static final int upomp_lthj_next_btn = 2131301399;
    public static final int upomp_lthj_no_card_layout = 2131301400;
    public static final int upomp_lthj_old_pwd_input = 2131301401;
    public static final int upomp_lthj_orderamt_tv = 2131301402;
    public static final int upomp_lthj_orderno_row = 2131301403;
    public static final int upomp_lthj_orderno_tv = 2131301404;
    public static final int upomp_lthj_ordertime_tv = 2131301405;
    public static final int upomp_lthj_password_edit = 2131301406;
    public static final int upomp_lthj_pay_desc = 2131301407;
    public static final int upomp_lthj_pay_state = 2131301408;
    public static final int upomp_lthj_pin_edit = 2131301409;
    public static final int upomp_lthj_pin_layout = 2131301410;
    public static final int upomp_lthj_progress = 2131301411;
    public static final int upomp_lthj_quickpaycard_layout = 2131301412;
    public static final int upomp_lthj_refrush_btn = 2131301413;
    public static final int upomp_lthj_reg_pro_btn = 2131301414;
    public static final int upomp_lthj_reg_prompt = 2131301415;
    public static final int upomp_lthj_rel_above_bottom = 2131301416;
    public static final int upomp_lthj_relative_arrows = 2131301417;
    public static final int upomp_lthj_relative_toleft = 2131301418;
    public static final int upomp_lthj_safe_ask_drop = 2131301419;
    public static final int upomp_lthj_safe_ask_view = 2131301420;
    public static final int upomp_lthj_safe_asw_view = 2131301421;
    public static final int upomp_lthj_safe_prompt_view = 2131301422;
    public static final int upomp_lthj_savecard_listview = 2131301423;
    public static final int upomp_lthj_splash_seekbar = 2131301424;
    public static final int upomp_lthj_state_view = 2131301425;
    public static final int upomp_lthj_sup_bank_item = 2131301426;
    public static final int upomp_lthj_sup_credit_item = 2131301427;
    public static final int upomp_lthj_sup_debit_item = 2131301428;
    public static final int upomp_lthj_support_card_title1 = 2131301429;
    public static final int upomp_lthj_support_card_title2 = 2131301430;
    public static final int upomp_lthj_support_creditcard_tv = 2131301431;
    public static final int upomp_lthj_support_debitcard_tv = 2131301432;
    public static final int upomp_lthj_tableLayout = 2131301433;
    public static final int upomp_lthj_textview_time = 2131301434;
    public static final int upomp_lthj_tradeinfolayout = 2131301435;
    public static final int upomp_lthj_trantime_row = 2131301436;
    public static final int upomp_lthj_unfold_btn = 2131301437;
    public static final int upomp_lthj_use_card_pay = 2131301438;
    public static final int upomp_lthj_use_quick_pay = 2131301439;
    public static final int upomp_lthj_user_pro_box = 2131301440;
    public static final int upomp_lthj_username_edit = 2131301441;
    public static final int upomp_lthj_username_view = 2131301442;

}
