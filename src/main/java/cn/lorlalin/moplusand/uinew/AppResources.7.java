package cn.lorlalin.moplusand.uinew;

/**
 * Every field below is a static final int set to a literal, so it is a compile-time constant. Java
 * copies such constants into each class that reads them at compile time. A changed value therefore
 * only reaches callers that are recompiled along with this class.
 */
public final class AppResources {

    /**
     * The fields are sorted by name, not by value, and neighbouring names rarely hold neighbouring
     * values. Any code that derives one id from another by adding an offset is only correct for
     * the runs whose spacing is confirmed in the comments below.
     */
    public static final class Id {
        /**
         * The plain medal_num is 2131427849, which is above medal_num5 (2131427843) rather than
         * below medal_num1.
         */
        public static final int medal_num = 2131427849;
        /**
         * The numbered medal ids are spaced 6, 6, 6 and then 7 apart (818, 824, 830, 836, 843 in
         * the last three digits). A fixed stride from medal_num1 gives the wrong value for
         * medal_num5.
         */
        public static final int medal_num1 = 2131427818;
        public static final int medal_num2 = 2131427824;
        public static final int medal_num3 = 2131427830;
        public static final int medal_num4 = 2131427836;
        public static final int medal_num5 = 2131427843;
        public static final int member_view = 2131428193;
        /**
         * In menu slots 0 to 3, _layout and _view sit together and are 1 apart, for example 385
         * and 386. The item and title ids are a separate run, so menuitem0 is 395 and menutitle0
         * is 396.
         */
        public static final int menuitem0 = 2131427395;
        public static final int menuitem0_layout = 2131427385;
        public static final int menuitem0_view = 2131427386;
        public static final int menuitem1 = 2131427397;
        public static final int menuitem1_layout = 2131427387;
        public static final int menuitem1_view = 2131427388;
        public static final int menuitem2 = 2131427399;
        public static final int menuitem2_layout = 2131427389;
        public static final int menuitem2_view = 2131427390;
        public static final int menuitem3 = 2131427401;
        public static final int menuitem3_layout = 2131427391;
        public static final int menuitem3_view = 2131427392;
        /**
         * Slot 4 has no menuitem4_view, and slot 9 has no menuitem9_view. Code that expects all
         * three ids for every slot 0 to 9 will not find a constant for these two.
         */
        public static final int menuitem4 = 2131427403;
        public static final int menuitem4_layout = 2131427393;
        /**
         * From slot 5 on, each slot keeps its own four ids together in the order layout, item,
         * title, view, for example 406, 407, 408, 409. This differs from the grouping used in
         * slots 0 to 4.
         */
        public static final int menuitem5 = 2131427407;
        public static final int menuitem5_layout = 2131427406;
        public static final int menuitem5_view = 2131427409;
        public static final int menuitem6 = 2131427411;
        public static final int menuitem6_layout = 2131427410;
        public static final int menuitem6_view = 2131427413;
        public static final int menuitem7 = 2131427415;
        public static final int menuitem7_layout = 2131427414;
        public static final int menuitem7_view = 2131427417;
        public static final int menuitem8 = 2131427419;
        public static final int menuitem8_layout = 2131427418;
        public static final int menuitem8_view = 2131427421;
        public static final int menuitem9 = 2131427423;
        public static final int menuitem9_layout = 2131427422;
        public static final int menutitle0 = 2131427396;
        public static final int menutitle1 = 2131427398;
        public static final int menutitle2 = 2131427400;
        public static final int menutitle3 = 2131427402;
        public static final int menutitle4 = 2131427404;
        public static final int menutitle5 = 2131427408;
        public static final int menutitle6 = 2131427412;
        public static final int menutitle7 = 2131427416;
        public static final int menutitle8 = 2131427420;
        public static final int menutitle9 = 2131427424;
        public static final int message = 2131427645;
        public static final int message_comment = 2131427700;
        public static final int message_event_image_view = 2131427865;
        public static final int message_item = 2131427660;
        public static final int message_more = 2131427669;
        /**
         * metal_image1 to metal_image5 are consecutive, 2131427868 to 2131427872. Adding 0 to 4 to
         * metal_image1 gives each of them.
         */
        public static final int metal_image1 = 2131427868;
        public static final int metal_image2 = 2131427869;
        public static final int metal_image3 = 2131427870;
        public static final int metal_image4 = 2131427871;
        public static final int metal_image5 = 2131427872;
        public static final int midText = 2131427686;
        public static final int middle_icon = 2131428217;
        public static final int moctionadaptergridImgview = 2131427873;
        public static final int more_chatroom_label = 2131428360;
        public static final int more_feedback_and_suggestions = 2131428454;
        public static final int more_make_score = 2131428457;
        public static final int more_money_manager = 2131428367;
        public static final int more_my_info = 2131428355;
        public static final int more_new_apps = 2131428384;
        public static final int more_number = 2131428322;
        public static final int more_number_changeid = 2131428323;
        public static final int more_phone_number = 2131428326;
        public static final int more_qq = 2131428337;
        public static final int more_sina_weibo = 2131428334;
        public static final int more_tecent = 2131428331;
        public static final int more_view = 2131427866;
        public static final int more_weixin = 2131428340;
        public static final int morelistview = 2131428244;
        public static final int moremsg_view = 2131427813;
        public static final int msgContent = 2131427441;
        public static final int msgImg = 2131427438;
        public static final int msgImg_pall = 2131427439;
        public static final int msgMultiBack = 2131427573;
        public static final int msgMultiClose = 2131427577;
        public static final int msgMultiCountView = 2131427581;
        public static final int msgMultiLayout = 2131427572;
        public static final int msgMultiMore = 2131427874;
        public static final int msgMultiPicture = 2131427575;
        public static final int msgMultiPictureLayout = 2131427574;
        public static final int msgMultiPlay = 2131427576;
        public static final int msgMultiText = 2131427584;
        public static final int msgMultiTextLayout = 2131427578;
        public static final int msgMultiTitle = 2131427580;
        public static final int msgMultiViewer = 2131427582;
        public static final int msgMultiViewerStr = 2131427583;
        public static final int msgName = 2131427489;
        public static final int msgVideo = 2131427443;
        public static final int msgVideoBottom = 2131427556;
        public static final int msgVideoPbView = 2131427448;
        public static final int msgVideoPreview = 2131427444;
        public static final int msg_choice_lbl = 2131428434;
        public static final int msg_choise_view = 2131428432;
        public static final int msg_img = 2131427698;
        public static final int msg_status_progress = 2131427435;
        public static final int msg_top = 2131427672;
        public static final int msgstatus = 2131427434;
        public static final int msgsystem = 2131427453;
        public static final int msgtext = 2131427442;
        public static final int msgtimer = 2131427427;
        public static final int msgtimer_view = 2131427426;
        public static final int multiView = 2131427440;
        public static final int myGridGiftview = 2131427875;
        /**
         * myGridView and mygridview differ only in case. Java treats them as distinct fields, and
         * they hold different values (2131427362 and 2131427758).
         */
        public static final int myGridView = 2131427362;
        /**
         * myListView (2131427637) and mylistview (2131427759) are also separate constants that
         * differ only in case.
         */
        public static final int myListView = 2131427637;
        public static final int myView_ProgressBar2 = 2131428010;
        public static final int my_group_view = 2131428363;
        public static final int mydetail = 2131428557;
        public static final int mygridview = 2131427758;
        public static final int myhead_icon = 2131428356;
        public static final int mylistview = 2131427759;
        public static final int mypayplan = 2131428407;
        public static final int mypayplanlabel = 2131428408;
        public static final int mytitle = 2131427675;
        public static final int name = 2131428060;
        public static final int negative_button = 2131427655;
        public static final int neutral_button = 2131427657;
        public static final int new_version = 2131428067;
        public static final int new_versiontext = 2131428068;
        public static final int newguide = 2131428461;
        public static final int newicon = 2131427689;
        public static final int nickname = 2131427431;
        public static final int no_data = 2131428132;
        public static final int no_sdcard_text = 2131428137;
        public static final int noalbumlist = 2131428109;
        public static final int notice_anim_img = 2131427886;
        public static final int notice_anim_txt = 2131427887;
        public static final int notice_image = 2131427366;
        public static final int notice_text = 2131427365;
        public static final int official_event = 2131428381;
        public static final int official_event_view = 2131428380;
        public static final int ok = 2131428166;
        public static final int online_img = 2131427495;
        public static final int online_img_tabchat = 2131427470;
        public static final int onlineicon = 2131427684;
        /**
         * op1 to op6 step by 4 (593, 597, 601, 605, 609, 613). Each opN_line is opN + 3. There is
         * no op6_line, so that pattern stops at op5.
         */
        public static final int op1 = 2131427593;
        public static final int op1_line = 2131427596;
        public static final int op2 = 2131427597;
        public static final int op2_line = 2131427600;
        public static final int op3 = 2131427601;
        public static final int op3_line = 2131427604;
        public static final int op4 = 2131427605;
        public static final int op4_line = 2131427608;
        public static final int op5 = 2131427609;
        public static final int op5_line = 2131427612;
        public static final int op6 = 2131427613;
        /**
         * op_menu_bottom_view (2131427405) falls inside the menu-item range, between menutitle4
         * (404) and menuitem5_layout (406).
         */
        public static final int op_menu_bottom_view = 2131427405;
        public static final int operator_view = 2131427592;
        public static final int owner_sepator_right = 2131427714;
        public static final int pager = 2131428228;
        public static final int part = 2131428397;
        public static final int payeco_ckb_vail = 2131427902;
        public static final int payeco_ckb_vailbg = 2131427900;
        public static final int payeco_confirm_keyboard = 2131427908;
        public static final int payeco_cqpAuth_month_edit = 2131427904;
        public static final int payeco_cqpAuth_year_edit = 2131427905;
        public static final int payeco_cqp_authValidate_tv = 2131427928;
        public static final int payeco_digitBodyLayout = 2131427911;
        public static final int payeco_digitBodyLayout_hx = 2131427936;
        /**
         * The plain digit keys are not one run. A display slot is placed after every third digit:
         * digit_1 to 3 are 913 to 915, display_2 is 916, and digit_4 to 6 are 917 to 919.
         * Computing digit_n as digit_0 + n gives wrong ids.
         */
        public static final int payeco_digit_0 = 2131427926;
        /**
         * Most _hx ids are their plain counterpart plus 25. For example, digit_0 is 926 and
         * digit_0_hx is 951, and keyboardBodyLayout is 910 and its _hx form is 935.
         */
        public static final int payeco_digit_0_hx = 2131427951;
        public static final int payeco_digit_1 = 2131427913;
        public static final int payeco_digit_1_hx = 2131427938;
        public static final int payeco_digit_2 = 2131427914;
        public static final int payeco_digit_2_hx = 2131427939;
        public static final int payeco_digit_3 = 2131427915;
        public static final int payeco_digit_3_hx = 2131427940;
        public static final int payeco_digit_4 = 2131427917;
        public static final int payeco_digit_4_hx = 2131427942;
        public static final int payeco_digit_5 = 2131427918;
        public static final int payeco_digit_5_hx = 2131427943;
        public static final int payeco_digit_6 = 2131427919;
        public static final int payeco_digit_6_hx = 2131427944;
        public static final int payeco_digit_7 = 2131427921;
        public static final int payeco_digit_7_hx = 2131427946;
        public static final int payeco_digit_8 = 2131427922;
        public static final int payeco_digit_8_hx = 2131427947;
        public static final int payeco_digit_9 = 2131427923;
        public static final int payeco_digit_9_hx = 2131427948;
        /**
         * payeco_digit_clear has no _hx counterpart. payeco_digit_ok_hx and payeco_digit_x_hx have
         * no plain counterpart, so the two key sets do not map one to one.
         */
        public static final int payeco_digit_clear = 2131427927;
        public static final int payeco_digit_display_1 = 2131427912;
        public static final int payeco_digit_display_1_hx = 2131427937;
        public static final int payeco_digit_display_2 = 2131427916;
        public static final int payeco_digit_display_2_hx = 2131427941;
        public static final int payeco_digit_display_3 = 2131427920;
        public static final int payeco_digit_display_3_hx = 2131427945;
        public static final int payeco_digit_display_4 = 2131427924;
        public static final int payeco_digit_display_4_hx = 2131427949;
        public static final int payeco_digit_ok_hx = 2131427934;
        public static final int payeco_digit_x_hx = 2131427950;
        public static final int payeco_keyboard = 2131427909;
        public static final int payeco_keyboardBodyLayout = 2131427910;
        public static final int payeco_keyboardBodyLayout_hx = 2131427935;
        public static final int payeco_keyboardKey = 2131427897;
        public static final int payeco_keyboardLayout = 2131427896;
        public static final int payeco_keyboardLayout_hx = 2131427929;
        public static final int payeco_keyboardTips = 2131427899;
        /**
         * The +25 rule does not hold here. keyboard_editText is 906 and keyboard_editText_hx is
         * 932, a gap of 26. keyboard_password (907) and its _hx form (933) are also 26 apart.
         */
        public static final int payeco_keyboard_editText = 2131427906;
        public static final int payeco_keyboard_editText_bg = 2131427953;
        public static final int payeco_keyboard_editText_hx = 2131427932;
        public static final int payeco_keyboard_hx = 2131427930;
        public static final int payeco_keyboard_key = 2131427898;
        public static final int payeco_keyboard_password = 2131427907;
        public static final int payeco_keyboard_password_hx = 2131427933;
        public static final int payeco_keyborad_cancel = 2131427925;
        public static final int payeco_loading_text = 2131427967;
        public static final int payeco_plugin_ckb_datetimelayout = 2131427901;
        public static final int payeco_plugin_ckb_spinnerlayout = 2131427903;
        public static final int payeco_progressBar = 2131427966;
        public static final int payeco_waitHttpResDialog = 2131427965;
        public static final int photo_item_view = 2131428577;
        public static final int photo_video_view = 2131428578;
        public static final int photo_view = 2131428396;
        public static final int photoshow_menu = 2131428404;
        /**
         * picker1 and picker2 are consecutive (446, 447). picker_row, picker_data and picker_text
         * are a separate run at 893 to 895.
         */
        public static final int picker1 = 2131428446;
        public static final int picker2 = 2131428447;
        public static final int picker_data = 2131427894;
        public static final int picker_row = 2131427893;
        public static final int picker_text = 2131427895;
        public static final int picture = 2131427560;
        public static final int picture_active = 2131427561;
        public static final int picture_more = 2131427564;
        public static final int picture_more_icon = 2131427565;
        public static final int picture_more_text = 2131427566;
        public static final int picture_rank = 2131427563;
        public static final int picture_view = 2131427559;
        public static final int play_btn = 2131427567;
        public static final int pop_album_newimage = 2131427629;
        public static final int pop_cancle_button = 2131428429;
        public static final int pop_local_seltext = 2131428417;
        public static final int pop_local_text = 2131428416;
        public static final int pop_more = 2131427968;
        public static final int pop_seven_intro = 2131428499;
        /**
         * The male and female buttons are two apart (413 and 415), and pop_sex_text is 411.
         * Nothing here sits in the gaps.
         */
        public static final int pop_sex_button_female = 2131428413;
        public static final int pop_sex_button_male = 2131428415;
        public static final int pop_sex_text = 2131428411;
        public static final int pop_sure_button = 2131428430;
        /**
         * The time buttons are not in name order by value. ours is 424, day 425, week 426, and all
         * 427.
         */
        public static final int pop_time_all_button = 2131428427;
        public static final int pop_time_day_button = 2131428425;
        public static final int pop_time_ours_button = 2131428424;
        public static final int pop_time_text = 2131428422;
        public static final int pop_time_week_button = 2131428426;
        public static final int pop_title_view = 2131428464;
        public static final int positive_button = 2131427659;
        public static final int profile_scrollview = 2131427504;
        public static final int progress = 2131427644;
        /**
         * progressBar (2131427701) and progressbar (2131427353) are distinct constants that differ
         * only in case. progressbar_view is a third, separate id.
         */
        public static final int progressBar = 2131427701;
        public static final int progressbar = 2131427353;
        public static final int progressbar_view = 2131428110;
        public static final int progressbtn = 2131428569;
        public static final int protocalText = 2131427651;
        public static final int prvwnd = 2131428527;
        /**
         * The ps_ ids run 969 to 972 in the order end, title, btn_more, close, not alphabetically.
         */
        public static final int ps_btn_more = 2131427971;
        public static final int ps_close = 2131427972;
        public static final int ps_end = 2131427969;
        public static final int ps_title = 2131427970;
        /**
         * pullrefresh (994), pull_view (995) and the six pull_to_refresh_ ids (996 to 1001) form
         * one unbroken run. Within that run the order is progress, image, text, updated_at, close,
         * shadow.
         */
        public static final int pull_to_refresh_close = 2131428000;
        public static final int pull_to_refresh_image = 2131427997;
        public static final int pull_to_refresh_progress = 2131427996;
        public static final int pull_to_refresh_shadow = 2131428001;
        public static final int pull_to_refresh_text = 2131427998;
        public static final int pull_to_refresh_updated_at = 2131427999;
        public static final int pull_view = 2131427995;
        public static final int pullrefresh = 2131427994;
        /**
         * pw_button0 to pw_button5 are consecutive (987 to 992), so pw_button0 + n is pw_buttonN
         * for n from 0 to 5. pw_cancel_btn follows at 993.
         */
        public static final int pw_button0 = 2131427987;
        public static final int pw_button1 = 2131427988;
        public static final int pw_button2 = 2131427989;
        public static final int pw_button3 = 2131427990;
        public static final int pw_button4 = 2131427991;
        public static final int pw_button5 = 2131427992;
        public static final int pw_cancel_btn = 2131427993;
        public static final int pw_title_tv = 2131427986;
        public static final int queren = 2131427962;
        public static final int quit = 2131427335;
        public static final int rank = 2131427530;
        public static final int rank_anim_img = 2131428094;
        public static final int recent_title = 2131427526;
        public static final int recode_view = 2131427630;
        public static final int recordbutton = 2131427459;
        public static final int refreshlistview = 2131428008;
        public static final int relativeLayout1 = 2131428534;
        public static final int remark_content = 2131428521;
        public static final int remark_layout = 2131428518;
        public static final int remark_title = 2131428519;
        public static final int report_lbl = 2131428435;
        public static final int report_msg_count = 2131428433;
        public static final int report_type_chk = 2131428438;
        public static final int report_type_choise_view = 2131428437;
        public static final int report_type_name = 2131428439;
        public static final int reportview = 2131428436;
        public static final int restart_preview = 2131427336;
        public static final int return_scan_result = 2131427337;
        public static final int right = 2131427344;
        public static final int rightImg = 2131427590;
        public static final int right_arrow_view = 2131427715;
        public static final int right_content_view = 2131427452;
        public static final int right_pop_list = 2131427975;
        public static final int right_pop_view = 2131427978;
        public static final int right_space = 2131427537;
        public static final int right_view = 2131427877;
        /**
         * right_view_btn1 to right_view_btn4 are consecutive, 979 to 982.
         */
        public static final int right_view_btn1 = 2131427979;
        public static final int right_view_btn2 = 2131427980;
        public static final int right_view_btn3 = 2131427981;
        public static final int right_view_btn4 = 2131427982;
        public static final int rightimage = 2131427665;
        public static final int rightline = 2131427683;
        public static final int rl_bottom_ctrl = 2131427455;
        public static final int rl_chatroom = 2131428359;
        public static final int rl_close = 2131427382;
        public static final int rl_head = 2131427679;
        public static final int rl_more_view = 2131427861;
        public static final int rl_msg_status = 2131427433;
        public static final int rl_msg_txt = 2131427555;
        public static final int rl_notice = 2131427364;
        public static final int rl_progress = 2131428402;
        public static final int rl_row1 = 2131428214;
        public static final int rl_special = 2131428038;
        public static final int rl_uichatroom = 2131428080;
        public static final int root = 2131427616;
        public static final int row1 = 2131427541;
        public static final int row2 = 2131427687;
        public static final int row3 = 2131427545;
        public static final int scroll = 2131428063;
        public static final int scrollView1 = 2131428442;
        public static final int scroller = 2131427983;
        /**
         * scrollview (2131428011) and scrollView1 (2131428442) are unrelated values despite the
         * similar names.
         */
        public static final int scrollview = 2131428011;
        public static final int search_book_contents_failed = 2131427338;
        public static final int search_book_contents_succeeded = 2131427339;
        public static final int search_boy = 2131428307;
        public static final int search_friend = 2131428012;
        public static final int search_girl = 2131428309;
        public static final int search_img = 2131428015;
        public static final int search_load_progress = 2131428019;
        public static final int searchbutton = 2131428014;
        public static final int searchview_invite_row = 2131428016;
        public static final int section = 2131427632;
        public static final int send_msm = 2131428588;
        public static final int send_row = 2131428584;
        public static final int sendmsg = 2131427456;
        public static final int sendto_label = 2131428585;
        public static final int sendto_text = 2131428586;
        public static final int separate = 2131427472;
        public static final int separate_line = 2131428517;
        public static final int set_language_tv = 2131428452;
        public static final int setting_mygoup_label = 2131428364;
        public static final int setting_special_view = 2131428358;
        /**
         * seven_image ids step 4 apart, except that the gap from seven_image4 (479) to
         * seven_image5 (484) is 5. A fixed stride from seven_image1 is wrong from seven_image5
         * onward.
         */
        public static final int seven_image1 = 2131428467;
        public static final int seven_image2 = 2131428471;
        public static final int seven_image3 = 2131428475;
        public static final int seven_image4 = 2131428479;
        public static final int seven_image5 = 2131428484;
        public static final int seven_image6 = 2131428488;
        public static final int seven_image7 = 2131428492;
        public static final int seven_image8 = 2131428496;
        public static final int sex = 2131428515;
        public static final int share = 2131428021;
        public static final int share_content = 2131428587;
        public static final int share_msg_price = 2131428505;
        public static final int share_msgtop = 2131428504;
        public static final int showicon = 2131427688;
        public static final int showlevel = 2131427693;
        public static final int sidrbar = 2131428169;
        public static final int sign_content = 2131428524;
        public static final int sign_layout = 2131428522;
        public static final int sign_title = 2131428523;
        public static final int signtitle = 2131428393;
        public static final int sina = 2131428071;
        public static final int space_menu = 2131427642;
        public static final int space_sp_info_listitem_name = 2131428040;
        public static final int space_sp_info_listitem_value_tv = 2131428039;
        public static final int spacescroll = 2131428391;
        public static final int spiner_text = 2131427959;
        public static final int sso_button_view = 2131428283;
        public static final int stars_sub_view = 2131427852;
        public static final int starsicon = 2131427768;
        public static final int starslist_view = 2131428526;
        public static final int state_clearcache = 2131428450;
        public static final int state_fs = 2131428453;
        public static final int state_language = 2131428451;
        public static final int state_location = 2131428382;
        public static final int state_makescore = 2131428456;
        public static final int state_msg = 2131428449;
        public static final int stroke = 2131427341;
        public static final int subtitle = 2131427755;
        public static final int subview = 2131427851;
        public static final int surface_camera = 2131428541;
        public static final int surfaceview = 2131427960;
        public static final int sysmsg = 2131427571;
        public static final int systemmsg_item = 2131427570;
        /**
         * t1 to t4 are consecutive, 2131427751 to 2131427754.
         */
        public static final int t1 = 2131427751;
        public static final int t2 = 2131427752;
        public static final int t3 = 2131427753;
        public static final int t4 = 2131427754;
        public static final int tab = 2131427466;
        public static final int tab_info = 2131427735;
        public static final int tab_info_arrow = 2131427738;
        public static final int tab_info_content = 2131427737;
        public static final int tab_info_title = 2131427736;
        public static final int tab_star = 2131428349;
        public static final int tabage = 2131428348;
        public static final int tabcharisma = 2131428351;
        public static final int tabfans = 2131428352;
        public static final int tabgender = 2131428347;
        public static final int tabhost = 2131428311;
        public static final int tabinter = 2131428350;
        public static final int tabname = 2131428343;
        public static final int tabumoney = 2131428354;
        public static final int talk_warning = 2131427625;
        public static final int task_day_view = 2131428148;
        public static final int task_new_view = 2131428147;
        public static final int text = 2131427889;
        /**
         * text1 to text6 step 4 (595, 599, 603, 607, 611, 615). Each textN is opN + 2. The plain
         * text constant is unrelated, at 2131427889.
         */
        public static final int text1 = 2131427595;
        public static final int text2 = 2131427599;
        public static final int text3 = 2131427603;
        public static final int text4 = 2131427607;
        public static final int text5 = 2131427611;
        public static final int text6 = 2131427615;
        public static final int textView = 2131428387;
        public static final int textView1 = 2131428034;
        public static final int text_view_free = 2131428143;
        public static final int text_view_tasknew = 2131428151;
        public static final int theme_content = 2131428375;
        public static final int theme_manager = 2131428373;
        public static final int theme_title = 2131428374;
        public static final int thirdpartyuser = 2131427742;
        public static final int ticket = 2131427589;
        public static final int time = 2131427954;
        public static final int timeText = 2131427543;
        public static final int timepicker_input = 2131427891;
        public static final int timer = 2131427667;
        /**
         * timer_day and timer_month are adjacent (501, 502). The plain timer is a separate id at
         * 2131427667.
         */
        public static final int timer_day = 2131427501;
        public static final int timer_month = 2131427502;
        public static final int tips = 2131428061;
        public static final int title = 2131427350;
        public static final int titleIcon = 2131427648;
    }
}
