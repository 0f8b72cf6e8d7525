package com.oblefen.androidclient;

/**
 * Holds one int constant per name, and each value differs from all the others. Names that differ
 * only in case or spelling, such as floatingActionButton and floating_action_button, or
 * historty_container and history_container, are separate entries with separate values, so code
 * using one will not find a view tagged with the other. Values go up by one in the same
 * alphabetical order as the names, for example flingRemove is 2131297693 and floatTransferView is
 * 2131297694. Keep that spacing when adding or renaming entries, so no two names end up with the
 * same value.
 */
public final class ViewIds {

    /**
     * Every initialized field here is a compile-time constant, so the compiler copies its value
     * into each class that reads it. A changed value only reaches those classes once they are
     * recompiled. It also means these fields can be used as case labels in a switch.
     */
    public static final int flingRemove = 2131297693;

    public static final int floatTransferView = 2131297694;

    public static final int float_layout = 2131297695;

    public static final int float_post_btn = 2131297696;

    public static final int float_post_layout = 2131297697;

    public static final int float_post_text = 2131297698;

    public static final int float_recommend_btn = 2131297699;

    /**
     * Not the same value as floating_action_button below, even though the name reads the same.
     */
    public static final int floatingActionButton = 2131297700;

    public static final int floating_action_button = 2131297701;

    public static final int floating_menu_button = 2131297702;

    public static final int folder_name = 2131297703;

    public static final int folder_time = 2131297704;

    /** 关注圈子的layout */
    public static final int follow_circle_layout = 2131297705;

    public static final int follow_red_circle = 2131297706;

    public static final int footView = 2131297707;

    public static final int footer_check = 2131297708;

    public static final int footer_divider = 2131297709;

    public static final int footer_fl_root = 2131297710;

    public static final int footer_layout = 2131297711;

    public static final int footer_ll_content = 2131297712;

    public static final int footer_pb = 2131297713;

    public static final int footer_tv_title = 2131297714;

    /**
     * Part of the forever, forever_layout and forever_num group, whose values are consecutive.
     */
    public static final int forever = 2131297715;

    public static final int forever_layout = 2131297716;

    public static final int forever_num = 2131297717;

    public static final int forward_btn = 2131297718;

    public static final int forward_btn2 = 2131297719;

    /**
     * The forward_* entries run from 2131297718 to 2131297728 without gaps, one value per name.
     */
    public static final int forward_bus_card = 2131297720;

    public static final int forward_dynamic_pic = 2131297721;

    public static final int forward_lb = 2131297722;

    public static final int forward_msg = 2131297723;

    public static final int forward_mul_msg = 2131297724;

    public static final int forward_normal_msg = 2131297725;

    public static final int forward_pic = 2131297726;

    public static final int forward_single_msg = 2131297727;

    public static final int forward_url = 2131297728;

    public static final int four = 2131297729;

    public static final int fragment_calendar_one_day_container = 2131297730;

    public static final int fragment_container = 2131297731;

    public static final int fragment_container_life = 2131297732;

    public static final int fragment_content = 2131297733;

    public static final int fragment_device = 2131297734;

    public static final int fragment_device_1 = 2131297735;

    public static final int fragment_device_layout = 2131297736;

    public static final int fragment_file_record = 2131297737;

    public static final int fragment_loading = 2131297738;

    public static final int fragment_network = 2131297739;

    public static final int frame_cate_content = 2131297740;

    public static final int frame_content = 2131297741;

    public static final int frame_layout = 2131297742;

    public static final int friday = 2131297743;

    public static final int friend_circle_page_pic = 2131297744;

    public static final int friend_detail_delete = 2131297745;

    public static final int friend_share = 2131297746;

    public static final int friend_unbind_black = 2131297747;

    public static final int from = 2131297748;

    public static final int from_type_icon = 2131297749;

    public static final int from_type_layout = 2131297750;

    public static final int from_type_name = 2131297751;

    public static final int front = 2131297752;

    public static final int ft_container = 2131297753;

    public static final int ft_country_code_search = 2131297754;

    public static final int ft_vcard_fragment = 2131297755;

    public static final int ftv_top = 2131297756;

    public static final int ftx_fiding_position = 2131297757;

    public static final int ftx_fiding_work_quality = 2131297758;

    public static final int ftx_fiding_wrokplace = 2131297759;

    public static final int ftx_findjob_listofjob = 2131297760;

    public static final int ftx_findjob_salaryrange = 2131297761;

