package com.oblefen.androidclient;

/**
 * Holds view id constants. The first block copies each field from the field of the same name in
 * the generated R.id class. The later blocks hold the ids as numbers; res/values/public.xml pins
 * each of those names to its number, so the id aapt gives the view equals the number here. A field
 * here exists only while the matching id is declared in a layout or resource file; removing or
 * renaming that id breaks the build. The class is final, so it cannot be subclassed.
 */
public final class ViewIds {
    /**
     * Names follow the resource ids exactly, mixed case included, so the Java name and the XML id
     * stay in step and can be searched for together.
     */
    public static final int ALT = R.id.ALT;
    public static final int BaseQuickAdapter_databinding_support = R.id.BaseQuickAdapter_databinding_support;
    public static final int BaseQuickAdapter_dragging_support = R.id.BaseQuickAdapter_dragging_support;
    public static final int BaseQuickAdapter_swiping_support = R.id.BaseQuickAdapter_swiping_support;
    public static final int BaseQuickAdapter_viewholder_support = R.id.BaseQuickAdapter_viewholder_support;
    public static final int BookletCard = R.id.BookletCard;
    public static final int CENTER = R.id.CENTER;
    public static final int CTRL = R.id.CTRL;
    public static final int Char_Only = R.id.Char_Only;
    public static final int DrivingCard = R.id.DrivingCard;
    public static final int EducationCard = R.id.EducationCard;
    public static final int FUNCTION = R.id.FUNCTION;
    public static final int HKPCard = R.id.HKPCard;
    public static final int IdCard = R.id.IdCard;
    public static final int LEFT = R.id.LEFT;
    public static final int META = R.id.META;
    public static final int Normal = R.id.Normal;
    public static final int Number_Or_Char = R.id.Number_Or_Char;
    public static final int OTHER = R.id.OTHER;
    public static final int OtherCard = R.id.OtherCard;
    public static final int PLAY = R.id.PLAY;
    public static final int PassportCard = R.id.PassportCard;
    public static final int Position = R.id.Position;
    public static final int RECORD = R.id.RECORD;
    public static final int RIGHT = R.id.RIGHT;
    public static final int RIGHT_FOR_WEEK = R.id.RIGHT_FOR_WEEK;
    public static final int RelativeLayout1 = R.id.RelativeLayout1;
    public static final int SHIFT = R.id.SHIFT;
    public static final int SYM = R.id.SYM;
    public static final int SecurityCard = R.id.SecurityCard;
    public static final int VehicleCard = R.id.VehicleCard;
    public static final int about_115 = R.id.about_115;
    public static final int about_fragment = R.id.about_fragment;
    public static final int about_logo = R.id.about_logo;
    public static final int about_version = R.id.about_version;
    public static final int absFindJobSearchListView = 2131296291;
    public static final int absFindJobSearch_view = 2131296292;
    public static final int abs_list_container = R.id.abs_list_container;
    public static final int accept_press_attach_button = R.id.accept_press_attach_button;
    public static final int accept_press_attach_size = R.id.accept_press_attach_size;
    public static final int accept_press_attach_text = R.id.accept_press_attach_text;
    public static final int accept_press_folder = R.id.accept_press_folder;
    public static final int accept_press_image_type = R.id.accept_press_image_type;
    public static final int accept_press_image_type_circle = R.id.accept_press_image_type_circle;
    public static final int account_and_custom_service = R.id.account_and_custom_service;
    public static final int account_and_data_report = R.id.account_and_data_report;
    public static final int account_and_safe = R.id.account_and_safe;
    public static final int account_and_vip = R.id.account_and_vip;
    public static final int account_name = R.id.account_name;
    public static final int action_add = R.id.action_add;
    public static final int action_add_new_folder = R.id.action_add_new_folder;
    public static final int action_add_to = R.id.action_add_to;
    public static final int action_add_upload_file = R.id.action_add_upload_file;
    public static final int action_add_upload_pic = R.id.action_add_upload_pic;
    public static final int action_add_upload_video = R.id.action_add_upload_video;
    public static final int action_avatar = R.id.action_avatar;
    public static final int action_backups = R.id.action_backups;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_black = R.id.action_black;
    public static final int action_block = R.id.action_block;
    public static final int action_block_user = R.id.action_block_user;
    public static final int action_button = R.id.action_button;
    public static final int action_calendar = R.id.action_calendar;
    public static final int action_cancel = R.id.action_cancel;
    public static final int action_category = R.id.action_category;
    public static final int action_change_code = R.id.action_change_code;
    public static final int action_channel = R.id.action_channel;
    public static final int action_check = R.id.action_check;
    public static final int action_circle_favorite = R.id.action_circle_favorite;
    public static final int action_circle_filter = R.id.action_circle_filter;
    public static final int action_circle_post = R.id.action_circle_post;
    public static final int action_clean = R.id.action_clean;
    public static final int action_clear = R.id.action_clear;
    public static final int action_clear_local = R.id.action_clear_local;
    public static final int action_clear_yun = R.id.action_clear_yun;
    public static final int action_collect_topic = R.id.action_collect_topic;
    public static final int action_commit = R.id.action_commit;
    public static final int action_commit_back = R.id.action_commit_back;
    public static final int action_common = R.id.action_common;
    public static final int action_contact = R.id.action_contact;
    public static final int action_contact_yun = R.id.action_contact_yun;
    public static final int action_container = R.id.action_container;
    public static final int action_content = R.id.action_content;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_copy = R.id.action_copy;
    public static final int action_copy_link = R.id.action_copy_link;
    public static final int action_create_circle = R.id.action_create_circle;
    public static final int action_delete = R.id.action_delete;
    public static final int action_delete_post = R.id.action_delete_post;
    public static final int action_detail = R.id.action_detail;
    public static final int action_diary = R.id.action_diary;
    public static final int action_divider = R.id.action_divider;
    public static final int action_download = R.id.action_download;
    public static final int action_edit = R.id.action_edit;
    public static final int action_encrypt = R.id.action_encrypt;
    public static final int action_exif = R.id.action_exif;
    public static final int action_expand = R.id.action_expand;
    public static final int action_face = R.id.action_face;
    public static final int action_feedback = R.id.action_feedback;
    public static final int action_finish = R.id.action_finish;
    public static final int action_follow = R.id.action_follow;
    public static final int action_gag_user = R.id.action_gag_user;
    public static final int action_help = R.id.action_help;
    public static final int action_hide = R.id.action_hide;
    public static final int action_history = R.id.action_history;
    public static final int action_ignore = R.id.action_ignore;
    public static final int action_image = R.id.action_image;
    public static final int action_invite = R.id.action_invite;
    public static final int action_join = R.id.action_join;
    public static final int action_manage = R.id.action_manage;
    public static final int action_manager = R.id.action_manager;
    public static final int action_memo = R.id.action_memo;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_merge = R.id.action_merge;
    public static final int action_merge_by_user = R.id.action_merge_by_user;
    public static final int action_message = R.id.action_message;
    public static final int action_mgr_topic = R.id.action_mgr_topic;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_mode_right = R.id.action_mode_right;
    public static final int action_mode_title = R.id.action_mode_title;
    public static final int action_more = R.id.action_more;
    public static final int action_more_layout = R.id.action_more_layout;
    public static final int action_music_play_animation = R.id.action_music_play_animation;
    public static final int action_musics = R.id.action_musics;
    public static final int action_new = R.id.action_new;
    public static final int action_ok = R.id.action_ok;
    public static final int action_only_unread = R.id.action_only_unread;
    public static final int action_open_folder = R.id.action_open_folder;
    public static final int action_operate = R.id.action_operate;
    public static final int action_photo = R.id.action_photo;
    public static final int action_pic = R.id.action_pic;
    public static final int action_post = R.id.action_post;
    public static final int action_private = R.id.action_private;
    /**
     * action_qrCode and the next line's action_qrcode are two separate ids, because resource names
     * are case-sensitive. Merging them would change which menu item or view each caller finds.
     */
    public static final int action_qrCode = R.id.action_qrCode;
    public static final int action_qrcode = R.id.action_qrcode;
    public static final int action_radar = R.id.action_radar;
    public static final int action_read_all = R.id.action_read_all;
    public static final int action_record = R.id.action_record;
    public static final int action_recycle = R.id.action_recycle;
    public static final int action_renewal = R.id.action_renewal;
    public static final int action_report = R.id.action_report;
    public static final int action_revert = R.id.action_revert;
    public static final int action_save = R.id.action_save;
    public static final int action_search = R.id.action_search;
    public static final int action_select = R.id.action_select;
    public static final int action_select_all = R.id.action_select_all;
    public static final int action_set_post_status = R.id.action_set_post_status;
    public static final int action_setting_tag = R.id.action_setting_tag;
    public static final int action_share = R.id.action_share;
    public static final int action_share_2_115Plus_member = R.id.action_share_2_115Plus_member;
    public static final int action_share_2_common_app = R.id.action_share_2_common_app;
    public static final int action_share_2_dynamic = R.id.action_share_2_dynamic;
    public static final int action_share_2_home = R.id.action_share_2_home;
    public static final int action_share_2_news = R.id.action_share_2_news;
    public static final int action_share_2_wechat = R.id.action_share_2_wechat;
    public static final int action_share_more = R.id.action_share_more;
    public static final int action_share_to = R.id.action_share_to;
    public static final int action_shield_post = R.id.action_shield_post;
    public static final int action_shortcut = R.id.action_shortcut;
    public static final int action_sms_action = R.id.action_sms_action;
    public static final int action_sort = R.id.action_sort;
    public static final int action_star = R.id.action_star;
    public static final int action_submit = R.id.action_submit;
    public static final int action_tag = R.id.action_tag;
    public static final int action_text = R.id.action_text;
    public static final int action_toogle = R.id.action_toogle;
    public static final int action_type = R.id.action_type;
    public static final int action_upload = R.id.action_upload;
    public static final int action_withdraw = R.id.action_withdraw;
    public static final int actions = R.id.actions;
    public static final int activities_topic_body = R.id.activities_topic_body;
    public static final int activities_topic_cover = R.id.activities_topic_cover;
    public static final int activities_topic_coverviewpager = R.id.activities_topic_coverviewpager;
    public static final int activities_topic_title = R.id.activities_topic_title;
    public static final int activityPeopleNumberLayout = R.id.activityPeopleNumberLayout;
    public static final int activityPeopleNumberTextView = R.id.activityPeopleNumberTextView;
    public static final int activityPositionEditText = R.id.activityPositionEditText;
    public static final int activityPositionImageView = R.id.activityPositionImageView;
    public static final int activityPositionLayout = R.id.activityPositionLayout;
    public static final int activity_calenda_shot = R.id.activity_calenda_shot;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int activity_home_search_star_user = R.id.activity_home_search_star_user;
    public static final int activity_main = R.id.activity_main;
    public static final int activity_newest_post_list = R.id.activity_newest_post_list;
    public static final int activity_video_file_download = R.id.activity_video_file_download;
    public static final int actual_content_layout = R.id.actual_content_layout;
    public static final int ad_show_view = R.id.ad_show_view;
    public static final int adapterContentComponent = R.id.adapterContentComponent;
    public static final int adapter_clear_date = R.id.adapter_clear_date;
    public static final int adapter_clear_delete = R.id.adapter_clear_delete;
    public static final int adapter_clear_ignore = R.id.adapter_clear_ignore;
    public static final int adapter_clear_iv_excellent = R.id.adapter_clear_iv_excellent;
    public static final int adapter_clear_iv_select = R.id.adapter_clear_iv_select;
    public static final int adapter_clear_iv_select_no = R.id.adapter_clear_iv_select_no;
    public static final int adater_clear_graw = R.id.adater_clear_graw;
    public static final int add = R.id.add;
    public static final int addOptionButton = R.id.addOptionButton;
    public static final int addTagView = 2131296462;
    public static final int add_address = R.id.add_address;
    public static final int add_friend_btn = R.id.add_friend_btn;
    public static final int add_friend_layout = R.id.add_friend_layout;
    public static final int add_layout = R.id.add_layout;
    public static final int add_manager = R.id.add_manager;
    public static final int add_task_btn = R.id.add_task_btn;
    public static final int address = R.id.address;
    public static final int address_add_layout = R.id.address_add_layout;
    public static final int address_list = R.id.address_list;
    public static final int address_view = R.id.address_view;
    public static final int age = R.id.age;
    public static final int agree = R.id.agree;
    public static final int agreeAndAcceptCheckBox = R.id.agreeAndAcceptCheckBox;
    public static final int agreement_tip = R.id.agreement_tip;
    public static final int alertTitle = R.id.alertTitle;
    public static final int all = R.id.all;
    public static final int all_city_ll = 2131296479;
    public static final int all_layout = R.id.all_layout;
    public static final int all_select = R.id.all_select;
    public static final int allow_company_see = R.id.allow_company_see;
    public static final int allow_uids_add_btn = R.id.allow_uids_add_btn;
    public static final int alog_message = R.id.alog_message;
    public static final int already_choose_sub_recycler_view = R.id.already_choose_sub_recycler_view;
    public static final int always = R.id.always;
    public static final int alwaysScroll = R.id.alwaysScroll;
    public static final int anchor = R.id.anchor;
    public static final int app_lock = R.id.app_lock;
    public static final int appbar = R.id.appbar;
    public static final int appoint_frament = R.id.appoint_frament;
    public static final int aptitude_select = R.id.aptitude_select;
    public static final int arg_recycler_view = R.id.arg_recycler_view;
    public static final int arrow = R.id.arrow;
    public static final int async = R.id.async;
    public static final int at_friends = R.id.at_friends;
    public static final int at_hot_topic = R.id.at_hot_topic;
    public static final int att_receive_btn = R.id.att_receive_btn;
    public static final int attachment_info = R.id.attachment_info;
    public static final int attachment_info_top = R.id.attachment_info_top;
    public static final int attachment_info_top_layout = R.id.attachment_info_top_layout;
    public static final int attachment_layout = R.id.attachment_layout;
    public static final int attachment_list = R.id.attachment_list;
    public static final int attachment_name = R.id.attachment_name;
    public static final int attachment_receiving = R.id.attachment_receiving;
    public static final int attachment_size = R.id.attachment_size;
    public static final int attchment_check = R.id.attchment_check;
    public static final int attchment_datetime = R.id.attchment_datetime;
    public static final int attchment_name = R.id.attchment_name;
    public static final int attchment_size = R.id.attchment_size;
    public static final int attchment_txt_layout = R.id.attchment_txt_layout;
    public static final int attribution = R.id.attribution;
    public static final int audioAlbumRecyclerView = R.id.audioAlbumRecyclerView;
    public static final int audio_view = R.id.audio_view;
    public static final int author_head_iv = R.id.author_head_iv;
    public static final int auto = R.id.auto;
    public static final int auto_focus = R.id.auto_focus;
    public static final int auto_renew_layout = 2131296518;
    public static final int auto_setting_txt = R.id.auto_setting_txt;
    public static final int autofit_tv = R.id.autofit_tv;
    public static final int available_count = R.id.available_count;
    public static final int available_layout = R.id.available_layout;
    public static final int available_list = R.id.available_list;
    public static final int avatar = R.id.avatar;
    public static final int b_content = R.id.b_content;
    public static final int b_layout = R.id.b_layout;
    public static final int b_new = R.id.b_new;
    public static final int b_old = R.id.b_old;
    public static final int back = R.id.back;
    /**
     * back_btn and back_btn2 are separate ids. Two views can each be looked up on their own even
     * when they share a layout.
     */
    public static final int back_btn = R.id.back_btn;
    public static final int back_btn2 = R.id.back_btn2;
    public static final int back_button = R.id.back_button;
    public static final int back_layout = R.id.back_layout;
    public static final int background_layout = R.id.background_layout;
    public static final int bannerLayout = R.id.bannerLayout;
    public static final int bannercontainer = R.id.bannercontainer;
    public static final int bar = R.id.bar;
    public static final int barrier = R.id.barrier;
    public static final int baseline = R.id.baseline;
    public static final int battery_energy = R.id.battery_energy;
    public static final int beginning = R.id.beginning;
    public static final int behind = R.id.behind;
    public static final int bg_card = R.id.bg_card;
    public static final int bg_layout = R.id.bg_layout;
    public static final int bg_product = R.id.bg_product;
    public static final int big_screen = R.id.big_screen;
    public static final int big_screen_notify = R.id.big_screen_notify;
    public static final int big_small_word = R.id.big_small_word;
    public static final int bind_mobile = R.id.bind_mobile;
    public static final int bind_phone = R.id.bind_phone;
    public static final int bind_qq_account = R.id.bind_qq_account;
    public static final int bind_third_account = R.id.bind_third_account;
    public static final int birthday_switch = R.id.birthday_switch;
    public static final int blocking = R.id.blocking;
    public static final int bold = R.id.bold;
    public static final int bookletNo = R.id.bookletNo;
    public static final int bookletType = R.id.bookletType;
    public static final int bossActivity_titleBar = R.id.bossActivity_titleBar;
    public static final int bossTitleBar_leftView = R.id.bossTitleBar_leftView;
    public static final int bossTitleBar_rightView = R.id.bossTitleBar_rightView;
    public static final int bossTitleBar_titleView = R.id.bossTitleBar_titleView;
    public static final int both = R.id.both;
    public static final int bottom = R.id.bottom;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int bottom_bg = R.id.bottom_bg;
    public static final int bottom_continue_payment_layout = R.id.bottom_continue_payment_layout;
    public static final int bottom_fragment_container = R.id.bottom_fragment_container;
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int bottom_mask = R.id.bottom_mask;
    public static final int bottom_menu = R.id.bottom_menu;
    public static final int bottom_menu_layout = R.id.bottom_menu_layout;
    public static final int bottom_opt_delete = R.id.bottom_opt_delete;
    public static final int bottom_opt_download = R.id.bottom_opt_download;
    public static final int bottom_opt_empty = R.id.bottom_opt_empty;
    public static final int bottom_opt_line1 = R.id.bottom_opt_line1;
    public static final int bottom_opt_line2 = R.id.bottom_opt_line2;
    public static final int bottom_opt_line3 = R.id.bottom_opt_line3;
    public static final int bottom_opt_line4 = R.id.bottom_opt_line4;
    public static final int bottom_opt_menu = R.id.bottom_opt_menu;
    public static final int bottom_opt_mode = R.id.bottom_opt_mode;
    public static final int bottom_opt_more = R.id.bottom_opt_more;
    public static final int bottom_opt_radar = R.id.bottom_opt_radar;
    public static final int bottom_opt_share = R.id.bottom_opt_share;
    public static final int bottom_progress_line = R.id.bottom_progress_line;
    public static final int bottom_reply_layout = R.id.bottom_reply_layout;
    public static final int bottom_resume_common = R.id.bottom_resume_common;
    public static final int bottom_view = R.id.bottom_view;
    public static final int brand_layout = R.id.brand_layout;
    public static final int browser_content = R.id.browser_content;
    public static final int bt_action_vip_transfer = R.id.bt_action_vip_transfer;
    public static final int bt_attorn_vip_ticket = R.id.bt_attorn_vip_ticket;
    public static final int bt_choose_category = R.id.bt_choose_category;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnDownload = 2131296594;
    public static final int btnKnow = 2131296595;
    public static final int btnOk = 2131296596;
    public static final int btnOpen = 2131296597;
    public static final int btnPrivate = 2131296598;
    public static final int btnReport = 2131296599;
    public static final int btnSave = 2131296600;
    public static final int btn_accept = R.id.btn_accept;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_add_photo = R.id.btn_add_photo;
    public static final int btn_agree = R.id.btn_agree;
    public static final int btn_appeal = R.id.btn_appeal;
    public static final int btn_auto_agreement = 2131296606;
    public static final int btn_back_up = R.id.btn_back_up;
    public static final int btn_backup = R.id.btn_backup;
    public static final int btn_buy = R.id.btn_buy;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_cancellation = R.id.btn_cancellation;
    public static final int btn_chat = R.id.btn_chat;
    public static final int btn_check = R.id.btn_check;
    public static final int btn_check_dir = R.id.btn_check_dir;
    public static final int btn_check_log = R.id.btn_check_log;
    public static final int btn_circle_enable_style = R.id.btn_circle_enable_style;
    public static final int btn_clear = R.id.btn_clear;
    public static final int btn_clear_data = R.id.btn_clear_data;
    public static final int btn_click = R.id.btn_click;
    public static final int btn_click_select = R.id.btn_click_select;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_cloud = R.id.btn_cloud;
    public static final int btn_coin = R.id.btn_coin;
    public static final int btn_comment = R.id.btn_comment;
    public static final int btn_comment_layout = R.id.btn_comment_layout;
    public static final int btn_commit = R.id.btn_commit;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_contact_call = R.id.btn_contact_call;
    public static final int btn_contact_msg = R.id.btn_contact_msg;
    public static final int btn_continue = R.id.btn_continue;
    public static final int btn_continuous_dispatch = 2131296631;
    public static final int btn_copy = R.id.btn_copy;
    public static final int btn_create = R.id.btn_create;
    public static final int btn_delete = R.id.btn_delete;
    public static final int btn_delivery = R.id.btn_delivery;
    public static final int btn_diagree = R.id.btn_diagree;
    public static final int btn_dialog = R.id.btn_dialog;
    public static final int btn_done = R.id.btn_done;
    public static final int btn_download = R.id.btn_download;
    public static final int btn_dynamic = R.id.btn_dynamic;
    public static final int btn_edit_share = R.id.btn_edit_share;
    public static final int btn_enable_style = R.id.btn_enable_style;
    public static final int btn_enter_into = R.id.btn_enter_into;
    public static final int btn_err_retry = R.id.btn_err_retry;
    public static final int btn_exception_check = R.id.btn_exception_check;
    public static final int btn_exchange = R.id.btn_exchange;
    public static final int btn_export = R.id.btn_export;
    public static final int btn_fans = R.id.btn_fans;
    public static final int btn_finish = R.id.btn_finish;
    public static final int btn_follow = R.id.btn_follow;
    public static final int btn_follow_enter = R.id.btn_follow_enter;
    public static final int btn_group = R.id.btn_group;
    public static final int btn_has_deal = R.id.btn_has_deal;
    public static final int btn_home_reply = R.id.btn_home_reply;
    public static final int btn_import = R.id.btn_import;
    public static final int btn_join_circle = R.id.btn_join_circle;
    public static final int btn_know = R.id.btn_know;
    public static final int btn_like = R.id.btn_like;
    public static final int btn_login = R.id.btn_login;
    public static final int btn_maple = R.id.btn_maple;
    public static final int btn_mask_just = R.id.btn_mask_just;
    public static final int btn_mask_next = R.id.btn_mask_next;
    public static final int btn_mask_ok = R.id.btn_mask_ok;
    public static final int btn_next = 2131296664;
    public static final int btn_ok = R.id.btn_ok;
    public static final int btn_open = R.id.btn_open;
    public static final int btn_open_create = R.id.btn_open_create;
    public static final int btn_open_vip = R.id.btn_open_vip;
    public static final int btn_pay = 2131296669;
    public static final int btn_pick = R.id.btn_pick;
    public static final int btn_positive = R.id.btn_positive;
    public static final int btn_privacy_agreement = 2131296672;
    public static final int btn_prohibit_text = R.id.btn_prohibit_text;
    public static final int btn_public = R.id.btn_public;
    public static final int btn_receive = R.id.btn_receive;
    public static final int btn_recharge_maple_coin = R.id.btn_recharge_maple_coin;
    public static final int btn_recorder = R.id.btn_recorder;
    public static final int btn_refresh = R.id.btn_refresh;
    public static final int btn_refuse = R.id.btn_refuse;
    public static final int btn_regret = R.id.btn_regret;
    public static final int btn_reject = R.id.btn_reject;
    public static final int btn_renewal = R.id.btn_renewal;
    public static final int btn_repeat_check = R.id.btn_repeat_check;
    public static final int btn_reset = R.id.btn_reset;
    public static final int btn_restart_app = R.id.btn_restart_app;
    public static final int btn_search = R.id.btn_search;
    public static final int btn_search_circle = R.id.btn_search_circle;
    public static final int btn_search_topic = R.id.btn_search_topic;
    public static final int btn_send_validate_code = R.id.btn_send_validate_code;
    public static final int btn_service_agreement = 2131296690;
    public static final int btn_set_top = R.id.btn_set_top;
    public static final int btn_setting = R.id.btn_setting;
    public static final int btn_sign = R.id.btn_sign;
    public static final int btn_source_pic = R.id.btn_source_pic;
    public static final int btn_space = R.id.btn_space;
    public static final int btn_space_agreement = 2131296696;
    public static final int btn_star_all = R.id.btn_star_all;
    public static final int btn_submit = R.id.btn_submit;
    public static final int btn_sync = R.id.btn_sync;
    public static final int btn_tip = R.id.btn_tip;
    public static final int btn_today = R.id.btn_today;
    public static final int btn_turn_on = R.id.btn_turn_on;
    public static final int btn_un_zip = R.id.btn_un_zip;
    public static final int btn_unfollow = R.id.btn_unfollow;
    public static final int btn_upgrade = R.id.btn_upgrade;
    public static final int btn_upgrade_month = R.id.btn_upgrade_month;
    public static final int btn_upgrade_year = R.id.btn_upgrade_year;
    public static final int btn_vip = R.id.btn_vip;
    public static final int btn_visit_community = R.id.btn_visit_community;
    public static final int btn_yes = R.id.btn_yes;
    public static final int btv_add_character = R.id.btv_add_character;
    public static final int btv_end_position = R.id.btv_end_position;
    public static final int btv_find_character = R.id.btv_find_character;
    public static final int btv_find_type = R.id.btv_find_type;
    public static final int btv_first_position = R.id.btv_first_position;
    public static final int btv_position = R.id.btv_position;
    public static final int btv_replace_to = R.id.btv_replace_to;
    public static final int btv_rule_name = R.id.btv_rule_name;
    public static final int btv_select_separator = R.id.btv_select_separator;
    public static final int btv_separator = R.id.btv_separator;
    public static final int btv_serial_add_to = R.id.btv_serial_add_to;
    public static final int btv_serial_min = R.id.btv_serial_min;
    public static final int btv_serial_position = R.id.btv_serial_position;
    public static final int btv_start_serial = R.id.btv_start_serial;
    public static final int btv_suffix_modify = R.id.btv_suffix_modify;
    public static final int btv_uniformly_modify = R.id.btv_uniformly_modify;
    public static final int buffer = R.id.buffer;
    public static final int buttom_line = R.id.buttom_line;
    public static final int button = R.id.button;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int button_bar = R.id.button_bar;
    public static final int button_cancel = R.id.button_cancel;
    public static final int button_confirm = R.id.button_confirm;
    public static final int button_layout = R.id.button_layout;
    public static final int button_ok = R.id.button_ok;
    public static final int buy_tip_tv = 2131296736;
    public static final int calendar_add_ok = R.id.calendar_add_ok;
    public static final int calendar_adr = R.id.calendar_adr;
    public static final int calendar_bar_fragment_container = R.id.calendar_bar_fragment_container;
    public static final int calendar_circle_event_view = R.id.calendar_circle_event_view;
    public static final int calendar_common_type_layout = R.id.calendar_common_type_layout;
    public static final int calendar_edit_complete = R.id.calendar_edit_complete;
    public static final int calendar_end_time_layout = R.id.calendar_end_time_layout;
    public static final int calendar_end_time_text = R.id.calendar_end_time_text;
    public static final int calendar_input_choose_image = R.id.calendar_input_choose_image;

