package cn.lorlalin.moplusand.uinew;

/**
 * Holder for resource ids kept as static final int constants. Each initializer is a compile-time
 * constant, so javac copies the number into every class that reads it. Editing a value here
 * changes nothing in callers that were already compiled until they are rebuilt as well. The class
 * is final and only serves to group the nested holder.
 */
public final class AppResources {
	/* Drawable resource identifiers. */
	public static final class Drawable2 {
		/**
		 * Every value follows Android's packed resource id layout: package in the top byte (0x7f),
		 * resource type in the next byte (0x02 for this whole holder), and the entry index in the
		 * low 16 bits. The top byte is below 0x80, so every value is a positive int. Apart from
		 * two entries noted below, entry indexes rise by exactly one per name in alphabetical
		 * order, from 0x00ce here. Inserting a name mid-table without renumbering breaks that
		 * match, and renumbering shifts every later id. Values must stay unique, because two names
		 * sharing a number resolve to the same drawable.
		 */
		public static final int cr_icon_gift = 0x7f0200ce;
		/**
		 * cr_list_online_1 through cr_list_online_3 are consecutive, 0x7f0200cf to 0x7f0200d1, so
		 * the suffix n maps to cr_list_online_1 + (n - 1).
		 */
		public static final int cr_list_online_1 = 0x7f0200cf;
		public static final int cr_list_online_2 = 0x7f0200d0;
		public static final int cr_list_online_3 = 0x7f0200d1;
		public static final int cr_op_bg = 0x7f0200d2;
		public static final int cr_op_press_bg = 0x7f0200d3;
		public static final int cr_picture_btn_music = 0x7f0200d4;
		public static final int cr_picture_btn_play = 0x7f0200d5;
		public static final int cr_picture_btn_stop = 0x7f0200d6;
		public static final int cr_picture_btn_video = 0x7f0200d7;
		public static final int cr_picture_music_icon = 0x7f0200d8;
		public static final int cr_picture_video_icon = 0x7f0200d9;
		public static final int cr_rank_small_icon = 0x7f0200da;
		public static final int cr_sys_wonderful_icon = 0x7f0200db;
		public static final int cr_tab_bg_item_select = 0x7f0200dc;
		public static final int cr_tab_seprate = 0x7f0200dd;
		public static final int cr_tab_text_color = 0x7f0200de;
		/**
		 * cr_title_1 through cr_title_3 run 0x7f0200df to 0x7f0200e1. After them the alphabetical
		 * run continues with cr_visit_small_icon.
		 */
		public static final int cr_title_1 = 0x7f0200df;
		public static final int cr_title_2 = 0x7f0200e0;
		public static final int cr_title_3 = 0x7f0200e1;
		public static final int cr_visit_small_icon = 0x7f0200e2;
		public static final int cr_wonderful_icon = 0x7f0200e3;
		public static final int create_group_icon = 0x7f0200e4;
		public static final int crop_photo_ok = 0x7f0200e5;
		public static final int def_headicon = 0x7f0200e6;
		public static final int default_album = 0x7f0200e7;
		/**
		 * This entry breaks the run. Its index 0x039f lies far above its neighbours, and
		 * default_album (0x7f0200e7) is followed directly by defaultimg (0x7f0200e8). Keep this
		 * value as it is rather than deriving it from the surrounding entries.
		 */
		public static final int default_head_color = 0x7f02039f;
		public static final int defaultimg = 0x7f0200e8;
		public static final int del_picture_bg = 0x7f0200e9;
		public static final int del_picture_disable = 0x7f0200ea;
		public static final int del_picture_normal = 0x7f0200eb;
		public static final int del_picture_press = 0x7f0200ec;
		public static final int dellove_normal = 0x7f0200ed;
		public static final int dellove_press = 0x7f0200ee;
		public static final int detailbg = 0x7f0200ef;
		public static final int dialog_bg = 0x7f0200f0;
		public static final int dialog_btn_left_bg = 0x7f0200f1;
		public static final int dialog_btn_middle_bg = 0x7f0200f2;
		public static final int dialog_btn_middle_corner_bg = 0x7f0200f3;
		public static final int dialog_btn_middle_corner_yellow_bg = 0x7f0200f4;
		public static final int dialog_btn_normal = 0x7f0200f5;
		public static final int dialog_btn_right_bg = 0x7f0200f6;
		public static final int dialog_button_left = 0x7f0200f7;
		public static final int dialog_button_middle_corner = 0x7f0200f8;
		public static final int dialog_button_middle_corner_yellow_normal = 0x7f0200f9;
		public static final int dialog_button_middle_yellow_corner = 0x7f0200fa;
		public static final int dialog_button_right = 0x7f0200fb;
		public static final int dialog_picture_default = 0x7f0200fc;
		public static final int dialog_point = 0x7f0200fd;
		public static final int dialog_title_bg = 0x7f0200fe;
		public static final int dice = 0x7f0200ff;
		/**
		 * dice_1 through dice_6 run from 0x7f020100 to 0x7f020105 with no gaps. The entry one
		 * below dice_1 is plain dice (0x7f0200ff), not a zero face. The four dice_action frames
		 * follow straight on at 0x...106 to 0x...109.
		 */
		public static final int dice_1 = 0x7f020100;
		public static final int dice_2 = 0x7f020101;
		public static final int dice_3 = 0x7f020102;
		public static final int dice_4 = 0x7f020103;
		public static final int dice_5 = 0x7f020104;
		public static final int dice_6 = 0x7f020105;
		/**
		 * dice_action_0 through dice_action_3 are consecutive, so frame k is dice_action_0 + k for
		 * k in 0..3. dice_action_3 + 1 is dis_logo, not a fifth frame.
		 */
		public static final int dice_action_0 = 0x7f020106;
		public static final int dice_action_1 = 0x7f020107;
		public static final int dice_action_2 = 0x7f020108;
		public static final int dice_action_3 = 0x7f020109;
		public static final int dis_logo = 0x7f02010a;
		public static final int edit_chatroom_btn_normal = 0x7f02010b;
		public static final int edit_text_normal = 0x7f02010c;
		public static final int edittext_bg = 0x7f02010d;
		public static final int edittext_bg_normal = 0x7f02010e;
		public static final int emocom = 0x7f02010f;
		public static final int emodynjj = 0x7f020110;
		public static final int emodynuman = 0x7f020111;
		public static final int emotion_content_bg = 0x7f020112;
		public static final int emouman = 0x7f020113;
		public static final int eventbg = 0x7f020114;
		public static final int expwealth_separate = 0x7f020115;
		public static final int filter_banner_bg = 0x7f020116;
		public static final int filter_pop_bg = 0x7f020117;
		public static final int filter_text_color = 0x7f020118;
		public static final int fire_icon = 0x7f020119;
		public static final int first_published = 0x7f02011a;
		public static final int flag_videoing_img = 0x7f02011b;
		public static final int float_bottom_bg = 0x7f02011c;
		public static final int float_bottom_close_btn = 0x7f02011d;
		public static final int float_head_bg = 0x7f02011e;
		public static final int font_headbg = 0x7f02011f;
		public static final int friend_addfriend = 0x7f020120;
		public static final int friend_addfriend_down = 0x7f020121;
		public static final int friend_right_select = 0x7f020122;
		public static final int frontmotion_img_dead = 0x7f020123;
		public static final int frontmotion_img_success = 0x7f020124;
		public static final int frontmotion_img_wait = 0x7f020125;
		public static final int gift_btn_normal = 0x7f020126;
		public static final int gift_icon = 0x7f020127;
		public static final int giftnum_bg = 0x7f020128;
		public static final int givevip = 0x7f020129;
		public static final int glamour = 0x7f02012a;
		public static final int go_gril = 0x7f02012b;
		public static final int go_man = 0x7f02012c;
		public static final int group_apply_add = 0x7f02012d;
		public static final int group_arrow = 0x7f02012e;
		public static final int group_count_icon = 0x7f02012f;
		public static final int group_edit_info = 0x7f020130;
		public static final int group_enter_chat = 0x7f020131;
		public static final int group_flag = 0x7f020132;
		public static final int group_header_def = 0x7f020133;
		public static final int group_master_bg = 0x7f020134;
		public static final int group_noticemsg_bg = 0x7f020135;
		public static final int group_space_add_header = 0x7f020136;
		/**
		 * Also outside the run, at 0x7f0203a0, one past default_head_color. The neighbours
		 * group_space_add_header (0x...136) and group_space_header (0x...137) stay consecutive
		 * without it.
		 */
		public static final int group_space_bg = 0x7f0203a0;
		public static final int group_space_header = 0x7f020137;
		public static final int group_title_message_icon = 0x7f020138;
		public static final int groupmemberflag = 0x7f020139;
		public static final int groupownerflag = 0x7f02013a;
		public static final int guestapply_btn_normal = 0x7f02013b;
		public static final int guestcancel_btn_normal = 0x7f02013c;
		public static final int hall_textcolor_border = 0x7f02013d;
		public static final int hallchat_female = 0x7f02013e;
		public static final int hallchat_male = 0x7f02013f;
		public static final int header_border = 0x7f020140;
		public static final int headicon_imgborder = 0x7f020141;
		/**
		 * help_img1 through help_img4 are consecutive, 0x7f020142 to 0x7f020145. help_img4 + 1 is
		 * help_logo.
		 */
		public static final int help_img1 = 0x7f020142;
		public static final int help_img2 = 0x7f020143;
		public static final int help_img3 = 0x7f020144;
		public static final int help_img4 = 0x7f020145;
		public static final int help_logo = 0x7f020146;
		public static final int helpview_qq_ico = 0x7f020147;
		public static final int helpview_qq_space_ico = 0x7f020148;
		public static final int helpview_telphone_ico = 0x7f020149;
		public static final int helpview_weibo_sina_ico = 0x7f02014a;
		public static final int helpview_weixin_friend_ico = 0x7f02014b;
		public static final int helpview_weixin_ico = 0x7f02014c;
		public static final int history_photo_btn_normal = 0x7f02014d;
		public static final int home_num = 0x7f02014e;
		public static final int hot_image_bg = 0x7f02014f;
		public static final int hot_list_item_normal = 0x7f020150;
		public static final int hot_list_item_press = 0x7f020151;
		public static final int hotuser = 0x7f020152;
		public static final int ic_launcher = 0x7f020153;
		public static final int ic_menu_rotate_left = 0x7f020154;
		public static final int ic_menu_rotate_right = 0x7f020155;
		public static final int ic_pulltorefresh_arrow = 0x7f020156;
		public static final int ico_badge_bg = 0x7f020157;
		/**
		 * Ids follow string order, so _10 and _11 sort between _1 and _2. The suffix n is
		 * therefore not _0 + n once n reaches 2. For example, _2 is 0x7f02015c (_0 + 4), _9 is
		 * 0x7f020163 (_0 + 11), and _10 is 0x7f02015a (_0 + 2).
		 */
		public static final int ico_female_astro_0 = 0x7f020158;
		public static final int ico_female_astro_1 = 0x7f020159;
		public static final int ico_female_astro_10 = 0x7f02015a;
		public static final int ico_female_astro_11 = 0x7f02015b;
		public static final int ico_female_astro_2 = 0x7f02015c;
		public static final int ico_female_astro_3 = 0x7f02015d;
		public static final int ico_female_astro_4 = 0x7f02015e;
		public static final int ico_female_astro_5 = 0x7f02015f;
		public static final int ico_female_astro_6 = 0x7f020160;
		public static final int ico_female_astro_7 = 0x7f020161;
		public static final int ico_female_astro_8 = 0x7f020162;
		public static final int ico_female_astro_9 = 0x7f020163;
		public static final int ico_female_info = 0x7f020164;
		public static final int ico_filter_gender = 0x7f020165;
		public static final int ico_filter_timer = 0x7f020166;
		public static final int ico_good_coin = 0x7f020167;
		/**
		 * Same string ordering as the female set. _0 is 0x7f020168, _2 is 0x7f02016c (_0 + 4), _10
		 * is 0x7f02016a (_0 + 2), and _9 is 0x7f020173 (_0 + 11).
		 */
		public static final int ico_male_astro_0 = 0x7f020168;
		public static final int ico_male_astro_1 = 0x7f020169;
		public static final int ico_male_astro_10 = 0x7f02016a;
		public static final int ico_male_astro_11 = 0x7f02016b;
		public static final int ico_male_astro_2 = 0x7f02016c;
		public static final int ico_male_astro_3 = 0x7f02016d;
		public static final int ico_male_astro_4 = 0x7f02016e;
		public static final int ico_male_astro_5 = 0x7f02016f;
		public static final int ico_male_astro_6 = 0x7f020170;
		public static final int ico_male_astro_7 = 0x7f020171;
		public static final int ico_male_astro_8 = 0x7f020172;
		public static final int ico_male_astro_9 = 0x7f020173;
		public static final int ico_male_info = 0x7f020174;
		public static final int ico_mychatroom = 0x7f020175;
		public static final int ico_mychatroom_press = 0x7f020176;
		public static final int ico_notice_animal_bg = 0x7f020177;
		public static final int ico_pop_addfriend = 0x7f020178;
		public static final int ico_pop_forfree = 0x7f020179;
		public static final int ico_pop_invitefriend = 0x7f02017a;
		public static final int ico_pop_paidpoint = 0x7f02017b;
		public static final int ico_u_coin = 0x7f02017c;
		public static final int icon = 0x7f02017d;
		public static final int icon_close = 0x7f02017e;
		public static final int icon_space_account = 0x7f02017f;
		public static final int icon_space_gift = 0x7f020180;
		public static final int icon_space_group = 0x7f020181;
		public static final int icon_space_guard = 0x7f020182;
		public static final int icon_space_label = 0x7f020183;
		public static final int icon_space_recent = 0x7f020184;
		public static final int icon_space_userinfo = 0x7f020185;
		public static final int img_menu_editprofile_normal = 0x7f020186;
		public static final int img_menu_uoploadimg_normal = 0x7f020187;
		public static final int indicator_icon = 0x7f020188;
		public static final int indicator_icon_down = 0x7f020189;
		/**
		 * Four consecutive frames, 0x7f02018a to 0x7f02018d. The id after input_loding4 is
		 * intergroup, so the sequence ends there.
		 */
		public static final int input_loding1 = 0x7f02018a;
		public static final int input_loding2 = 0x7f02018b;
		public static final int input_loding3 = 0x7f02018c;
		public static final int input_loding4 = 0x7f02018d;
		public static final int intergroup = 0x7f02018e;
		public static final int isopencr = 0x7f02018f;
		/**
		 * jsb sorts before its suffixed forms, so jsb is 0x7f020190 and jsb_b, jsb_j, jsb_s follow
		 * at 0x...191 to 0x...193 in string order of the suffix letter.
		 */
		public static final int jsb = 0x7f020190;
		public static final int jsb_b = 0x7f020191;
		public static final int jsb_j = 0x7f020192;
		public static final int jsb_s = 0x7f020193;
		public static final int kickout_icon = 0x7f020194;
		public static final int label_del = 0x7f020195;
		public static final int label_do = 0x7f020196;
		public static final int label_title_bg = 0x7f020197;
		