    public static final int ftx_moreootions = 2131297762;

    /** 企业性质 */
    public static final int ftx_setting_enterprise_quality = 2131297763;

    /** 公司规模 */
    public static final int ftx_setting_enterprise_scale = 2131297764;

    /** 学历要求 */
    public static final int ftx_setting_request_education = 2131297765;

    /** 工作经验 */
    public static final int ftx_setting_work_experience = 2131297766;

    /** 工作性质 */
    public static final int ftx_setting_work_quality = 2131297767;

    public static final int fullName = 2131297768;

    /**
     * fullName, fullName1 and fullName2 are three independent values, not offsets from a shared
     * base. Do not compute one from another by adding an index.
     */
    public static final int fullName1 = 2131297769;

    public static final int fullName2 = 2131297770;

    public static final int full_drag_view = 2131297771;

    public static final int full_record = 2131297772;

    public static final int full_record_drag_tip = 2131297773;

    public static final int full_record_main_layout = 2131297774;

    public static final int full_record_revoke_layout = 2131297775;

    public static final int full_record_state = 2131297776;

    public static final int full_record_time = 2131297777;

    public static final int full_record_view = 2131297778;

    public static final int full_record_voice = 2131297779;

    public static final int fullscreen = 2131297780;

    public static final int gesture_pwd = 2131297781;

    public static final int get_code_btn = 2131297782;

    public static final int ghost_view = 2131297783;

    /** GIF控件 */
    public static final int gif_image = 2131297784;

    public static final int gl_topic_category_select = 2131297785;

    /**
     * Like the other names here, this is just a distinct int. Any use of it as a tag key depends
     * only on no other entry sharing its value.
     */
    public static final int glide_custom_view_target_tag = 2131297786;

    /**
     * Must keep a value that is distinct from glide_custom_view_target_tag, which sits one below
     * it.
     */
    public static final int glide_tag = 2131297787;

    public static final int gone = 2131297788;

    /** 物品列表的ID值 */
    public static final int goods_list = 2131297789;

    public static final int goto_friend_chat_detail = 2131297790;

    public static final int goto_search_chats = 2131297791;

    public static final int goto_tgroup_chat_detail = 2131297792;

    public static final int goto_tgroups = 2131297793;

    public static final int gpd_modify = 2131297794;

    public static final int grayView = 2131297795;

    public static final int grb_check_network = 2131297796;

    public static final int grb_reload = 2131297797;

    /**
     * grid, grid_view and gridview are separate entries with the adjacent values 2131297798,
     * 2131297805 and 2131297806. Code that looks up one of them does not match the others.
     */
    public static final int grid = 2131297798;

    public static final int grid_circle_category = 2131297799;

    public static final int grid_circle_recommend_cate = 2131297800;

    public static final int grid_circle_type = 2131297801;

    public static final int grid_drag_selected = 2131297802;

    public static final int grid_drawer_top = 2131297803;

    public static final int grid_unselected = 2131297804;

    public static final int grid_view = 2131297805;

    public static final int gridview = 2131297806;

    public static final int groupPassword;

    public static final int group_btn = 2131297808;

    public static final int group_divider = 2131297809;

    public static final int group_icon = 2131297810;

    public static final int group_memeber_counts = 2131297811;

    public static final int group_name = 2131297812;

    public static final int groupname = 2131297813;

    public static final int groups = 2131297814;

    public static final int guide_follow_circles = 2131297815;

    public static final int gv = 2131297816;

    public static final int gv_category = 2131297817;

    public static final int gv_choose = 2131297818;

    public static final int gv_recommend_category = 2131297819;

    public static final int h5_editor_menu_view = 2131297820;

    public static final int h5_editor_signature = 2131297821;

    public static final int half_month = 2131297822;

    public static final int hand_select = 2131297823;

    public static final int harass = 2131297824;

    public static final int have_tag_person = 2131297825;

    public static final int head_iv;

    public static final int head_layout = 2131297827;

    public static final int head_text = 2131297828;

    public static final int head_tv = 2131297829;

    public static final int header = 2131297830;

    public static final int header_back = 2131297831;

    public static final int header_backup_level = 2131297832;

    public static final int header_bg = 2131297833;

    public static final int header_bg_iv = 2131297834;

    public static final int header_container = 2131297835;

    public static final int header_content = 2131297836;

    public static final int header_cover_bg = 2131297837;

    public static final int header_current_city_frame = 2131297838;