    /**
     * 用于java中获取View的Id。
     */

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
    public static final int cap_icon = 2131296804;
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
    public static final int cbFile = 2131296830;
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
    public static final int cb_renew = 2131296852;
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
    public static final int cityGrid = 2131296963;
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
    public static final int coupon_layout = 2131297139;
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

    /**
     * Holds view identifiers as int constants, one per name, in ASCII order of the names. Uppercase
     * letters sort before the underscore, so deleteItemButton comes before delete_btn. Where a value
     * is given, it is one more than the one before it. Each initialized field is a compile-time
     * constant, so Java copies its value into every class that reads it. After changing a value here,
     * recompile every user of that field, or those classes will keep the old number.
     */

    /**
     * This is the lowest value in the table, and the run climbs by one from here. Keep any new
     * entry's value unique so two names never share one id.
     */
    public static final int decor_content_parent = 2131297217;
    public static final int def_icon = 2131297218;
    public static final int def_icon1 = 2131297219;
    public static final int def_icon2 = 2131297220;
    public static final int default_activity_button = 2131297221;
    public static final int default_empty_cover = 2131297222;
    public static final int default_resume = 2131297223;
    public static final int del = 2131297224;
    public static final int del_btn = 2131297225;
    public static final int del_iv = 2131297226;
    public static final int delete = 2131297227;
    public static final int deleteItemButton = 2131297228;
    public static final int deleteRule = 2131297229;
    public static final int delete_btn = 2131297230;
    public static final int delete_cencal = 2131297231;
    public static final int delete_image = 2131297232;
    public static final int delete_layout = 2131297233;
    public static final int delete_loc_box = 2131297234;
    public static final int delete_true = 2131297235;
    public static final int des = 2131297236;
    public static final int des_tv = 2131297237;
    public static final int desc_layout = 2131297238;
    public static final int desc_tv = 2131297239;
    public static final int description = 2131297240;
    public static final int design_bottom_sheet = 2131297241;
    public static final int design_menu_item_action_area = 2131297242;
    public static final int design_menu_item_action_area_stub = 2131297243;
    public static final int design_menu_item_text = 2131297244;
    public static final int design_navigation_view = 2131297245;
    public static final int detail = 2131297246;
    public static final int detail_address = 2131297247;
    public static final int detail_color = 2131297248;
    public static final int detail_equipment = 2131297249;
    public static final int detail_exposure = 2131297250;
    public static final int detail_focal = 2131297251;
    public static final int detail_grid = 2131297252;
    public static final int detail_layout = 2131297253;
    public static final int detail_msg_lay = 2131297254;
    public static final int detail_pattern = 2131297255;
    public static final int detail_pixel = 2131297256;
    public static final int detail_read_count = 2131297257;
    public static final int detail_read_count_layout = 2131297258;
    public static final int detail_reply_count = 2131297259;
    public static final int detail_reply_count_layout = 2131297260;
    public static final int detail_reply_time = 2131297261;
    public static final int detail_reply_time_layout = 2131297262;
    public static final int detail_size = 2131297263;
    public static final int detail_time = 2131297264;
    public static final int dev_name = 2131297265;
    public static final int device_city_ip = 2131297266;
    public static final int device_content_container = 2131297267;
    public static final int device_day = 2131297268;
    public static final int device_desc = 2131297269;
    public static final int device_icon = 2131297270;
    public static final int device_name = 2131297271;
    public static final int device_time = 2131297272;
    public static final int dgv_wobble_tag = 2131297273;
    public static final int dialog_center_icon = 2131297274;
    public static final int dialog_circle_image_view = 2131297275;
    public static final int dialog_content = 2131297276;
    public static final int dialog_desc = 2131297277;
    public static final int dialog_figer_background = 2131297278;
    public static final int dialog_first_btn = 2131297279;
    public static final int dialog_image = 2131297280;
    public static final int dialog_logo_image_view = 2131297281;
    public static final int dialog_message = 2131297282;
    public static final int dialog_progress_view = 2131297283;
    public static final int dialog_root_layout = 2131297284;
    public static final int dialog_second_btn = 2131297285;
    public static final int dialog_speed_progress_layout = 2131297286;
    public static final int dialog_speed_view = 2131297287;
    public static final int dialog_sure_btn = 2131297288;
    public static final int dialog_text1 = 2131297289;
    public static final int dialog_third_btn = 2131297290;
    public static final int dialog_title = 2131297291;
    public static final int dialogplus_content_container = 2131297292;
    public static final int dialogplus_footer_container = 2131297293;
    public static final int dialogplus_header_container = 2131297294;
    public static final int dialogplus_list = 2131297295;
    public static final int dialogplus_outmost_container = 2131297296;
    public static final int dialogplus_view_container = 2131297297;
    public static final int diary_picker = 2131297298;
    public static final int diary_switch = 2131297299;
    public static final int dim_layout = 2131297300;
    public static final int dimensions = 2131297301;
    public static final int dir_list = 2131297302;
    public static final int direct = 2131297303;
    public static final int disableHome = 2131297304;
    public static final int disabled = 2131297305;
    public static final int discover_find_counts = 2131297306;
    public static final int discover_find_file_size = 2131297307;
    public static final int discover_person_number = 2131297308;
    public static final int disk_bg_scan = 2131297309;
    public static final int disk_fragment_bottom_view = 2131297310;
    public static final int disk_icon = 2131297311;
    public static final int disk_main_menu_group_file = 2131297312;
    public static final int disk_main_menu_group_lb = 2131297313;
    public static final int disk_main_menu_group_offline = 2131297314;
    public static final int disk_main_menu_group_transfer = 2131297315;
    public static final int disk_radar = 2131297316;
    public static final int disk_text = 2131297317;
    public static final int distance = 2131297318;
    public static final int distance_divider = 2131297319;
    public static final int divider = 2131297320;
    public static final int divider_1 = 2131297321;
    public static final int divider_12 = 2131297322;
    public static final int divider_6 = 2131297323;
    public static final int divider_continue = 2131297324;
    public static final int divider_line = 2131297325;
    public static final int divider_view = 2131297326;
    public static final int dotLayout = 2131297327;
    public static final int dot_layout = 2131297328;
    public static final int dot_layout_wrapper = 2131297329;
    public static final int dot_transfer = 2131297330;
    public static final int dot_view = 2131297331;
    public static final int dotted_line = 2131297332;
    public static final int down = 2131297333;
    public static final int download = 2131297334;
    public static final int downloadActivity_listView = 2131297335;
    public static final int download_bar = 2131297336;
    public static final int download_btns = 2131297337;
    public static final int download_icon = 2131297338;
    public static final int download_path_tv = 2131297339;
    public static final int download_progressbar = 2131297340;
    public static final int download_sign = 2131297341;
    public static final int download_text = 2131297342;
    public static final int downloading_tv = 2131297343;
    public static final int dragScrollDetailsLayout = 2131297344;
    public static final int drag_content_view = 2131297345;
    public static final int drag_handle = 2131297346;
    public static final int drag_list = 2131297347;
    public static final int drag_list_delete = 2131297348;
    public static final int drawee_user_face = 2131297349;
    public static final int drawee_view = 2131297350;
    public static final int drawer_layout = 2131297351;
    public static final int drawer_view = 2131297352;
    public static final int driveType = 2131297353;
    public static final int dynamicCount = 2131297354;
    public static final int dynamic_adapter_holder = 2131297355;
    public static final int dynamic_adapter_model = 2131297356;
    public static final int dynamic_adapter_position = 2131297357;
    public static final int dynamic_back = 2131297358;
    public static final int dynamic_detail_pic = 2131297359;
    public static final int dynamic_null_button = 2131297360;
    public static final int dynamic_password = 2131297361;
    public static final int earpiece_layout = 2131297362;
    public static final int edit = 2131297363;
    public static final int editDelete = 2131297364;
    public static final int editName = 2131297365;
    public static final int editRemark = 2131297366;
    public static final int edit_bottom_layout = 2131297367;
    public static final int edit_info = 2131297368;
    public static final int edit_layout = 2131297369;
    public static final int edit_name = 2131297370;
    public static final int edit_query = 2131297371;
    public static final int edit_toolbar = 2131297372;
    public static final int editor = 2131297373;
    public static final int editor_views = 2131297374;
    public static final int edittext = 2131297375;
    public static final int edt = 2131297376;
    public static final int edt_answer = 2131297377;
    public static final int edt_common_remark = 2131297378;
    public static final int edt_input_link = 2131297379;
    public static final int edt_input_number = 2131297380;
    public static final int edt_input_title = 2131297381;
    public static final int edt_password = 2131297382;
    public static final int edt_pwd = 2131297383;
    public static final int edt_pwd1 = 2131297384;
    public static final int edt_pwd2 = 2131297385;
    public static final int edt_question = 2131297386;
    public static final int edt_resume_reply = 2131297387;
    public static final int edt_tweet_post_from_topic = 2131297388;
    public static final int email_add_layout = 2131297389;
    public static final int email_list = 2131297390;
    public static final int emoji_desc = 2131297391;
    public static final int emoji_desc_imageview = 2131297392;
    public static final int emoji_download = 2131297393;
    public static final int emoji_download_progressbar = 2131297394;
    public static final int emoji_icon = 2131297395;
    public static final int emoji_limit_desc = 2131297396;
    public static final int emoji_option = 2131297397;
    public static final int emoji_option_delete = 2131297398;
    public static final int emoji_option_drag = 2131297399;
    public static final int emoji_title = 2131297400;
    public static final int emotion_img = 2131297401;
    public static final int emotion_layout = 2131297402;
    public static final int emotion_tv = 2131297403;
    public static final int empty = 2131297404;
    public static final int emptyConfirmDescription = 2131297405;
    public static final int emptyLayout = 2131297406;
    public static final int empty_Type = 2131297407;
    public static final int empty_background = 2131297408;
    public static final int empty_button = 2131297409;
    public static final int empty_for_notices = 2131297410;
    public static final int empty_img = 2131297411;
    public static final int empty_layout = 2131297412;
    public static final int empty_text = 2131297413;
    public static final int empty_tv = 2131297414;
    public static final int empty_view = 2131297415;
    public static final int enable_enter = 2131297416;
    public static final int enable_speaker = 2131297417;
    public static final int encode_failed = 2131297418;
    public static final int encode_succeeded = 2131297419;
    public static final int end = 2131297420;
    public static final int endDate = 2131297421;
    public static final int endDate1 = 2131297422;
    public static final int endDate2 = 2131297423;
    public static final int end_line = 2131297424;
    public static final int end_time = 2131297425;
    public static final int engineNo = 2131297426;
    public static final int enterAlways = 2131297427;
    public static final int enterAlwaysCollapsed = 2131297428;
    public static final int enter_task_view = 2131297429;
    public static final int equity_line = 2131297430;
    public static final int error_image = 2131297431;
    public static final int error_msg = 2131297432;
    public static final int error_text = 2131297433;
    public static final int etPassword = 2131297434;
    public static final int et_attorn_number = 2131297435;
    public static final int et_circle_code = 2131297436;
    public static final int et_company = 2131297437;
    public static final int et_contact = 2131297438;
    public static final int et_content = 2131297439;
    public static final int et_country_code = 2131297440;
    public static final int et_coupon_number = 2131297441;
    public static final int et_detailed_address = 2131297442;
    public static final int et_friend_circle_content = 2131297443;
    public static final int et_input = 2131297444;
    public static final int et_input_account = 2131297445;
    public static final int et_mobile = 2131297446;
    public static final int et_name = 2131297447;
    public static final int et_notes = 2131297448;
    public static final int et_num = 2131297449;
    public static final int et_password = 2131297450;
    public static final int et_position = 2131297451;
    public static final int et_reason = 2131297452;
    public static final int et_receive_code = 2131297453;
    public static final int et_recharge = 2131297454;
    public static final int et_remark = 2131297455;
    public static final int et_reply = 2131297456;
    public static final int et_report = 2131297457;
    public static final int et_street = 2131297458;
    public static final int ex_cap_agreement_tv = 2131297459;
    public static final int ex_cap_checkbox = 2131297460;
    public static final int ex_cap_no_packages_available_tv = 2131297461;
    public static final int ex_cap_package_layout = 2131297462;
    public static final int ex_cap_packages_list_linear = 2131297463;
    public static final int ex_cap_pay_by_ali_ckb = 2131297464;
    public static final int ex_cap_pay_by_bank_btn = 2131297465;
    public static final int ex_cap_pay_by_mms_btn = 2131297466;
    public static final int ex_cap_pay_by_wx_btn = 2131297467;
    public static final int ex_cap_pay_ok_btn = 2131297468;
    public static final int ex_cap_pay_result_expire_date_tv = 2131297469;
    public static final int ex_cap_pay_result_info = 2131297470;
    public static final int ex_cap_pay_result_name_tv = 2131297471;
    public static final int ex_cap_pay_result_remark_tv = 2131297472;
    public static final int ex_cap_pay_submit_btn = 2131297473;
    public static final int ex_cap_payment = 2131297474;
    public static final int ex_cap_payment_alipay = 2131297475;
    public static final int ex_cap_payment_alipay_icon = 2131297476;
    public static final int ex_cap_payment_alipay_tv = 2131297477;
    public static final int ex_cap_payment_bank = 2131297478;
    public static final int ex_cap_payment_bank_icon = 2131297479;
    public static final int ex_cap_payment_bank_tv = 2131297480;
    public static final int ex_cap_payment_label = 2131297481;
    public static final int ex_cap_payment_line = 2131297482;
    public static final int ex_cap_payment_mms = 2131297483;
    public static final int ex_cap_payment_mms_icon = 2131297484;
    public static final int ex_cap_payment_mms_tv = 2131297485;
    public static final int ex_cap_payment_wx = 2131297486;
    public static final int ex_cap_payment_wx_icon = 2131297487;
    public static final int ex_cap_payment_wx_tv = 2131297488;
    public static final int ex_cap_res_icon = 2131297489;
    public static final int ex_cap_res_icon_textview = 2131297490;
    public static final int ex_cap_tv_title = 2131297491;
    public static final int ex_cap_vip_expire = 2131297492;
    public static final int ex_continue_agreement = 2131297493;
    public static final int ex_continue_agreement_tv = 2131297494;
    public static final int exchange_btn = 2131297495;
    public static final int exchange_ll = 2131297496;
    public static final int exif_info = 2131297497;
    public static final int exif_title = 2131297498;
    public static final int exitUntilCollapsed = 2131297499;
    public static final int exit_btn = 2131297500;
    public static final int expand_activities_button = 2131297501;
    public static final int expandable = 2131297502;
    public static final int expandable_toggle_button = 2131297503;
    public static final int expanded_menu = 2131297504;
    public static final int expect_industry = 2131297505;
    public static final int expected_salary = 2131297506;
    public static final int expirationDateLayout = 2131297507;
    public static final int expirationDateLine = 2131297508;
    public static final int expirationDateText = 2131297509;
    public static final int expirationDateTextView = 2131297510;
    public static final int expired_time = 2131297511;
    public static final int express_info_layout = 2131297512;
    public static final int express_list = 2131297513;
    /**
     * These one- and two-letter names appear as they stand. Their sort position follows the same
     * ASCII rule as the rest, so f0 through f3 sit between express_list and fab_act_btn.
     */
    public static final int f0 = 2131297514;
    public static final int f1 = 2131297515;
    public static final int f2 = 2131297516;
    public static final int f3 = 2131297517;
    public static final int fab_act_btn = 2131297518;
    public static final int fab_bar_bg = 2131297519;
    public static final int fab_bg = 2131297520;
    public static final int fab_bottom_bg = 2131297521;
    public static final int fab_label = 2131297522;
    public static final int fab_notepad_share = 2131297523;
    public static final int fab_post_btn = 2131297524;
    public static final int fab_vote_btn = 2131297525;
    public static final int fac_card_view = 2131297526;
    public static final int face = 2131297527;
    public static final int face_grid_item_tag = 2131297528;
    public static final int face_layout = 2131297529;
    public static final int fade = 2131297530;
    public static final int fake_bg = 2131297531;
    public static final int fake_price_1 = 2131297532;
    public static final int fake_price_12 = 2131297533;
    public static final int fake_price_6 = 2131297534;
    public static final int fake_price_continue = 2131297535;
    public static final int fast_scroll_bubble_day = 2131297536;
    public static final int fast_scroll_bubble_layout = 2131297537;
    public static final int fast_scroll_bubble_month = 2131297538;
    public static final int fast_scroll_bubble_year = 2131297539;
    public static final int fast_scroller = 2131297540;
    public static final int fav_textview = 2131297541;
    public static final int fcw_add_image_layout = 2131297542;
    public static final int fcw_imagelist = 2131297543;
    public static final int feature_layout = 2131297544;
    public static final int feed_back = 2131297545;
    public static final int feed_back_layout = 2131297546;
    public static final int feel_iv = 2131297547;
    public static final int ff_bottom_layout = 2131297548;
    public static final int ff_layout = 2131297549;
    public static final int ff_life_layout = 2131297550;
    public static final int fgelv_tag_changed_visibility = 2131297551;
    public static final int file_action_cancel = 2131297552;
    public static final int file_action_hide = 2131297553;
    public static final int file_action_mode = 2131297554;
    public static final int file_action_recycle = 2131297555;
    public static final int file_action_search = 2131297556;
    public static final int file_action_share = 2131297557;
    public static final int file_action_star = 2131297558;
    public static final int file_attr = 2131297559;
    public static final int file_attr1 = 2131297560;
    public static final int file_attr2 = 2131297561;
    public static final int file_attr_container = 2131297562;
    public static final int file_bar = 2131297563;
    public static final int file_cate_all = 2131297564;
    public static final int file_cate_app = 2131297565;
    public static final int file_cate_doc = 2131297566;
    public static final int file_cate_fav = 2131297567;
    public static final int file_cate_music = 2131297568;
    public static final int file_cate_pic = 2131297569;
    public static final int file_cate_video = 2131297570;
    public static final int file_cate_zip = 2131297571;
    public static final int file_check = 2131297572;
    public static final int file_check1 = 2131297573;
    public static final int file_check2 = 2131297574;
    public static final int file_check_0 = 2131297575;
    public static final int file_check_1 = 2131297576;
    public static final int file_check_2 = 2131297577;
    public static final int file_count = 2131297578;
    public static final int file_create_time = 2131297579;
    public static final int file_date = 2131297580;
    public static final int file_edit = 2131297581;
    public static final int file_filter = 2131297582;
    public static final int file_filter_container = 2131297583;
    public static final int file_filter_fragment = 2131297584;
    public static final int file_icon = 2131297585;
    public static final int file_icon1 = 2131297586;
    public static final int file_icon2 = 2131297587;
    public static final int file_icon3 = 2131297588;
    public static final int file_icon_frame = 2131297589;
    public static final int file_icon_frame1 = 2131297590;
    public static final int file_icon_frame2 = 2131297591;
    public static final int file_icon_frame3 = 2131297592;
    public static final int file_icon_tag_key = 2131297593;
    public static final int file_include = 2131297594;
    public static final int file_include_layout = 2131297595;
    public static final int file_location = 2131297596;
    public static final int file_mode_list = 2131297597;
    public static final int file_mode_thumb = 2131297598;
    public static final int file_name = 2131297599;
    public static final int file_name_ico = 2131297600;
    public static final int file_open_time = 2131297601;
    public static final int file_open_time_layout = 2131297602;
    public static final int file_remark_container = 2131297603;
    public static final int file_review = 2131297604;
    public static final int file_sha1 = 2131297605;
    public static final int file_size = 2131297606;
    public static final int file_sort_az = 2131297607;
    public static final int file_sort_before = 2131297608;
    public static final int file_sort_big = 2131297609;
    public static final int file_sort_new = 2131297610;
    public static final int file_sort_small = 2131297611;
    public static final int file_sort_za = 2131297612;
    public static final int file_type = 2131297613;
    public static final int file_type_icon = 2131297614;
    public static final int file_type_tv_mask = 2131297615;
    public static final int file_update_time = 2131297616;
    public static final int file_update_time_layout = 2131297617;
    public static final int filedate1 = 2131297618;
    public static final int filedate2 = 2131297619;
    public static final int filedate3 = 2131297620;
    public static final int filename = 2131297621;
    public static final int filename1 = 2131297622;
    public static final int filename2 = 2131297623;
    public static final int filename3 = 2131297624;
    public static final int fill = 2131297625;
    public static final int fill_horizontal = 2131297626;
    public static final int fill_vertical = 2131297627;
    public static final int filled = 2131297628;
    public static final int filter = 2131297629;
    public static final int filter_content = 2131297630;
    public static final int filter_layout = 2131297631;
    public static final int filter_line = 2131297632;
    public static final int filter_tab = 2131297633;
    public static final int find_counts = 2131297634;
    public static final int find_passwd = 2131297635;
    public static final int find_results = 2131297636;
    public static final int finger_lock = 2131297637;
    public static final int fingerprint_unlock = 2131297638;
    public static final int finish = 2131297639;
    public static final int finished_setting = 2131297640;
    public static final int first_layout = 2131297641;
    public static final int first_letter_overlay = 2131297642;
    public static final int firt_pic = 2131297643;
    public static final int five = 2131297644;
    public static final int fixed = 2131297645;
    public static final int fl_4 = 2131297646;
    public static final int fl_attachment = 2131297647;
    public static final int fl_audio_album_title = 2131297648;
    public static final int fl_avatar = 2131297649;
    public static final int fl_bar = 2131297650;
    public static final int fl_bg = 2131297651;
    public static final int fl_browse_world_task_float = 2131297652;
    public static final int fl_button_close = 2131297653;
    public static final int fl_cancel = 2131297654;
    public static final int fl_change = 2131297655;
    public static final int fl_check_details = 2131297656;
    public static final int fl_company_info = 2131297657;
    public static final int fl_container = 2131297658;
    public static final int fl_content = 2131297659;
    public static final int fl_content_hint = 2131297660;
    public static final int fl_device = 2131297661;
    public static final int fl_face = 2131297662;
    public static final int fl_finish_tip = 2131297663;
    public static final int fl_follow_circle = 2131297664;
    public static final int fl_have_circle_list = 2131297665;
    public static final int fl_head = 2131297666;
    public static final int fl_header_view = 2131297667;
    public static final int fl_icon = 2131297668;
    public static final int fl_legend = 2131297669;
    public static final int fl_link = 2131297670;
    public static final int fl_map_container = 2131297671;
    public static final int fl_map_list_container = 2131297672;
    public static final int fl_new = 2131297673;
    public static final int fl_note_content = 2131297674;
    public static final int fl_notes = 2131297675;
    public static final int fl_notes_bg = 2131297676;
    public static final int fl_old = 2131297677;
    public static final int fl_preview = 2131297678;
    public static final int fl_progress = 2131297679;
    public static final int fl_right = 2131297680;
    public static final int fl_root_view = 2131297681;
    public static final int fl_select_mode_top_buttons = 2131297682;
    public static final int fl_show_map = 2131297683;
    public static final int fl_smart_bar = 2131297684;
    public static final int fl_sort_name = 2131297685;
    public static final int fl_sort_time = 2131297686;
    public static final int fl_title_bar = 2131297687;
    public static final int fl_top = 2131297688;
    public static final int fl_top_prompt = 2131297689;
    public static final int flash = 2131297690;
    public static final int flex_end = 2131297691;
    /**
     * This is the highest value in the table. A value placed past it lies outside the contiguous
     * run held by this class.
     */
    public static final int flex_start = 2131297692;

