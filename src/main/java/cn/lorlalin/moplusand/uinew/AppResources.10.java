package cn.lorlalin.moplusand.uinew;

/**
 * 
 * 资源ID索引文件
 * 
 */
public final class AppResources {

    // drawable!!!
    public static final class Drawable2 {
        // @drawable/stars_bottom_press_color
        public static final int stars_bottom_press_color = 0x7f0203a2;
        // @drawable/stars_header_press_color
        public static final int stars_header_press_color = 0x7f0203a3;
        // @drawable/title_light_color_10
        public static final int title_light_color_10 = 0x7f0203a4;
        // @drawable/title_light_color_11
        public static final int title_light_color_11 = 0x7f0203a5;
        // @drawable/title_light_color_12
        public static final int title_light_color_12 = 0x7f0203a6;
        // @drawable/title_light_color_13
        public static final int title_light_color_13 = 0x7f0203a7;
        // @drawable/title_light_color_14
        public static final int title_light_color_14 = 0x7f0203a8;
        // @drawable/title_light_color_15
        public static final int title_light_color_15 = 0x7f0203a9;
        // @drawable/title_light_color_16
        public static final int title_light_color_16 = 0x7f0203aa;
        // @drawable/title_light_color_17
        public static final int title_light_color_17 = 0x7f0203ab;
        // @drawable/title_light_color_18
        public static final int title_light_color_18 = 0x7f0203ac;
        // @drawable/title_light_color_19
        public static final int title_light_color_19 = 0x7f0203ad;
        // @drawable/title_light_color_20
        public static final int title_light_color_20 = 0x7f0203ae;
        // @drawable/title_light_color_3
        public static final int title_light_color_3 = 0x7f0203af;
        // @drawable/title_light_color_4
        public static final int title_light_color_4 = 0x7f0203b0;
        // @drawable/title_light_color_5
        public static final int title_light_color_5 = 0x7f0203b1;
        // @drawable/title_light_color_6
        public static final int title_light_color_6 = 0x7f0203b2;
        // @drawable/title_light_color_7
        public static final int title_light_color_7 = 0x7f0203b3;
        // @drawable/title_light_color_8
        public static final int title_light_color_8 = 0x7f0203b4;
        // @drawable/title_light_color_9
        public static final int title_light_color_9 = 0x7f0203b5;
        // @drawable/screen_background_dar
        public static final int screen_background_dar = 0x7f0203a1;
        // @drawable/record_animate_07
        public static final int record_animate_07 = 0x7f020267;
        // @drawable/record_animate_08
        public static final int record_animate_08 = 0x7f020268;
        // @drawable/record_animate_09
        public static final int record_animate_09 = 0x7f020269;
        // @drawable/record_animate_10
        public static final int record_animate_10 = 0x7f02026a;
        // @drawable/record_animate_11
        public static final int record_animate_11 = 0x7f02026b;
        // @drawable/record_animate_12
        public static final int record_animate_12 = 0x7f02026c;
        // @drawable/record_animate_13
        public static final int record_animate_13 = 0x7f02026d;
        // @drawable/record_animate_14
        public static final int record_animate_14 = 0x7f02026e;
        // @drawable/record_bg
        public static final int record_bg = 0x7f02026f;
        // @drawable/record_cancel
        public static final int record_cancel = 0x7f020270;
        // @drawable/record_start
        public static final int record_start = 0x7f020271;
        // @drawable/record_stop
        public static final int record_stop = 0x7f020272;
        // @drawable/recording_icon_light
        public static final int recording_icon_light = 0x7f020273;
        // @drawable/recording_icon_nor
        public static final int recording_icon_nor = 0x7f020274;
        // @drawable/refreshhandle
        public static final int refreshhandle = 0x7f020275;
        // @drawable/refreshloading
        public static final int refreshloading = 0x7f020276;
        // @drawable/refreshloading1
        public static final int refreshloading1 = 0x7f020277;
        // @drawable/refreshloading2
        public static final int refreshloading2 = 0x7f020278;
        // @drawable/refreshloading3
        public static final int refreshloading3 = 0x7f020279;
        // @drawable/refreshloading4
        public static final int refreshloading4 = 0x7f02027a;
        // @drawable/refreshloading5
        public static final int refreshloading5 = 0x7f02027b;
        // @drawable/refreshloading6
        public static final int refreshloading6 = 0x7f02027c;
        // @drawable/refreshloading7
        public static final int refreshloading7 = 0x7f02027d;
        // @drawable/refreshview_bg
        public static final int refreshview_bg = 0x7f02027e;
        // @drawable/sampro_1
        public static final int sampro_1 = 0x7f02027f;
        // @drawable/sampro_2
        public static final int sampro_2 = 0x7f020280;
        // @drawable/sampro_3
        public static final int sampro_3 = 0x7f020281;
        // @drawable/sampro_4
        public static final int sampro_4 = 0x7f020282;
        // @drawable/sampro_5
        public static final int sampro_5 = 0x7f020283;
        // @drawable/sampro_6
        public static final int sampro_6 = 0x7f020284;
        // @drawable/scale_large
        public static final int scale_large = 0x7f020285;
        // @drawable/scale_large_bg
        public static final int scale_large_bg = 0x7f020286;
        // @drawable/scale_large_press
        public static final int scale_large_press = 0x7f020287;
        // @drawable/scale_small
        public static final int scale_small = 0x7f020288;
        // @drawable/scale_small_bg
        public static final int scale_small_bg = 0x7f020289;
        // @drawable/scale_small_press
        public static final int scale_small_press = 0x7f02028a;
        // @drawable/search_box_bg
        public static final int search_box_bg = 0x7f02028b;
        // @drawable/search_box_search
        public static final int search_box_search = 0x7f02028c;
        // @drawable/search_box_search_down
        public static final int search_box_search_down = 0x7f02028d;
        // @drawable/search_box_search_ico
        public static final int search_box_search_ico = 0x7f02028e;
        // @drawable/search_box_search_select
        public static final int search_box_search_select = 0x7f02028f;
        // @drawable/see_detail_bg
        public static final int see_detail_bg = 0x7f020290;
        // @drawable/see_detail_normal
        public static final int see_detail_normal = 0x7f020291;
        // @drawable/selector
        public static final int selector = 0x7f020292;
        // @drawable/send_gift_bg
        public static final int send_gift_bg = 0x7f020293;
        // @drawable/send_gift_normal
        public static final int send_gift_normal = 0x7f020294;
        // @drawable/send_gift_press
        public static final int send_gift_press = 0x7f020295;
        // @drawable/sendmsgto_bg
        public static final int sendmsgto_bg = 0x7f020296;
        // @drawable/set_hearder_bg
        public static final int set_hearder_bg = 0x7f020297;
        // @drawable/set_hearder_disable
        public static final int set_hearder_disable = 0x7f020298;
        // @drawable/set_hearder_normal
        public static final int set_hearder_normal = 0x7f020299;
        // @drawable/set_hearder_press
        public static final int set_hearder_press = 0x7f02029a;
        // @drawable/set_photoshow_more
        public static final int set_photoshow_more = 0x7f02029b;
        // @drawable/setting_info_btn_bg
        public static final int setting_info_btn_bg = 0x7f02029c;
        // @drawable/sevenday_icon
        public static final int sevenday_icon = 0x7f02029d;
        // @drawable/sevenhappy_def_img
        public static final int sevenhappy_def_img = 0x7f02029e;
        // @drawable/shadow_bottom
        public static final int shadow_bottom = 0x7f02029f;
        // @drawable/shadow_left
        public static final int shadow_left = 0x7f0202a0;
        // @drawable/shadow_right
        public static final int shadow_right = 0x7f0202a1;
        // @drawable/shape
        public static final int shape = 0x7f0202a2;
        // @drawable/share_cancel
        public static final int share_cancel = 0x7f0202a3;
        // @drawable/share_facebook
        public static final int share_facebook = 0x7f0202a4;
        // @drawable/share_fricircle
        public static final int share_fricircle = 0x7f0202a5;
        // @drawable/share_hall
        public static final int share_hall = 0x7f0202a6;
        // @drawable/share_image_head
        public static final int share_image_head = 0x7f0202a7;
        // @drawable/share_qq
        public static final int share_qq = 0x7f0202a8;
        // @drawable/share_qqspace
        public static final int share_qqspace = 0x7f0202a9;
        // @drawable/share_sendallmsg
        public static final int share_sendallmsg = 0x7f0202aa;
        // @drawable/share_sinaweibo
        public static final int share_sinaweibo = 0x7f0202ab;
        // @drawable/share_twitter
        public static final int share_twitter = 0x7f0202ac;
        // @drawable/share_weixin
        public static final int share_weixin = 0x7f0202ad;
        // @drawable/show_album_null
        public static final int show_album_null = 0x7f0202ae;
        // @drawable/showuser
        public static final int showuser = 0x7f0202af;
        // @drawable/sidebar_background
        public static final int sidebar_background = 0x7f0202b0;
        // @drawable/small_action_bg
        public static final int small_action_bg = 0x7f0202b1;
        // @drawable/small_action_disabled
        public static final int small_action_disabled = 0x7f0202b2;
        // @drawable/small_action_normal
        public static final int small_action_normal = 0x7f0202b3;
        // @drawable/small_action_press
        public static final int small_action_press = 0x7f0202b4;
        // @drawable/smallaction_normal
        public static final int smallaction_normal = 0x7f0202b5;
        // @drawable/smallaction_pressed
        public static final int smallaction_pressed = 0x7f0202b6;
        // @drawable/snow
        public static final int snow = 0x7f0202b7;
        // @drawable/sofa_best
        public static final int sofa_best = 0x7f0202b8;
        // @drawable/sofa_better
        public static final int sofa_better = 0x7f0202b9;
        // @drawable/space_askgift
        public static final int space_askgift = 0x7f0202ba;
        // @drawable/space_badge_morebtn_img
        public static final int space_badge_morebtn_img = 0x7f0202bb;
        // @drawable/space_chatroom_arrow
        public static final int space_chatroom_arrow = 0x7f0202bc;
        // @drawable/space_chatroom_bg
        public static final int space_chatroom_bg = 0x7f0202bd;
        // @drawable/space_chatroom_separate
        public static final int space_chatroom_separate = 0x7f0202be;
        // @drawable/space_croffline_gril
        public static final int space_croffline_gril = 0x7f0202bf;
        // @drawable/space_croffline_man
        public static final int space_croffline_man = 0x7f0202c0;
        // @drawable/space_cronline_gril
        public static final int space_cronline_gril = 0x7f0202c1;
        // @drawable/space_cronline_man
        public static final int space_cronline_man = 0x7f0202c2;
        // @drawable/space_edit
        public static final int space_edit = 0x7f0202c3;
        // @drawable/space_giftheadicon
        public static final int space_giftheadicon = 0x7f0202c4;
        // @drawable/space_guest_small_icon
        public static final int space_guest_small_icon = 0x7f0202c5;
        // @drawable/space_gwbg
        public static final int space_gwbg = 0x7f0202c6;
        // @drawable/space_info_btn_bg
        public static final int space_info_btn_bg = 0x7f0202c7;
        // @drawable/space_info_btn_normal
        public static final int space_info_btn_normal = 0x7f0202c8;
        // @drawable/space_info_btn_pressed
        public static final int space_info_btn_pressed = 0x7f0202c9;
        // @drawable/space_introself
        public static final int space_introself = 0x7f0202ca;
        // @drawable/space_level_bg
        public static final int space_level_bg = 0x7f0202cb;
        // @drawable/space_logintime
        public static final int space_logintime = 0x7f0202cc;
        // @drawable/space_non_badge
        public static final int space_non_badge = 0x7f0202cd;
        // @drawable/space_non_gift
        public static final int space_non_gift = 0x7f0202ce;
        // @drawable/space_non_group
        public static final int space_non_group = 0x7f0202cf;
        // @drawable/space_non_label
        public static final int space_non_label = 0x7f0202d0;
        // @drawable/space_online_small_icon
        public static final int space_online_small_icon = 0x7f0202d1;
        // @drawable/space_rank_small_icon
        public static final int space_rank_small_icon = 0x7f0202d2;
        // @drawable/space_select
        public static final int space_select = 0x7f0202d3;
        // @drawable/space_selector
        public static final int space_selector = 0x7f0202d4;
        // @drawable/space_sign_arrow
        public static final int space_sign_arrow = 0x7f0202d5;
        // @drawable/space_small_image_bg
        public static final int space_small_image_bg = 0x7f0202d6;
        // @drawable/space_special_btn_bg
        public static final int space_special_btn_bg = 0x7f0202d7;
        // @drawable/space_special_info_bg
        public static final int space_special_info_bg = 0x7f0202d8;
        // @drawable/space_visit_small_icon
        public static final int space_visit_small_icon = 0x7f0202d9;
        // @drawable/stars_online_bg
        public static final int stars_online_bg = 0x7f0202da;
        // @drawable/starsuser
        public static final int starsuser = 0x7f0202db;
        // @drawable/tab_header_select
        public static final int tab_header_select = 0x7f0202dc;
        // @drawable/tabindicator_bg
        public static final int tabindicator_bg = 0x7f0202dd;
        // @drawable/tabindicator_bg_normal
        public static final int tabindicator_bg_normal = 0x7f0202de;
        // @drawable/tabindicator_bg_pressed
        public static final int tabindicator_bg_pressed = 0x7f0202df;
        // @drawable/task_btn_over
        public static final int task_btn_over = 0x7f0202e0;
        // @drawable/tb_bg_bottom
        public static final int tb_bg_bottom = 0x7f0202e1;
        // @drawable/tb_bg_top
        public static final int tb_bg_top = 0x7f0202e2;
        // @drawable/tb_button_normal
        public static final int tb_button_normal = 0x7f0202e3;
        // @drawable/tb_button_pressed
        public static final int tb_button_pressed = 0x7f0202e4;
        // @drawable/tb_img_button
        public static final int tb_img_button = 0x7f0202e5;
        // @drawable/tencentauth_img
        public static final int tencentauth_img = 0x7f0202e6;
        // @drawable/textview_color
        public static final int textview_color = 0x7f0202e7;
        // @drawable/textview_color2
        public static final int textview_color2 = 0x7f0202e8;
        // @drawable/textview_list_tab_color
        public static final int textview_list_tab_color = 0x7f0202e9;
        // @drawable/textview_title_bg
        public static final int textview_title_bg = 0x7f0202ea;
        // @drawable/theme_ads
        public static final int theme_ads = 0x7f0202eb;
        // @drawable/theme_green_button
        public static final int theme_green_button = 0x7f0202ec;
        // @drawable/theme_grey_button
        public static final int theme_grey_button = 0x7f0202ed;
        // @drawable/theme_yellow_button
        public static final int theme_yellow_button = 0x7f0202ee;
        // @drawable/thme_process_bar
        public static final int thme_process_bar = 0x7f0202ef;
        // @drawable/tick_icon
        public static final int tick_icon = 0x7f0202f0;
        // @drawable/time_point_icon
        public static final int time_point_icon = 0x7f0202f1;
        // @drawable/timepicker_down_btn
        public static final int timepicker_down_btn = 0x7f0202f2;
        // @drawable/timepicker_down_disabled
        public static final int timepicker_down_disabled = 0x7f0202f3;
        // @drawable/timepicker_down_disabled_focused
        public static final int timepicker_down_disabled_focused = 0x7f0202f4;
        // @drawable/timepicker_down_normal
        public static final int timepicker_down_normal = 0x7f0202f5;
        // @drawable/timepicker_down_pressed
        public static final int timepicker_down_pressed = 0x7f0202f6;
        // @drawable/timepicker_down_selected
        public static final int timepicker_down_selected = 0x7f0202f7;
        // @drawable/timepicker_input
        public static final int timepicker_input = 0x7f0202f8;
        // @drawable/timepicker_input_disabled
        public static final int timepicker_input_disabled = 0x7f0202f9;
        // @drawable/timepicker_input_normal
        public static final int timepicker_input_normal = 0x7f0202fa;
        // @drawable/timepicker_input_pressed
        public static final int timepicker_input_pressed = 0x7f0202fb;
        // @drawable/timepicker_input_selected
        public static final int timepicker_input_selected = 0x7f0202fc;
        // @drawable/timepicker_up_btn
        public static final int timepicker_up_btn = 0x7f0202fd;
        // @drawable/timepicker_up_disabled
        public static final int timepicker_up_disabled = 0x7f0202fe;
        // @drawable/timepicker_up_disabled_focused
        public static final int timepicker_up_disabled_focused = 0x7f0202ff;
        // @drawable/timepicker_up_normal
        public static final int timepicker_up_normal = 0x7f020300;
        // @drawable/timepicker_up_pressed
        public static final int timepicker_up_pressed = 0x7f020301;
        // @drawable/timepicker_up_selected
        public static final int timepicker_up_selected = 0x7f020302;
        // @drawable/title_album_bg
        public static final int title_album_bg = 0x7f020303;
        // @drawable/title_album_down
        public static final int title_album_down = 0x7f020304;
        // @drawable/title_album_normal
        public static final int title_album_normal = 0x7f020305;
        // @drawable/title_back_bg
        public static final int title_back_bg = 0x7f020306;
        // @drawable/title_back_normal
        public static final int title_back_normal = 0x7f020307;
        // @drawable/title_back_press
        public static final int title_back_press = 0x7f020308;
        // @drawable/title_background_normal
        public static final int title_background_normal = 0x7f020309;
        // @drawable/title_bg_select
        public static final int title_bg_select = 0x7f02030a;
        // @drawable/title_btntext_color
        public static final int title_btntext_color = 0x7f02030b;
        // @drawable/title_loc_normal
        public static final int title_loc_normal = 0x7f02030c;
        // @drawable/title_near_down
        public static final int title_near_down = 0x7f02030d;
        // @drawable/title_near_flow
        public static final int title_near_flow = 0x7f02030e;
        // @drawable/title_overflow
        public static final int title_overflow = 0x7f02030f;
        // @drawable/title_overflow_down
        public static final int title_overflow_down = 0x7f020310;
        // @drawable/title_press
        public static final int title_press = 0x7f020311;
        // @drawable/title_right_menu
        public static final int title_right_menu = 0x7f020312;
        // @drawable/title_saveimage_bg
        public static final int title_saveimage_bg = 0x7f020313;
        // @drawable/title_saveimage_normal
        public static final int title_saveimage_normal = 0x7f020314;
        // @drawable/title_saveimage_press
        public static final int title_saveimage_press = 0x7f020315;
        // @drawable/title_search_down
        public static final int title_search_down = 0x7f020316;
        // @drawable/title_search_left_select
        public static final int title_search_left_select = 0x7f020317;
        // @drawable/title_search_normal
        public static final int title_search_normal = 0x7f020318;
        // @drawable/title_search_right
        public static final int title_search_right = 0x7f020319;
        // @drawable/title_search_right_down
        public static final int title_search_right_down = 0x7f02031a;
        // @drawable/title_search_under_down
        public static final int title_search_under_down = 0x7f02031b;
        // @drawable/title_seedetail_bg
        public static final int title_seedetail_bg = 0x7f02031c;
        // @drawable/title_seedetail_normal
        public static final int title_seedetail_normal = 0x7f02031d;
        // @drawable/title_seedetail_press
        public static final int title_seedetail_press = 0x7f02031e;
        // @drawable/title_tab1_select
        public static final int title_tab1_select = 0x7f02031f;
        // @drawable/title_tab2_select
        public static final int title_tab2_select = 0x7f020320;
        // @drawable/title_tab3_select
        public static final int title_tab3_select = 0x7f020321;
        // @drawable/title_tab_1_normal
        public static final int title_tab_1_normal = 0x7f020322;
        // @drawable/title_tab_2_normal
        public static final int title_tab_2_normal = 0x7f020323;
        // @drawable/title_tab_2_press
        public static final int title_tab_2_press = 0x7f020324;
        // @drawable/title_tab_3_normal
        public static final int title_tab_3_normal = 0x7f020325;
        // @drawable/title_tab_3_press
        public static final int title_tab_3_press = 0x7f020326;
        // @drawable/title_tab_select
        public static final int title_tab_select = 0x7f020327;
        // @drawable/title_triangle
        public static final int title_triangle = 0x7f020328;
        // @drawable/title_triangle_down
        public static final int title_triangle_down = 0x7f020329;
        // @drawable/toast_dialog_img_cry
        public static final int toast_dialog_img_cry = 0x7f02032a;
        // @drawable/toast_dialog_img_happy
        public static final int toast_dialog_img_happy = 0x7f02032b;
        // @drawable/toast_dialog_msg_bg
        public static final int toast_dialog_msg_bg = 0x7f02032c;
        // @drawable/toolbar_middle_bg
        public static final int toolbar_middle_bg = 0x7f02032d;
        // @drawable/tp_alert_bg_lib
        public static final int tp_alert_bg_lib = 0x7f02032e;
        // @drawable/tp_alert_btn_bg
        public static final int tp_alert_btn_bg = 0x7f02032f;
        // @drawable/tp_alert_btn_bg_focused
        public static final int tp_alert_btn_bg_focused = 0x7f020330;
        // @drawable/tp_alert_btn_bg_normal
        public static final int tp_alert_btn_bg_normal = 0x7f020331;
        // @drawable/tp_alert_btn_bg_pressed
        public static final int tp_alert_btn_bg_pressed = 0x7f020332;
        // @drawable/tp_alert_title_bg_center
        public static final int tp_alert_title_bg_center = 0x7f020333;
        // @drawable/tp_alert_title_bg_round_left
        public static final int tp_alert_title_bg_round_left = 0x7f020334;
        // @drawable/tp_alert_title_bg_round_right
        public static final int tp_alert_title_bg_round_right = 0x7f020335;
        // @drawable/tp_img_agent_normal
        public static final int tp_img_agent_normal = 0x7f020336;
        // @drawable/tp_img_agent_pressed
        public static final int tp_img_agent_pressed = 0x7f020337;
        // @drawable/tp_img_alipayws_normal
        public static final int tp_img_alipayws_normal = 0x7f020338;
        // @drawable/tp_img_alipayws_pressed
        public static final int tp_img_alipayws_pressed = 0x7f020339;
        // @drawable/tp_img_button_normal
        public static final int tp_img_button_normal = 0x7f02033a;
        // @drawable/tp_img_button_pressed
        public static final int tp_img_button_pressed = 0x7f02033b;
        // @drawable/tp_img_cmcc_normal
        public static final int tp_img_cmcc_normal = 0x7f02033c;
        // @drawable/tp_img_cmcc_pressed
        public static final int tp_img_cmcc_pressed = 0x7f02033d;
        // @drawable/tp_img_mmiap_normal
        public static final int tp_img_mmiap_normal = 0x7f02033e;
        // @drawable/tp_img_mmiap_pressed
        public static final int tp_img_mmiap_pressed = 0x7f02033f;
        // @drawable/tp_img_telecom_normal
        public static final int tp_img_telecom_normal = 0x7f020340;
        // @drawable/tp_img_telecom_pressed
        public static final int tp_img_telecom_pressed = 0x7f020341;
        // @drawable/tp_img_unicom_normal
        public static final int tp_img_unicom_normal = 0x7f020342;
        // @drawable/tp_img_unicom_pressed
        public static final int tp_img_unicom_pressed = 0x7f020343;
        // @drawable/tp_img_yeepaycp_normal
        public static final int tp_img_yeepaycp_normal = 0x7f020344;
        // @drawable/tp_img_yeepaycp_pressed
        public static final int tp_img_yeepaycp_pressed = 0x7f020345;
        // @drawable/tp_list_button
        public static final int tp_list_button = 0x7f020346;
        // @drawable/tp_list_button_normal
        public static final int tp_list_button_normal = 0x7f020347;
        // @drawable/tp_list_button_pressed
        public static final int tp_list_button_pressed = 0x7f020348;
        // @drawable/tp_mobilepay_btn_bg
        public static final int tp_mobilepay_btn_bg = 0x7f020349;
        // @drawable/tp_mobileproxy_btn_bg
        public static final int tp_mobileproxy_btn_bg = 0x7f02034a;
        // @drawable/tp_mobileproxy_cha1
        public static final int tp_mobileproxy_cha1 = 0x7f02034b;
        // @drawable/tp_mobileproxy_cha3
        public static final int tp_mobileproxy_cha3 = 0x7f02034c;
        // @drawable/tp_mobileproxy_close_bg
        public static final int tp_mobileproxy_close_bg = 0x7f02034d;
        // @drawable/tp_mobileproxy_jindutiao_1
        public static final int tp_mobileproxy_jindutiao_1 = 0x7f02034e;
        // @drawable/tp_shape
        public static final int tp_shape = 0x7f02034f;
        // @drawable/tp_spinner_img
        public static final int tp_spinner_img = 0x7f020350;
        // @drawable/tp_spinner_normal
        public static final int tp_spinner_normal = 0x7f020351;
        // @drawable/tp_spinner_pressed
        public static final int tp_spinner_pressed = 0x7f020352;
        // @drawable/tp_yeepay_confirm_button
        public static final int tp_yeepay_confirm_button = 0x7f020353;
        // @drawable/tp_yeepay_confirm_normal
        public static final int tp_yeepay_confirm_normal = 0x7f020354;
        // @drawable/tp_yeepay_confirm_pressed
        public static final int tp_yeepay_confirm_pressed = 0x7f020355;
        // @drawable/tp_yeepay_icon
        public static final int tp_yeepay_icon = 0x7f020356;
        // @drawable/tp_yeepay_info_icon
        public static final int tp_yeepay_info_icon = 0x7f020357;
        // @drawable/tp_yeepay_top
        public static final int tp_yeepay_top = 0x7f020358;
        // @drawable/ui_bind_select
        public static final int ui_bind_select = 0x7f020359;
        // @drawable/ui_photo_bind_btn_ok_select
        public static final int ui_photo_bind_btn_ok_select = 0x7f02035a;
        // @drawable/ui_setting_right_icon
        public static final int ui_setting_right_icon = 0x7f02035b;
        // @drawable/uibind_info_bottom_bg
        public static final int uibind_info_bottom_bg = 0x7f02035c;
        // @drawable/uibind_logo
        public static final int uibind_logo = 0x7f02035d;
        // @drawable/uibind_phone_icon
        public static final int uibind_phone_icon = 0x7f02035e;
        // @drawable/uibind_qq_icon
        public static final int uibind_qq_icon = 0x7f02035f;
        // @drawable/uibind_qq_vblog_icon
        public static final int uibind_qq_vblog_icon = 0x7f020360;
        // @drawable/uibind_sina_vblog_icon
        public static final int uibind_sina_vblog_icon = 0x7f020361;
        // @drawable/uibind_weixin_icon
        public static final int uibind_weixin_icon = 0x7f020362;
        // @drawable/uicompleteinfo_info_bg
        public static final int uicompleteinfo_info_bg = 0x7f020363;
        // @drawable/uimetal_list_item_bg
        public static final int uimetal_list_item_bg = 0x7f020364;
        // @drawable/user_mobile_type_android
        public static final int user_mobile_type_android = 0x7f020365;
        // @drawable/user_mobile_type_iphone
        public static final int user_mobile_type_iphone = 0x7f020366;
        // @drawable/user_mobile_type_mtk
        public static final int user_mobile_type_mtk = 0x7f020367;
        // @drawable/user_mobile_type_sybian
        public static final int user_mobile_type_sybian = 0x7f020368;
        // @drawable/userinfo_background
        public static final int userinfo_background = 0x7f020369;
        // @drawable/using
        public static final int using = 0x7f02036a;
        // @drawable/value_fans
        public static final int value_fans = 0x7f02036b;
        // @drawable/value_show
        public static final int value_show = 0x7f02036c;
        // @drawable/video_btn_normal
        public static final int video_btn_normal = 0x7f02036d;
        // @drawable/video_default_bg
        public static final int video_default_bg = 0x7f02036e;
        // @drawable/video_download_icon
        public static final int video_download_icon = 0x7f02036f;
        // @drawable/video_recorder_recording_btn
        public static final int video_recorder_recording_btn = 0x7f020370;
        // @drawable/video_recorder_start_btn_nor
        public static final int video_recorder_start_btn_nor = 0x7f020371;
        // @drawable/vip_points_bg
        public static final int vip_points_bg = 0x7f020372;
        // @drawable/vipads
        public static final int vipads = 0x7f020373;
        // @drawable/vipchatroom
        public static final int vipchatroom = 0x7f020374;
        // @drawable/vipflag
        public static final int vipflag = 0x7f020375;
        // @drawable/voice_mode_btn_bg
        public static final int voice_mode_btn_bg = 0x7f020376;
        // @drawable/voice_mode_btn_nor
        public static final int voice_mode_btn_nor = 0x7f020377;
        // @drawable/voice_mode_btn_pressed
        public static final int voice_mode_btn_pressed = 0x7f020378;
        // @drawable/voice_rcd_btn_bg
        public static final int voice_rcd_btn_bg = 0x7f020379;
        // @drawable/voice_rcd_btn_normal
        public static final int voice_rcd_btn_normal = 0x7f02037a;
        // @drawable/voice_rcd_btn_press
        public static final int voice_rcd_btn_press = 0x7f02037b;
        // @drawable/voice_to_short
        public static final int voice_to_short = 0x7f02037c;
        // @drawable/vpi__tab_indicator
        public static final int vpi__tab_indicator = 0x7f02037d;
        // @drawable/vpi__tab_selected_focused_holo
        public static final int vpi__tab_selected_focused_holo = 0x7f02037e;
        // @drawable/vpi__tab_selected_holo
        public static final int vpi__tab_selected_holo = 0x7f02037f;
        // @drawable/vpi__tab_selected_pressed_holo
        public static final int vpi__tab_selected_pressed_holo = 0x7f020380;
        // @drawable/vpi__tab_unselected_focused_holo
        public static final int vpi__tab_unselected_focused_holo = 0x7f020381;
        // @drawable/vpi__tab_unselected_holo
        public static final int vpi__tab_unselected_holo = 0x7f020382;
        // @drawable/vpi__tab_unselected_pressed_holo
        public static final int vpi__tab_unselected_pressed_holo = 0x7f020383;
        // @drawable/wealth
        public static final int wealth = 0x7f020384;
        // @drawable/webview_back_btn
        public static final int webview_back_btn = 0x7f020385;
        // @drawable/webview_back_normal
        public static final int webview_back_normal = 0x7f020386;
        // @drawable/webview_back_press
        public static final int webview_back_press = 0x7f020387;
        // @drawable/webview_forward_btn
        public static final int webview_forward_btn = 0x7f020388;
        // @drawable/webview_forward_normal
        public static final int webview_forward_normal = 0x7f020389;
        // @drawable/webview_forward_press
        public static final int webview_forward_press = 0x7f02038a;
        // @drawable/webview_refresh_btn
        public static final int webview_refresh_btn = 0x7f02038b;
        // @drawable/webview_refresh_normal
        public static final int webview_refresh_normal = 0x7f02038c;
        // @drawable/webview_refresh_press
        public static final int webview_refresh_press = 0x7f02038d;
        // @drawable/weibo_head
        public static final int weibo_head = 0x7f02038e;
        // @drawable/weibo_merge
        public static final int weibo_merge = 0x7f02038f;
        // @drawable/weiboauth_img
        public static final int weiboauth_img = 0x7f020390;
        // @drawable/wheel_bg
        public static final int wheel_bg = 0x7f020391;
        // @drawable/wheel_val
        public static final int wheel_val = 0x7f020392;
        // @drawable/wm_camera
        public static final int wm_camera = 0x7f020393;
        // @drawable/wm_logo
        public static final int wm_logo = 0x7f020394;
        // @drawable/wnd_bg
        public static final int wnd_bg = 0x7f020395;
        // @drawable/wndtitle_back
        public static final int wndtitle_back = 0x7f020396;
        // @drawable/wndtitle_more
        public static final int wndtitle_more = 0x7f020397;
        // @drawable/wndtitle_share
        public static final int wndtitle_share = 0x7f020398;
        // @drawable/wonderful_icon
        public static final int wonderful_icon = 0x7f020399;
        // @drawable/wonderfulflag
        public static final int wonderfulflag = 0x7f02039a;
        // @drawable/wonderfulmyself
        public static final int wonderfulmyself = 0x7f02039b;
        // @drawable/wonderfulsystem
        public static final int wonderfulsystem = 0x7f02039c;

    }