    public static final int header_divider = 2131297839;

    public static final int header_info = 2131297840;

    public static final int header_iv_arrow = 2131297841;

    public static final int header_layout = 2131297842;

    public static final int header_ll_content = 2131297843;

    public static final int header_ll_root = 2131297844;

    public static final int header_message = 2131297845;

    public static final int header_pb_arrow = 2131297846;

    public static final int header_rl_content = 2131297847;

    public static final int header_rl_left = 2131297848;

    public static final int header_text = 2131297849;

    public static final int header_title = 2131297850;

    public static final int header_title_tv = 2131297851;

    public static final int header_tv_time = 2131297852;

    public static final int header_tv_tip_time = 2131297853;

    public static final int header_tv_title = 2131297854;

    public static final int header_view = 2131297855;

    public static final int help_center = 2131297856;

    public static final int hide_lock_line = 2131297857;

    public static final int hide_phone = 2131297858;

    public static final int hide_view = 2131297859;

    /**
     * The misspelled historty_container and history_container have different values, 2131297860
     * and 2131297861. Renaming one to match the other would leave a duplicate field name.
     */
    public static final int historty_container = 2131297860;

    public static final int history_container = 2131297861;

    public static final int history_list = 2131297862;

    public static final int history_listview = 2131297863;

    public static final int hivImage = 2131297864;

    public static final int hobby_list = 2131297865;

    public static final int holiday_info = 2131297866;

    public static final int holiday_switch = 2131297867;

    /**
     * The entry after home is 2131297869, one above home's value, and it follows the same
     * alphabetical order as the rest.
     */
    public static final int home = 2131297868;

    public static final int homeAsUp = 2131297869;

    public static final int home_category = 2131297870;

    public static final int home_more_public = 2131297871;

    public static final int home_more_read = 2131297872;

    public static final int home_more_reply = 2131297873;

    public static final int home_more_scan = 2131297874;

    public static final int home_more_star = 2131297875;

    public static final int home_my_more = 2131297876;

    public static final int home_person_empty = 2131297877;

    public static final int home_resume = 2131297878;

    public static final int horizontal = 2131297879;

    public static final int horizontal_list_pick_image = 2131297880;

    public static final int horizontal_seekBar = 2131297881;

    public static final int horizontal_type = 2131297882;

    public static final int hot_dynamic_list_view = 2131297883;

    public static final int hot_image = 2131297884;

    public static final int hot_layout = 2131297885;

    public static final int hot_txt = 2131297886;

    public static final int hourPickerItem = 2131297887;

    public static final int hpv_head = 2131297888;

    public static final int hpv_head_bg = 2131297889;

    public static final int ib_back = 2131297890;

    public static final int ib_btn_cancel = 2131297891;

    public static final int ib_cancel_btn = 2131297892;

    public static final int ib_capture = 2131297893;

    public static final int ib_check = 2131297894;

    public static final int ib_expand = 2131297895;

    public static final int ib_pick_image = 2131297896;

    public static final int ic_ab_down = 2131297897;

    public static final int ic_commons_tick = 2131297898;

    /**
     * ic_commons_tick1 and ic_commons_tick2 follow ic_commons_tick in consecutive order, but each
     * one is its own value.
     */
    public static final int ic_commons_tick1 = 2131297899;

    public static final int ic_commons_tick2 = 2131297900;

    public static final int ic_user_icon = 2131297901;

    public static final int icon = 2131297902;

    public static final int iconAnim = 2131297903;

    public static final int iconLayout = 2131297904;

    public static final int icon_frame = 2131297905;

    public static final int icon_group = 2131297906;

    public static final int icon_iv = 2131297907;

    public static final int icon_layout = 2131297908;

    public static final int icon_name = 2131297909;

    public static final int icon_text = 2131297910;

    public static final int id_dir_item_counts = 2131297911;

    public static final int id_dir_item_images = 2131297912;

    public static final int id_dir_item_names = 2131297913;

    public static final int id_recyclerview = 2131297914;

    public static final int ifRoom = 2131297915;

    public static final int ig_friend_circle_share_link_img = 2131297916;

    public static final int ig_setting_dialog_exit = 2131297917;

    public static final int im_answer_del = 2131297918;

    public static final int im_pwd1_del = 2131297919;

    public static final int im_pwd2_del = 2131297920;

    public static final int image = 2131297921;

    public static final int imageContainer = 2131297922;

