package com.oblefen.androidclient;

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
public final class ViewIds {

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
    public static final int tv_first_money;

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
    public static final int tv_letter_show;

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
    public static final int tv_select_detail;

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


}