    // dimen!!!
    public static final class Dimen {
        // @dimen/activity_horizontal_margin
        public static final int activity_horizontal_margin = 0x7f0a0000;
        // @dimen/activity_vertical_margin
        public static final int activity_vertical_margin = 0x7f0a0001;
        // @dimen/agesize
        public static final int agesize = 0x7f0a0002;
        // @dimen/app_fontsize_event_age
        public static final int app_fontsize_event_age = 0x7f0a0003;
        // @dimen/app_fontsize_large
        public static final int app_fontsize_large = 0x7f0a0004;
        // @dimen/app_fontsize_littlelarge
        public static final int app_fontsize_littlelarge = 0x7f0a0005;
        // @dimen/app_fontsize_middle
        public static final int app_fontsize_middle = 0x7f0a0006;
        // @dimen/app_fontsize_middlemore
        public static final int app_fontsize_middlemore = 0x7f0a0007;
        // @dimen/app_fontsize_middlle2
        public static final int app_fontsize_middlle2 = 0x7f0a0008;
        // @dimen/app_fontsize_min_nine
        public static final int app_fontsize_min_nine = 0x7f0a0009;
        // @dimen/app_fontsize_min_small
        public static final int app_fontsize_min_small = 0x7f0a000a;
        // @dimen/app_fontsize_min_ten
        public static final int app_fontsize_min_ten = 0x7f0a000b;
        // @dimen/app_fontsize_small
        public static final int app_fontsize_small = 0x7f0a000c;
        // @dimen/app_fontsize_super
        public static final int app_fontsize_super = 0x7f0a000d;
        // @dimen/app_fontsize_super_large
        public static final int app_fontsize_super_large = 0x7f0a000e;
        // @dimen/bottom_tab_font_size
        public static final int bottom_tab_font_size = 0x7f0a000f;
        // @dimen/bottom_tab_padding_drawable
        public static final int bottom_tab_padding_drawable = 0x7f0a0010;
        // @dimen/bottom_tab_padding_up
        public static final int bottom_tab_padding_up = 0x7f0a0011;
        // @dimen/default_circle_indicator_radius
        public static final int default_circle_indicator_radius = 0x7f0a0012;
        // @dimen/default_circle_indicator_stroke_width
        public static final int default_circle_indicator_stroke_width = 0x7f0a0013;
        // @dimen/default_title_indicator_clip_padding
        public static final int default_title_indicator_clip_padding = 0x7f0a0014;
        // @dimen/default_title_indicator_footer_indicator_height
        public static final int default_title_indicator_footer_indicator_height = 0x7f0a0015;
        // @dimen/default_title_indicator_footer_indicator_underline_padding
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0a0016;
        // @dimen/default_title_indicator_footer_line_height
        public static final int default_title_indicator_footer_line_height = 0x7f0a0017;
        // @dimen/default_title_indicator_footer_padding
        public static final int default_title_indicator_footer_padding = 0x7f0a0018;
        // @dimen/default_title_indicator_text_size
        public static final int default_title_indicator_text_size = 0x7f0a0019;
        // @dimen/default_title_indicator_title_padding
        public static final int default_title_indicator_title_padding = 0x7f0a001a;
        // @dimen/default_title_indicator_top_padding
        public static final int default_title_indicator_top_padding = 0x7f0a001b;
        // @dimen/gd_arrow_offset
        public static final int gd_arrow_offset = 0x7f0a001c;
        // @dimen/item1
        public static final int item1 = 0x7f0a001d;
        // @dimen/item10
        public static final int item10 = 0x7f0a001e;
        // @dimen/item11
        public static final int item11 = 0x7f0a001f;
        // @dimen/item12
        public static final int item12 = 0x7f0a0020;
        // @dimen/item15
        public static final int item15 = 0x7f0a0021;
        // @dimen/item2
        public static final int item2 = 0x7f0a0022;
        // @dimen/item3
        public static final int item3 = 0x7f0a0023;
        // @dimen/item4
        public static final int item4 = 0x7f0a0024;
        // @dimen/item5
        public static final int item5 = 0x7f0a0025;
        // @dimen/item6
        public static final int item6 = 0x7f0a0026;
        // @dimen/item7
        public static final int item7 = 0x7f0a0027;
        // @dimen/item8
        public static final int item8 = 0x7f0a0028;
        // @dimen/item9
        public static final int item9 = 0x7f0a0029;
        // @dimen/payeco_button_textsize
        public static final int payeco_button_textsize = 0x7f0a002a;
        // @dimen/payeco_large_textsize
        public static final int payeco_large_textsize = 0x7f0a002b;
        // @dimen/payeco_larger_textsize
        public static final int payeco_larger_textsize = 0x7f0a002c;
        // @dimen/payeco_middle_textsize
        public static final int payeco_middle_textsize = 0x7f0a002d;
        // @dimen/payeco_normal_textsize
        public static final int payeco_normal_textsize = 0x7f0a002e;
        // @dimen/payeco_pw_textsize
        public static final int payeco_pw_textsize = 0x7f0a002f;
        // @dimen/payeco_pwkeyboard_button_textsize
        public static final int payeco_pwkeyboard_button_textsize = 0x7f0a0030;
        // @dimen/payeco_small_textsize
        public static final int payeco_small_textsize = 0x7f0a0031;
        // @dimen/payeco_smaller_textsize
        public static final int payeco_smaller_textsize = 0x7f0a0032;
        // @dimen/space1
        public static final int space1 = 0x7f0a0033;
        // @dimen/space10
        public static final int space10 = 0x7f0a0034;
        // @dimen/space11
        public static final int space11 = 0x7f0a0035;
        // @dimen/space12
        public static final int space12 = 0x7f0a0036;
        // @dimen/space13
        public static final int space13 = 0x7f0a0037;
        // @dimen/space16
        public static final int space16 = 0x7f0a0038;
        // @dimen/space18
        public static final int space18 = 0x7f0a0039;
        // @dimen/space2
        public static final int space2 = 0x7f0a003a;
        // @dimen/space24
        public static final int space24 = 0x7f0a003b;
        // @dimen/space3
        public static final int space3 = 0x7f0a003c;
        // @dimen/space30
        public static final int space30 = 0x7f0a003d;
        // @dimen/space4
        public static final int space4 = 0x7f0a003e;
        // @dimen/space40
        public static final int space40 = 0x7f0a003f;
        // @dimen/space5
        public static final int space5 = 0x7f0a0040;
        // @dimen/space6
        public static final int space6 = 0x7f0a0041;
        // @dimen/space7
        public static final int space7 = 0x7f0a0042;
        // @dimen/space8
        public static final int space8 = 0x7f0a0043;
        // @dimen/space9
        public static final int space9 = 0x7f0a0044;
        // @dimen/title_style
        public static final int title_style = 0x7f0a0045;
        // @dimen/very_big
        public static final int very_big = 0x7f0a0046;
        // @dimen/viewpadding3
        public static final int viewpadding3 = 0x7f0a0047;

    }

}