    public static final int imageList = 2131297923;

    public static final int imageTouch = 2131297924;

    /**
     * imageView, imageView2 and imageView3 are consecutive, like all entries here. Callers should
     * still name each field rather than rely on that order.
     */
    public static final int imageView = 2131297925;

    public static final int imageView2 = 2131297926;

    public static final int imageView3 = 2131297927;

    public static final int image_grid = 2131297928;

    public static final int image_layout = 2131297929;

    public static final int image_mark_bg = 2131297930;

    /**
     * Stays distinct from every other entry, so any use of it as a key cannot clash with another
     * view's value.
     */
    public static final int image_url_tag = 2131297931;

    public static final int image_view = 2131297932;

    public static final int imagelist_scrollview = 2131297933;

    public static final int images_reply_view = 2131297934;

    /**
     * Has a different value from image_view and imageView, even though all three names read the
     * same.
     */
    public static final int imageview = 2131297935;

    public static final int img = 2131297936;

    public static final int img_banner = 2131297937;

    public static final int img_face = 2131297938;

    public static final int img_layout = 2131297939;

    public static final int img_maple = 2131297940;

    public static final int img_qrcode = 2131297941;

    public static final int img_sex = 2131297942;

    public static final int inWeek = 2131297943;

    public static final int inclu_title = 2131297944;

    public static final int indic_circle_style = 2131297945;

    public static final int indic_layout = 2131297946;

    public static final int indicator = 2131297947;

    public static final int indicator_container = 2131297948;

    public static final int indicator_tab_strip = 2131297949;

    public static final int info = 2131297950;

    public static final int info_day_tv = 2131297951;

    public static final int info_footer = 2131297952;

    public static final int info_layout = 2131297953;

    public static final int info_left_layout = 2131297954;

    public static final int info_num_tv = 2131297955;

    public static final int info_text = 2131297956;

    public static final int info_tv = 2131297957;

    public static final int input = 2131297958;

    public static final int input_check = 2131297959;

    public static final int input_layout = 2131297960;

    public static final int intent_city = 2131297961;

    public static final int intercept_wrap = 2131297962;

    public static final int interest_layout = 2131297963;

    public static final int interest_tag = 2131297964;

    public static final int introduction = 2131297965;

    public static final int introduction_ll = 2131297966;

    public static final int introduction_sub_tv = 2131297967;

    public static final int introduction_tv = 2131297968;

    public static final int invisible = 2131297969;

    public static final int invitation_button = 2131297970;

    public static final int invitation_layout = 2131297971;

    public static final int invitation_list = 2131297972;

    public static final int invitation_num = 2131297973;

    public static final int invited_friend = 2131297974;

    public static final int invited_friend_to_circle = 2131297975;

    public static final int ip_view = 2131297976;

    public static final int ipv_password = 2131297977;

    public static final int italic = 2131297978;

    public static final int itc_alipay = 2131297979;

    public static final int itc_paypal = 2131297980;

    public static final int itc_union = 2131297981;

    public static final int itc_wx = 2131297982;

    public static final int itemImg = 2131297983;

    public static final int itemOfsearchCircleResult_joinQ = 2131297984;

    public static final int itemTitle = 2131297985;

    public static final int itemTopCard = 2131297986;

    public static final int item_background = 2131297987;

    public static final int item_count = 2131297988;

    public static final int item_ctdr_comment_list = 2131297989;

    public static final int item_ctdr_comment_more = 2131297990;

    public static final int item_ctdr_content_container = 2131297991;

    public static final int item_ctdr_floor = 2131297992;

    public static final int item_ctdr_ic_reply = 2131297993;

    public static final int item_ctdr_images = 2131297994;

    public static final int item_ctdr_rewards_container = 2131297995;

    public static final int item_ctdr_support = 2131297996;

    public static final int item_ctdr_time = 2131297997;

    public static final int item_ctdr_user_container = 2131297998;

    public static final int item_ctdr_userface = 2131297999;

    public static final int item_ctdr_username = 2131298000;

    public static final int item_ctdrc_content = 2131298001;

    public static final int item_ctdrc_divider = 2131298002;

    public static final int item_ctdrc_image = 2131298003;

    public static final int item_ctdrc_name = 2131298004;

    public static final int item_ctdrc_time = 2131298005;

    public static final int item_date_text = 2131298006;

    public static final int item_description = 2131298007;

    public static final int item_divider_center = 2131298008;