    /**
     * Holds one int constant per name, and each value differs from all the others. Names that differ
     * only in case or spelling, such as floatingActionButton and floating_action_button, or
     * historty_container and history_container, are separate entries with separate values, so code
     * using one will not find a view tagged with the other. Values go up by one in the same
     * alphabetical order as the names, for example flingRemove is 2131297693 and floatTransferView is
     * 2131297694. Keep that spacing when adding or renaming entries, so no two names end up with the
     * same value.
     */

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

    public static final int groupPassword = 2131297807;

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

    public static final int head_iv = 2131297826;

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

    public static final int ivFace = 2131298042;

    public static final int ivFinishIcon = 2131298043;

    public static final int ivIcon = 2131298044;

    public static final int ivList = 2131298045;

    public static final int ivLock = 2131298046;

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

    public static final int iv_check_all = 2131298123;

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

    public static final int iv_coupon = 2131298152;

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

    // View resource identifiers, from the iv_ prefixed names through the list_ names.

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
    public final static int iv_help = 2131298219;
    public final static int iv_hide = 2131298220;
    public final static int iv_history = 2131298221;

    public final static int iv_home_text = 2131298222;
    public final static int iv_hot_topic = 2131298223;
    public final static int iv_icon = 2131298224;
    public final static int iv_icon_bg = 2131298225;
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

    public final static int layout_empty = 2131298514;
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
    public final static int ldeNetwork = 2131298567;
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
    public final static int listView = 2131298631;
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
    public final static int list_view = 2131298649;
    /**
     * listview is the last entry in this class, 2131298650. A name added after it in sort order
     * would take the next number.
     */
    public final static int listview = 2131298650;

    /**
     * Holds integer view ids, one per field, meant to be passed to lookups such as findViewById. Every
     * field with an initializer is a compile-time constant, so the compiler copies its number into
     * each class that reads it. Changing a value here has no effect on callers that were already
     * compiled until they are rebuilt as well.
     */

    public static final int llNormal = 2131298652;
    public static final int ll_invoice = 2131298744;
    public static final int llReviewing = 2131298653;
    public static final int mAutoScrollBackLayout = 2131298945;
    public static final int mRightCharacterListView = 2131298947;
    public static final int name_tv = 2131299132;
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

    /**
     * Holds int constants, one per name, used as view ids. Each field with a literal initializer is a
     * compile-time constant, so Java copies its value into every class that reads it. Changing a value
     * here has no effect on those classes until they are recompiled too.
     */

