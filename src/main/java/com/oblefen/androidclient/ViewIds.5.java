package com.oblefen.androidclient;

// View resource identifiers, from the iv_ prefixed names through the list_ names.
public final class ViewIds {
    /**
     * These are compile-time constants, so javac copies the number into every class that reads
     * them. If an ID changes, every user must be recompiled, or it will keep looking up the old
     * number with findViewById.
     */
    public static final int iv_dot = 2131298170;
    /**
     * The numbering rises by exactly one per name, in sorted name order. Adding a name in the
     * middle shifts every later value, so nothing should store these numbers outside the build,
     * such as in saved state from an older build.
     */
    public static final int iv_dot_first = 2131298171;
    public static final int iv_dot_fourth = 2131298172;
    public static final int iv_dot_second = 2131298173;
    public static final int iv_dot_third = 2131298174;
    public static final int iv_down = 2131298175;
    public static final int iv_download = 2131298176;
    public static final int iv_download_icon = 2131298177;
    public static final int iv_drag = 2131298178;
    public static final int iv_dynamic_pop = 2131298179;

    /**
     * From here the modifiers read "final static" rather than "static final". The order has no
     * effect in Java, and both groups are the same kind of constant.
     */
    public final static int iv_edit = 2131298180;
    public final static int iv_eggplant = 2131298181;
    public final static int iv_equable = 2131298182;
    public final static int iv_equable_bg = 2131298183;
    public final static int iv_equity_arrow = 2131298184;
    public final static int iv_exception_warning = 2131298185;
    public final static int iv_face = 2131298186;
    /**
     * iv_face1 through iv_face4 are separate IDs with consecutive values. Code that loops over
     * them by adding an offset to iv_face depends on the sort order staying as it is.
     */
    public final static int iv_face1 = 2131298187;
    public final static int iv_face2 = 2131298188;
    public final static int iv_face3 = 2131298189;
    public final static int iv_face4 = 2131298190;
    public final static int iv_favor_resume = 2131298191;
    public final static int iv_feedback = 2131298192;
    public final static int iv_file_arrow = 2131298193;
    public final static int iv_file_icon = 2131298194;
    public final static int iv_file_img = 2131298195;
    public final static int iv_filter_attribution = 2131298196;

    public final static int iv_filter_birthday = 2131298197;
    /**
     * iv_first and iv_first1 sort next to each other, so they get neighbouring numbers. Neither is
     * an alias of the other, and a view tagged with one is not found by the other.
     */
    public final static int iv_first = 2131298198;
    public final static int iv_first1 = 2131298199;

    public final static int iv_first_del = 2131298200;
    public final static int iv_first_done = 2131298201;
    public final static int iv_flag_hint = 2131298202;
    public final static int iv_floating = 2131298203;
    public final static int iv_follow_enter = 2131298204;
    public final static int iv_forward_icon = 2131298205;
    public final static int iv_go = 2131298206;
    public final static int iv_go_top = 2131298207;

    public final static int iv_goods = 2131298208;
    public final static int iv_goods_image = 2131298209;
    public final static int iv_gray = 2131298210;
    public final static int iv_green = 2131298211;
    public final static int iv_group_icon = 2131298212;
    public final static int iv_guide_arrow = 2131298213;
    public final static int iv_head = 2131298214;
    public final static int iv_head_bg = 2131298215;

    public final static int iv_head_sex = 2131298216;
    public final static int iv_header = 2131298217;
    public final static int iv_header_cover_bg = 2131298218;
    public final static int iv_help;
    public final static int iv_hide = 2131298220;
    public final static int iv_history = 2131298221;

    public final static int iv_home_text = 2131298222;
    public final static int iv_hot_topic = 2131298223;
    public final static int iv_icon = 2131298224;
    public final static int iv_icon_bg;
    public final static int iv_image = 2131298226;
    public final static int iv_image1 = 2131298227;

    public final static int iv_image2 = 2131298228;
    public final static int iv_image3 = 2131298229;
    public final static int iv_image_view = 2131298230;
    public final static int iv_img = 2131298231;
    public final static int iv_info = 2131298232;
    public final static int iv_intention_red_dot = 2131298233;

    public final static int iv_intro = 2131298234;
    public final static int iv_item_select = 2131298235;
    public final static int iv_job_arrow = 2131298236;
    public final static int iv_keyboard = 2131298237;
    public final static int iv_last_month = 2131298238;
    public final static int iv_lazy_avatar = 2131298239;