    public static final int item_edit_remain_choose_view = 2131298009;

    public static final int item_edit_subject_already_choose_view = 2131298010;

    public static final int item_face = 2131298011;

    public static final int item_face_h = 2131298012;

    public static final int item_ftv = 2131298013;

    public static final int item_header_view = 2131298014;

    public static final int item_icon = 2131298015;

    public static final int item_image = 2131298016;

    public static final int item_layout = 2131298017;

    public static final int item_more = 2131298018;

    public static final int item_of_accept_whole_layout = 2131298019;

    public static final int item_of_circleListView_title = 2131298020;

    public static final int item_reload = 2131298021;

    public static final int item_rescount = 2131298022;

    public static final int item_text = 2131298023;

    public static final int item_title = 2131298024;

    public static final int item_topiccount = 2131298025;

    /**
     * Its value is a plain distinct int like the others. Nothing in this class ties it to any
     * stored elevation.
     */
    public static final int item_touch_helper_previous_elevation = 2131298026;

    public static final int item_tv = 2131298027;

    public static final int item_view = 2131298028;

    public static final int item_webbrowser_copy = 2131298029;

    public static final int item_webbrowser_open_local = 2131298030;

    public static final int item_webbrowser_share_other = 2131298031;

    public static final int item_webbrowser_share_to_circle_friend = 2131298032;

    public static final int items = 2131298033;

    public static final int itemtime = 2131298034;

    public static final int itemtitle = 2131298035;

    public static final int iv = 2131298036;

    public static final int ivArrow = 2131298037;

    public static final int ivAutoCheck = 2131298038;

    public static final int ivClear = 2131298039;

    public static final int ivCombine = 2131298040;

    public static final int ivDelete = 2131298041;

    public static final int ivFace;

    public static final int ivFinishIcon = 2131298043;

    public static final int ivIcon = 2131298044;

    public static final int ivList = 2131298045;

    public static final int ivLock;

    public static final int ivStart = 2131298047;

    public static final int ivStart1 = 2131298048;

    public static final int ivStart2 = 2131298049;

    public static final int ivThumb = 2131298050;

    public static final int ivUpLow = 2131298051;

    /**
     * The iv_1 to iv_14 entries are in string order, not number order. iv_10 to iv_14 come right
     * after iv_1, and iv_2 to iv_9 come after them. So iv_1 + 1 is iv_10, not iv_2. A loop that
     * adds an index to iv_1 would reach the wrong view.
     */
    public static final int iv_1 = 2131298052;

    public static final int iv_10 = 2131298053;

    public static final int iv_11 = 2131298054;

    public static final int iv_12 = 2131298055;

    public static final int iv_13 = 2131298056;

    public static final int iv_14 = 2131298057;

    /**
     * iv_2 is 2131298058, six above iv_1, because iv_10 to iv_14 take the values in between.
     */
    public static final int iv_2 = 2131298058;

    public static final int iv_3 = 2131298059;

    public static final int iv_4 = 2131298060;

    public static final int iv_5 = 2131298061;

    public static final int iv_6 = 2131298062;

    public static final int iv_7 = 2131298063;

    public static final int iv_8 = 2131298064;

    public static final int iv_9 = 2131298065;

    public static final int iv_a = 2131298066;

    public static final int iv_act_hb = 2131298067;

    public static final int iv_active = 2131298068;

    public static final int iv_activities_arrow = 2131298069;

    public static final int iv_ad = 2131298070;

    public static final int iv_add = 2131298071;

    public static final int iv_add_resume = 2131298072;

    public static final int iv_advert = 2131298073;

    public static final int iv_ali_pay = 2131298074;

    public static final int iv_all = 2131298075;

    public static final int iv_animate_cover = 2131298076;

    public static final int iv_app_icon = 2131298077;

    public static final int iv_arrow = 2131298078;

    public static final int iv_arrow_right = 2131298079;

    public static final int iv_author_icon = 2131298080;

    public static final int iv_avatar = 2131298081;

    /**
     * iv_avatar_1 to iv_avatar_5 are consecutive, since no two-digit names fall between them. That
     * holds only while the group stays at single digits.
     */
    public static final int iv_avatar_1 = 2131298082;

    public static final int iv_avatar_2 = 2131298083;

    public static final int iv_avatar_3 = 2131298084;

    public static final int iv_avatar_4 = 2131298085;

    public static final int iv_avatar_5 = 2131298086;

    public static final int iv_avatar_mask = 2131298087;