		public static final int label_undo = 0x7f020198;
		public static final int list_attention_image = 0x7f020199;
		public static final int list_close = 0x7f02019a;
		public static final int list_close_down = 0x7f02019b;
		public static final int list_close_normal = 0x7f02019c;
		public static final int list_divider = 0x7f02019d;
		public static final int list_foot = 0x7f02019e;
		public static final int list_foot_down = 0x7f02019f;
		public static final int list_footview_select = 0x7f0201a0;
		public static final int list_icon_fanslevel = 0x7f0201a1;
		public static final int list_icon_fortune = 0x7f0201a2;
		public static final int list_icon_glamour = 0x7f0201a3;
		public static final int list_icon_hasshow = 0x7f0201a4;
		public static final int list_icon_lasttime = 0x7f0201a5;
		public static final int list_icon_listener = 0x7f0201a6;
		public static final int list_icon_offlineshow = 0x7f0201a7;
		public static final int list_icon_online = 0x7f0201a8;
		public static final int list_icon_position = 0x7f0201a9;
		public static final int list_icon_showlevel = 0x7f0201aa;
		public static final int list_item_bg = 0x7f0201ab;
		public static final int list_top_item_bg = 0x7f0201ac;
		public static final int listview_refresh_shadow = 0x7f0201ad;
		public static final int listview_stars_bottom_selector = 0x7f0201ae;
		public static final int listview_stars_header_selector = 0x7f0201af;
		/**
		 * Eight consecutive frames, 0x7f0201b0 to 0x7f0201b7, so frame n (1..8) is load_process1 +
		 * (n - 1). The next id, 0x7f0201b8, is loc_btn_normal.
		 */
		public static final int load_process1 = 0x7f0201b0;
		public static final int load_process2 = 0x7f0201b1;
		public static final int load_process3 = 0x7f0201b2;
		public static final int load_process4 = 0x7f0201b3;
		public static final int load_process5 = 0x7f0201b4;
		public static final int load_process6 = 0x7f0201b5;
		public static final int load_process7 = 0x7f0201b6;
		public static final int load_process8 = 0x7f0201b7;
		public static final int loc_btn_normal = 0x7f0201b8;
		public static final int local_title = 0x7f0201b9;
		