    public final static int iv_left = 2131298240;
    public final static int iv_left_view = 2131298241;
    public final static int iv_level = 2131298242;
    public final static int iv_level_icon = 2131298243;
    public final static int iv_light = 2131298244;
    public final static int iv_line = 2131298245;
    public final static int iv_link = 2131298246;
    public final static int iv_link_icon = 2131298247;
    public final static int iv_list02 = 2131298248;
    public final static int iv_loading = 2131298249;
    public final static int iv_local_help = 2131298250;
    public final static int iv_local_icon = 2131298251;
    public final static int iv_location = 2131298252;
    public final static int iv_location_check_pic = 2131298253;

    public final static int iv_location_close = 2131298254;
    public final static int iv_location_delete = 2131298255;
    public final static int iv_logo = 2131298256;
    public final static int iv_mail = 2131298257;
    public final static int iv_main_pic = 2131298258;
    public final static int iv_manage = 2131298259;
    public final static int iv_maple_leaf_tip = 2131298260;
    public final static int iv_mark_start = 2131298261;

    public final static int iv_member_icon = 2131298262;
    public final static int iv_menu = 2131298263;
    public final static int iv_menu_icon = 2131298264;
    public final static int iv_menu_message = 2131298265;
    public final static int iv_menu_more = 2131298266;
    public final static int iv_menu_search = 2131298267;
    public final static int iv_mixture = 2131298268;
    public final static int iv_model = 2131298269;
    public final static int iv_module_cover = 2131298270;
    public final static int iv_more = 2131298271;
    public final static int iv_more_btn = 2131298272;
    public final static int iv_music_album_cover = 2131298273;
    public final static int iv_music_control_list = 2131298274;
    public final static int iv_music_control_mode = 2131298275;
    public final static int iv_music_control_next = 2131298276;
    public final static int iv_music_control_play = 2131298277;
    public final static int iv_music_control_prev = 2131298278;
    public final static int iv_music_playing_anim = 2131298279;
    public final static int iv_name = 2131298280;
    public final static int iv_name_sort_selected = 2131298281;
    public final static int iv_navy = 2131298282;
    public final static int iv_new_file_icon = 2131298283;
    public final static int iv_next_left = 2131298284;
    public final static int iv_next_month = 2131298285;
    public final static int iv_next_right = 2131298286;
    public final static int iv_no_data = 2131298287;
    public final static int iv_no_equable = 2131298288;
    public final static int iv_no_equable_bg = 2131298289;
    public final static int iv_notice_off = 2131298290;
    public final static int iv_old_file_icon = 2131298291;
    public final static int iv_on_photo = 2131298292;
    public final static int iv_only_me = 2131298293;
    public final static int iv_only_me_reflex = 2131298294;
    public final static int iv_open = 2131298295;
    public final static int iv_open_check = 2131298296;


    /**
     * The numbered variants are listed in digit order, so iv_operate_1 + 2 equals iv_operate_3
     * only while no new name sorts between them.
     */
    public final static int iv_operate_1 = 2131298297;
    public final static int iv_operate_2 = 2131298298;
    public final static int iv_operate_3 = 2131298299;
    public final static int iv_operation_logo = 2131298300;
    public final static int iv_opt = 2131298301;
    public final static int iv_optimal = 2131298302;
    public final static int iv_orange = 2131298303;
    public final static int iv_order_status = 2131298304;
    public final static int iv_pai = 2131298305;
    public final static int iv_phone = 2131298306;
    public final static int iv_phone_or_cloud = 2131298307;
    public final static int iv_photo = 2131298308;
    public final static int iv_photo_icon = 2131298309;

    public final static int iv_photo_red = 2131298310;
    public final static int iv_pic = 2131298311;
    public final static int iv_pick_emotion = 2131298312;
    public final static int iv_pick_pic = 2131298313;
    public final static int iv_pick_topic = 2131298314;
    public final static int iv_picture = 2131298315;
    public final static int iv_play = 2131298316;
    public final static int iv_play_left = 2131298317;
    public final static int iv_play_next = 2131298318;
    public final static int iv_play_right = 2131298319;
    public final static int iv_playing = 2131298320;
    public final static int iv_pop = 2131298321;
    public final static int iv_pop_tip = 2131298322;
    public final static int iv_post = 2131298323;
    public final static int iv_poster = 2131298324;
    public final static int iv_private = 2131298325;
    public final static int iv_product_icon = 2131298326;
    public final static int iv_progress_icon = 2131298327;
    public final static int iv_property_arrow_right = 2131298328;
    public final static int iv_push_tv = 2131298329;
    public final static int iv_pwd_visible = 2131298330;
    public final static int iv_qr_code = 2131298331;
    public final static int iv_question = 2131298332;
    public final static int iv_queue_anima = 2131298333;
    public final static int iv_read = 2131298334;
    public final static int iv_recovery = 2131298335;
    public final static int iv_red = 2131298336;
    public final static int iv_red_dot = 2131298337;