    /**
     * Values rise by exactly one per field, in name order. For example,
     * navigation_header_container is 2131299137 and navigation_tip is 2131299138. No two
     * initialized fields share a value, so an id maps back to one name.
     */
    public static final int navigation_header_container=2131299137;
    public static final int navigation_tip=2131299138;
    public static final int nestedScrollView=2131299139;
    public static final int net_3g_load_data=2131299140;
    public static final int net_lay=2131299141;
    public static final int net_tag=2131299142;
    public static final int net_tip=2131299143;
    public static final int network_hint_view=2131299144;
    public static final int never=2131299145;
    public static final int new_category_info=2131299146;
    public static final int new_file_icon=2131299147;
    public static final int new_icon=2131299148;
    public static final int new_icon_layout=2131299149;
    public static final int new_layout=2131299150;
    public static final int new_msg_notice=2131299151;
    public static final int new_note_btn=2131299152;
    public static final int new_notice_type_list=2131299153;
    public static final int new_update=2131299154;
    public static final int new_update_select=2131299155;
    public static final int new_video_ico_text=2131299156;
    public static final int news_bar_fragment_container=2131299157;
    public static final int news_bottom_menus=2131299158;
    public static final int news_category=2131299159;
    public static final int news_category_layout=2131299160;
    public static final int news_editor_view=2131299161;
    public static final int news_input_choose_at=2131299162;
    public static final int news_input_choose_emotion=2131299163;
    public static final int news_input_choose_image=2131299164;
    public static final int news_input_choose_topic=2131299165;
    public static final int news_input_edittext=2131299166;
    public static final int news_post=2131299167;
    public static final int news_topic_count=2131299168;
    /**
     * The gap between two fields gives the distance between their names in this sequence. next is
     * 2131299169, which is 32 more than navigation_header_container at 2131299137, so 31 names sit
     * between them.
     */
    public static final int next=2131299169;
    public static final int next_btn=2131299170;
    public static final int next_button=2131299171;
    public static final int next_year=2131299172;
    public static final int next_year_en=2131299173;
    public static final int nlDayPickerItem=2131299174;
    public static final int nlHourPickerItem=2131299175;
    public static final int nlMinPickerItem=2131299176;
    public static final int nlMonthPickerItem=2131299177;
    public static final int nlYearPickerItem=2131299178;
    public static final int no_data_layout=2131299179;
    public static final int no_disturb_mode=2131299180;
    public static final int no_permissions_layout=2131299181;
    public static final int noconnect=2131299182;
    public static final int none=2131299183;
    public static final int normal=2131299184;
    public static final int normal_record=2131299185;
    public static final int normal_remind_layout=2131299186;
    public static final int normal_repeat_layout=2131299187;
    public static final int noteTitle=2131299188;
    public static final int note_category_container=2131299189;
    public static final int note_circle_event_view=2131299190;
    public static final int note_header_root_layout=2131299191;
    public static final int note_line=2131299192;
    public static final int note_list=2131299193;
    public static final int note_list_container=2131299194;
    public static final int note_text_count=2131299195;
    public static final int note_time=2131299196;
    public static final int note_time2=2131299197;
    public static final int notepad_menu_save=2131299198;
    public static final int notepad_search_result_listview=2131299199;
    public static final int notepad_title=2131299200;
    public static final int notepad_viewer_datetime=2131299201;
    public static final int notepad_viewer_et=2131299202;
    public static final int notice=2131299203;
    public static final int notice_item=2131299204;
    public static final int notice_item_layout=2131299205;
    public static final int notice_type_list=2131299206;
    public static final int notification_background=2131299207;
    public static final int notification_main_column=2131299208;
    public static final int notification_main_column_container=2131299209;
    public static final int notify_item=2131299210;
    public static final int notify_red=2131299211;
    public static final int now_time=2131299212;
    public static final int nowrap=2131299213;
    /**
     * The double underscore is part of the constant name as written. A lookup must use the exact
     * spelling np__decrement, not np_decrement.
     */
    public static final int np__decrement=2131299214;
    public static final int np__increment=2131299215;
    public static final int np__numberpicker_input=2131299216;
    public static final int nsv_content=2131299217;
    public static final int nsv_scroll_view=2131299218;
    public static final int number=2131299219;
    public static final int numpicker_amorpm=2131299220;
    public static final int numpicker_date=2131299221;
    public static final int numpicker_hour=2131299222;
    public static final int numpicker_minute=2131299223;
    public static final int numpicker_month=2131299224;
    public static final int numpicker_year=2131299225;
    public static final int observable_scroll_view=2131299226;
    public static final int off=2131299227;
    public static final int ok=2131299228;
    public static final int ok_btn=2131299229;
    public static final int ok_text=2131299230;
    public static final int ok_view=2131299231;
    public static final int old_file_icon=2131299232;
    public static final int old_icon_layout=2131299233;
    public static final int old_layout=2131299234;
    public static final int old_video_ico_text=2131299235;
    /**
     * on and off are separate ids with the values 2131299236 and 2131299227. Swapping their names
     * would still compile, so any mix-up would only show when the app runs.
     */
    public static final int on=2131299236;
    public static final int onDown=2131299237;
    public static final int onLongPress=2131299238;
    public static final int onMove=2131299239;
    public static final int one=2131299240;
    public static final int one_day=2131299241;
    public static final int one_image_type=2131299242;
    public static final int one_week=2131299243;
    public static final int op_action_delete=2131299244;
    public static final int op_action_save=2131299245;
    public static final int op_action_scan=2131299246;
    public static final int op_action_share=2131299247;
    public static final int open_gallery=2131299248;
    public static final int operate_layout=2131299249;
    public static final int opt_bar=2131299250;
    public static final int opt_btn=2131299251;
    public static final int opt_image1=2131299252;
    public static final int opt_item1=2131299253;
    public static final int opt_layout=2131299254;
    public static final int opt_phone=2131299255;
    public static final int optionLayout=2131299256;
    public static final int optionLine=2131299257;
    public static final int optionNumber=2131299258;
    public static final int optionText=2131299259;
    public static final int org_add_layout=2131299260;
    public static final int org_list=2131299261;
    public static final int original_label=2131299262;
    public static final int original_name=2131299263;
    public static final int other=2131299264;
    public static final int outline=2131299265;
    public static final int package_rv = 2131299266;
    public static final int packed=2131299267;
    public static final int page_indicator=2131299268;
    public static final int page_widge=2131299269;
    public static final int pager_category=2131299270;
    public static final int pager_circle_style=2131299271;
    public static final int pager_fragment_container=2131299272;
    public static final int pager_indicator=2131299273;
    public static final int pager_post_main=2131299274;
    public static final int pager_report=2131299275;
    public static final int pager_sliding_indicator=2131299276;
    public static final int panel_root=2131299277;
    public static final int parallax=2131299278;
    public static final int parent=2131299279;
    public static final int parentPanel=2131299280;
    public static final int parent_matrix=2131299281;
    public static final int pay_cancel=2131299282;
    public static final int pay_dialog_layout=2131299283;
    public static final int pay_lin=2131299284;
    public static final int pay_now=2131299285;
    public static final int pay_tip_text=2131299286;
    public static final int payment_continue=2131299287;
    public static final int payment_layout=2131299288;
    public static final int pb_backup_bar=2131299289;
    public static final int pb_bar=2131299290;
    public static final int pb_bar1=2131299291;
    public static final int pb_bar2=2131299292;
    public static final int pb_bar3=2131299293;
    public static final int pb_clear=2131299294;
    public static final int pb_first=2131299295;
    public static final int pb_second=2131299296;
    public static final int pb_smart_album_backUp_bar=2131299297;
    public static final int pb_unzip=2131299298;
    public static final int pbar_loading=2131299299;
    public static final int percent=2131299300;
    public static final int permission_discuss=2131299301;
    public static final int permission_discuss_check=2131299302;
    public static final int permission_global=2131299303;
    public static final int permission_global_check=2131299304;
    public static final int permission_label=2131299305;
    public static final int permission_mute=2131299306;
    public static final int permission_mute_check=2131299307;
    public static final int permission_recommend=2131299308;
    public static final int permission_recommend_check=2131299309;
    public static final int permission_report=2131299310;
    public static final int permission_report_check=2131299311;
    public static final int permission_resume=2131299312;
    public static final int permission_resume_check=2131299313;
    public static final int permission_theme=2131299314;
    public static final int permission_theme_check=2131299315;
    public static final int person_detail_face=2131299316;
    public static final int person_detail_layout=2131299317;
    public static final int person_detail_title=2131299318;
    public static final int person_id=2131299319;
    public static final int person_logo=2131299320;
    public static final int person_name=2131299321;
    public static final int person_post_time=2131299322;
    public static final int personal_face_info_layout=2131299323;
    public static final int phone=2131299324;
    public static final int phone_number=2131299325;
    public static final int phone_origin=2131299326;
    public static final int phone_tips=2131299327;
    /**
     * These four ids differ only by a trailing digit and run from 2131299328 to 2131299331. Code
     * that reaches them as a base id plus an index depends on this order and step of one.
     */
    public static final int photoImageView0=2131299328;
    public static final int photoImageView1=2131299329;
    public static final int photoImageView2=2131299330;
    public static final int photoImageView3=2131299331;
    public static final int photoImagelayout=2131299332;
    public static final int photo_backup_auto=2131299333;
    public static final int photo_backup_main_show=2131299334;
    public static final int photo_backup_notify=2131299335;
    public static final int photo_backup_progress_layout=2131299336;
    public static final int photo_backup_setting_battery=2131299337;
    public static final int photo_backup_setting_fragment=2131299338;
    public static final int photo_backup_setting_wifi=2131299339;
    public static final int photo_backup_vedio=2131299340;
    public static final int photo_choose_folder=2131299341;
    public static final int photo_imageview=2131299342;
    public static final int photo_list=2131299343;
    public static final int photo_listview=2131299344;
    public static final int photo_number=2131299345;
    public static final int photo_number_select=2131299346;
    public static final int photobackup_check=2131299347;
    public static final int photobackup_info=2131299348;
    public static final int photobackup_item_image=2131299349;
    public static final int photobackup_name=2131299350;
    public static final int photobackup_path=2131299351;
    public static final int photoview=2131299352;
    public static final int pic_browser_image=2131299353;
    public static final int pic_chk=2131299354;
    public static final int pic_delete=2131299355;
    public static final int pic_icon=2131299356;
    public static final int pic_one=2131299357;
    public static final int pic_three=2131299358;
    public static final int pick_image_layout=2131299359;
    public static final int picker=2131299360;
    /**
     * picker_1 and picker_2 are consecutive (2131299361, 2131299362), but nothing in this class
     * ties them to picker at 2131299360 beyond that order.
     */
    public static final int picker_1=2131299361;
    public static final int picker_2=2131299362;
    public static final int picker_day=2131299363;
    public static final int picker_hour=2131299364;
    public static final int picker_minute=2131299365;
    public static final int picker_month=2131299366;
    public static final int picker_year=2131299367;
    public static final int pictureTitleBar=2131299368;
    public static final int picture_browser_gallary_img=2131299369;
    public static final int picture_browser_gallary_img_big=2131299370;
    public static final int picture_browser_gallary_tv=2131299371;
    public static final int picture_browser_gallery=2131299372;
    public static final int picture_browser_loading_layout=2131299373;
    public static final int picture_browser_recieve=2131299374;
    public static final int picture_browser_title_count=2131299375;
    public static final int picture_browser_title_goback=2131299376;
    public static final int picture_choice_add=2131299377;
    public static final int picture_choice_preview_fragment_container=2131299378;
    public static final int picture_choice_preview_layout=2131299379;
    public static final int picture_map_view_layout=2131299380;
    public static final int picture_msg_layout=2131299381;
    public static final int picture_select=2131299382;
    public static final int picture_view_pager=2131299383;
    public static final int pil_address=2131299384;
    public static final int pil_company=2131299385;
    public static final int pil_email=2131299386;
    public static final int pil_mobile=2131299387;
    public static final int pil_position=2131299388;
    public static final int pin=2131299389;
    public static final int pinned_list_view=2131299390;
    public static final int pitcure_browser_layout_switch=2131299391;
    public static final int pixel=2131299392;
    public static final int play_btn=2131299393;
    public static final int play_controller=2131299394;
    public static final int play_err_retry=2131299395;
    public static final int play_error_container=2131299396;
    public static final int play_list_container=2131299397;
    public static final int play_list_fragment_container=2131299398;
    public static final int play_mode=2131299399;
    public static final int play_next=2131299400;
    public static final int play_pause_btn=2131299401;
    public static final int play_stop=2131299402;
    public static final int popListView=2131299403;
    public static final int pop_bg=2131299404;
    public static final int pop_list=2131299405;
    public static final int pornographic=2131299406;
    public static final int position_add_layout=2131299407;
    public static final int position_delete=2131299408;
    public static final int position_list=2131299409;
    public static final int positive_click=2131299410;
    public static final int post_category=2131299411;
    public static final int post_category_info=2131299412;
    public static final int post_content=2131299413;
    public static final int post_main_more_backstage=2131299414;
    public static final int post_main_more_lately=2131299415;
    public static final int post_main_more_list=2131299416;
    public static final int post_main_more_me_public=2131299417;
    public static final int post_main_more_star=2131299418;
    public static final int post_time=2131299419;
    public static final int post_view_history_list=2131299420;
    public static final int post_word_count=2131299421;
    public static final int pre_img=2131299422;
    public static final int pre_year=2131299423;
    public static final int pre_year_en=2131299424;
    public static final int press_touch_btn=2131299425;
    public static final int press_touch_wrap=2131299426;
    public static final int preview_icon=2131299427;
    public static final int preview_img_layout=2131299428;
    public static final int preview_item_index=2131299429;
    public static final int preview_iv=2131299430;
    public static final int preview_mask_layout=2131299431;
    public static final int price_decs_layout = 2131299432;
    public static final int price_tv=2131299433;
    public static final int principal1=2131299434;
    public static final int principal2=2131299435;
    public static final int privacy_address=2131299436;
    public static final int privacy_alipay=2131299437;
    public static final int privacy_birthday=2131299438;
    public static final int privacy_blood=2131299439;
    public static final int privacy_btn=2131299440;
    public static final int privacy_content=2131299441;
    public static final int privacy_content_layout=2131299442;
    public static final int privacy_delivery_address=2131299443;
    public static final int privacy_detail_address=2131299444;
    public static final int privacy_education=2131299445;
    public static final int privacy_email=2131299446;
    public static final int privacy_emotion=2131299447;
    public static final int privacy_favorites=2131299448;
    public static final int privacy_group_count=2131299449;
    public static final int privacy_height=2131299450;
    public static final int privacy_hobby=2131299451;
    public static final int privacy_hometown=2131299452;
    public static final int privacy_income=2131299453;
    public static final int privacy_legend=2131299454;
    public static final int privacy_phone=2131299455;
    public static final int privacy_post=2131299456;
    public static final int privacy_reply=2131299457;
    public static final int privacy_resume=2131299458;
    public static final int privacy_setting=2131299459;
    public static final int privacy_sex=2131299460;
    public static final int privacy_signature=2131299461;
    public static final int privacy_vocation=2131299462;
    public static final int privacy_website=2131299463;
    public static final int privacy_wechat=2131299464;
    public static final int privacy_weibo=2131299465;
    public static final int privacy_weight=2131299466;
    public static final int privileged_card_recharge_layout = 2131299467;
    public static final int progress=2131299468;
    public static final int progress_btn=2131299469;
    public static final int progress_circular=2131299470;
    public static final int progress_horizontal=2131299471;
    public static final int progress_layout=2131299472;
    public static final int progress_more=2131299473;
    public static final int progress_show_space=2131299474;
    public static final int progress_text=2131299475;
    public static final int progress_tv=2131299476;
    public static final int progress_view=2131299477;
    public static final int progress_world_browse_second=2131299478;
    public static final int protocolTextView=2131299479;
    public static final int protocolWebView=2131299480;
    public static final int proxy_input_host=2131299481;
    public static final int proxy_input_layout=2131299482;
    public static final int proxy_input_port=2131299483;
    public static final int proxy_setting=2131299484;
    public static final int ptr_viewSwitcher=2131299485;
    public static final int ptr_viewpager=2131299486;
    public static final int pullToRefreshLayout = 2131299487;
    public static final int pull_recent_contacts_fragments=2131299488;
    public static final int pull_refresh_view=2131299489;
    public static final int pull_to_refresh_view=2131299490;
    public static final int pvp_preview=2131299491;
    public static final int pyMing=2131299492;
    public static final int pyXing=2131299493;
    public static final int qr_img=2131299494;
    public static final int qr_img_layout=2131299495;
    public static final int qr_tip_text=2131299496;
    public static final int qrcode=2131299497;
    public static final int quack_img=2131299498;
    public static final int quack_name=2131299499;
    public static final int quick_search_list=2131299500;
    public static final int quit=2131299501;
    /**
     * r1, r2 and r3 are consecutive, from 2131299502 to 2131299504. As with the photoImageView
     * ids, any arithmetic on them assumes this step of one.
     */
    public static final int r1=2131299502;
    public static final int r2=2131299503;
    public static final int r3=2131299504;
    public static final int radar_share=2131299505;
    public static final int radarview=2131299506;
    public static final int radio=2131299507;
    public static final int radio_btn=2131299508;
    public static final int rating=2131299509;
    public static final int rbUserStatus = 2131299510;
    public static final int rb_all=2131299511;
    public static final int rb_buy=2131299512;
    public static final int rb_cancel=2131299513;
    public static final int rb_cloud=2131299514;
    public static final int rb_create_resume=2131299515;
    public static final int rb_day=2131299516;
    public static final int rb_full_to_half_ch=2131299517;
    public static final int rb_full_to_half_en=2131299518;
    public static final int rb_half_to_full_ch=2131299519;
    public static final int rb_half_to_full_en=2131299520;
    public static final int rb_konw_power=2131299521;
    public static final int rb_local=2131299522;
    public static final int rb_low_to_up=2131299523;
    public static final int rb_next=2131299524;
    public static final int rb_notepad_status=2131299525;
    public static final int rb_ok=2131299526;
    public static final int rb_pay=2131299527;
    public static final int rb_payment=2131299528;
    public static final int rb_recharge = 2131299529;
    public static final int rb_recharge_myself = 2131299530;
    public static final int rb_search_again=2131299531;
    public static final int rb_search_match=2131299532;
    public static final int rb_sim_to_tra_hk=2131299533;
    public static final int rb_sim_to_tra_tw=2131299534;
    public static final int rb_sure=2131299535;
    public static final int rb_tra_to_sim=2131299536;
    public static final int rb_up_to_low=2131299537;
    public static final int rbtn_exit=2131299538;
    public static final int rbtn_original=2131299539;
    public static final int rcList=2131299540;
    public static final int rcv_message_red=2131299541;
    public static final int rcv_red_dot=2131299542;
    public static final int rec_state=2131299543;
    public static final int receive_button=2131299544;
    public static final int receive_button_bottom=2131299545;
    public static final int receive_space_view=2131299546;
    public static final int receive_txt=2131299547;
    public static final int received_info=2131299548;
    public static final int received_person_number=2131299549;
    public static final int recommend_hot_latest=2131299550;
    public static final int recordNo=2131299551;
    public static final int record_camera_led=2131299552;
    public static final int record_camera_switcher=2131299553;
    public static final int record_close_btn=2131299554;
    public static final int record_continue=2131299555;
    public static final int record_controller=2131299556;
    public static final int record_ok=2131299557;
    public static final int record_opt=2131299558;
    public static final int record_pop=2131299559;
    public static final int record_preview=2131299560;
    public static final int record_replay=2131299561;
    public static final int record_send=2131299562;
    public static final int record_sensor_cover=2131299563;
    public static final int record_sensor_tip=2131299564;
    public static final int record_tap_cover=2131299565;
    public static final int record_tap_in_preview=2131299566;
    public static final int record_tap_tip=2131299567;
    public static final int record_time_tip=2131299568;
    public static final int record_video=2131299569;
    public static final int record_voice=2131299570;
    public static final int record_voice_line=2131299571;
    public static final int recorder_view=2131299572;
    public static final int recovery_layout=2131299573;
    public static final int rect=2131299574;
    /**
     * recycel_ and recycle_ spell the same prefix in two ways, and both are kept as separate ids.
     * Rename neither without also changing every user, because the names must match exactly.
     */
    public static final int recycel_reverse_button=2131299575;
    public static final int recycel_reverse_button_layout=2131299576;
    public static final int recycle_delete_button=2131299577;
    public static final int recycle_delete_button_layout=2131299578;
    public static final int recycle_eidt_layout=2131299579;
    public static final int recycle_file_name=2131299580;
    public static final int recycle_file_size=2131299581;
    public static final int recycle_file_type=2131299582;
    public static final int recycle_list=2131299583;
    public static final int recycle_time=2131299584;
    public static final int recycle_view=2131299585;
    public static final int recyclerView=2131299586;
    public static final int recyclerViewLife = 2131299587;
    public static final int recyclerViewNote = 2131299588;
    public static final int recycler_property_view=2131299589;
    public static final int recycler_setting=2131299590;
    public static final int recycler_switch_language=2131299591;
    public static final int recycler_view=2131299592;
    public static final int recycler_view_add=2131299593;
    public static final int recycler_view_all=2131299594;
    public static final int recycler_view_auto_sort=2131299595;
    public static final int recycler_view_common_sort=2131299596;
    public static final int recycler_view_last=2131299597;
    public static final int recycler_view_layout=2131299598;
    public static final int recycler_view_normal_sort=2131299599;
    public static final int recycler_view_personal=2131299600;
    public static final int recycler_view_search=2131299601;
    public static final int recycler_view_tag=2131299602;
    public static final int red=2131299603;
    public static final int redEye=2131299604;
    public static final int red_circle=2131299605;
    public static final int red_dot=2131299606;
    public static final int red_dot_text=2131299607;
    public static final int red_share=2131299608;
    public static final int refresh_layout=2131299609;
    public static final int refresh_load_more=2131299610;
    public static final int regetCircleListBtn=2131299611;
    public static final int regist_get_valicode=2131299612;
    public static final int register=2131299613;
    public static final int relation_merge_face1=2131299614;
    public static final int relation_merge_face2=2131299615;
    public static final int relation_title=2131299616;
    public static final int relativeLayout=2131299617;
    public static final int remain_list_detail_view=2131299618;
    public static final int remain_list_sub_recycler_view=2131299619;
    public static final int remark=2131299620;
    public static final int repeat=2131299621;
    /**
     * Case matters in these names. replace_Cancel and a lowercase form would be two different
     * fields.
     */
    public static final int replace_Cancel=2131299622;

    /**
     * 视图资源 ID 常量
     */