    public static final int iv_avatar_star_mark = 2131298088;

    public static final int iv_avatar_tag = 2131298089;

    public static final int iv_back = 2131298090;

    public static final int iv_background = 2131298091;

    public static final int iv_background_mask = 2131298092;

    public static final int iv_backup_opt = 2131298093;

    public static final int iv_ball = 2131298094;

    public static final int iv_banner_image = 2131298095;

    public static final int iv_bg = 2131298096;

    public static final int iv_bg_center = 2131298097;

    public static final int iv_black = 2131298098;

    public static final int iv_blue = 2131298099;

    public static final int iv_blue_gray = 2131298100;

    public static final int iv_bold = 2131298101;

    public static final int iv_browse_world_task_complete = 2131298102;

    public static final int iv_btn = 2131298103;

    public static final int iv_btn_cancel = 2131298104;

    public static final int iv_btn_file_sort = 2131298105;

    public static final int iv_btn_select = 2131298106;

    public static final int iv_buttom = 2131298107;

    public static final int iv_button_content_hint_close = 2131298108;

    public static final int iv_cancel = 2131298109;

    public static final int iv_cancel_btn = 2131298110;

    public static final int iv_card_state = 2131298111;

    public static final int iv_cate_pic = 2131298112;

    public static final int iv_category_btn = 2131298113;

    public static final int iv_category_close_btn = 2131298114;

    public static final int iv_category_post_list_btn = 2131298115;

    public static final int iv_center = 2131298116;

    public static final int iv_cert_fir = 2131298117;

    public static final int iv_cert_sub = 2131298118;

    public static final int iv_certificate_background = 2131298119;

    public static final int iv_certificate_logo = 2131298120;

    public static final int iv_change_page = 2131298121;

    public static final int iv_check = 2131298122;

    public static final int iv_check_all;

    public static final int iv_check_mark = 2131298124;

    public static final int iv_checkbox = 2131298125;

    public static final int iv_checked = 2131298126;

    public static final int iv_circle = 2131298127;

    public static final int iv_circle_avatar = 2131298128;

    public static final int iv_circle_avatar_mask = 2131298129;

    public static final int iv_circle_icon = 2131298130;

    public static final int iv_circle_logo = 2131298131;

    public static final int iv_circle_style = 2131298132;

    public static final int iv_circle_style_preivew = 2131298133;

    public static final int iv_city = 2131298134;

    public static final int iv_clear = 2131298135;

    public static final int iv_clear_color = 2131298136;

    public static final int iv_clear_on_photo = 2131298137;

    public static final int iv_close = 2131298138;

    public static final int iv_close_dialog = 2131298139;

    public static final int iv_close_music_left = 2131298140;

    public static final int iv_close_music_right = 2131298141;

    public static final int iv_cloud = 2131298142;

    public static final int iv_cloud_icon = 2131298143;

    public static final int iv_code = 2131298144;

    public static final int iv_comment_count = 2131298145;

    public static final int iv_company = 2131298146;

    public static final int iv_company_avatar = 2131298147;

    public static final int iv_company_face = 2131298148;

    public static final int iv_con = 2131298149;

    public static final int iv_contact_icon = 2131298150;

    public static final int iv_content = 2131298151;

    public static final int iv_coupon;

    public static final int iv_cover = 2131298153;

    public static final int iv_crash_error_help = 2131298154;

    public static final int iv_crop = 2131298155;

    public static final int iv_current = 2131298156;

    public static final int iv_definition_checked = 2131298157;

    public static final int iv_delete = 2131298158;

    public static final int iv_delete_btn = 2131298159;

    /**
     * The _five, _four, _three and _two entries that follow are ordered alphabetically, not by
     * number. Their values do not rise with the number in their names.
     */
    public static final int iv_delete_buttom_sure_phone_message = 2131298160;

    public static final int iv_delete_buttom_sure_phone_message_five = 2131298161;

    public static final int iv_delete_buttom_sure_phone_message_four = 2131298162;

    public static final int iv_delete_buttom_sure_phone_message_three = 2131298163;

    public static final int iv_delete_buttom_sure_phone_message_two = 2131298164;

    public static final int iv_device = 2131298165;

    public static final int iv_dialog_cancel = 2131298166;

    public static final int iv_dialog_icon = 2131298167;

    public static final int iv_dir_arrow = 2131298168;

    public static final int iv_display_or_hidden = 2131298169;

}