    /**
     * Names that share a prefix, such as iv_red, iv_red_dot, iv_red_gray and iv_red_great, each
     * point to a separate view. A lookup must use the exact name.
     */
    public final static int iv_red_gray = 2131298338;
    public final static int iv_red_great = 2131298339;
    public final static int iv_remark = 2131298340;
    public final static int iv_remind = 2131298341;
    public final static int iv_remove = 2131298342;
    public final static int iv_remove_birth = 2131298343;
    public final static int iv_remove_company = 2131298344;
    public final static int iv_repeat_warning = 2131298345;
    public final static int iv_replace = 2131298346;
    public final static int iv_reply_btn = 2131298347;
    public final static int iv_report_and_manage = 2131298348;
    public final static int iv_resume = 2131298349;
    public final static int iv_resume_logo = 2131298350;
    public final static int iv_resume_type = 2131298351;
    public final static int iv_right = 2131298352;
    public final static int iv_road = 2131298353;
    public final static int iv_rotate = 2131298354;
    public final static int iv_scroll = 2131298355;
    public final static int iv_second = 2131298356;
    public final static int iv_second1 = 2131298357;
    public final static int iv_second_del = 2131298358;
    public final static int iv_second_done = 2131298359;
    public final static int iv_select = 2131298360;
    public final static int iv_selected = 2131298361;
    public final static int iv_selected_month = 2131298362;
    public final static int iv_selected_week = 2131298363;
    public final static int iv_setting = 2131298364;
    public final static int iv_sex = 2131298365;
    public final static int iv_share = 2131298366;
    public final static int iv_share_pic = 2131298367;
    public final static int iv_share_red = 2131298368;
    public final static int iv_shortcut = 2131298369;
    public final static int iv_show_image = 2131298370;
    public final static int iv_sign = 2131298371;
    public final static int iv_sign_staus = 2131298372;
    public final static int iv_sign_top = 2131298373;
    public final static int iv_single_image = 2131298374;
    public final static int iv_skip_silence = 2131298375;
    /**
     * The mixed case in backUp and cancle is part of these identifiers. The Java name must match
     * the resource name exactly, so correcting it here alone would break the match with the layout
     * files.
     */
    public final static int iv_smart_album_backUp_cancle = 2131298376;
    public final static int iv_smart_album_backUp_opt = 2131298377;
    public final static int iv_smart_album_backUp_photo = 2131298378;
    public final static int iv_smart_album_preview = 2131298379;
    public final static int iv_smart_select = 2131298380;
    public final static int iv_smart_select_title = 2131298381;
    public final static int iv_sms_default = 2131298382;
    public final static int iv_speed = 2131298383;
    public final static int iv_speed_selected = 2131298384;
    public final static int iv_star = 2131298385;
    public final static int iv_star_btn = 2131298386;
    public final static int iv_star_mark = 2131298387;
    /**
     * iv_success and iv_sucess are two distinct IDs, 2131298388 and 2131298389. Swapping the
     * spelling in a caller makes it look up the other view, and findViewById returns null if that
     * view is not in the layout.
     */
    public final static int iv_success = 2131298388;
    public final static int iv_sucess = 2131298389;
    public final static int iv_swap = 2131298390;
    public final static int iv_switch = 2131298391;
    public final static int iv_sync = 2131298392;
    public final static int iv_tag = 2131298393;
    public final static int iv_tag_address = 2131298394;
    public final static int iv_tag_data = 2131298395;
    public final static int iv_tag_file = 2131298396;
    public final static int iv_tag_music = 2131298397;
    public final static int iv_tag_photo = 2131298398;
    public final static int iv_tag_safe = 2131298399;
    public final static int iv_tag_service = 2131298400;
    public final static int iv_tag_setting = 2131298401;
    public final static int iv_take = 2131298402;
    public final static int iv_talk = 2131298403;
    public final static int iv_task_icon = 2131298404;
    public final static int iv_thumb = 2131298405;
    public final static int iv_thumbnail = 2131298406;
    public final static int iv_time_sort_selected = 2131298407;
    public final static int iv_tip = 2131298408;
    public final static int iv_title = 2131298409;
    public final static int iv_topic = 2131298410;
    public final static int iv_trans_anima = 2131298411;
    public final static int iv_transfer = 2131298412;
    public final static int iv_translate_header = 2131298413;
    public final static int iv_type = 2131298414;
    public final static int iv_un_cloud = 2131298415;
    public final static int iv_unzip_icon = 2131298416;
    public final static int iv_upgrade_bg = 2131298417;
    public final static int iv_use_state = 2131298418;
    public final static int iv_user_arrow_right = 2131298419;
    public final static int iv_user_face = 2131298420;
    public final static int iv_user_follow = 2131298421;
    public final static int iv_user_icon = 2131298422;
    public final static int iv_vcard = 2131298423;
    public final static int iv_video = 2131298424;
    public final static int iv_video1 = 2131298425;
    public final static int iv_video2 = 2131298426;
    public final static int iv_video3 = 2131298427;
    public final static int iv_video_ico = 2131298428;
    public final static int iv_video_player = 2131298429;
    public final static int iv_video_type = 2131298430;
    public final static int iv_vip_arrow_right = 2131298431;
    public final static int iv_vip_bg = 2131298432;
    public final static int iv_vip_icon = 2131298433;
    public final static int iv_vip_logo = 2131298434;
    public final static int iv_vip_logo_center = 2131298435;
    public final static int iv_vip_status = 2131298436;
    public final static int iv_warning = 2131298437;
    public final static int iv_web = 2131298438;
    public final static int iv_webo = 2131298439;
    public final static int iv_wechat = 2131298440;
    public final static int iv_yellow = 2131298441;