    /**
     * Every value here is a static final int initialised with a literal, so Java inlines it into
     * each class that reads it; changing a number takes effect only where callers are recompiled.
     * The values must stay equal to the IDs assigned to the matching views, or lookups by these
     * constants will not find the intended view.
     */
    public static final int replace_auto = 2131299623;
    public static final int replace_brackets = 2131299624;
    public static final int replace_case = 2131299625;
    public static final int replace_content = 2131299626;
    public static final int replace_find = 2131299627;
    public static final int replace_moth = 2131299628;
    public static final int replace_ring = 2131299629;
    public static final int replace_safe_state = 2131299630;
    public static final int replace_space = 2131299631;
    public static final int replace_sure = 2131299632;
    public static final int reply_bottom_layout = 2131299633;
    public static final int reply_comment_content = 2131299634;
    public static final int reply_comment_input_view = 2131299635;
    public static final int reply_comment_layout = 2131299636;
    public static final int reply_comment_more_layout = 2131299637;
    public static final int reply_comment_send_view = 2131299638;
    public static final int reply_content = 2131299639;
    public static final int reply_emotion_view = 2131299640;
    public static final int reply_floor = 2131299641;
    public static final int reply_input_layout = 2131299642;
    public static final int reply_more_detail_layout = 2131299643;
    public static final int reply_more_view = 2131299644;
    public static final int reply_resume_bottom = 2131299645;
    public static final int reply_root = 2131299646;
    public static final int report_category = 2131299647;
    public static final int report_image_name = 2131299648;
    public static final int report_tip1 = 2131299649;
    /**
     * No two names may share a value. A repeated ID would make two different views
     * indistinguishable to any lookup by that constant.
     */
    public static final int required = 2131299650;
    public static final int reset_text = 2131299651;
    public static final int reset_tv = 2131299652;
    public static final int restart = 2131299653;
    public static final int restart_preview = 2131299654;
    public static final int restore_btn = 2131299655;
    public static final int result = 2131299656;
    public static final int resume_comment_content = 2131299657;
    public static final int resume_comment_tv = 2131299658;
    public static final int resume_detail_content = 2131299659;
    public static final int resume_layout = 2131299660;
    public static final int resume_look_in = 2131299661;
    public static final int resume_more_operate = 2131299662;
    public static final int resume_more_select = 2131299663;
    public static final int resume_name = 2131299664;
    public static final int resume_notice_id = 2131299665;
    public static final int resume_pos_chk = 2131299666;
    public static final int resume_pos_img = 2131299667;
    public static final int resume_pos_name_tv = 2131299668;
    public static final int resume_privacy_setting = 2131299669;
    public static final int resume_reply_edt = 2131299670;
    public static final int resume_right = 2131299671;
    public static final int resume_setting_password = 2131299672;
    public static final int resume_setting_private = 2131299673;
    public static final int resume_setting_public = 2131299674;
    public static final int resume_setting_question = 2131299675;
    public static final int return_scan_result = 2131299676;
    public static final int return_text = 2131299677;
    public static final int reverse = 2131299678;
    public static final int reverse_btn = 2131299679;
    public static final int reward_count = 2131299680;
    public static final int reward_time = 2131299681;
    public static final int reward_title = 2131299682;
    public static final int rg_delete = 2131299683;
    public static final int rg_expire = 2131299684;
    public static final int rg_full_half = 2131299685;
    public static final int rg_low_up = 2131299686;
    public static final int rg_recharge = 2131299687;
    public static final int rg_sim_tra = 2131299688;
    public static final int ri_circle_face = 2131299689;
    public static final int ri_job_tag = 2131299690;
    public static final int right = 2131299691;
    /**
     * The ordering is by character code, not case-insensitive. That is why rightCharacterListView
     * ('C' is 67) comes between right and right_btn ('_' is 95).
     */
    public static final int rightCharacterListView = 2131299692;
    public static final int right_btn = 2131299693;
    public static final int right_icon = 2131299694;
    public static final int right_iv = 2131299695;
    public static final int right_layout = 2131299696;
    public static final int right_mask = 2131299697;
    public static final int right_side = 2131299698;
    public static final int ringtone = 2131299699;
    public static final int ripple_layout = 2131299700;
    public static final int ripple_view = 2131299701;
    public static final int riv_circle_icon = 2131299702;
    public static final int riv_face = 2131299703;
    public static final int rl_1 = 2131299704;
    public static final int rl_access_code = 2131299705;
    public static final int rl_activities_center = 2131299706;
    public static final int rl_add_address = 2131299707;
    public static final int rl_advert = 2131299708;
    public static final int rl_album = 2131299709;
    public static final int rl_all = 2131299710;
    public static final int rl_ban_speech = 2131299711;
    public static final int rl_birthday_reminder = 2131299712;
    public static final int rl_bottom = 2131299713;
    public static final int rl_buttom = 2131299714;
    public static final int rl_buy_circle_code = 2131299715;
    public static final int rl_buy_vip = 2131299716;
    public static final int rl_card_assistant = 2131299717;
    public static final int rl_card_bg = 2131299718;
    public static final int rl_change_page = 2131299719;
    public static final int rl_circle_info = 2131299720;
    public static final int rl_circle_layout = 2131299721;
    public static final int rl_circle_renewal = 2131299722;
    public static final int rl_circle_user_data = 2131299723;
    public static final int rl_clear = 2131299724;
    public static final int rl_clear_no_photo = 2131299725;
    public static final int rl_cloud = 2131299726;
    public static final int rl_confirm = 2131299727;
    public static final int rl_contact = 2131299728;
    public static final int rl_content = 2131299729;
    public static final int rl_content_layout = 2131299730;
    public static final int rl_delete115_check = 2131299731;
    public static final int rl_download = 2131299732;
    public static final int rl_edit_mode = 2131299733;
    public static final int rl_equable_layout = 2131299734;
    public static final int rl_equity = 2131299735;
    public static final int rl_expiration_date = 2131299736;
    public static final int rl_features = 2131299737;
    public static final int rl_file = 2131299738;
    public static final int rl_file_size = 2131299739;
    public static final int rl_find_exception = 2131299740;
    public static final int rl_find_number = 2131299741;
    public static final int rl_first = 2131299742;
    public static final int rl_hide_data = 2131299743;
    public static final int rl_history = 2131299744;
    public static final int rl_info = 2131299745;
    public static final int rl_job = 2131299746;
    public static final int rl_job_intention = 2131299747;
    public static final int rl_loading = 2131299748;
    public static final int rl_local = 2131299749;
    public static final int rl_location_request = 2131299750;
    public static final int rl_main = 2131299751;
    public static final int rl_manage_power = 2131299752;
    public static final int rl_mark_start = 2131299753;
    public static final int rl_menu_icon = 2131299754;
    public static final int rl_merge = 2131299755;
    public static final int rl_message = 2131299756;
    public static final int rl_message_num = 2131299757;
    public static final int rl_mixture = 2131299758;
    public static final int rl_model_layout = 2131299759;
    public static final int rl_more = 2131299760;
    public static final int rl_multiple = 2131299761;
    public static final int rl_no_equable_layout = 2131299762;
    public static final int rl_no_photo = 2131299763;
    public static final int rl_notice = 2131299764;
    public static final int rl_only_me = 2131299765;
    public static final int rl_only_me_reflex = 2131299766;
    public static final int rl_open = 2131299767;
    public static final int rl_phone = 2131299768;
    public static final int rl_pic_choose = 2131299769;
    public static final int rl_property_bg = 2131299770;
    public static final int rl_push_tv = 2131299771;
    public static final int rl_read = 2131299772;
    public static final int rl_reason = 2131299773;
    public static final int rl_remark = 2131299774;
    public static final int rl_repeat = 2131299775;
    public static final int rl_reply = 2131299776;
    public static final int rl_report_and_manage = 2131299777;
    public static final int rl_roate = 2131299778;
    public static final int rl_root_grid_item = 2131299779;
    public static final int rl_schedule = 2131299780;
    public static final int rl_second = 2131299781;
    public static final int rl_secret = 2131299782;
    public static final int rl_smart_album_backUp_upload_detail = 2131299783;
    public static final int rl_smart_finish = 2131299784;
    public static final int rl_smart_no_backup = 2131299785;
    public static final int rl_smart_total = 2131299786;
    public static final int rl_space = 2131299787;
    public static final int rl_start = 2131299788;
    public static final int rl_state = 2131299789;
    public static final int rl_tip = 2131299790;
    public static final int rl_title = 2131299791;
    public static final int rl_top = 2131299792;
    public static final int rl_unzip = 2131299793;
    public static final int rl_upload_bar = 2131299794;
    public static final int rl_upload_detail = 2131299795;
    public static final int rl_vcard = 2131299796;
    public static final int rl_vip_bg = 2131299797;
    /**
     * The root-named IDs (root, rootView, root_view, root_layout and others) are separate
     * constants with separate values. Mixing up the camelCase and underscore spellings selects a
     * different view.
     */
    public static final int root = 2131299798;
    public static final int rootBg = 2131299799;
    public static final int rootCombine = 2131299800;
    public static final int rootLayout = 2131299801;
    public static final int rootView = 2131299802;
    public static final int root_content = 2131299803;
    public static final int root_error_layout = 2131299804;
    public static final int root_header_layout = 2131299805;
    public static final int root_layout = 2131299806;
    public static final int root_ll = 2131299807;
    public static final int root_view = 2131299808;
    public static final int root_view_ll = 2131299809;
    public static final int roundedButton = 2131299810;
    public static final int row = 2131299811;
    public static final int row_parent = 2131299812;
    public static final int row_reverse = 2131299813;
    public static final int ruleDelete = 2131299814;
    public static final int rvRecyclerView = 2131299815;
    public static final int rv_ablum = 2131299816;
    public static final int rv_banner_list = 2131299817;
    public static final int rv_black_list = 2131299818;
    public static final int rv_category = 2131299819;
    public static final int rv_certificate_list = 2131299820;
    public static final int rv_city_list = 2131299821;
    public static final int rv_company_list = 2131299822;
    public static final int rv_company_recommend = 2131299823;
    public static final int rv_content = 2131299824;
    public static final int rv_count = 2131299825;
    public static final int rv_count_cloud = 2131299826;
    public static final int rv_count_local = 2131299827;
    public static final int rv_daily_task = 2131299828;
    public static final int rv_device_list = 2131299829;
    public static final int rv_education = 2131299830;
    public static final int rv_experience = 2131299831;
    public static final int rv_filter_list = 2131299832;
    public static final int rv_floating_tab = 2131299833;
    public static final int rv_group_list = 2131299834;
    public static final int rv_hot_exchange = 2131299835;
    public static final int rv_hot_topic_img = 2131299836;
    public static final int rv_hot_topic_text = 2131299837;
    public static final int rv_img = 2131299838;
    public static final int rv_indicator = 2131299839;
    public static final int rv_job_list = 2131299840;
    public static final int rv_like_company = 2131299841;
    public static final int rv_list = 2131299842;
    public static final int rv_model = 2131299843;
    public static final int rv_module = 2131299844;
    public static final int rv_month_list = 2131299845;
    public static final int rv_newbie_task = 2131299846;
    public static final int rv_operator_list = 2131299847;
    public static final int rv_photo = 2131299848;
    public static final int rv_photo_list = 2131299849;
    public static final int rv_phrase = 2131299850;
    public static final int rv_privilege_list = 2131299851;
    public static final int rv_province_list = 2131299852;
    public static final int rv_red_dot = 2131299853;
    public static final int rv_resume = 2131299854;
    public static final int rv_search_history = 2131299855;
    public static final int rv_search_history_tag = 2131299856;
    public static final int rv_search_match_hint = 2131299857;
    public static final int rv_speed_list = 2131299858;
    public static final int rv_suffix = 2131299859;
    public static final int rv_tab = 2131299860;
    public static final int rv_yun_count = 2131299861;
    public static final int safe_password = 2131299862;
    public static final int salary = 2131299863;
    public static final int saturday = 2131299864;
    public static final int save_account_log = 2131299865;
    public static final int save_account_log_tip = 2131299866;
    public static final int save_contact_backup_log = 2131299867;
    public static final int save_contact_backup_tip = 2131299868;
    public static final int save_error_backup_tip = 2131299869;
    public static final int save_error_log = 2131299870;
    public static final int save_image_matrix = 2131299871;
    public static final int save_img = 2131299872;
    public static final int save_language = 2131299873;
    public static final int save_non_transition_alpha = 2131299874;
    public static final int save_qrcode = 2131299875;
    public static final int save_scale_type = 2131299876;
    public static final int save_to_phone = 2131299877;
    public static final int sb_progress = 2131299878;
    public static final int school1 = 2131299879;
    public static final int school2 = 2131299880;
    public static final int screen = 2131299881;
    public static final int scroll = 2131299882;
    public static final int scrollBar = 2131299883;
    public static final int scrollIndicatorDown = 2131299884;
    public static final int scrollIndicatorUp = 2131299885;
    public static final int scrollView = 2131299886;
    public static final int scroll_back_layout = 2131299887;
    public static final int scroll_brightness_backgroud = 2131299888;
    public static final int scroll_brightness_layout = 2131299889;
    public static final int scroll_brightness_text = 2131299890;
    public static final int scroll_color_select = 2131299891;
    public static final int scroll_layout = 2131299892;
    public static final int scroll_preview_item_index = 2131299893;
    public static final int scroll_root = 2131299894;
    public static final int scroll_time_backgroud = 2131299895;
    public static final int scroll_time_layout = 2131299896;
    public static final int scroll_time_text = 2131299897;
    public static final int scroll_time_tip = 2131299898;
    public static final int scroll_totaltime_text = 2131299899;
    public static final int scroll_view = 2131299900;
    public static final int scroll_volume_backgroud = 2131299901;
    public static final int scroll_volume_layout = 2131299902;
    public static final int scroll_volume_text = 2131299903;
    public static final int scrollable = 2131299904;
    public static final int scrollbar_brightness = 2131299905;
    public static final int scrollbar_volume = 2131299906;
    public static final int sdcard_name = 2131299907;
    public static final int sdk2_pwd_edit_simple = 2131299908;
    public static final int sdk2_pwd_five_img = 2131299909;
    public static final int sdk2_pwd_four_img = 2131299910;
    public static final int sdk2_pwd_one_img = 2131299911;
    public static final int sdk2_pwd_six_img = 2131299912;
    public static final int sdk2_pwd_three_img = 2131299913;
    public static final int sdk2_pwd_two_img = 2131299914;
    public static final int search = 2131299915;
    public static final int searchView = 2131299916;
    public static final int search_badge = 2131299917;
    public static final int search_bar = 2131299918;
    public static final int search_book_contents_failed = 2131299919;
    public static final int search_book_contents_succeeded = 2131299920;
    public static final int search_button = 2131299921;
    public static final int search_clear = 2131299922;
    public static final int search_close_btn = 2131299923;
    public static final int search_container = 2131299924;
    public static final int search_editText = 2131299925;
    public static final int search_edit_frame = 2131299926;
    public static final int search_go_btn = 2131299927;
    public static final int search_history_record = 2131299928;
    public static final int search_icon = 2131299929;
    public static final int search_item = 2131299930;
    public static final int search_item_details = 2131299931;
    public static final int search_item_title = 2131299932;
    public static final int search_layout = 2131299933;
    public static final int search_mag_icon = 2131299934;
    public static final int search_morechoose = 2131299935;
    public static final int search_new_title = 2131299936;
    public static final int search_no_result_text = 2131299937;
    public static final int search_people_face = 2131299938;
    public static final int search_people_name = 2131299939;
    public static final int search_plate = 2131299940;
    public static final int search_src_text = 2131299941;
    public static final int search_sub = 2131299942;
    public static final int search_submit = 2131299943;
    public static final int search_suggestion_circle = 2131299944;
    public static final int search_suggestion_circle_icon = 2131299945;
    public static final int search_suggestion_circle_title = 2131299946;
    public static final int search_suggestion_topic = 2131299947;
    public static final int search_suggestion_topic_icon = 2131299948;
    public static final int search_suggestion_topic_title = 2131299949;
    public static final int search_tag = 2131299950;
    public static final int search_tittle = 2131299951;
    public static final int search_tv = 2131299952;
    public static final int search_view = 2131299953;
    public static final int search_voice_btn = 2131299954;
    public static final int secItemLine = 2131299955;
    public static final int second_pic = 2131299956;
    public static final int securityNo = 2131299957;
    public static final int seekbar = 2131299958;
    public static final int segment_group = 2131299959;
    public static final int select_dialog_listview = 2131299960;
    public static final int select_editor = 2131299961;
    public static final int select_face = 2131299962;
    public static final int select_file = 2131299963;
    public static final int select_image = 2131299964;
    public static final int select_location = 2131299965;
    public static final int select_tag = 2131299966;
    public static final int selected = 2131299967;
    public static final int selected_preview = 2131299968;
    public static final int selected_view = 2131299969;
    public static final int send_btn = 2131299970;
    public static final int send_business_card = 2131299971;
    public static final int send_friend_msg_btn = 2131299972;
    public static final int send_friend_msg_layout = 2131299973;
    public static final int send_succ_tip = 2131299974;
    public static final int send_succ_tip_number = 2131299975;
    public static final int send_view_placeholder = 2131299976;
    public static final int set_btn = 2131299977;
    public static final int set_default_resume = 2131299978;
    public static final int set_home_resume = 2131299979;
    public static final int set_password = 2131299980;
    public static final int set_question = 2131299981;
    public static final int setting_btn = 2131299982;
    public static final int setting_checked = 2131299983;
    public static final int setting_confirm_label = 2131299984;
    public static final int setting_default_download_path = 2131299985;
    public static final int setting_index_next = 2131299986;
    public static final int setting_index_next_btn = 2131299987;
    public static final int setting_language = 2131299988;
    public static final int setting_new_password_label = 2131299989;
    public static final int setting_password_comfirm = 2131299990;
    public static final int setting_password_new = 2131299991;
    public static final int setting_private_close = 2131299992;
    public static final int setting_view = 2131299993;
    public static final int setting_wl_isp_title = 2131299994;
    public static final int sex_picker = 2131299995;
    public static final int sff_code = 2131299996;
    public static final int sff_enter_circle = 2131299997;
    public static final int sff_recv_grid = 2131299998;
    public static final int sg_message_choose = 2131299999;
    /**
     * The sequence simply crosses 2131300000 here; nothing special happens at this value, and
     * shake is still 2131299999 plus 1.
     */
    public static final int shake = 2131300000;
    public static final int shake_close_btn = 2131300001;
    public static final int shareFileLayout = 2131300002;
    public static final int shareLinkLayout = 2131300003;
    public static final int shareMusicLinkLayout = 2131300004;
    public static final int sharePeopleLayout = 2131300005;
    public static final int shareVideoLinkLayout = 2131300006;
    public static final int share_bus_card = 2131300007;
    public static final int share_file = 2131300008;
    public static final int share_file_layout = 2131300009;
    public static final int share_friend_layout = 2131300010;
    public static final int share_icon = 2131300011;
    public static final int share_icon_layout = 2131300012;
    public static final int share_icon_permission = 2131300013;
    public static final int share_lb = 2131300014;
    public static final int share_mul_msg = 2131300015;
    public static final int share_music = 2131300016;
    public static final int share_normal_msg = 2131300017;
    public static final int share_pic = 2131300018;
    public static final int share_row3 = 2131300019;
    public static final int share_to_115_friend = 2131300020;
    public static final int share_to_friends = 2131300021;
    public static final int share_to_mobile_message = 2131300022;
    public static final int share_to_other_app = 2131300023;
    public static final int share_to_phone = 2131300024;
    public static final int share_to_weixin = 2131300025;
    public static final int share_to_weixin_friend = 2131300026;
    public static final int share_url = 2131300027;
    public static final int share_vcard_2_freind = 2131300028;
    public static final int shortcut = 2131300029;
    public static final int shot_preview = 2131300030;
    public static final int shot_surface = 2131300031;
    public static final int showCustom = 2131300032;
    public static final int showHome = 2131300033;
    public static final int showTitle = 2131300034;
    public static final int show_file_full_name = 2131300035;
    public static final int show_loading_text = 2131300036;
    public static final int show_space_usage = 2131300037;
    public static final int show_system_notice = 2131300038;
    public static final int show_text = 2131300039;
    public static final int show_text_count_down = 2131300040;
    public static final int show_transfer_float = 2131300041;
    public static final int showexpirationDate = 2131300042;
    public static final int sign_content = 2131300043;
    public static final int sign_in_notice = 2131300044;
    public static final int sign_root_layout = 2131300045;
    public static final int sign_text = 2131300046;
    public static final int sign_view = 2131300047;
    public static final int signature_editor_view = 2131300048;
    public static final int signature_fragment_container = 2131300049;
    public static final int simpleDragListview = 2131300050;
    public static final int singleChoice = 2131300051;
    public static final int size = 2131300052;
    public static final int size_layout = 2131300053;
    public static final int skip_button = 2131300054;
    public static final int sl_container = 2131300055;
    public static final int sl_root = 2131300056;
    public static final int smallLabel = 2131300057;
    public static final int smsRecyclerView = 2131300058;
    public static final int snackbar_action = 2131300059;
    public static final int snackbar_text = 2131300060;
    public static final int snap = 2131300061;
    public static final int snapMargins = 2131300062;
    public static final int solar_text = 2131300063;
    public static final int sort = 2131300064;
    public static final int sort_check = 2131300065;
    public static final int sort_content = 2131300066;
    public static final int space = 2131300067;
    public static final int space_around = 2131300068;
    public static final int space_between = 2131300069;
    public static final int space_cache_clean = 2131300070;
    public static final int space_cancel = 2131300071;
    public static final int space_layout = 2131300072;
    public static final int space_memory = 2131300073;
    public static final int space_num = 2131300074;
    public static final int space_usage_115_occu = 2131300075;
    public static final int space_usage_flag1 = 2131300076;
    public static final int space_usage_flag2 = 2131300077;
    public static final int space_usage_flag3 = 2131300078;
    public static final int space_usage_label1 = 2131300079;
    public static final int space_usage_label2 = 2131300080;
    public static final int space_usage_label3 = 2131300081;
    public static final int space_usage_left = 2131300082;
    public static final int space_usage_others_occu = 2131300083;
    public static final int space_value = 2131300084;
    public static final int spacer = 2131300085;
    public static final int spacer2 = 2131300086;
    public static final int speed = 2131300087;
    public static final int speed_view = 2131300088;
    public static final int spinner = 2131300089;
    public static final int split_action_bar = 2131300090;
    public static final int spread = 2131300091;
    public static final int spread_inside = 2131300092;
    public static final int src_atop = 2131300093;
    public static final int src_in = 2131300094;
    public static final int src_over = 2131300095;
    public static final int srt_add = 2131300096;
    public static final int srt_language = 2131300097;
    public static final int srt_setting = 2131300098;
    public static final int srt_title = 2131300099;
    public static final int ssv_sign = 2131300100;
    public static final int standard = 2131300101;
    public static final int star_iv = 2131300102;
    public static final int start = 2131300103;
    public static final int startDate = 2131300104;
    public static final int startTimeLayout = 2131300105;
    public static final int startTimeTextView = 2131300106;
    public static final int start_line = 2131300107;
    /**
     * This is the last constant shown, 2131300108, which is 485 above replace_auto: 486
     * consecutive values from 2131299623.
     */
    public static final int start_or_pause_btn = 2131300108;

    /**
     * Holds view identifiers as int constants, one per name, kept in alphabetical order of the names.
     * The values rise by one from each line to the next, so the value of any field can be checked
     * against its neighbours. For example, start_or_pause_text is 2131300109 and start_talk is
     * 2131300110.
     */

