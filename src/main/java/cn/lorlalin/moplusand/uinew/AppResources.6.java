package cn.lorlalin.moplusand.uinew;

/**
 * Holds only integer id constants. Each one is a static final int with a literal value, so it is a
 * compile-time constant that javac copies into every class that reads it. Changing a value here
 * does not reach those classes until they are recompiled too.
 */
public final class AppResources {
    /**
     * Each id is kept as a separate named constant. The numbered families below are not evenly
     * spaced, so a member cannot be derived from another by adding an offset. Because they are
     * constant expressions, they can also serve as case labels in a switch statement. Turning any
     * of them into a non-constant (not final, or computed at run time) would make such labels fail
     * to compile.
     */
    public static final class Id {
        /**
         * All values in this class are positive and fit in an int. The smallest is decode at
         * 2131427329 and the largest is lable_title_right at 2131428563. Names are used exactly as
         * spelled, including forms like friedn, gruop, settitng, divier and brithday. Renaming one
         * changes every reference to it.
         */
        public static final int contact_select_name = 2131427631;
        public static final int contact_select_name_under_view = 2131427636;
        public static final int content = 2131427464;
        /**
         * content_N sits one above content_layout_N. For example, content_1 = 2131428466 and
         * content_layout_1 = 2131428465. Between N and N+1 the step is 4, except from 4 to 5,
         * where it is 5 (2131428478 to 2131428483).
         */
        public static final int content_1 = 2131428466;
        public static final int content_2 = 2131428470;
        public static final int content_3 = 2131428474;
        public static final int content_4 = 2131428478;
        public static final int content_5 = 2131428483;
        public static final int content_6 = 2131428487;
        public static final int content_7 = 2131428491;
        public static final int content_8 = 2131428495;
        public static final int content_img_view = 2131427437;
        public static final int content_layout = 2131427623;
        /**
         * content_layout_N advances by 4 per index from 1 to 4, then by 5 from 4 to 5: 2131428477
         * to 2131428482, with line_two = 2131428481 in between. From 5 onward it returns to steps
         * of 4. A loop that computes content_layout_1 + 4 * (N - 1) therefore gives the wrong id
         * for N = 5..8.
         */
        public static final int content_layout_1 = 2131428465;
        public static final int content_layout_2 = 2131428469;
        public static final int content_layout_3 = 2131428473;
        public static final int content_layout_4 = 2131428477;
        /**
         * This is the first member of the content_layout family past the wider gap. 2131428482 -
         * 2131428465 = 17, not 16.
         */
        public static final int content_layout_5 = 2131428482;
        public static final int content_layout_6 = 2131428486;
        public static final int content_layout_7 = 2131428490;
        public static final int content_layout_8 = 2131428494;
        public static final int copyright = 2131428073;
        public static final int country_city = 2131428418;
        public static final int country_name = 2131427640;
        public static final int countrycode_name = 2131428125;
        public static final int countrycode_num = 2131428124;
        public static final int cover_image = 2131428156;
        public static final int coverview_group = 2131428158;
        public static final int crIcon = 2131427544;
        public static final int cr_album_bottom_line_view = 2131427783;
        public static final int cr_album_bottom_view = 2131427791;
        public static final int cr_album_center_line_view = 2131427780;
        public static final int cr_album_grid = 2131428108;
        public static final int cr_album_image_getmore = 2131427792;
        public static final int cr_album_image_getmore_content = 2131427794;
        public static final int cr_album_image_getmore_progressbar = 2131427793;
        public static final int cr_album_image_view = 2131427777;
        public static final int cr_album_item_line = 2131427790;
        public static final int cr_album_left_line_view = 2131427789;
        public static final int cr_album_line_bottom = 2131427784;
        public static final int cr_album_line_right = 2131427782;
        public static final int cr_album_line_top = 2131427779;
        public static final int cr_album_top_arrow = 2131427785;
        public static final int cr_album_top_image_title = 2131427781;
        public static final int cr_album_top_line_view = 2131427778;
        public static final int cr_album_top_text_title = 2131427786;
        public static final int cr_album_top_view = 2131427776;
        public static final int cr_client_msg_view = 2131427487;
        public static final int cr_title = 2131428088;
        public static final int creategroupLayout = 2131428171;
        public static final int creategroup_scroll = 2131428157;
        public static final int creategrouptitle = 2131428172;
        public static final int decode = 2131427329;
        public static final int decode_failed = 2131427330;
        public static final int decode_succeeded = 2131427331;
        public static final int decrement = 2131427892;
        public static final int dellabel = 2131427749;
        public static final int desc = 2131428126;
        public static final int dialog = 2131428168;
        public static final int dialog_close_img = 2131428007;
        public static final int dialog_image_view = 2131428003;
        public static final int dialog_img = 2131428004;
        public static final int dialog_img_cancel = 2131428005;
        public static final int dialog_list = 2131427652;
        public static final int dialog_msg = 2131427699;
        public static final int dialog_rec_text = 2131428006;
        public static final int dialog_rec_view = 2131428002;
        public static final int distance = 2131427668;
        public static final int distext = 2131428083;
        public static final int down_background = 2131428549;
        public static final int emoj_long_click_text = 2131428129;
        public static final int emoj_manager = 2131428371;
        public static final int emoj_title = 2131428372;
        public static final int emotion_gridview = 2131428130;
        public static final int emotion_text_view = 2131428128;
        /**
         * emptyText (2131427677) and empty_text (2131427481) are different ids despite the similar
         * names. Looking up one where the other is meant silently finds a different view or none.
         */
        public static final int emptyText = 2131427677;
        public static final int empty_content = 2131427479;
        public static final int empty_image = 2131427480;
        /**
         * This is a different value from emptyText. It is grouped numerically with empty_content
         * (2131427479) and empty_image (2131427480), which directly precede it.
         */
        public static final int empty_text = 2131427481;
        public static final int encode_failed = 2131427332;
        public static final int encode_succeeded = 2131427333;
        public static final int event_bottom_view = 2131427503;
        public static final int event_title_view = 2131427670;
        public static final int event_view = 2131427664;
        public static final int eventcontent = 2131427542;
        public static final int eventimage = 2131427666;
        public static final int eventlistview = 2131428131;
        public static final int eventswichercontent = 2131427673;
        public static final int eventtilte = 2131427549;
        public static final int fans_row_divier = 2131428353;
        public static final int fans_title_arrow = 2131428117;
        public static final int fans_title_bar = 2131428114;
        public static final int fans_view_rank_value = 2131427546;
        public static final int fans_view_visit_value = 2131427547;
        public static final int fanslevel = 2131427694;
        public static final int fanslist_rl = 2131427674;
        public static final int faqs = 2131428463;
        public static final int fill = 2131427340;
        public static final int filter_arrow = 2131427801;
        public static final int filter_banner_spliter = 2131427857;
        public static final int filter_edit = 2131428163;
        public static final int filter_label = 2131427800;
        public static final int filter_loc = 2131427855;
        public static final int filter_loc_arrow = 2131427856;
        public static final int filter_loc_view = 2131427854;
        public static final int filter_name = 2131427853;
        /**
         * filter_name0 (2131427803) and filter_name (2131427853) are unrelated ids 50 apart. The
         * trailing 0 does not mark a member of an arithmetic series.
         */
        public static final int filter_name0 = 2131427803;
        public static final int filter_sex = 2131427859;
        public static final int filter_sex_arrow = 2131427860;
        public static final int filter_sex_view = 2131427858;
        /**
         * filter_spliter0..4 step by 2: 2131427804, 806, 808, 810, 812. They interleave with
         * list_filter_view1..4, which take the odd values in between. Inserting an id between them
         * would break any assumption that these two families alternate.
         */
        public static final int filter_spliter0 = 2131427804;
        public static final int filter_spliter1 = 2131427806;
        public static final int filter_spliter2 = 2131427808;
        public static final int filter_spliter3 = 2131427810;
        public static final int filter_spliter4 = 2131427812;
        public static final int filter_timer_view = 2131428421;
        public static final int filter_view = 2131427799;
        public static final int flevel = 2131427692;
        public static final int footer_view = 2131428530;
        public static final int frame = 2131428167;
        public static final int frame_div = 2131427641;
        public static final int free_get_ub = 2131428370;
        public static final int freepay = 2131428405;
        public static final int friedn_send_cancel = 2131427638;
        public static final int friedn_send_sure = 2131427639;
        public static final int friend_send_message = 2131427880;
        public static final int friend_send_message_view = 2131427881;
        public static final int friendlistitem = 2131427682;
        public static final int gallery = 2131428398;
        public static final int galleryframe = 2131428164;
        public static final int gd_gift_view = 2131427707;
        public static final int gender_view = 2131428305;
        public static final int getConProBar = 2131427696;
        public static final int get_invite_coin_btn = 2131428234;
        public static final int getnotice = 2131427695;
        public static final int gif_content_view = 2131427432;
        public static final int gift_anim = 2131427371;
        public static final int gift_anim_img = 2131427372;
        public static final int gift_show_img = 2131427552;
        public static final int gift_title = 2131427521;
        public static final int girl_view = 2131428308;
        public static final int giveuser = 2131428554;
        public static final int glevel = 2131427691;
        public static final int goto_facewall = 2131427697;
        public static final int grid_album_catalog = 2131427351;
        public static final int grid_album_image = 2131427358;
        public static final int gridview = 2131428022;
        public static final int group = 2131427690;
        public static final int group_bottom_line = 2131428029;
        public static final int group_create = 2131428028;
        public static final int group_cover_lable = 2131428155;
        public static final int group_cover_view = 2131428153;
        public static final int group_header_layout = 2131428154;
        public static final int group_intr = 2131428170;
        public static final int group_intro_lable = 2131428161;
        public static final int group_right_space = 2131428027;
        public static final int group_title = 2131427512;
        public static final int groupid_lable = 2131428181;
        public static final int grouplistview = 2131428174;
        public static final int groupmaster = 2131428026;
        public static final int groupmember = 2131428025;
        public static final int groupmember_list_item = 2131427711;
        public static final int groupmembers = 2131428195;
        public static final int groupname = 2131428024;
        public static final int groupname_lable = 2131428159;
        public static final int groupowner = 2131427713;
        public static final int groupspace_content = 2131428180;
        public static final int groupspace_id = 2131428182;
        public static final int groupspace_invite_item = 2131428197;
        public static final int groupspace_invite_label = 2131428198;
        public static final int groupspace_level = 2131428189;
        public static final int groupspace_level_item = 2131428186;
        public static final int groupspace_level_label = 2131428187;
        public static final int groupspace_master_item = 2131428183;
        public static final int groupspace_master_label = 2131428184;
        public static final int groupspace_master_name = 2131428185;
        public static final int groupspace_name = 2131428179;
        public static final int groupspace_scroll = 2131428178;
        public static final int groupspace_settitng_item = 2131428200;
        public static final int groupspace_settitng_label = 2131428201;
        public static final int groupspace_viewer_item = 2131428190;
        public static final int groupspace_viewer_label = 2131428191;
        public static final int groupspace_viewer_line = 2131428196;
        public static final int groupspace_viewer_number = 2131428192;
        public static final int groupuser = 2131427743;
        public static final int hall_bottom_view = 2131428205;
        public static final int hall_charm_value = 2131428219;
        public static final int hall_msg_audio_content = 2131428226;
        public static final int hall_msg_audio_text = 2131428225;
        public static final int hall_msg_content = 2131428223;
        public static final int hall_msg_img = 2131428222;
        public static final int hall_msg_img_content = 2131428224;
        public static final int hall_msg_time = 2131428215;
        public static final int hall_msg_top = 2131428216;
        public static final int hall_text_color_bottom = 2131427718;
        public static final int hall_text_length = 2131428210;
        public static final int hall_text_price = 2131428211;
        public static final int hall_top_view = 2131428203;
        public static final int hall_username = 2131428218;
        public static final int hall_wealth_value = 2131428220;
        public static final int hallmenubar = 2131428204;
        public static final int head = 2131427680;
        public static final int header = 2131427531;
        public static final int headercorner = 2131427532;
        public static final int header_bg_view = 2131427760;
        public static final int header_click = 2131427764;
        public static final int header_left_view = 2131427765;
        public static final int header_right_showicon = 2131427762;
        public static final int header_right_showtext = 2131427763;
        public static final int header_right_view = 2131427761;
        public static final int header_view = 2131428023;
        public static final int headicon = 2131428556;
        public static final int headview = 2131427678;
        public static final int help_view_feedback_bt = 2131427725;
        public static final int help_view_problem_bt = 2131427724;
        public static final int help_view_title = 2131427720;
        public static final int help_view_uplus_weibo_sina_bt = 2131427727;
        public static final int help_view_uplus_weibo_sina_icon = 2131427728;
        public static final int help_view_uplus_weibo_sina_title = 2131427729;
        public static final int help_view_useragreement_bt = 2131427726;
        public static final int help_view_userguidebook_bt = 2131427723;
        public static final int hoticon = 2131427767;
        public static final int icon = 2131428032;
        public static final int icon1 = 2131428115;
        public static final int image = 2131427888;
        /**
         * imageN_status follows the same spacing as content_N: two above content_N and three above
         * content_layout_N. For example, image1_status = 2131428468 = content_layout_1 + 3. Here
         * too the gap between 4 and 5 is 5 (2131428480 to 2131428485) rather than 4.
         */
        public static final int image1_status = 2131428468;
        public static final int image2_status = 2131428472;
        public static final int image3_status = 2131428476;
        public static final int image4_status = 2131428480;
        public static final int image5_status = 2131428485;
        public static final int image6_status = 2131428489;
        public static final int image7_status = 2131428493;
        public static final int image8_status = 2131428497;
        public static final int image_bottom_icon = 2131428498;
        public static final int image_count = 2131427356;
        public static final int image_id_icon = 2131428262;
        public static final int image_profile_header = 2131428291;
        public static final int image_pwd_icon = 2131428266;
        public static final int image_text = 2131427357;
        public static final int image_text_lable_view = 2131427730;
        public static final int image_text_sepator = 2131427732;
        public static final int image_text_tv = 2131427733;
        public static final int image_view = 2131427355;
        public static final int imageview = 2131428030;
        public static final int imageview_gift = 2131427525;
        public static final int imageview_group = 2131427515;
        public static final int imageview_medal = 2131427520;
        public static final int imageview_remark_arrow = 2131428520;
        public static final int img = 2131428041;
        /**
         * img1..img6 are evenly spaced by 4 (2131427594, 598, 602, 606, 610, 614). That evenness
         * is a property of these values only. It is not shared by the other numbered groups in
         * this class.
         */
        public static final int img1 = 2131427594;
        public static final int img2 = 2131427598;
        public static final int img3 = 2131427602;
        public static final int img4 = 2131427606;
        public static final int img5 = 2131427610;
        public static final int img6 = 2131427614;
        public static final int img_online = 2131428091;
        public static final int img_rank = 2131428093;
        public static final int inavate_tile = 2131428379;
        public static final int increment = 2131427890;
        public static final int indicator = 2131428229;
        public static final int info = 2131428033;
        public static final int info1 = 2131428044;
        public static final int infoName = 2131428345;
        public static final int infoNamearrow = 2131428346;
        public static final int infoNametitle = 2131428344;
        public static final int infoSignature = 2131428394;
        public static final int input_account = 2131428233;
        public static final int input_bar = 2131427454;
        public static final int input_gruop_intro = 2131428162;
        public static final int input_gruop_name = 2131428160;
        public static final int input_mark = 2131428529;
        public static final int input_userid = 2131428013;
        public static final int inputmsg = 2131427458;
        public static final int invite_icon = 2131428017;
        public static final int invite_icon_right = 2131428018;
        public static final int invite_user = 2131428145;
        public static final int invite_user_content = 2131427741;
        public static final int invite_user_img = 2131427740;
        public static final int invitefriend_own_coin_introduction_tv = 2131428242;
        public static final int invitefriend_own_coin_title_tv = 2131428241;
        public static final int inviteuser_img = 2131428238;
        public static final int inviteuser_view = 2131428237;
        public static final int inviteyou_id_tv = 2131428240;
        public static final int inviteyou_layout = 2131428235;
        public static final int inviteyou_nickname_tv = 2131428239;
        public static final int inviteyouinfo_label_tv = 2131428236;
        public static final int item_bottom_line = 2131428227;
        public static final int item_check = 2131427747;
        public static final int item_diver_view = 2131427734;
        public static final int item_image = 2131427731;
        public static final int item_picker = 2131428445;
        public static final int item_row = 2131427744;
        public static final int item_title = 2131427745;
        public static final int item_txt = 2131427746;
        public static final int item_view = 2131428213;
        public static final int itemcheckbox1 = 2131428176;
        public static final int itemcheckbox2 = 2131428443;
        public static final int itemcheckbox2view = 2131428444;
        public static final int itemcheckbox3 = 2131428440;
        public static final int itemcheckbox4 = 2131428441;
        public static final int itemcheckbox5 = 2131428448;
        public static final int iv_btn = 2131427447;
        public static final int iv_check = 2131427349;
        public static final int iv_gift_img = 2131427702;
        public static final int iv_gift_point_img = 2131427703;
        public static final int iv_icon = 2131427347;
        public static final int iv_read = 2131427681;
        public static final int iv_share_vblog_img = 2131428507;
        public static final int iv_share_vblog_img_header = 2131428502;
        public static final int keyboard_back = 2131427952;
        public static final int keyboard_invisable = 2131427931;
        public static final int label_gift = 2131427627;
        /**
         * label_title (2131427509) and lable_title (2131428112) are distinct constants with
         * different values. The same holds for the other label_/lable_ pairs. Each spelling must
         * be used where that exact id is meant.
         */
        public static final int label_title = 2131427509;
        public static final int label_title_allview = 2131428388;
        public static final int label_title_view = 2131428385;
        public static final int label_warning_view = 2131427618;
        public static final int labellayout = 2131427748;
        public static final int labeltitle = 2131428386;
        public static final int labeltitle_all = 2131428389;
        public static final int lable_new_hint = 2131428150;
        public static final int lable_new_title = 2131428149;
        /**
         * This is the lable_ spelling, not label_title. The lable_ group (lable_title,
         * lable_title2, lable_title_free, lable_title_invite, lable_title_money,
         * lable_title_right) spans unrelated values, from 2131428112 up to 2131428563.
         */
        public static final int lable_title = 2131428112;
        public static final int lable_title2 = 2131428562;
        public static final int lable_title_free = 2131428406;
        public static final int lable_title_invite = 2131428146;
        public static final int lable_title_money = 2131428366;
        public static final int lable_title_right = 2131428563;
        public static final int language_name = 2131427757;
        public static final int launch_product_query = 2131427334;
        public static final int layout = 2131427756;
        /**
         * layout1..layout4 are consecutive (2131427795 to 2131427798), but layout5 is 2131427839,
         * 41 further on. Code that walks from layout1 by adding 1 reaches layout5 only for indices
         * up to 4.
         */
        public static final int layout1 = 2131427795;
        public static final int layout1_age = 2131427774;
        public static final int layout1_bottom_view = 2131427769;
        public static final int layout1_charm_value = 2131427771;
        public static final int layout1_desc = 2131427775;
        public static final int layout1_item_icon1 = 2131427815;
        public static final int layout1_item_icon_circle = 2131427848;
        public static final int layout1_middle_view = 2131427770;
        public static final int layout1_name = 2131427773;
        public static final int layout1_show_value = 2131427772;
        public static final int layout1_small_icon1 = 2131427817;
        public static final int layout1_text = 2131427819;
        public static final int layout1_text0 = 2131427816;
        public static final int layout2 = 2131427796;
        public static final int layout2_item_icon2 = 2131427821;
        public static final int layout2_small_icon2 = 2131427823;
        public static final int layout2_text = 2131427825;
        public static final int layout2_text0 = 2131427822;
        public static final int layout3 = 2131427797;
        public static final int layout3_item_icon3 = 2131427827;
        public static final int layout3_small_icon3 = 2131427829;
        public static final int layout3_text = 2131427831;
        public static final int layout3_text0 = 2131427828;
        public static final int layout4 = 2131427798;
        public static final int layout4_item_icon4 = 2131427833;
        public static final int layout4_small_icon4 = 2131427835;
        public static final int layout4_text = 2131427837;
        public static final int layout4_text0 = 2131427834;
        /**
         * layout5 breaks the run of layout1..layout4. Its related ids (layout5_item_icon5,
         * layout5_text0, layout5_small_icon5, layout5_text) follow right after it, at 2131427840
         * to 2131427844.
         */
        public static final int layout5 = 2131427839;
        public static final int layout5_item_icon5 = 2131427840;
        public static final int layout5_small_icon5 = 2131427842;
        public static final int layout5_text = 2131427844;
        public static final int layout5_text0 = 2131427841;
        public static final int layout_top_title = 2131427850;
        public static final int layouttext = 2131427750;
        public static final int lbl_brithday_title = 2131428300;
        public static final int lbl_gender_title = 2131428304;
        public static final int lbl_id = 2131428259;
        public static final int lbl_id_title = 2131428258;
        public static final int lbl_id_view = 2131428257;
        public static final int lbl_image_title = 2131428292;
        public static final int lbl_name_title = 2131428296;
        public static final int lbl_other_login = 2131428282;
        public static final int lbl_profile_title = 2131428288;
        public static final int lbl_title = 2131428287;
        public static final int left = 2131427343;
        public static final int left_content_view = 2131427436;
        public static final int left_pop_list = 2131427974;
        public static final int left_pop_view = 2131427976;
        public static final int left_row = 2131427540;
        public static final int leftview_btn1 = 2131427977;
        public static final int level = 2131428035;
        public static final int lin_other_btns = 2131427378;
        public static final int line = 2131427539;
        public static final int line_header = 2131427538;
        public static final int line_two = 2131428481;
        public static final int linearLayout1 = 2131428312;
        public static final int list = 2131428175;
        public static final int list_content_view = 2131427712;
        /**
         * list_filter_view0 is 2131427802, but list_filter_view1 is 2131427805, a step of 3. From
         * there the step is 2 (807, 809, 811), because filter_name0 (803) and filter_spliter0
         * (804) sit in the first gap.
         */
        public static final int list_filter_view0 = 2131427802;
        public static final int list_filter_view1 = 2131427805;
        public static final int list_filter_view2 = 2131427807;
        public static final int list_filter_view3 = 2131427809;
        public static final int list_filter_view4 = 2131427811;
        public static final int list_view = 2131428528;
        public static final int list_view_invite = 2131428243;
        public static final int list_view_tasknew = 2131428152;
        public static final int list_view_ware = 2131428409;
        public static final int listnotice = 2131427370;
        public static final int listview = 2131427369;
        public static final int listview_footer_getmoreview = 2131427862;
        public static final int listview_footer_getmoreview_content_tv = 2131427864;
        public static final int listview_footer_getmoreview_progressbar = 2131427863;
        public static final int ll_chatroom_username = 2131427488;
        public static final int ll_curlanguage = 2131428020;
        public static final int ll_panel = 2131427676;
        /**
         * ll_panel_attention (2131428134) is not adjacent to ll_panel (2131427676). A shared
         * prefix says nothing about numeric closeness anywhere in this class.
         */
        public static final int ll_panel_attention = 2131428134;
        public static final int ll_tab = 2131428086;
        public static final int ll_top = 2131427533;
        public static final int load_anim = 2131428138;
        public static final int load_anim_img = 2131428140;
        public static final int load_text = 2131428139;
        public static final int loadingtext = 2131428410;
        public static final int loadprogress = 2131428103;
        public static final int local = 2131428512;
        public static final int local_title_bg = 2131428510;
        public static final int login_bg_img = 2131428246;
        public static final int login_button_view = 2131428281;
        public static final int login_by_qq_bt = 2131428248;
        public static final int login_content_view = 2131428255;
        public static final int login_empty_list = 2131428252;
        public static final int login_empty_list_icon = 2131428253;
        public static final int login_empty_list_text = 2131428254;
        public static final int login_help = 2131428285;
        public static final int login_logo_imgview = 2131428064;
        public static final int login_profile_image = 2131428290;
        public static final int login_profile_info = 2131428293;
        public static final int logintime = 2131428513;
        public static final int love_show_img = 2131427550;
        public static final int lowbotline = 2131428045;
        public static final int luXiang_bt = 2131427964;
        public static final int main_menu = 2131427363;
        public static final int main_tab_header = 2131428315;
        public static final int maintab_chatroom_icon = 2131428314;
        public static final int mainview = 2131427706;
        public static final int mapView = 2131428316;
        public static final int master_app_image = 2131428098;
        public static final int master_app_msg = 2131428099;
        public static final int master_app_msgContent = 2131428100;
        /**
         * master_userImage (2131427554) lies far below the other master_app_ ids (2131428098 to
         * 2131428100). Ordering by name in this listing does not follow ordering by value.
         */
        public static final int master_userImage = 2131427554;
    }

}