    /**
     * The job_ names come directly after iv_yellow, continuing the same numbering with no break.
     * The sort order follows character codes, not word meaning.
     */
    public final static int job_company = 2131298442;
    public final static int job_deliver = 2131298443;
    public final static int job_favorite = 2131298444;
    public final static int job_layout = 2131298445;
    public final static int job_line = 2131298446;
    public final static int job_resume = 2131298447;
    public final static int job_type = 2131298448;
    public final static int jobs = 2131298449;
    public final static int keepalive_connect_prompt = 2131298450;
    public final static int key_collect = 2131298451;
    public final static int key_file = 2131298452;
    public final static int key_layout = 2131298453;
    public final static int key_music = 2131298454;
    public final static int key_photo = 2131298455;
    public final static int key_recent = 2131298456;
    public final static int label_item_layout = 2131298457;
    public final static int label_middle = 2131298458;
    public final static int labeled = 2131298459;
    /**
     * largeLabel uses camel case while most names use underscores. Both styles share one sequence
     * and sort by character code, not by style.
     */
    public final static int largeLabel = 2131298460;
    public final static int last_device_login = 2131298461;
    public final static int latest = 2131298462;
    public final static int latest_image = 2131298463;
    public final static int latest_layout = 2131298464;
    public final static int latest_txt = 2131298465;
    public final static int launch_product_query = 2131298466;
    public final static int lav_animation = 2131298467;
    public final static int lav_doctor_checking = 2131298468;
    public final static int lav_sync = 2131298469;
    public final static int lav_tick = 2131298470;

    /**
     * The layout prefix begins here with the plain name layout, 2131298471. The camel-case layoutX
     * names sort before layout_x because an uppercase letter has a lower character code than an
     * underscore.
     */
    public final static int layout = 2131298471;
    public final static int layoutAct = 2131298472;

    public final static int layoutAlbumAdd = 2131298473;
    public final static int layoutAutoCheck = 2131298474;
    public final static int layoutBottom = 2131298475;
    public final static int layoutButton = 2131298476;

    public final static int layoutCard = 2131298477;
    public final static int layoutCert = 2131298478;
    public final static int layoutCombine = 2131298479;
    public final static int layoutDelete = 2131298480;
    public final static int layoutDialog = 2131298481;

    public final static int layoutEdu = 2131298482;

    public final static int layoutGru = 2131298483;
    public final static int layoutHistory = 2131298484;
    public final static int layoutInclude = 2131298485;
    public final static int layoutItemTop = 2131298486;