    /**
     * Names and values come in pairs, so every entry must be unique. Two fields sharing one value
     * would make two different views look alike to any lookup or switch keyed by the number.
     */
    public static final int start_or_pause_text = 2131300109;
    public static final int start_talk = 2131300110;
    public static final int start_time = 2131300111;
    public static final int state_lay = 2131300112;
    public static final int status_bar_view = 2131300113;
    public static final int stick_current_circle = 2131300114;
    public static final int sticky_layout = 2131300115;
    public static final int stretch = 2131300116;
    public static final int stroke = 2131300117;
    public static final int sub_title_tv = 2131300118;
    public static final int subject = 2131300119;
    public static final int subject_refresh_list = 2131300120;
    public static final int submenuarrow = 2131300121;
    public static final int submit = 2131300122;
    public static final int submit_area = 2131300123;
    public static final int submit_btn = 2131300124;
    public static final int subtitle = 2131300125;
    public static final int summary_container = 2131300126;
    public static final int sunday = 2131300127;
    public static final int surface_view = 2131300128;
    public static final int sv_circle_member_chose = 2131300129;
    public static final int sv_content = 2131300130;
    public static final int swipe = 2131300131;
    public static final int swipeRefreshLayout = 2131300132;
    public static final int swipeToDelete = 2131300133;
    public static final int swipeToLoadLayout = 2131300134;
    public static final int swipe_target = 2131300135;
    public static final int switch_button = 2131300136;
    public static final int switch_channel = 2131300137;
    public static final int switcher = 2131300138;
    public static final int switcher_bg = 2131300139;
    public static final int sync_btn = 2131300140;
    public static final int sync_complete = 2131300141;
    public static final int sync_last_time = 2131300142;
    public static final int system_notice_list = 2131300143;
    public static final int tabLayout = 2131300144;
    public static final int tabMode = 2131300145;
    public static final int tab_category = 2131300146;
    public static final int tab_contain = 2131300147;
    public static final int tab_report = 2131300148;
    public static final int tab_strip = 2131300149;
    public static final int tabs = 2131300150;
    public static final int tabs_view = 2131300151;
    /**
     * The tag_ entries keep the same one-step pattern as the rest. For example, tag is 2131300152
     * and tag_add is 2131300153.
     */
    public static final int tag = 2131300152;
    public static final int tag_add = 2131300153;
    public static final int tag_all = 2131300154;
    public static final int tag_animator = 2131300155;
    public static final int tag_divide = 2131300156;
    public static final int tag_group = 2131300157;
    public static final int tag_layout = 2131300158;
    public static final int tag_list = 2131300159;
    public static final int tag_search = 2131300160;
    public static final int tag_topic_search = 2131300161;
    public static final int tag_transition_group = 2131300162;
    public static final int tag_unhandled_key_event_manager = 2131300163;
    public static final int tag_unhandled_key_listeners = 2131300164;
    public static final int tags_wrapper = 2131300165;
    public static final int take_pic = 2131300166;
    public static final int talk_button = 2131300167;
    public static final int task_count = 2131300168;
    public static final int task_count_total = 2131300169;
    public static final int tb_stick = 2131300170;
    public static final int terminateTimeLayout = 2131300171;
    public static final int terminateTimeTextView = 2131300172;
    public static final int text = 2131300173;
    public static final int text1 = 2131300174;
    public static final int text2 = 2131300175;
    public static final int text3 = 2131300176;
    public static final int text4 = 2131300177;
    public static final int textMultiLine = 2131300178;
    public static final int textRegistered = 2131300179;
    public static final int textSpacerNoButtons = 2131300180;
    public static final int textSpacerNoTitle = 2131300181;
    public static final int textStart = 2131300182;
    public static final int textTipPayment = 2131300183;
    public static final int textView2 = 2131300184;
    public static final int textView3 = 2131300185;
    public static final int text_city_name = 2131300186;
    public static final int text_clear_history = 2131300187;
    public static final int text_content = 2131300188;
    public static final int text_first_char_hint = 2131300189;
    public static final int text_input_password_toggle = 2131300190;
    public static final int text_load_immediately = 2131300191;
    public static final int text_view = 2131300192;
    public static final int text_view2 = 2131300193;
    public static final int textinput_counter = 2131300194;
    public static final int textinput_error = 2131300195;
    public static final int textinput_helper_text = 2131300196;
    public static final int texture_layout = 2131300197;
    public static final int texture_view = 2131300198;
    public static final int textview = 2131300199;
    public static final int third_pic = 2131300200;
    public static final int three = 2131300201;
    public static final int thursday = 2131300202;
    public static final int ticket_layout = 2131300203;
    public static final int ticket_num = 2131300204;
    public static final int time = 2131300205;
    public static final int time_end = 2131300206;
    public static final int time_finish = 2131300207;
    public static final int time_fragment = 2131300208;
    public static final int time_header_cancel = 2131300209;
    public static final int time_header_ok = 2131300210;
    public static final int time_header_title = 2131300211;
    public static final int time_info = 2131300212;
    public static final int time_lastmonth = 2131300213;
    public static final int time_lastweek = 2131300214;
    public static final int time_lay = 2131300215;
    public static final int time_layout = 2131300216;
    public static final int time_line = 2131300217;
    public static final int time_start = 2131300218;
    public static final int time_tag = 2131300219;
    public static final int time_thismonth = 2131300220;
    public static final int time_thisweek = 2131300221;
    public static final int time_tips = 2131300222;
    public static final int time_today = 2131300223;
    public static final int time_unlimited = 2131300224;
    public static final int tip = 2131300225;
    public static final int tip_iv = 2131300226;
    public static final int tip_target_view = 2131300227;
    public static final int tip_text = 2131300228;
    public static final int tip_tv = 2131300229;
    /**
     * The numbered title fields follow one another directly: title0 is 2131300231, title1 is
     * 2131300232 and title2 is 2131300233. Their values follow the alphabetical order of the full
     * names, not the digits alone.
     */
    public static final int title = 2131300230;
    public static final int title0 = 2131300231;
    public static final int title1 = 2131300232;
    public static final int title2 = 2131300233;
    public static final int titleBar = 2131300234;
    public static final int titleBar_leftView = 2131300235;
    public static final int titleBar_rightView = 2131300236;
    public static final int titleBar_titleView = 2131300237;
    public static final int titleDividerNoCustom = 2131300238;
    public static final int titleGL = 2131300239;
    public static final int titleNL = 2131300240;
    public static final int title_all = 2131300241;
    public static final int title_arrow_icon = 2131300242;
    public static final int title_back = 2131300243;
    public static final int title_bar_fade = 2131300244;
    public static final int title_cirlce_main = 2131300245;
    public static final int title_container = 2131300246;
    public static final int title_label = 2131300247;
    public static final int title_layout = 2131300248;
    public static final int title_line = 2131300249;
    public static final int title_menu_container = 2131300250;
    public static final int title_switch = 2131300251;
    public static final int title_switch_tips = 2131300252;
    public static final int title_template = 2131300253;
    public static final int title_text = 2131300254;
    public static final int title_tv = 2131300255;
    public static final int toast_tip = 2131300256;
    public static final int toolbar = 2131300257;
    public static final int toolbar_close = 2131300258;
    public static final int toolbar_iv = 2131300259;
    public static final int toolbar_title = 2131300260;
    public static final int top = 2131300261;
    public static final int topPanel = 2131300262;
    public static final int top_bar = 2131300263;
    public static final int top_bg = 2131300264;
    public static final int top_info_bg = 2131300265;
    public static final int top_layout = 2131300266;
    public static final int top_linear = 2131300267;
    public static final int top_mask = 2131300268;
    public static final int top_qr_layout = 2131300269;
    public static final int top_tag_group_layout = 2131300270;
    public static final int top_week = 2131300271;
    public static final int top_week_bar = 2131300272;
    public static final int top_week_calendar = 2131300273;
    public static final int topicListFragment = 2131300274;
    public static final int topic_count = 2131300275;
    public static final int topic_empty_layout = 2131300276;
    public static final int topic_reply_add_comment = 2131300277;
    public static final int topic_reply_list = 2131300278;
    public static final int topic_reply_pager = 2131300279;
    public static final int topic_reply_read_newest = 2131300280;
    public static final int topic_reply_top_bar = 2131300281;
    public static final int topic_tag = 2131300282;
    public static final int topic_title = 2131300283;
    public static final int topics_tv = 2131300284;
    public static final int torch = 2131300285;
    public static final int tort = 2131300286;
    public static final int total_space_show = 2131300287;
    public static final int touch_outside = 2131300288;
    public static final int tpv_first = 2131300289;
    public static final int tpv_foot = 2131300290;
    public static final int tpv_head = 2131300291;
    public static final int tpv_hour_pick = 2131300292;
    public static final int tpv_min_pick = 2131300293;
    public static final int tpv_month = 2131300294;
    public static final int tpv_second = 2131300295;
    public static final int tpv_single_pick = 2131300296;
    public static final int tpv_year = 2131300297;
    public static final int trans_info_frame = 2131300298;
    public static final int transfer_bar = 2131300299;
    public static final int transfer_flag = 2131300300;
    public static final int transfer_name = 2131300301;
    public static final int transition_current_scene = 2131300302;
    public static final int transition_layout_save = 2131300303;
    public static final int transition_position = 2131300304;
    public static final int transition_scene_layoutid_cache = 2131300305;
    public static final int transition_text = 2131300306;
    public static final int transition_transform = 2131300307;
    public static final int triangle = 2131300308;
    public static final int trs_content = 2131300309;
    public static final int trs_emotion = 2131300310;
    public static final int trs_imagelist = 2131300311;
    public static final int trs_switcher = 2131300312;
    public static final int trust = 2131300313;
    public static final int trust_devices = 2131300314;
    public static final int trust_layout = 2131300315;
    public static final int trust_list = 2131300316;
    public static final int ttv_all = 2131300317;
    public static final int ttv_find = 2131300318;
    public static final int ttv_follow = 2131300319;
    public static final int ttv_global = 2131300320;
    public static final int tuesday = 2131300321;
    /**
     * Names beginning with tv and a capital letter sort before tv_ because uppercase letters come
     * before the underscore in character order. That is why tvAddCombine through tvUserName sit
     * between tv and tv_1.
     */
    public static final int tv = 2131300322;
    public static final int tvAddCombine = 2131300323;
    public static final int tvAddName = 2131300324;
    public static final int tvAdv = 2131300325;
    public static final int tvAllTime = 2131300326;
    public static final int tvArgSubTitle = 2131300327;
    public static final int tvCategoryManager = 2131300328;
    public static final int tvClose = 2131300329;
    public static final int tvContent = 2131300330;
    public static final int tvDate = 2131300331;
    public static final int tvDay = 2131300332;
    public static final int tvDetail = 2131300333;
    public static final int tvDevice = 2131300334;
    public static final int tvDeviceCode = 2131300335;
    public static final int tvDeviceScan = 2131300336;
    public static final int tvEdit = 2131300337;
    public static final int tvEdited = 2131300338;
    public static final int tvExpiredTips = 2131300339;
    public static final int tvFindJobunUse = 2131300340;
    public static final int tvImageType = 2131300341;
    public static final int tvImageTypeCloud_0 = 2131300342;
    public static final int tvImageTypeCloud_1 = 2131300343;
    public static final int tvImageTypeCloud_2 = 2131300344;
    public static final int tvImageType_0 = 2131300345;
    public static final int tvImageType_1 = 2131300346;
    public static final int tvImageType_2 = 2131300347;
    public static final int tvImageType_3 = 2131300348;
    public static final int tvLife = 2131300349;
    public static final int tvList = 2131300350;
    public static final int tvName = 2131300351;
    public static final int tvNoName = 2131300352;
    public static final int tvNoneBackupDetail = 2131300353;
    public static final int tvNoneBackupTip = 2131300354;
    public static final int tvNumber = 2131300355;
    public static final int tvReviewingTitle = 2131300356;
    public static final int tvStateIcon = 2131300357;
    public static final int tvTag = 2131300358;
    public static final int tvTagName = 2131300359;
    public static final int tvThumb = 2131300360;
    public static final int tvTips = 2131300361;
    public static final int tvTitle = 2131300362;
    public static final int tvTop = 2131300363;
    public static final int tvTotal = 2131300364;
    public static final int tvTransferTips = 2131300365;
    public static final int tvUserId = 2131300366;
    public static final int tvUserName = 2131300367;
    /**
     * Digit suffixes sort as text here, not as numbers, so tv_115 comes right after tv_1 and before
     * tv_2. The values follow that text order: tv_1 is 2131300368, tv_115 is 2131300369 and tv_2 is
     * 2131300371.
     */
    public static final int tv_1 = 2131300368;
    public static final int tv_115 = 2131300369;
    public static final int tv_115_text = 2131300370;
    public static final int tv_2 = 2131300371;
    public static final int tv_3 = 2131300372;
    public static final int tv_4 = 2131300373;
    public static final int tv_5 = 2131300374;
    public static final int tv_6 = 2131300375;
    /**
     * Capitalised suffixes such as tv_Cancel and tv_Mobile sort before the lowercase ones, so they
     * come ahead of tv_accept in both position and value.
     */
    public static final int tv_Cancel = 2131300376;
    public static final int tv_Mobile = 2131300377;
    public static final int tv_accept = 2131300378;
    public static final int tv_access_code = 2131300379;
    public static final int tv_access_code_tips = 2131300380;
    public static final int tv_account_exception = 2131300381;
    public static final int tv_acme_mode = 2131300382;
    public static final int tv_acme_mode_icon = 2131300383;
    public static final int tv_action_transfer_tip = 2131300384;
    public static final int tv_ad_flag = 2131300385;
    public static final int tv_ad_remove = 2131300386;
    public static final int tv_add = 2131300387;
    public static final int tv_add_address = 2131300388;
    public static final int tv_add_birth = 2131300389;
    public static final int tv_add_category = 2131300390;
    public static final int tv_add_chat = 2131300391;
    public static final int tv_add_company = 2131300392;
    public static final int tv_add_mail = 2131300393;
    public static final int tv_add_mobile = 2131300394;
    public static final int tv_add_name = 2131300395;
    public static final int tv_add_service = 2131300396;
    public static final int tv_add_to = 2131300397;
    public static final int tv_add_website = 2131300398;
    public static final int tv_address = 2131300399;
    public static final int tv_address_name = 2131300400;
    public static final int tv_address_recent_backup = 2131300401;
    public static final int tv_advice_visit = 2131300402;
    public static final int tv_agreement = 2131300403;
    public static final int tv_agreement_tip = 2131300404;
    public static final int tv_album_footer = 2131300405;
    public static final int tv_album_name = 2131300406;
    public static final int tv_all = 2131300407;
    public static final int tv_all_check = 2131300408;
    public static final int tv_all_operate = 2131300409;
    public static final int tv_animal = 2131300410;
    public static final int tv_animal_text = 2131300411;
    public static final int tv_answer_count = 2131300412;
    public static final int tv_app_name = 2131300413;
    public static final int tv_app_version = 2131300414;
    public static final int tv_area = 2131300415;
    public static final int tv_area_hint = 2131300416;
    public static final int tv_attorn_tip = 2131300417;
    public static final int tv_audio_duration = 2131300418;
    public static final int tv_author = 2131300419;
    public static final int tv_author_name = 2131300420;
    public static final int tv_auto_backups_count = 2131300421;
    public static final int tv_auto_renewal = 2131300422;
    public static final int tv_auto_tip = 2131300423;
    public static final int tv_background = 2131300424;
    public static final int tv_backup_progress = 2131300425;
    public static final int tv_backup_sms = 2131300426;
    public static final int tv_backup_tips = 2131300427;
    public static final int tv_backups = 2131300428;
    public static final int tv_balance = 2131300429;
    public static final int tv_ban_speech = 2131300430;
    public static final int tv_banner_index = 2131300431;
    public static final int tv_birth = 2131300432;
    public static final int tv_birth_text = 2131300433;
    public static final int tv_birthday_reminder = 2131300434;
    public static final int tv_black_list = 2131300435;
    public static final int tv_bloodType = 2131300436;
    public static final int tv_bloodType_text = 2131300437;
    public static final int tv_book = 2131300438;
    public static final int tv_book_text = 2131300439;
    public static final int tv_bottom_tip = 2131300440;
    public static final int tv_bottom_tips = 2131300441;
    public static final int tv_brand = 2131300442;
    public static final int tv_browse = 2131300443;
    public static final int tv_bs_login_info = 2131300444;
    public static final int tv_btn_backup_text = 2131300445;
    public static final int tv_btn_create_album = 2131300446;
    public static final int tv_btn_ok = 2131300447;
    public static final int tv_btn_select_cancel = 2131300448;
    public static final int tv_btn_selected_all = 2131300449;
    public static final int tv_button_cancel = 2131300450;
    public static final int tv_button_clear = 2131300451;
    public static final int tv_button_i_known = 2131300452;
    public static final int tv_button_music_play_speed = 2131300453;
    public static final int tv_button_ok = 2131300454;
    public static final int tv_button_select_all = 2131300455;
    public static final int tv_button_text = 2131300456;
    public static final int tv_buy_circle_renewal_hint = 2131300457;
    public static final int tv_buy_circle_renewal_money_hint = 2131300458;
    public static final int tv_buy_rule_hint = 2131300459;
    public static final int tv_buy_status = 2131300460;
    public static final int tv_buy_vip_card = 2131300461;
    public static final int tv_buy_vip_hint = 2131300462;
    public static final int tv_calendar = 2131300463;
    public static final int tv_can_export_record = 2131300464;
    public static final int tv_cancel = 2131300465;
    public static final int tv_cancel_btn = 2131300466;
    public static final int tv_cancel_order_btn = 2131300467;
    public static final int tv_card_assistant = 2131300468;
    public static final int tv_cate_fav = 2131300469;
    public static final int tv_cate_name = 2131300470;
    public static final int tv_category = 2131300471;
    public static final int tv_category_title = 2131300472;
    public static final int tv_celebrity = 2131300473;
    public static final int tv_celebrity_text = 2131300474;
    public static final int tv_certificate_code = 2131300475;
    public static final int tv_certificate_holder = 2131300476;
    public static final int tv_certificate_name = 2131300477;
    public static final int tv_change = 2131300478;
    public static final int tv_change_account = 2131300479;
    public static final int tv_change_content = 2131300480;
    public static final int tv_change_page = 2131300481;
    public static final int tv_chat_record_first = 2131300482;
    public static final int tv_chat_record_second = 2131300483;
    public static final int tv_chat_record_third = 2131300484;
    public static final int tv_check = 2131300485;
    public static final int tv_check_details = 2131300486;
    public static final int tv_choose_number = 2131300487;
    public static final int tv_circle_cate_label = 2131300488;
    public static final int tv_circle_contact_header = 2131300489;
    public static final int tv_circle_des = 2131300490;
    public static final int tv_circle_expire = 2131300491;
    public static final int tv_circle_id = 2131300492;
    public static final int tv_circle_info = 2131300493;
    public static final int tv_circle_name = 2131300494;
    public static final int tv_circle_name_hint = 2131300495;
    public static final int tv_circle_name_hint1 = 2131300496;
    public static final int tv_circle_renewal = 2131300497;
    public static final int tv_circle_style_name = 2131300498;
    public static final int tv_circle_title = 2131300499;
    public static final int tv_circle_type = 2131300500;
    public static final int tv_circle_type_label = 2131300501;
    public static final int tv_circle_type_name = 2131300502;
    public static final int tv_circle_user_name = 2131300503;
    public static final int tv_circle_username = 2131300504;
    public static final int tv_circle_visit_time = 2131300505;
    public static final int tv_cirlce = 2131300506;
    public static final int tv_clean_photo = 2131300507;
    public static final int tv_clean_success = 2131300508;
    public static final int tv_clear_history = 2131300509;
    public static final int tv_clear_no_photo = 2131300510;
    public static final int tv_clear_size = 2131300511;
    public static final int tv_click_count = 2131300512;
    public static final int tv_click_refresh = 2131300513;
    public static final int tv_close_select_mode = 2131300514;
    public static final int tv_cloud = 2131300515;
    public static final int tv_cloud_merging_local = 2131300516;
    public static final int tv_cloud_number = 2131300517;
    public static final int tv_code = 2131300518;
    public static final int tv_coin_count = 2131300519;
    public static final int tv_color = 2131300520;
    public static final int tv_comment_content = 2131300521;
    public static final int tv_comment_count = 2131300522;
    public static final int tv_comment_count_count = 2131300523;
    public static final int tv_comment_count_layout = 2131300524;
    public static final int tv_comment_datetime = 2131300525;
    public static final int tv_comment_user_name = 2131300526;
    public static final int tv_company = 2131300527;
    public static final int tv_company_name = 2131300528;
    public static final int tv_company_nature = 2131300529;
    public static final int tv_complete_cloud_number = 2131300530;
    public static final int tv_complete_local_number = 2131300531;
    public static final int tv_confirm = 2131300532;
    public static final int tv_consume = 2131300533;
    public static final int tv_consume_num = 2131300534;
    public static final int tv_contact = 2131300535;
    public static final int tv_contact_count = 2131300536;
    public static final int tv_contact_info = 2131300537;
    public static final int tv_contact_name = 2131300538;
    public static final int tv_contacts_count = 2131300539;
    public static final int tv_contacts_selected_count = 2131300540;
    public static final int tv_content = 2131300541;
    public static final int tv_content2 = 2131300542;
    public static final int tv_content_explain = 2131300543;
    public static final int tv_conversation_count = 2131300544;
    public static final int tv_copy = 2131300545;
    public static final int tv_copyright_hint = 2131300546;
    public static final int tv_count = 2131300547;
    public static final int tv_country_code = 2131300548;
    public static final int tv_country_name = 2131300549;
    public static final int tv_coupon = 2131300550;
    public static final int tv_coupon_money = 2131300551;
    public static final int tv_coupon_tip = 2131300552;
    public static final int tv_create_circle = 2131300553;
    public static final int tv_create_time = 2131300554;
    public static final int tv_current = 2131300555;
    public static final int tv_current_code = 2131300556;
    public static final int tv_customer_service = 2131300557;
    public static final int tv_data_report = 2131300558;
    public static final int tv_data_title = 2131300559;
    public static final int tv_date = 2131300560;
    public static final int tv_date_line = 2131300561;
    public static final int tv_date_show = 2131300562;
    public static final int tv_datetime = 2131300563;
    public static final int tv_day = 2131300564;
    public static final int tv_definition_name = 2131300565;
    public static final int tv_delete = 2131300566;
    public static final int tv_delete_buttom_cancle = 2131300567;
    public static final int tv_delete_buttom_sure = 2131300568;
    public static final int tv_delete_buttom_sure_descible_title = 2131300569;
    public static final int tv_delete_cloud = 2131300570;
    public static final int tv_delete_local = 2131300571;
    public static final int tv_delivered = 2131300572;
    public static final int tv_delivery = 2131300573;
    public static final int tv_delivery_info = 2131300574;
    public static final int tv_department = 2131300575;
    public static final int tv_desc = 2131300576;
    public static final int tv_description = 2131300577;
    public static final int tv_detail = 2131300578;
    public static final int tv_detail_fir = 2131300579;
    public static final int tv_detail_sec = 2131300580;
    public static final int tv_detail_thr = 2131300581;
    public static final int tv_detailed = 2131300582;
    public static final int tv_details_address = 2131300583;
    public static final int tv_details_address_text = 2131300584;
    public static final int tv_device_count = 2131300585;
    public static final int tv_device_logs = 2131300586;
    public static final int tv_device_name = 2131300587;
    public static final int tv_device_num = 2131300588;
    /**
     * This is the last entry, at 2131300589. It lies 480 above the first entry, start_or_pause_text
     * at 2131300109, which matches the one-per-line step across the whole list.
     */
    public static final int tv_devices_num = 2131300589;