		public static final int location_icon = 0x7f0201ba;
		public static final int login_account_id = 0x7f0201bb;
		public static final int login_account_non = 0x7f0201bc;
		public static final int login_account_photo = 0x7f0201bd;
		public static final int login_account_pwd = 0x7f0201be;
		public static final int login_account_qq = 0x7f0201bf;
		public static final int login_account_sina = 0x7f0201c0;
		public static final int login_account_wx = 0x7f0201c1;
		public static final int login_bg = 0x7f0201c2;
		public static final int login_main_bg = 0x7f0201c3;
		public static final int login_profile_emoji = 0x7f0201c4;
		public static final int login_protocol_argee = 0x7f0201c5;
		public static final int login_time = 0x7f0201c6;
		public static final int logo = 0x7f0201c7;
		public static final int main_black_bg = 0x7f0201c8;
		public static final int main_tab_charmlist = 0x7f0201c9;
		public static final int main_tab_charmlist_down = 0x7f0201ca;
		public static final int main_tab_facewall = 0x7f0201cb;
		public static final int main_tab_friend = 0x7f0201cc;
		public static final int main_tab_friend_down = 0x7f0201cd;
		public static final int main_tab_message = 0x7f0201ce;
		public static final int main_tab_message_down = 0x7f0201cf;
		public static final int main_tab_setting = 0x7f0201d0;
		public static final int main_tab_setting_down = 0x7f0201d1;
		public static final int maintab_charmlist_btn = 0x7f0201d2;
		public static final int maintab_facewall = 0x7f0201d3;
		public static final int maintab_facewall_btn = 0x7f0201d4;
		public static final int maintab_facewall_down = 0x7f0201d5;
		public static final int maintab_friend_btn = 0x7f0201d6;
		public static final int maintab_message_btn = 0x7f0201d7;
		public static final int maintab_mychatroom_btn = 0x7f0201d8;
		public static final int maintab_setting_btn = 0x7f0201d9;
		public static final int map_loc_def = 0x7f0201da;
		public static final int master_agreeguest_icon = 0x7f0201db;
		public static final int medal = 0x7f0201dc;
		public static final int menu_app_light_icon = 0x7f0201dd;
		public static final int menu_chat = 0x7f0201de;
		public static final int menu_exit = 0x7f0201df;
		public static final int menu_exit_cr = 0x7f0201e0;
		public static final int menu_me_normal = 0x7f0201e1;
		public static final int menu_red_paper = 0x7f0201e2;
		public static final int menu_report = 0x7f0201e3;
		public static final int menu_report_photo_normal = 0x7f0201e4;
		public static final int menu_request_addphoto_img = 0x7f0201e5;
		public static final int menu_request_photo_img = 0x7f0201e6;
		public static final int menu_reset_head = 0x7f0201e7;
		public static final int menu_rotate_left_bg = 0x7f0201e8;
		public static final int menu_rotate_left_press = 0x7f0201e9;
		public static final int menu_rotate_right_bg = 0x7f0201ea;
		public static final int menu_rotate_right_press = 0x7f0201eb;
		public static final int menu_setting_normal = 0x7f0201ec;
		public static final int menu_share = 0x7f0201ed;
		public static final int menubar_bg = 0x7f0201ee;
		public static final int message_dyn = 0x7f0201ef;
		public static final int message_gift = 0x7f0201f0;
		public static final int message_love = 0x7f0201f1;
		public static final int message_more = 0x7f0201f2;
		public static final int message_more_down = 0x7f0201f3;
		public static final int message_more_select = 0x7f0201f4;
		/**
		 * Three consecutive frames, 0x7f0201f5 to 0x7f0201f7. audio3 + 1 is message_multi_me_bg,
		 * not a fourth frame.
		 */
		public static final int message_multi_audio1 = 0x7f0201f5;
		public static final int message_multi_audio2 = 0x7f0201f6;
		public static final int message_multi_audio3 = 0x7f0201f7;
		/**
		 * message_multi_me_bg precedes its _normal and _press variants by one and two, and
		 * message_multi_other_bg follows the same pattern at 0x...1fb to 0x...1fd.
		 */
		public static final int message_multi_me_bg = 0x7f0201f8;
		public static final int message_multi_me_bg_normal = 0x7f0201f9;
		public static final int message_multi_me_bg_press = 0x7f0201fa;
		public static final int message_multi_other_bg = 0x7f0201fb;
		public static final int message_multi_other_bg_normal = 0x7f0201fc;
		public static final int message_multi_other_bg_press = 0x7f0201fd;
		public static final int message_multi_play = 0x7f0201fe;
		public static final int message_no_receive = 0x7f0201ff;
		public static final int message_notice = 0x7f020200;
		public static final int message_other = 0x7f020201;
		public static final int message_receive = 0x7f020202;
		public static final int message_seeme = 0x7f020203;
		public static final int message_system = 0x7f020204;
		public static final int mm_sendbtn_bg = 0x7f020205;
		public static final int mm_sendbtn_normal = 0x7f020206;
		public static final int mm_sendbtn_pressed = 0x7f020207;
		public static final int mm_text_bg_trans = 0x7f020208;
		public static final int mm_trans = 0x7f020209;
		public static final int mmfooter_bg = 0x7f02020a;
		public static final int mobilestatus = 0x7f02020b;
		public static final int msg_state_failed = 0x7f02020c;
		public static final int msg_top_bg = 0x7f02020d;
		public static final int msgword_btn_normal = 0x7f02020e;
		public static final int multi_small_me_msg_bg = 0x7f02020f;
		public static final int multi_small_me_msg_normal = 0x7f020210;
		public static final int multi_small_me_msg_press = 0x7f020211;
		public static final int mychat = 0x7f020212;
		public static final int mychat_normal = 0x7f020213;
		public static final int mychat_pall = 0x7f020214;
		public static final int mychat_press = 0x7f020215;
		public static final int mylove_normal = 0x7f020216;
		public static final int mylove_press = 0x7f020217;
		public static final int newuser = 0x7f020218;
		public static final int notice_top_title_bg = 0x7f020219;
		