    public final static int layoutLock = 2131298487;
    public final static int layoutLoginDot = 2131298488;

    public final static int layoutNormal = 2131298489;
    public final static int layoutRecommendAvatar = 2131298490;
    public final static int layoutSec = 2131298491;

    public final static int layoutSrtSize = 2131298492;
    public final static int layoutStarHead = 2131298493;
    public final static int layoutTop = 2131298494;

    public final static int layoutType = 2131298495;

    /**
     * layout_active follows layoutType and starts the underscore-separated group. The group keeps
     * counting from the camel-case names before it.
     */
    public final static int layout_active = 2131298496;
    public final static int layout_address_click = 2131298497;
    public final static int layout_agreement = 2131298498;
    public final static int layout_background = 2131298499;
    public final static int layout_birth = 2131298500;
    public final static int layout_bottom = 2131298501;
    public final static int layout_bottom_more = 2131298502;
    public final static int layout_bottom_more2 = 2131298503;
    public final static int layout_bottom_preview = 2131298504;
    public final static int layout_bottom_view = 2131298505;
    public final static int layout_category = 2131298506;
    public final static int layout_circle_desc = 2131298507;
    public final static int layout_comma_click = 2131298508;
    public final static int layout_comment_btn = 2131298509;
    public final static int layout_company = 2131298510;
    public final static int layout_content = 2131298511;
    public final static int layout_data_click = 2131298512;

    public final static int layout_discounts = 2131298513;

    public final static int layout_empty;
    public final static int layout_empty_view = 2131298515;

    public final static int layout_encrypt_bottom = 2131298516;
    public final static int layout_exclamatory_click = 2131298517;

    public final static int layout_file_click = 2131298518;
    public final static int layout_fir_img = 2131298519;
    public final static int layout_fragment_group = 2131298520;
    public final static int layout_has_deal = 2131298521;
    public final static int layout_header_tag_and_more = 2131298522;
    public final static int layout_history = 2131298523;
    public final static int layout_illegal = 2131298524;
    public final static int layout_job_invite = 2131298525;
    public final static int layout_label = 2131298526;
    public final static int layout_link_content = 2131298527;
    public final static int layout_mask = 2131298528;
    public final static int layout_music_click = 2131298529;

    public final static int layout_normal_bottom = 2131298530;
    public final static int layout_not_deal = 2131298531;
    public final static int layout_operate = 2131298532;
    public final static int layout_other_time = 2131298533;
    public final static int layout_pay_time = 2131298534;
    public final static int layout_period_click = 2131298535;
    public final static int layout_photo_action = 2131298536;
    public final static int layout_photo_click = 2131298537;
    public final static int layout_post_menus = 2131298538;
    public final static int layout_progress = 2131298539;
    public final static int layout_progress_holder = 2131298540;
    public final static int layout_question_click = 2131298541;
    public final static int layout_recommend_btn = 2131298542;
    public final static int layout_resume_comment = 2131298543;
    public final static int layout_root = 2131298544;
    public final static int layout_safe_click = 2131298545;
    public final static int layout_secondary_progress = 2131298546;
    public final static int layout_select_bottom = 2131298547;
    public final static int layout_select_top = 2131298548;
    public final static int layout_semicolon_click = 2131298549;
    public final static int layout_service_click = 2131298550;
    public final static int layout_setting_click = 2131298551;
    public final static int layout_share_friend_layout = 2131298552;
    public final static int layout_sort_view = 2131298553;
    public final static int layout_sub_img = 2131298554;
    public final static int layout_summary = 2131298555;
    public final static int layout_time_picker = 2131298556;
    public final static int layout_tip = 2131298557;
    public final static int layout_tip_img = 2131298558;
    public final static int layout_tip_text = 2131298559;
    public final static int layout_title = 2131298560;
    public final static int layout_top_select_class = 2131298561;
    public final static int layout_type_name_click = 2131298562;
    public final static int layout_unsubscribe = 2131298563;
    public final static int layout_use_desc = 2131298564;
    public final static int layout_user_info = 2131298565;
    public final static int lb_capture_toast_img = 2131298566;
    public final static int ldeNetwork;
    /**
     * lde_network keeps its own ID, 2131298568. It is a separate member from ldeNetwork and does
     * not take that field's value.
     */
    public final static int lde_network = 2131298568;
    public final static int league_layout = 2131298569;
    public final static int left = 2131298570;
    public final static int left_info = 2131298571;
    public final static int left_iv = 2131298572;
    public final static int left_layout = 2131298573;
    public final static int left_mask = 2131298574;