    /**
     * Holds integer identifiers for views, one constant per name, listed in alphabetical order of name
     * with values rising by one from each entry to the next (tv_dialog_message is 2131300590,
     * tv_dialog_sub_message is 2131300591, and so on). A field initialized with a literal is a
     * compile-time constant, so Java copies its value into every class that reads it; changing a value
     * here has no effect on such readers until they are recompiled too. No two names may share a
     * value, because code that branches on a view's identifier can then no longer tell those views
     * apart. The class is final and has only static members, so it works as a namespace and is never
     * subclassed.
     */

    /** tv_dialog_message*/
    public static final int tv_dialog_message = 2131300590;

    /** tv_dialog_sub_message*/
    public static final int tv_dialog_sub_message = 2131300591;

    /** tv_dialog_vip*/
    public static final int tv_dialog_vip = 2131300592;

    /** tv_diary_detail_delete*/
    public static final int tv_diary_detail_delete = 2131300593;

    /** tv_discount_icon*/
    public static final int tv_discount_icon = 2131300594;

    /** tv_discount_icon2*/
    public static final int tv_discount_icon2 = 2131300595;

    /** tv_discounts_money*/
    public static final int tv_discounts_money = 2131300596;

    /** tv_done_tips*/
    public static final int tv_done_tips = 2131300597;

    /** tv_download*/
    public static final int tv_download = 2131300598;

    /** tv_download_title*/
    public static final int tv_download_title = 2131300599;

    /** tv_downloads*/
    public static final int tv_downloads = 2131300600;

    /** tv_duration*/
    public static final int tv_duration = 2131300601;

    /** tv_duration1*/
    public static final int tv_duration1 = 2131300602;

    /** tv_duration2*/
    public static final int tv_duration2 = 2131300603;

    /** tv_dynamic*/
    public static final int tv_dynamic = 2131300604;

    /** tv_dynamic_count*/
    public static final int tv_dynamic_count = 2131300605;

    /** tv_edit*/
    public static final int tv_edit = 2131300606;

    /** tv_edit_avatar*/
    public static final int tv_edit_avatar = 2131300607;

    /** tv_edit_data*/
    public static final int tv_edit_data = 2131300608;

    /** tv_edit_share*/
    public static final int tv_edit_share = 2131300609;

    /** tv_edit_user_info*/
    public static final int tv_edit_user_info = 2131300610;

    /** tv_editor_label*/
    public static final int tv_editor_label = 2131300611;

    /** tv_education*/
    public static final int tv_education = 2131300612;

    /** tv_education_text*/
    public static final int tv_education_text = 2131300613;

    /** tv_emotion*/
    public static final int tv_emotion = 2131300614;

    /** tv_emotion_text*/
    public static final int tv_emotion_text = 2131300615;

    /** tv_empty*/
    public static final int tv_empty = 2131300616;

    /** tv_empty_content*/
    public static final int tv_empty_content = 2131300617;

    /** tv_empty_dynamic*/
    public static final int tv_empty_dynamic = 2131300618;

    /** tv_empty_tips*/
    public static final int tv_empty_tips = 2131300619;

    /** tv_empty_view*/
    public static final int tv_empty_view = 2131300620;

    /** tv_encrypt*/
    public static final int tv_encrypt = 2131300621;

    /** tv_enter*/
    public static final int tv_enter = 2131300622;

    /** tv_enter_to_record*/
    public static final int tv_enter_to_record = 2131300623;

    /** tv_equity*/
    public static final int tv_equity = 2131300624;

    /** tv_equity_into*/
    public static final int tv_equity_into = 2131300625;

    /** tv_error*/
    public static final int tv_error = 2131300626;

    /** tv_error_info*/
    public static final int tv_error_info = 2131300627;

    /** tv_error_msg*/
    public static final int tv_error_msg = 2131300628;

    /** tv_exception*/
    public static final int tv_exception = 2131300629;

    /** tv_exchange*/
    public static final int tv_exchange = 2131300630;

    /** tv_exchange_count*/
    public static final int tv_exchange_count = 2131300631;

    /** tv_exchange_date*/
    public static final int tv_exchange_date = 2131300632;

    /** tv_exchange_limit*/
    public static final int tv_exchange_limit = 2131300633;

    /** tv_expire_date*/
    public static final int tv_expire_date = 2131300634;

    /** tv_expired*/
    public static final int tv_expired = 2131300635;

    /** tv_export_time*/
    public static final int tv_export_time = 2131300636;

    /** tv_express*/
    public static final int tv_express = 2131300637;

    /** tv_express_state*/
    public static final int tv_express_state = 2131300638;

    /** tv_express_text*/
    public static final int tv_express_text = 2131300639;

    /** tv_fail_number*/
    public static final int tv_fail_number = 2131300640;

    /** tv_fans*/
    public static final int tv_fans = 2131300641;

    /** tv_fans_hint*/
    public static final int tv_fans_hint = 2131300642;

    /** tv_feedback*/
    public static final int tv_feedback = 2131300643;

    /** tv_feng*/
    public static final int tv_feng = 2131300644;

    /** tv_feng_count*/
    public static final int tv_feng_count = 2131300645;

    /** tv_file*/
    public static final int tv_file = 2131300646;

    /** tv_file_detail*/
    public static final int tv_file_detail = 2131300647;

    /** tv_file_name*/
    public static final int tv_file_name = 2131300648;

    /** tv_file_size*/
    public static final int tv_file_size = 2131300649;

    /** tv_file_time*/
    public static final int tv_file_time = 2131300650;

    /** tv_filter*/
    public static final int tv_filter = 2131300651;

    /** tv_filter_1st*/
    public static final int tv_filter_1st = 2131300652;

    /** tv_filter_2nd*/
    public static final int tv_filter_2nd = 2131300653;

    /** tv_filter_3rd*/
    public static final int tv_filter_3rd = 2131300654;

    /** tv_filter_4th*/
    public static final int tv_filter_4th = 2131300655;

    /** tv_filter_attribution*/
    public static final int tv_filter_attribution = 2131300656;

    /** tv_filter_birthday*/
    public static final int tv_filter_birthday = 2131300657;

    /** tv_find*/
    public static final int tv_find = 2131300658;

    /** tv_find_job*/
    public static final int tv_find_job = 2131300659;

    /** tv_find_number*/
    public static final int tv_find_number = 2131300660;

    /** tv_finger_lock_line*/
    public static final int tv_finger_lock_line = 2131300661;

    /** tv_finish*/
    public static final int tv_finish = 2131300662;

    /** tv_finish_tip*/
    public static final int tv_finish_tip = 2131300663;

    /** tv_first*/
    public static final int tv_first = 2131300664;

    /** tv_first_money*/
    public static final int tv_first_money = 2131300665;

    /** tv_floor*/
    public static final int tv_floor = 2131300666;

    /** tv_flow*/
    public static final int tv_flow = 2131300667;

    /** tv_flow_size*/
    public static final int tv_flow_size = 2131300668;

    /** tv_focus*/
    public static final int tv_focus = 2131300669;

    /** tv_follow*/
    public static final int tv_follow = 2131300670;

    /** tv_follow_and_fans*/
    public static final int tv_follow_and_fans = 2131300671;

    /** tv_follow_circle*/
    public static final int tv_follow_circle = 2131300672;

    /** tv_follow_circle_desc*/
    public static final int tv_follow_circle_desc = 2131300673;

    /** tv_follow_circle_num*/
    public static final int tv_follow_circle_num = 2131300674;

    /** tv_follow_circles_btn*/
    public static final int tv_follow_circles_btn = 2131300675;

    /** tv_follow_it*/
    public static final int tv_follow_it = 2131300676;

    /** tv_forget_password*/
    public static final int tv_forget_password = 2131300677;

    /** tv_forget_pwd*/
    public static final int tv_forget_pwd = 2131300678;

    /** tv_forward_text*/
    public static final int tv_forward_text = 2131300679;

    /** tv_fourth*/
    public static final int tv_fourth = 2131300680;

    /** tv_friend_circle_all_text*/
    public static final int tv_friend_circle_all_text = 2131300681;

    /** tv_from*/
    public static final int tv_from = 2131300682;

    /** tv_frozen*/
    public static final int tv_frozen = 2131300683;

    /** tv_gag_user*/
    public static final int tv_gag_user = 2131300684;

    /** tv_gender_girl*/
    public static final int tv_gender_girl = 2131300685;

    /** tv_gender_man*/
    public static final int tv_gender_man = 2131300686;

    /** tv_go*/
    public static final int tv_go = 2131300687;

    /** tv_go_hot*/
    public static final int tv_go_hot = 2131300688;

    /** tv_goods*/
    public static final int tv_goods = 2131300689;

    /** tv_goods_name*/
    public static final int tv_goods_name = 2131300690;

    /** tv_goods_price*/
    public static final int tv_goods_price = 2131300691;

    /** tv_group*/
    public static final int tv_group = 2131300692;

    /** tv_group_count*/
    public static final int tv_group_count = 2131300693;

    /** tv_group_info*/
    public static final int tv_group_info = 2131300694;

    /** tv_group_name*/
    public static final int tv_group_name = 2131300695;

    /** tv_head_recommend*/
    public static final int tv_head_recommend = 2131300696;

    /** tv_header*/
    public static final int tv_header = 2131300697;

    /** tv_header_black_text*/
    public static final int tv_header_black_text = 2131300698;

    /** tv_header_text*/
    public static final int tv_header_text = 2131300699;

    /** tv_height*/
    public static final int tv_height = 2131300700;

    /** tv_height_text*/
    public static final int tv_height_text = 2131300701;

    /** tv_hint*/
    public static final int tv_hint = 2131300702;

    /** tv_hint_text*/
    public static final int tv_hint_text = 2131300703;

    /** tv_history*/
    public static final int tv_history = 2131300704;

    /** tv_history_name*/
    public static final int tv_history_name = 2131300705;

    /** tv_history_snapshot*/
    public static final int tv_history_snapshot = 2131300706;

    /** tv_hobby_tag*/
    public static final int tv_hobby_tag = 2131300707;

    /** tv_home*/
    public static final int tv_home = 2131300708;

    /** tv_home_mapple*/
    public static final int tv_home_mapple = 2131300709;

    /** tv_home_text*/
    public static final int tv_home_text = 2131300710;

    /** tv_horizontal_time_current*/
    public static final int tv_horizontal_time_current = 2131300711;

    /** tv_horizontal_time_total*/
    public static final int tv_horizontal_time_total = 2131300712;

    /** tv_hot_topic*/
    public static final int tv_hot_topic = 2131300713;

    /** tv_hour*/
    public static final int tv_hour = 2131300714;

    /** tv_icon*/
    public static final int tv_icon = 2131300715;

    /** tv_ignore*/
    public static final int tv_ignore = 2131300716;

    /** tv_iknow_btn*/
    public static final int tv_iknow_btn = 2131300717;

    /** tv_img_fir_title*/
    public static final int tv_img_fir_title = 2131300718;

    /** tv_img_sub_title*/
    public static final int tv_img_sub_title = 2131300719;

    /** tv_import*/
    public static final int tv_import = 2131300720;

    /** tv_import_complete_hint*/
    public static final int tv_import_complete_hint = 2131300721;

    /** tv_income*/
    public static final int tv_income = 2131300722;

    /** tv_income_num*/
    public static final int tv_income_num = 2131300723;

    /** tv_income_text*/
    public static final int tv_income_text = 2131300724;

    /** tv_indicator*/
    public static final int tv_indicator = 2131300725;

    /** tv_industry*/
    public static final int tv_industry = 2131300726;

    /** tv_info*/
    public static final int tv_info = 2131300727;

    /** tv_info_hint*/
    public static final int tv_info_hint = 2131300728;

    /** tv_input*/
    public static final int tv_input = 2131300729;

    /** tv_interest*/
    public static final int tv_interest = 2131300730;

    /** tv_interview_info*/
    public static final int tv_interview_info = 2131300731;

    /** tv_intro*/
    public static final int tv_intro = 2131300732;

    /** tv_is_call*/
    public static final int tv_is_call = 2131300733;

    /** tv_item*/
    public static final int tv_item = 2131300734;

    /** tv_job*/
    public static final int tv_job = 2131300735;

    /** tv_job_city*/
    public static final int tv_job_city = 2131300736;

    /** tv_job_count*/
    public static final int tv_job_count = 2131300737;

    /** tv_job_education*/
    public static final int tv_job_education = 2131300738;

    /** tv_job_experience*/
    public static final int tv_job_experience = 2131300739;

    /** tv_job_hint*/
    public static final int tv_job_hint = 2131300740;

    /** tv_job_intention*/
    public static final int tv_job_intention = 2131300741;

    /** tv_job_into*/
    public static final int tv_job_into = 2131300742;

    /** tv_job_money*/
    public static final int tv_job_money = 2131300743;

    /** tv_job_name*/
    public static final int tv_job_name = 2131300744;

    /** tv_job_text*/
    public static final int tv_job_text = 2131300745;

    /** tv_job_title*/
    public static final int tv_job_title = 2131300746;

    /** tv_join_circle*/
    public static final int tv_join_circle = 2131300747;

    /** tv_jump*/
    public static final int tv_jump = 2131300748;

    /** tv_jump_company_list*/
    public static final int tv_jump_company_list = 2131300749;

    /** tv_jump_data*/
    public static final int tv_jump_data = 2131300750;

    /** tv_know*/
    public static final int tv_know = 2131300751;

    /** tv_label*/
    public static final int tv_label = 2131300752;

    /** tv_language_name*/
    public static final int tv_language_name = 2131300753;

    /** tv_last*/
    public static final int tv_last = 2131300754;

    /** tv_last_count*/
    public static final int tv_last_count = 2131300755;

    /** tv_last_post_desc*/
    public static final int tv_last_post_desc = 2131300756;

    /** tv_last_read_time*/
    public static final int tv_last_read_time = 2131300757;

    /** tv_last_sync*/
    public static final int tv_last_sync = 2131300758;

    /** tv_layout*/
    public static final int tv_layout = 2131300759;

    /** tv_league_title*/
    public static final int tv_league_title = 2131300760;

    /** tv_left*/
    public static final int tv_left = 2131300761;

    /** tv_left_text*/
    public static final int tv_left_text = 2131300762;

    /** tv_letter_show*/
    public static final int tv_letter_show = 2131300763;

    /** tv_life_category*/
    public static final int tv_life_category = 2131300764;

    /** tv_like*/
    public static final int tv_like = 2131300765;

    /** tv_like_count*/
    public static final int tv_like_count = 2131300766;

    /** tv_like_count_count*/
    public static final int tv_like_count_count = 2131300767;

    /** tv_line*/
    public static final int tv_line = 2131300768;

    /** tv_link*/
    public static final int tv_link = 2131300769;

    /** tv_link_desc*/
    public static final int tv_link_desc = 2131300770;

    /** tv_link_name*/
    public static final int tv_link_name = 2131300771;

    /** tv_link_title*/
    public static final int tv_link_title = 2131300772;

    /** tv_list_top*/
    public static final int tv_list_top = 2131300773;

    /** tv_listen_count*/
    public static final int tv_listen_count = 2131300774;

    /** tv_loadingtext*/
    public static final int tv_loadingtext = 2131300775;

    /** tv_local*/
    public static final int tv_local = 2131300776;

    /** tv_local_and_cloud*/
    public static final int tv_local_and_cloud = 2131300777;

    /** tv_local_merging_cloud*/
    public static final int tv_local_merging_cloud = 2131300778;

    /** tv_local_number*/
    public static final int tv_local_number = 2131300779;

    /** tv_location*/
    public static final int tv_location = 2131300780;

    /** tv_login_desc*/
    public static final int tv_login_desc = 2131300781;

    /** tv_login_exception_record*/
    public static final int tv_login_exception_record = 2131300782;

    /** tv_login_tip_text*/
    public static final int tv_login_tip_text = 2131300783;

    /** tv_logout_btn*/
    public static final int tv_logout_btn = 2131300784;

    /** tv_logout_info*/
    public static final int tv_logout_info = 2131300785;

    /** tv_logout_time_out*/
    public static final int tv_logout_time_out = 2131300786;

    /** tv_low_frequency_mode*/
    public static final int tv_low_frequency_mode = 2131300787;

    /** tv_low_frequency_mode_icon*/
    public static final int tv_low_frequency_mode_icon = 2131300788;

    /** tv_m0*/
    public static final int tv_m0 = 2131300789;

    /** tv_m1*/
    public static final int tv_m1 = 2131300790;

    /** tv_m2*/
    public static final int tv_m2 = 2131300791;

    /** tv_m3*/
    public static final int tv_m3 = 2131300792;

    /** tv_magnet*/
    public static final int tv_magnet = 2131300793;

    /** tv_mail*/
    public static final int tv_mail = 2131300794;

    /** tv_main_cancel*/
    public static final int tv_main_cancel = 2131300795;

    /** tv_main_content*/
    public static final int tv_main_content = 2131300796;

    /** tv_main_message*/
    public static final int tv_main_message = 2131300797;

    /** tv_main_title*/
    public static final int tv_main_title = 2131300798;

    /** tv_main_title_setting*/
    public static final int tv_main_title_setting = 2131300799;

    /** tv_main_title_textview*/
    public static final int tv_main_title_textview = 2131300800;

    /** tv_main_url*/
    public static final int tv_main_url = 2131300801;

    /** tv_mall_entrance*/
    public static final int tv_mall_entrance = 2131300802;

    /** tv_manage*/
    public static final int tv_manage = 2131300803;

    /** tv_manage_category*/
    public static final int tv_manage_category = 2131300804;

    /** tv_manage_power*/
    public static final int tv_manage_power = 2131300805;

    /** tv_map_tips*/
    public static final int tv_map_tips = 2131300806;

    /** tv_maple_coin_balance_tip*/
    public static final int tv_maple_coin_balance_tip = 2131300807;

    /** tv_maple_leaf_count*/
    public static final int tv_maple_leaf_count = 2131300808;

    /** tv_maple_leaf_details*/
    public static final int tv_maple_leaf_details = 2131300809;

    /** tv_maple_leaf_expired_reminder*/
    public static final int tv_maple_leaf_expired_reminder = 2131300810;

    /** tv_maple_leaf_increase_num*/
    public static final int tv_maple_leaf_increase_num = 2131300811;

    /** tv_maple_leaf_unit*/
    public static final int tv_maple_leaf_unit = 2131300812;

    /** tv_mark_start*/
    public static final int tv_mark_start = 2131300813;

    /** tv_market_price*/
    public static final int tv_market_price = 2131300814;

    /** tv_mask_text*/
    public static final int tv_mask_text = 2131300815;

    /** tv_member*/
    public static final int tv_member = 2131300816;

    /** tv_member_count*/
    public static final int tv_member_count = 2131300817;

    /** tv_member_id*/
    public static final int tv_member_id = 2131300818;