		/**
		 * The _normal and _press variants sit directly after notice_top_title_bg (0x...219), at
		 * 0x...21a and 0x...21b, because the longer names sort after the bare one.
		 */
		public static final int notice_top_title_bg_normal = 0x7f02021a;
		public static final int notice_top_title_bg_press = 0x7f02021b;
		public static final int notification = 0x7f02021c;
		public static final int notificationfans = 0x7f02021d;
		/**
		 * num0 through num9 are ten consecutive ids. Any offset arithmetic over them holds only
		 * while they stay that way. For example, num0 (0x7f02021e) + 7 gives 0x7f020225, which is
		 * num7.
		 */
		public static final int num0 = 0x7f02021e;
		public static final int num1 = 0x7f02021f;
		public static final int num2 = 0x7f020220;
		public static final int num3 = 0x7f020221;
		public static final int num4 = 0x7f020222;
		public static final int num5 = 0x7f020223;
		public static final int num6 = 0x7f020224;
		public static final int num7 = 0x7f020225;
		public static final int num8 = 0x7f020226;
		public static final int num9 = 0x7f020227;
		public static final int openshow_btn_normal = 0x7f020228;
		/**
		 * otherchat and its _normal, _pall, _press variants take 0x...229 to 0x...22c. The
		 * otherchat_purple set then repeats the same four names at 0x...22d to 0x...230.
		 */
		public static final int otherchat = 0x7f020229;
		public static final int otherchat_normal = 0x7f02022a;
		public static final int otherchat_pall = 0x7f02022b;
		public static final int otherchat_press = 0x7f02022c;
		public static final int otherchat_purple = 0x7f02022d;
		public static final int otherchat_purple_normal = 0x7f02022e;
		public static final int otherchat_purple_pall = 0x7f02022f;
		public static final int otherchat_purple_press = 0x7f020230;
		public static final int own_icon_view_bg = 0x7f020231;
		public static final int payeco_btnenable = 0x7f020232;
		public static final int payeco_keyboard_btn_selector = 0x7f020233;
		public static final int payeco_keyboard_red_bg = 0x7f020234;
		public static final int payeco_keyboard_toast_bg = 0x7f020235;
		public static final int payeco_plugin_back = 0x7f020236;
		public static final int payeco_plugin_bomarr = 0x7f020237;
		public static final int payeco_plugin_btnleft_selector = 0x7f020238;
		public static final int payeco_plugin_btnright_selector = 0x7f020239;
		public static final int payeco_plugin_editbg = 0x7f02023a;
		public static final int payeco_plugin_progressbar = 0x7f02023b;
		public static final int payeco_plugin_rightarr = 0x7f02023c;
		public static final int payeco_plugin_spinner_bg = 0x7f02023d;
		public static final int payeco_plugin_spinner_bg_on = 0x7f02023e;
		public static final int payeco_plugin_spinner_selector = 0x7f02023f;
		public static final int payeco_plugin_topicon = 0x7f020240;
		public static final int payeco_radiu_dialog = 0x7f020241;
		public static final int payeco_stand_btnselector = 0x7f020242;
		public static final int payeco_stand_digtselector = 0x7f020243;
		public static final int payeco_unionpay_logo = 0x7f020244;
		public static final int photo_btn_normal = 0x7f020245;
		public static final int photo_loding = 0x7f020246;
		public static final int photo_show_close = 0x7f020247;
		public static final int photo_show_end = 0x7f020248;
		public static final int photoadd = 0x7f020249;
		public static final int photoshow_default_pic = 0x7f02024a;
		public static final int picture_default_bg = 0x7f02024b;
		public static final int popup = 0x7f02024c;
		public static final int popupv1 = 0x7f02024d;
		public static final int popupv2 = 0x7f02024e;
		public static final int popwindow_bg = 0x7f02024f;
		public static final int progress_bar = 0x7f020250;
		public static final int progress_bar_fans = 0x7f020251;
		public static final int progress_bar_fortune = 0x7f020252;
		public static final int progress_bar_glamour = 0x7f020253;
		public static final int progress_bar_middle = 0x7f020254;
		public static final int progress_bar_pay_btn = 0x7f020255;
		public static final int progress_bar_show = 0x7f020256;
		public static final int progress_bar_small = 0x7f020257;
		public static final int progress_bar_theme_btn = 0x7f020258;
		public static final int progress_modified_drawable = 0x7f020259;
		public static final int progressbar_img = 0x7f02025a;
		public static final int progressbar_img_middle = 0x7f02025b;
		public static final int progressbar_img_small = 0x7f02025c;
		public static final int qqauth_img = 0x7f02025d;
		public static final int rank_bg = 0x7f02025e;
		public static final int rank_normal = 0x7f02025f;
		public static final int rank_press = 0x7f020260;
		/**
		 * Six consecutive frames, 0x7f020261 to 0x7f020266, which are also the last entries in
		 * this holder. No constant here holds 0x7f020267.
		 */
		public static final int record_animate_01 = 0x7f020261;
		public static final int record_animate_02 = 0x7f020262;
		public static final int record_animate_03 = 0x7f020263;
		public static final int record_animate_04 = 0x7f020264;
		public static final int record_animate_05 = 0x7f020265;
		public static final int record_animate_06 = 0x7f020266;
	}
}