    public final static int li = 2131298575;
    public final static int li_bottom = 2131298576;

    public final static int li_child = 2131298577;
    public final static int li_wheel_view = 2131298578;

    public final static int like_layout = 2131298579;
    /**
     * lin_All and lin_all differ only in case. Java and Android resource names are case-sensitive,
     * so these are two distinct views, 2131298580 and 2131298581.
     */
    public final static int lin_All = 2131298580;
    public final static int lin_all = 2131298581;

    public final static int lin_tv = 2131298582;
    public final static int line = 2131298583;
    /**
     * line1, line2 and line3 are distinct from line_1, line_2 and line_3. Digits sort before the
     * underscore, so the unseparated forms come first.
     */
    public final static int line1 = 2131298584;
    public final static int line2 = 2131298585;

    public final static int line3 = 2131298586;
    public final static int line_1 = 2131298587;
    public final static int line_2 = 2131298588;
    public final static int line_3 = 2131298589;
    public final static int line_bottom = 2131298590;
    public final static int line_circle = 2131298591;
    public final static int line_circle_mgr_btn = 2131298592;
    public final static int line_circle_title = 2131298593;
    public final static int line_data = 2131298594;
    public final static int line_delete = 2131298595;
    public final static int line_gridview = 2131298596;
    public final static int line_long = 2131298597;
    public final static int line_short = 2131298598;
    public final static int line_split_img_bottom = 2131298599;
    public final static int line_split_img_top = 2131298600;
    public final static int line_support = 2131298601;
    public final static int line_title = 2131298602;
    public final static int line_top = 2131298603;
    public final static int line_view = 2131298604;
    public final static int line_view1 = 2131298605;
    public final static int line_view_split = 2131298606;


    /**
     * linear and linearLayout each have their own ID. A layout that declares one does not also
     * answer to the other.
     */
    public final static int linear = 2131298607;
    public final static int linearLayout = 2131298608;
    public final static int linearLayout2 = 2131298609;
    public final static int linearLayout3 = 2131298610;
    public final static int linear_adapter_view = 2131298611;
    public final static int linear_bottom = 2131298612;
    public final static int linear_bottom_wrapper = 2131298613;
    public final static int linear_circle_type = 2131298614;
    public final static int linear_color_select = 2131298615;
    public final static int linear_copy_view = 2131298616;
    public final static int linear_del_view = 2131298617;
    public final static int linear_delivery_layout = 2131298618;
    public final static int linear_favor = 2131298619;
    public final static int linear_group_check = 2131298620;
    public final static int linear_group_checked = 2131298621;
    public final static int linear_images = 2131298622;
    public final static int linear_layout = 2131298623;
    public final static int linear_reply_view = 2131298624;
    public final static int linear_support_view = 2131298625;
    /**
     * The spelling liner_top is kept as written. It must match the name used where the view is
     * declared, and it sorts after the linear_ group.
     */
    public final static int liner_top = 2131298626;


    public final static int link_edit = 2131298627;
    public final static int link_tv = 2131298628;

    /**
     * The plain name list is a separate ID from listView, list_view and listview below. Each must
     * be looked up under its exact spelling.
     */
    public final static int list = 2131298629;
    public final static int listMode = 2131298630;
    public final static int listView;
    public final static int list_categor_debate = 2131298632;
    public final static int list_categor_recommend = 2131298633;
    public final static int list_category = 2131298634;
    public final static int list_category_list_horizontal = 2131298635;
    public final static int list_common = 2131298636;
    public final static int list_home = 2131298637;
    public final static int list_item = 2131298638;
    public final static int list_left = 2131298639;
    public final static int list_manager = 2131298640;
    public final static int list_newest = 2131298641;
    public final static int list_post = 2131298642;
    public final static int list_reply_comment = 2131298643;
    public final static int list_resume = 2131298644;
    public final static int list_resume_snap = 2131298645;
    public final static int list_right = 2131298646;
    public final static int list_search_jobs = 2131298647;
    public final static int list_search_position = 2131298648;
    public final static int list_view;
    /**
     * listview is the last entry in this class, 2131298650. A name added after it in sort order
     * would take the next number.
     */
    public final static int listview = 2131298650;
}