    /** tv_member_name*/
    public static final int tv_member_name = 2131300819;

    /** tv_menu*/
    public static final int tv_menu = 2131300820;

    /** tv_menu_label*/
    public static final int tv_menu_label = 2131300821;

    /** tv_menu_title*/
    public static final int tv_menu_title = 2131300822;

    /** tv_merge_success*/
    public static final int tv_merge_success = 2131300823;

    /** tv_merge_success_tips*/
    public static final int tv_merge_success_tips = 2131300824;

    /** tv_message*/
    public static final int tv_message = 2131300825;

    /** tv_message_html*/
    public static final int tv_message_html = 2131300826;

    /** tv_middle*/
    public static final int tv_middle = 2131300827;

    /** tv_minute*/
    public static final int tv_minute = 2131300828;

    /** tv_mistaken_delete*/
    public static final int tv_mistaken_delete = 2131300829;

    /** tv_mixture*/
    public static final int tv_mixture = 2131300830;

    /** tv_mode*/
    public static final int tv_mode = 2131300831;

    /** tv_model_name*/
    public static final int tv_model_name = 2131300832;

    /** tv_modify*/
    public static final int tv_modify = 2131300833;

    /** tv_module_title*/
    public static final int tv_module_title = 2131300834;

    /** tv_monent*/
    public static final int tv_monent = 2131300835;

    /** tv_money*/
    public static final int tv_money = 2131300836;

    /** tv_month*/
    public static final int tv_month = 2131300837;

    /** tv_month_money*/
    public static final int tv_month_money = 2131300838;

    /** tv_month_money_text*/
    public static final int tv_month_money_text = 2131300839;

    /** tv_month_sale*/
    public static final int tv_month_sale = 2131300840;

    /** tv_month_sale_text*/
    public static final int tv_month_sale_text = 2131300841;

    /** tv_month_vip_tip*/
    public static final int tv_month_vip_tip = 2131300842;

    /** tv_more*/
    public static final int tv_more = 2131300843;

    /** tv_more_label*/
    public static final int tv_more_label = 2131300844;

    /** tv_msg*/
    public static final int tv_msg = 2131300845;

    /** tv_multiple*/
    public static final int tv_multiple = 2131300846;

    /** tv_music*/
    public static final int tv_music = 2131300847;

    /** tv_music_album_name*/
    public static final int tv_music_album_name = 2131300848;

    /** tv_music_audio_count*/
    public static final int tv_music_audio_count = 2131300849;

    /** tv_music_count*/
    public static final int tv_music_count = 2131300850;

    /** tv_music_order*/
    public static final int tv_music_order = 2131300851;

    /** tv_music_play_current_time*/
    public static final int tv_music_play_current_time = 2131300852;

    /** tv_music_play_speed_hint*/
    public static final int tv_music_play_speed_hint = 2131300853;

    /** tv_music_play_total_time*/
    public static final int tv_music_play_total_time = 2131300854;

    /** tv_music_recent_backup*/
    public static final int tv_music_recent_backup = 2131300855;

    /** tv_music_text*/
    public static final int tv_music_text = 2131300856;

    /** tv_my_card*/
    public static final int tv_my_card = 2131300857;

    /** tv_my_delivery*/
    public static final int tv_my_delivery = 2131300858;

    /** tv_name*/
    public static final int tv_name = 2131300859;

    /** tv_nature*/
    public static final int tv_nature = 2131300860;

    /** tv_new*/
    public static final int tv_new = 2131300861;

    /** tv_new_album*/
    public static final int tv_new_album = 2131300862;

    /** tv_new_file_name*/
    public static final int tv_new_file_name = 2131300863;

    /** tv_new_name*/
    public static final int tv_new_name = 2131300864;

    /** tv_new_save*/
    public static final int tv_new_save = 2131300865;

    /** tv_new_video_text*/
    public static final int tv_new_video_text = 2131300866;

    /** tv_newest_notice*/
    public static final int tv_newest_notice = 2131300867;

    /** tv_news_from*/
    public static final int tv_news_from = 2131300868;

    /** tv_next*/
    public static final int tv_next = 2131300869;

    /** tv_nick_name*/
    public static final int tv_nick_name = 2131300870;

    /** tv_nick_name_text*/
    public static final int tv_nick_name_text = 2131300871;

    /** tv_no_clear_photo_tip*/
    public static final int tv_no_clear_photo_tip = 2131300872;

    /** tv_no_photo*/
    public static final int tv_no_photo = 2131300873;

    /** tv_no_photo_tip*/
    public static final int tv_no_photo_tip = 2131300874;

    /** tv_no_pwd*/
    public static final int tv_no_pwd = 2131300875;

    /** tv_no_vip_price*/
    public static final int tv_no_vip_price = 2131300876;

    /** tv_normal_mode*/
    public static final int tv_normal_mode = 2131300877;

    /** tv_normal_mode_icon*/
    public static final int tv_normal_mode_icon = 2131300878;

    /** tv_not_network*/
    public static final int tv_not_network = 2131300879;

    /** tv_not_shared*/
    public static final int tv_not_shared = 2131300880;

    /** tv_notes*/
    public static final int tv_notes = 2131300881;

    /** tv_notifications*/
    public static final int tv_notifications = 2131300882;

    /** tv_now_address*/
    public static final int tv_now_address = 2131300883;

    /** tv_now_address_text*/
    public static final int tv_now_address_text = 2131300884;

    /** tv_num*/
    public static final int tv_num = 2131300885;

    /** tv_number*/
    public static final int tv_number = 2131300886;

    /** tv_ok*/
    public static final int tv_ok = 2131300887;

    /** tv_ok_btn*/
    public static final int tv_ok_btn = 2131300888;

    /** tv_old*/
    public static final int tv_old = 2131300889;

    /** tv_old_file_name*/
    public static final int tv_old_file_name = 2131300890;

    /** tv_old_name*/
    public static final int tv_old_name = 2131300891;

    /** tv_old_video_text*/
    public static final int tv_old_video_text = 2131300892;

    /** tv_only_me*/
    public static final int tv_only_me = 2131300893;

    /** tv_only_me_reflex*/
    public static final int tv_only_me_reflex = 2131300894;

    /** tv_open*/
    public static final int tv_open = 2131300895;

    /** tv_open_record*/
    public static final int tv_open_record = 2131300896;

    /** tv_open_service*/
    public static final int tv_open_service = 2131300897;

    /** tv_operate*/
    public static final int tv_operate = 2131300898;

    /** tv_operate_1*/
    public static final int tv_operate_1 = 2131300899;

    /** tv_operate_2*/
    public static final int tv_operate_2 = 2131300900;

    /** tv_operate_3*/
    public static final int tv_operate_3 = 2131300901;

    /** tv_operation_detail*/
    public static final int tv_operation_detail = 2131300902;

    /** tv_operation_time*/
    public static final int tv_operation_time = 2131300903;

    /** tv_operation_title*/
    public static final int tv_operation_title = 2131300904;

    /** tv_order*/
    public static final int tv_order = 2131300905;

    /** tv_order_create_time*/
    public static final int tv_order_create_time = 2131300906;

    /** tv_order_number*/
    public static final int tv_order_number = 2131300907;

    /** tv_order_status*/
    public static final int tv_order_status = 2131300908;

    /** tv_order_time*/
    public static final int tv_order_time = 2131300909;

    /** tv_other_time*/
    public static final int tv_other_time = 2131300910;

    /** tv_other_time_name*/
    public static final int tv_other_time_name = 2131300911;

    /** tv_page_indicator*/
    public static final int tv_page_indicator = 2131300912;

    /** tv_password_explain*/
    public static final int tv_password_explain = 2131300913;

    /** tv_pay_immediately_btn*/
    public static final int tv_pay_immediately_btn = 2131300914;

    /** tv_pay_message*/
    public static final int tv_pay_message = 2131300915;

    /** tv_pay_price*/
    public static final int tv_pay_price = 2131300916;

    /** tv_pay_time*/
    public static final int tv_pay_time = 2131300917;

    /** tv_payment*/
    public static final int tv_payment = 2131300918;

    /** tv_person_status*/
    public static final int tv_person_status = 2131300919;

    /** tv_phone*/
    public static final int tv_phone = 2131300920;

    /** tv_photo*/
    public static final int tv_photo = 2131300921;

    /** tv_photo_detail*/
    public static final int tv_photo_detail = 2131300922;

    /** tv_photo_recent_backup*/
    public static final int tv_photo_recent_backup = 2131300923;

    /** tv_photo_video_count*/
    public static final int tv_photo_video_count = 2131300924;

    /** tv_pick_image_count*/
    public static final int tv_pick_image_count = 2131300925;

    /** tv_pick_pic_count*/
    public static final int tv_pick_pic_count = 2131300926;

    /** tv_pick_topic_count*/
    public static final int tv_pick_topic_count = 2131300927;

    /** tv_picture_label*/
    public static final int tv_picture_label = 2131300928;

    /** tv_place_name*/
    public static final int tv_place_name = 2131300929;

    /** tv_playList*/
    public static final int tv_playList = 2131300930;

    /** tv_play_all*/
    public static final int tv_play_all = 2131300931;

    /** tv_pop_tip*/
    public static final int tv_pop_tip = 2131300932;

    /** tv_pop_window_bottom*/
    public static final int tv_pop_window_bottom = 2131300933;

    /** tv_pop_window_header*/
    public static final int tv_pop_window_header = 2131300934;

    /** tv_position*/
    public static final int tv_position = 2131300935;

    /** tv_position_desc*/
    public static final int tv_position_desc = 2131300936;

    /** tv_post*/
    public static final int tv_post = 2131300937;

    /** tv_post_contact_choice*/
    public static final int tv_post_contact_choice = 2131300938;

    /** tv_post_legend*/
    public static final int tv_post_legend = 2131300939;

    /** tv_post_privacy*/
    public static final int tv_post_privacy = 2131300940;

    /** tv_post_record*/
    public static final int tv_post_record = 2131300941;

    /** tv_power*/
    public static final int tv_power = 2131300942;

    /** tv_preview*/
    public static final int tv_preview = 2131300943;

    /** tv_price*/
    public static final int tv_price = 2131300944;

    /** tv_price_day*/
    public static final int tv_price_day = 2131300945;

    /** tv_privilege_hint*/
    public static final int tv_privilege_hint = 2131300946;

    /** tv_privilege_name*/
    public static final int tv_privilege_name = 2131300947;

    /** tv_privilege_price*/
    public static final int tv_privilege_price = 2131300948;

    /** tv_product_des*/
    public static final int tv_product_des = 2131300949;

    /** tv_product_name*/
    public static final int tv_product_name = 2131300950;

    /** tv_product_price*/
    public static final int tv_product_price = 2131300951;

    /** tv_progress*/
    public static final int tv_progress = 2131300952;

    /** tv_prompt*/
    public static final int tv_prompt = 2131300953;

    /** tv_property_diamond_title*/
    public static final int tv_property_diamond_title = 2131300954;

    /** tv_property_title*/
    public static final int tv_property_title = 2131300955;

    /** tv_protocol*/
    public static final int tv_protocol = 2131300956;

    /** tv_public_hint*/
    public static final int tv_public_hint = 2131300957;

    /** tv_publish_time*/
    public static final int tv_publish_time = 2131300958;

    /** tv_push_to_tv*/
    public static final int tv_push_to_tv = 2131300959;

    /** tv_push_tv*/
    public static final int tv_push_tv = 2131300960;

    /** tv_qi*/
    public static final int tv_qi = 2131300961;

    /** tv_qq*/
    public static final int tv_qq = 2131300962;

    /** tv_question*/
    public static final int tv_question = 2131300963;

    /** tv_question_count*/
    public static final int tv_question_count = 2131300964;

    /** tv_quota*/
    public static final int tv_quota = 2131300965;

    /** tv_quota_count*/
    public static final int tv_quota_count = 2131300966;

    /** tv_radar*/
    public static final int tv_radar = 2131300967;

    /** tv_read*/
    public static final int tv_read = 2131300968;

    /** tv_real_price*/
    public static final int tv_real_price = 2131300969;

    /** tv_reason*/
    public static final int tv_reason = 2131300970;

    /** tv_receive_code*/
    public static final int tv_receive_code = 2131300971;

    /** tv_received*/
    public static final int tv_received = 2131300972;

    /** tv_recent*/
    public static final int tv_recent = 2131300973;

    /** tv_recent_login*/
    public static final int tv_recent_login = 2131300974;

    /** tv_recharge_hint*/
    public static final int tv_recharge_hint = 2131300975;

    /** tv_recommend*/
    public static final int tv_recommend = 2131300976;

    /** tv_recommend_hint*/
    public static final int tv_recommend_hint = 2131300977;

    /** tv_record_text*/
    public static final int tv_record_text = 2131300978;

    /** tv_record_tip_text*/
    public static final int tv_record_tip_text = 2131300979;

    /** tv_recovery*/
    public static final int tv_recovery = 2131300980;

    /** tv_red_dot*/
    public static final int tv_red_dot = 2131300981;

    /** tv_refresh*/
    public static final int tv_refresh = 2131300982;

    /** tv_reject*/
    public static final int tv_reject = 2131300983;

    /** tv_relation*/
    public static final int tv_relation = 2131300984;

    /** tv_remark_count*/
    public static final int tv_remark_count = 2131300985;

    /** tv_renect_visit*/
    public static final int tv_renect_visit = 2131300986;

    /** tv_repeat*/
    public static final int tv_repeat = 2131300987;

    /** tv_reply*/
    public static final int tv_reply = 2131300988;

    /** tv_reply_content*/
    public static final int tv_reply_content = 2131300989;

    /** tv_report*/
    public static final int tv_report = 2131300990;

    /** tv_report_and_manage*/
    public static final int tv_report_and_manage = 2131300991;

    /** tv_required*/
    public static final int tv_required = 2131300992;

    /** tv_reset_gesture_pwd*/
    public static final int tv_reset_gesture_pwd = 2131300993;

    /** tv_resident_title*/
    public static final int tv_resident_title = 2131300994;

    /** tv_restore*/
    public static final int tv_restore = 2131300995;

    /** tv_result*/
    public static final int tv_result = 2131300996;

    /** tv_resume_count*/
    public static final int tv_resume_count = 2131300997;

    /** tv_resume_datetime*/
    public static final int tv_resume_datetime = 2131300998;

    /** tv_resume_hint*/
    public static final int tv_resume_hint = 2131300999;

    /** tv_resume_joypay*/
    public static final int tv_resume_joypay = 2131301000;

    /** tv_resume_name*/
    public static final int tv_resume_name = 2131301001;

    /** tv_resume_notice*/
    public static final int tv_resume_notice = 2131301002;

    /** tv_resume_position*/
    public static final int tv_resume_position = 2131301003;

    /** tv_resume_text_hint*/
    public static final int tv_resume_text_hint = 2131301004;

    /** tv_resume_title*/
    public static final int tv_resume_title = 2131301005;

    /** tv_resume_username*/
    public static final int tv_resume_username = 2131301006;

    /** tv_roate*/
    public static final int tv_roate = 2131301007;

    /** tv_rule*/
    public static final int tv_rule = 2131301008;

    /** tv_safe*/
    public static final int tv_safe = 2131301009;

    /** tv_salary_text*/
    public static final int tv_salary_text = 2131301010;

    /** tv_save*/
    public static final int tv_save = 2131301011;

    /** tv_save_note*/
    public static final int tv_save_note = 2131301012;

    /** tv_search*/
    public static final int tv_search = 2131301013;

    /** tv_search_all*/
    public static final int tv_search_all = 2131301014;

    /** tv_search_count*/
    public static final int tv_search_count = 2131301015;

    /** tv_search_file*/
    public static final int tv_search_file = 2131301016;

    /** tv_search_hint*/
    public static final int tv_search_hint = 2131301017;

    /** tv_search_result_empty_hint*/
    public static final int tv_search_result_empty_hint = 2131301018;

    /** tv_second*/
    public static final int tv_second = 2131301019;

    /** tv_secret*/
    public static final int tv_secret = 2131301020;

    /** tv_secret_key_hint*/
    public static final int tv_secret_key_hint = 2131301021;

    /** tv_sel_file_count*/
    public static final int tv_sel_file_count = 2131301022;

    /** tv_select*/
    public static final int tv_select = 2131301023;

    /** tv_select_cancel*/
    public static final int tv_select_cancel = 2131301024;

    /** tv_select_class*/
    public static final int tv_select_class = 2131301025;

    /** tv_select_detail*/
    public static final int tv_select_detail = 2131301026;

    /** tv_select_dir*/
    public static final int tv_select_dir = 2131301027;

    /** tv_select_month_btn*/
    public static final int tv_select_month_btn = 2131301028;

    /** tv_select_tag_count*/
    public static final int tv_select_tag_count = 2131301029;

    /** tv_select_text*/
    public static final int tv_select_text = 2131301030;

    /** tv_selected*/
    public static final int tv_selected = 2131301031;

    /** tv_selected_count*/
    public static final int tv_selected_count = 2131301032;

    /** tv_send*/
    public static final int tv_send = 2131301033;

    /** tv_serial_number*/
    public static final int tv_serial_number = 2131301034;

    /** tv_service*/
    public static final int tv_service = 2131301035;

    /** tv_service_detail*/
    public static final int tv_service_detail = 2131301036;

    /** tv_set_status*/
    public static final int tv_set_status = 2131301037;

    /** tv_setting*/
    public static final int tv_setting = 2131301038;

    /** tv_setting_detail*/
    public static final int tv_setting_detail = 2131301039;

    /** tv_sex*/
    public static final int tv_sex = 2131301040;

    /** tv_sex_cancle*/
    public static final int tv_sex_cancle = 2131301041;

    /** tv_sex_confirm*/
    public static final int tv_sex_confirm = 2131301042;

    /** tv_sex_text*/
    public static final int tv_sex_text = 2131301043;

    /** tv_sha1_code*/
    public static final int tv_sha1_code = 2131301044;

    /** tv_sha1_detail*/
    public static final int tv_sha1_detail = 2131301045;

    /** tv_share*/
    public static final int tv_share = 2131301046;

    /** tv_share_friend_text*/
    public static final int tv_share_friend_text = 2131301047;

    /** tv_share_not*/
    public static final int tv_share_not = 2131301048;

    /** tv_share_qrcode*/
    public static final int tv_share_qrcode = 2131301049;

    /** tv_shared*/
    public static final int tv_shared = 2131301050;

    /** tv_shield*/
    public static final int tv_shield = 2131301051;

    /** tv_shot_tip*/
    public static final int tv_shot_tip = 2131301052;

    /** tv_show_content*/
    public static final int tv_show_content = 2131301053;

    /**
     * Holds the numeric ids of views that layouts declare, so code can look a view up by id. Each
     * value follows the standard Android resource id layout of package byte, type byte and 16-bit
     * entry index. For example, 2131301054 is 0x7F0912BE, which is package 0x7F, type 0x09 and entry
     * 0x12BE. Every value shown lies in that one package and type. Ids must stay distinct, because two
     * views sharing an id make a lookup return whichever match the framework finds first.
     */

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
    public static final int tv_tips = 2131301125;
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
    public static final int tv_vip_package_tip = 2131301187;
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
    public static final int upgrade_tip_tv = 2131301264;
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

    /**
     * Holds int identifiers for views, looked up by number through calls such as findViewById. Each
     * field is a static final int with a constant initializer, so Java copies the value into every
     * class that reads it at compile time. Changing a number here therefore has no effect on
     * already-compiled callers until they are rebuilt, and a caller built against the old number keeps
     * looking up the old one. Because the fields are compile-time constants, callers can also use them
     * as case labels in a switch statement, which requires every value in the class to be distinct.
     */

    /**
     * The ids in this first block are grouped by screen rather than by value, so their numbers do
     * not follow the ascending order of the long run further down. For example, vip_desc_layout
     * (2131301674) and vip_details_tv (2131301675) fall numerically between vipOpenChannel
     * (2131301673) and vip_info_1 (2131301676). When adding an id, check the whole class for a
     * clashing number, not just the nearby lines.
     */

    /**
     * Three similarly named fields hold different numbers: empty, layout_empty and v_empty
     * (2131301505). Swapping one name for another looks up a different view.
     */

    /**
     * The fields listView (2131298631) and list_view (2131298649) differ only in spelling but hold
     * different numbers, so they cannot be used interchangeably.
     */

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
