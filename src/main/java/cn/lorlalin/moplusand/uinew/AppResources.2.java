package cn.lorlalin.moplusand.uinew;

/**
 * Holds only compile-time int constants. Java copies such values into every class that reads them,
 * so a class compiled against an old value keeps using it until that class is recompiled too.
 * Changing a number here therefore means rebuilding every user of the constant, not just this
 * file.
 */
public final class AppResources {
	/**
	 * Members are listed in name order, not value order. The value sequence has breaks, so a
	 * neighbouring field's value cannot be assumed to be one more or one less than the next.
	 */
	public static final class StringIds {
		/**
		 * From here the values mostly rise by exactly one per field in name order. For example,
		 * checksetting_yes is 2131099892, china is 2131099893 and downloading_text is 2131099997.
		 * That run continues until moction_12 at 2131100277.
		 */
		public static final int checksetting_yes = 2131099892;
		public static final int china = 2131099893;
		public static final int china_mobile = 2131099894;
		public static final int china_telecom = 2131099895;
		public static final int china_unicom = 2131099896;
		public static final int choice_login_way = 2131099897;
		public static final int choise_pay_way = 2131099898;
		public static final int choise_photo = 2131099899;
		public static final int choose = 2131099900;
		public static final int cleanok = 2131099901;
		public static final int clear = 2131099902;
		public static final int clear_complete = 2131099903;
		public static final int clear_empty = 2131099904;
		public static final int clear_history_photo_text = 2131099905;
		public static final int clear_notice = 2131099906;
		public static final int click_input_age = 2131099907;
		public static final int click_look_more = 2131099908;
		public static final int click_recive_gift = 2131099909;
		public static final int click_upload_header = 2131099910;
		public static final int close = 2131099911;
		public static final int close_bg_music = 2131099912;
		public static final int company = 2131099913;
		public static final int complete_info = 2131099914;
		public static final int complete_str = 2131099915;
		public static final int confirm_install = 2131099916;
		public static final int confirm_install_hint = 2131099917;
		public static final int contact_manager_title = 2131099918;
		public static final int contact_select_name = 2131099919;
		public static final int contactfriendlist_msgaudio = 2131099920;
		public static final int contactfriendlist_msgdynexp = 2131099921;
		public static final int contactfriendlist_msgloc = 2131099922;
		public static final int contactfriendlist_msgpic = 2131099923;
		public static final int contactfriendlist_msgvideo = 2131099924;
		public static final int contactlist_empty = 2131099925;
		public static final int copytext = 2131099926;
		public static final int cost_value_str = 2131099927;
		public static final int country_and_area = 2131099928;
		public static final int country_code = 2131099929;
		public static final int cr_album_data_format = 2131099930;
		public static final int cr_apple_fail = 2131099931;
		public static final int cr_apple_no = 2131099932;
		public static final int cr_apple_nocontact = 2131099933;
		public static final int cr_apple_repeat = 2131099934;
		public static final int cr_apply_open_title = 2131099935;
		public static final int cr_bind_phone = 2131099936;
		public static final int cr_bind_phone_send = 2131099937;
		public static final int cr_err_buy_ticket = 2131099938;
		public static final int cr_err_cr_kickout_user = 2131099939;
		public static final int cr_err_cr_ticket_price = 2131099940;
		public static final int cr_err_full = 2131099941;
		public static final int cr_err_inchatroom_buy_ticket_err = 2131099942;
		public static final int cr_err_inchatroom_buy_ticket_fail = 2131099943;
		public static final int cr_err_inchatroom_buy_ticket_success = 2131099944;
		public static final int cr_err_kickout_fail = 2131099945;
		public static final int cr_err_kickout_ok = 2131099946;
		public static final int cr_err_kickout_ticketed_user = 2131099947;
		public static final int cr_err_low_credit = 2131099948;
		public static final int cr_err_noroom = 2131099949;
		public static final int cr_err_other = 2131099950;
		public static final int cr_err_repeat_buy_ticket = 2131099951;
		public static final int cr_err_set_cr_bg_upgrade_vip = 2131099952;
		public static final int cr_err_upgrade_vip = 2131099953;
		public static final int cr_no_open_str = 2131099954;
		public static final int cr_request_show_str = 2131099955;
		public static final int cr_visit_list = 2131099956;
		public static final int crop_photo = 2131099957;
		public static final int croping_image = 2131099958;
		public static final int croping_image_path_error = 2131099959;
		public static final int crsempty_notice = 2131099960;
		public static final int current_location = 2131099961;
		public static final int current_month = 2131099962;
		public static final int days_ago_time = 2131099963;
		public static final int deal_chat_title = 2131099964;
		public static final int default_countrycode = 2131099965;
		public static final int default_report_1 = 2131099966;
		public static final int default_report_2 = 2131099967;
		public static final int default_report_3 = 2131099968;
		public static final int delImg = 2131099969;
		public static final int del_all_contact = 2131099970;
		public static final int del_msg_list_all_hint = 2131099971;
		public static final int del_msg_list_one_hint = 2131099972;
		public static final int del_notice_list_all_hint = 2131099973;
		public static final int del_notice_list_one_hint = 2131099974;
		public static final int delete_chat_msg = 2131099975;
		public static final int delete_chat_msg_fail = 2131099976;
		public static final int delete_chat_msg_succ = 2131099977;
		public static final int delete_chatroommsg_one_hint = 2131099978;
		public static final int delete_contact = 2131099979;
		public static final int delete_fail_str = 2131099980;
		public static final int delete_friend = 2131099981;
		public static final int delete_friend_fail = 2131099982;
		public static final int delete_notice = 2131099983;
		public static final int delete_success_str = 2131099984;
		public static final int deleteitemmsg = 2131099985;
		public static final int delheadyesbutton = 2131099986;
		public static final int device_blocked_str = 2131099987;
		public static final int dialog_rebund = 2131099988;
		public static final int dialoggiftcontent = 2131099989;
		public static final int dialoggiftok = 2131099990;
		public static final int dialoggifttitle = 2131099991;
		public static final int distance = 2131099992;
		public static final int distance_null = 2131099993;
		public static final int download_text = 2131099994;
		public static final int downloadfail = 2131099995;
		public static final int downloading = 2131099996;
		public static final int downloading_text = 2131099997;
		/**
		 * The ecopay_ fields break the run. They take 2131101015 through 2131101028, well above
		 * their alphabetical neighbours downloading_text (2131099997) and edit_chatroom_theme
		 * (2131099998). Code that compares these IDs by range or order would treat this block as
		 * sitting after everything else.
		 */
		public static final int ecopay_cancelled = 2131101015;
		public static final int ecopay_cardholderrevoke = 2131101016;
		public static final int ecopay_changepayover = 2131101017;
		public static final int ecopay_changerefund = 2131101018;
		public static final int ecopay_exitplugin = 2131101019;
		public static final int ecopay_expired = 2131101020;
		public static final int ecopay_merchantrevoke = 2131101021;
		public static final int ecopay_nopay = 2131101022;
		public static final int ecopay_orderexception = 2131101023;
		public static final int ecopay_paying = 2131101024;
		public static final int ecopay_payover = 2131101025;
		public static final int ecopay_refund = 2131101026;
		public static final int ecopay_refunding = 2131101027;
		public static final int ecopay_returngood = 2131101028;
		/**
		 * The main sequence resumes here. edit_chatroom_theme is 2131099998, exactly one more than
		 * downloading_text, as if the ecopay_ block were not present.
		 */
		public static final int edit_chatroom_theme = 2131099998;
		public static final int edit_profile = 2131099999;
		public static final int edittitle_chatroom = 2131100000;
		public static final int emoj_detail = 2131100001;
		public static final int emoj_store = 2131100002;
		public static final int emoj_temp_str = 2131100003;
		public static final int event_identify = 2131100004;
		public static final int exception_msg = 2131100005;
		public static final int exit = 2131100006;
		public static final int exit_try_again = 2131100007;
		public static final int exp_str = 2131100008;
		public static final int facewall_discover = 2131100009;
		public static final int facewall_expand_search_scope = 2131100010;
		public static final int facewall_search_local = 2131100011;
		public static final int facewall_search_time = 2131100012;
		public static final int facewall_title = 2131100013;
		public static final int facewallloadingtext = 2131100014;
		public static final int facewallwait_notice = 2131100015;
		public static final int fans = 2131100016;
		public static final int fans_add_charms = 2131100017;
		public static final int fans_notice = 2131100018;
		public static final int fansempty_notice = 2131100019;
		public static final int fastreg_text = 2131100020;
		public static final int feedback_and_suggestions = 2131100021;
		public static final int female = 2131100022;
		public static final int female_sex = 2131100023;
		public static final int femaleandmale = 2131100024;
		public static final int file_not_found = 2131100025;
		public static final int find_curaccount_notice = 2131100026;
		public static final int find_help = 2131100027;
		public static final int find_new_version = 2131100028;
		public static final int find_wonderful_list = 2131100029;
		public static final int findoldaccount_intro = 2131100030;
		public static final int finish_identify = 2131100031;
		public static final int fire_red_paper = 2131100032;
		public static final int float_bottom_close_hint = 2131100033;
		public static final int free_registration = 2131100034;
		public static final int free_str = 2131100035;
		public static final int freeub_inviteuser_label = 2131100036;
		public static final int friend_search_distance = 2131100037;
		public static final int friend_search_relations = 2131100038;
		public static final int friend_search_time = 2131100039;
		public static final int friendempty_notice = 2131100040;
		public static final int full_info_str = 2131100041;
		public static final int getContactList_failed = 2131100042;
		public static final int getFaceWallFailed = 2131100043;
		public static final int getFreePaidListFailed = 2131100044;
		public static final int getMyGiftListEmpty = 2131100045;
		public static final int getMyGiftListFailed = 2131100046;
		public static final int getPrePaidListFailed = 2131100047;
		public static final int getTaskListFailed = 2131100048;
		public static final int get_history_msg = 2131100049;
		public static final int get_history_msg_end = 2131100050;
		public static final int get_identify = 2131100051;
		public static final int get_loaction_failed = 2131100052;
		public static final int get_mail_list = 2131100053;
		public static final int get_mobilemetal_method = 2131100054;
		public static final int get_perfectmetal_method = 2131100055;
		public static final int get_phonenummetal_method = 2131100056;
		public static final int get_sinavbmetal_method = 2131100057;
		public static final int get_tencentvbmetal_method = 2131100058;
		public static final int get_u_coin_100 = 2131100059;
		public static final int get_u_coin_onethousand = 2131100060;
		public static final int get_u_coin_twothousand = 2131100061;
		public static final int get_umoney = 2131100062;
		public static final int getgiftfailed = 2131100063;
		public static final int getmore = 2131100064;
		public static final int getmorebade = 2131100065;
		public static final int getting_text = 2131100066;
		public static final int getwait_notice = 2131100067;
		public static final int gift_notice = 2131100068;
		public static final int gift_total = 2131100069;
		public static final int giftimmsg = 2131100070;
		public static final int giftimmsgquiet = 2131100071;
		public static final int gifttitle = 2131100072;
		public static final int girl_list = 2131100073;
		public static final int give_yourself = 2131100074;
		public static final int givetovip = 2131100075;
		public static final int givevip = 2131100076;
		public static final int go_setting = 2131100077;
		public static final int goto_facewall = 2131100078;
		public static final int goto_newuser_task = 2131100079;
		public static final int goto_youjia = 2131100080;
		public static final int gotobind = 2131100081;
		public static final int gps_description = 2131100082;
		public static final int gps_setting_str = 2131100083;
		public static final int gps_solution_str = 2131100084;
		public static final int group_add_attention = 2131100085;
		public static final int group_chat_upgrade_vip = 2131100086;
		public static final int group_cover_add = 2131100087;
		public static final int group_cover_by_def = 2131100088;
		public static final int group_cover_by_photo = 2131100089;
		public static final int group_cover_empty = 2131100090;
		public static final int group_cover_label = 2131100091;
		public static final int group_create = 2131100092;
		public static final int group_err_upgrade_vip = 2131100093;
		public static final int group_info_str = 2131100094;
		public static final int group_intro_hint = 2131100095;
		public static final int group_intro_label = 2131100096;
		public static final int group_invite_message = 2131100097;
		public static final int group_level_label = 2131100098;
		public static final int group_max_number = 2131100099;
		public static final int group_member = 2131100100;
		public static final int group_name_hint = 2131100101;
		public static final int group_name_label = 2131100102;
		public static final int group_owner = 2131100103;
		public static final int group_report_title = 2131100104;
		public static final int group_upload_fail = 2131100105;
		public static final int groupintro = 2131100106;
		public static final int groupinvitetitle = 2131100107;
		public static final int groupmember_kickout = 2131100108;
		public static final int groupmember_kickout_error = 2131100109;
		public static final int groupsetmsg = 2131100110;
		public static final int groupsettitle = 2131100111;
		public static final int groupspace_enter_group_str = 2131100112;
		public static final int guest_regedit_info = 2131100113;
		public static final int guest_regedit_ok = 2131100114;
		public static final int guestapply = 2131100115;
		public static final int guestcancel = 2131100116;
		public static final int hall = 2131100117;
		public static final int hall_audio_length = 2131100118;
		public static final int hall_report_text = 2131100119;
		public static final int hall_talk_forbid = 2131100120;
		public static final int hall_text_hint = 2131100121;
		public static final int hall_text_length = 2131100122;
		public static final int hall_text_price = 2131100123;
		public static final int has_got_uplusnum = 2131100124;
		public static final int have_read_and_agree = 2131100125;
		public static final int have_receive = 2131100126;
		public static final int help = 2131100127;
		public static final int help_app_flagintro = 2131100128;
		public static final int help_button = 2131100129;
		public static final int help_help_content1 = 2131100130;
		public static final int help_help_content2 = 2131100131;
		public static final int help_help_content3 = 2131100132;
		public static final int help_help_content4 = 2131100133;
		public static final int help_help_content5 = 2131100134;
		public static final int help_help_title1 = 2131100135;
		public static final int help_help_title2 = 2131100136;
		public static final int help_help_title3 = 2131100137;
		public static final int help_help_title4 = 2131100138;
		public static final int help_help_title5 = 2131100139;
		public static final int help_info = 2131100140;
		public static final int help_uplus_weibo = 2131100141;
		public static final int help_useimage = 2131100142;
		public static final int hint = 2131100143;
		public static final int history_photo = 2131100144;
		public static final int history_photo_empty = 2131100145;
		public static final int hot_search_btn_text = 2131100146;
		public static final int hours_ago_time = 2131100147;
		public static final int identity_authentication = 2131100148;
		public static final int identity_code_error = 2131100149;
		public static final int imageuploadcontent = 2131100150;
		public static final int imageuploadtitle = 2131100151;
		public static final int in_threedays = 2131100152;
		public static final int in_threedays_chat = 2131100153;
		public static final int in_twodays_hour = 2131100154;
		public static final int in_twodays_hour_chat = 2131100155;
		public static final int info_rankimg = 2131100156;
		public static final int init_fail = 2131100157;
		public static final int init_mobile_point = 2131100158;
		/**
		 * This is another out-of-sequence value. input_code_hint is 2131101029, directly after
		 * ecopay_returngood (2131101028). In name order it sits between init_mobile_point
		 * (2131100158) and input_useridnotice (2131100159), which stay consecutive with each
		 * other.
		 */
		public static final int input_code_hint = 2131101029;
		public static final int input_useridnotice = 2131100159;
		public static final int input_username = 2131100160;
		public static final int inset_sdcard = 2131100161;
		public static final int interest = 2131100162;
		public static final int introSelf = 2131100163;
		public static final int invate_group = 2131100164;
		public static final int invate_intro = 2131100165;
		public static final int invate_label = 2131100166;
		public static final int invate_notice = 2131100167;
		public static final int invate_phone_contact = 2131100168;
		public static final int invate_qq_assignedcontact = 2131100169;
		public static final int invate_qq_space = 2131100170;
		public static final int invate_sina_contact = 2131100171;
		public static final int invate_tencent_weibo = 2131100172;
		public static final int invate_title = 2131100173;
		public static final int invate_weixin_assignedcontact = 2131100174;
		public static final int invate_weixin_fiend = 2131100175;
		public static final int invite = 2131100176;
		public static final int invite_charms_notice = 2131100177;
		public static final int invite_friend_join_group = 2131100178;
		public static final int invite_user = 2131100179;
		public static final int invitedialog_qq_bind_fail_content = 2131100180;
		public static final int invitedialog_sina_bind_fail_content = 2131100181;
		public static final int invitedialog_tencent_bind_fail_content = 2131100182;
		public static final int invitefail = 2131100183;
		public static final int invitefriend_own_coin_introduction = 2131100184;
		public static final int invitefriend_own_coin_title = 2131100185;
		public static final int invitemaxguest = 2131100186;
		public static final int invitememberfail = 2131100187;
		public static final int invitememberlimite = 2131100188;
		public static final int invitemembersuccess = 2131100189;
		public static final int invitenoability = 2131100190;
		public static final int inviteuser_edit_hint = 2131100191;
		public static final int isdownloading = 2131100192;
		public static final int isnewversion = 2131100193;
		public static final int join_activity_success = 2131100194;
		public static final int join_group_information = 2131100195;
		public static final int joingroup = 2131100196;
		public static final int jumpui_hall_nomoney = 2131100197;
		public static final int kick_out_str = 2131100198;
		public static final int km_unitform = 2131100199;
		public static final int know = 2131100200;
		public static final int label_addhint = 2131100201;
		public static final int label_check = 2131100202;
		public static final int label_edit = 2131100203;
		public static final int label_fromtotal = 2131100204;
		public static final int label_title = 2131100205;
		public static final int labelmax = 2131100206;
		public static final int last_update_time = 2131100207;
		public static final int leave_chatroom = 2131100208;
		public static final int leaving_gift_num = 2131100209;
		public static final int lesspeople_notice = 2131100210;
		public static final int level_detail = 2131100211;
		public static final int level_str = 2131100212;
		public static final int level_up_now = 2131100213;
		public static final int likecr = 2131100214;
		public static final int link_error = 2131100215;
		public static final int list_cr = 2131100216;
		public static final int list_intro = 2131100217;
		public static final int loading_notice = 2131100218;
		public static final int location_fail = 2131100219;
		public static final int location_ing = 2131100220;
		public static final int location_succ = 2131100221;
		public static final int login = 2131100222;
		public static final int login_account_bind = 2131100223;
		public static final int login_account_id_hint = 2131100224;
		public static final int login_account_id_tel_hint = 2131100225;
		public static final int login_account_list_empty = 2131100226;
		public static final int login_account_pwd = 2131100227;
		public static final int login_account_pwd_help_hint = 2131100228;
		public static final int login_account_pwd_hint = 2131100229;
		public static final int login_check_tel = 2131100230;
		public static final int login_find_way = 2131100231;
		public static final int login_forget_pwd = 2131100232;
		public static final int login_forget_way = 2131100233;
		public static final int login_help_str = 2131100234;
		public static final int login_main_login_str = 2131100235;
		public static final int login_main_reg_str = 2131100236;
		public static final int login_other_login_str = 2131100237;
		public static final int login_other_reg_str = 2131100238;
		public static final int login_profile_reg_ok = 2131100239;
		public static final int login_profile_str = 2131100240;
		public static final int login_profile_title_str = 2131100241;
		public static final int login_qq = 2131100242;
		public static final int login_set_pwd = 2131100243;
		public static final int login_sms_match = 2131100244;
		public static final int login_start_uplus = 2131100245;
		public static final int login_telphone = 2131100246;
		public static final int login_validate_hint = 2131100247;
		public static final int login_way = 2131100248;
		public static final int loginfail_server = 2131100249;
		public static final int logout_fail = 2131100250;
		public static final int logout_notice = 2131100251;
		public static final int logout_title = 2131100252;
		public static final int logouted = 2131100253;
		public static final int look_more = 2131100254;
		public static final int make_more_photo = 2131100255;
		public static final int male = 2131100256;
		public static final int male_sex = 2131100257;
		public static final int man = 2131100258;
		public static final int manonline = 2131100259;
		public static final int mapview_title = 2131100260;
		public static final int mark_as_read = 2131100261;
		public static final int mark_read_complete = 2131100262;
		public static final int mark_read_msg_hint = 2131100263;
		public static final int materials = 2131100264;
		public static final int maybe_you_send_picture = 2131100265;
		public static final int member_title = 2131100266;
		public static final int message = 2131100267;
		public static final int message_notice = 2131100268;
		public static final int mins_ago_time = 2131100269;
		public static final int miss = 2131100270;
		public static final int miss_invoke_other_interface = 2131100271;
		public static final int mobile_authentication = 2131100272;
		public static final int mobile_login_failed = 2131100273;
		/**
		 * The moction_ fields are in string order, not numeric order. moction_1 and moction_10
		 * come before moction_100, and moction_11 comes after moction_109. The numeric suffix
		 * cannot be turned into an ID by adding it to a base value.
		 */
		public static final int moction_1 = 2131100274;
		/**
		 * moction_10 is 2131100275 and moction_11 is 2131100276, still inside the main run.
		 * moction_100 below is 2131101030, which is 755 higher than moction_10. So the two-digit
		 * and three-digit suffixes come from separate ranges.
		 */
		public static final int moction_10 = 2131100275;
		/**
		 * moction_100 through moction_127 form their own consecutive run, from 2131101030 to
		 * 2131101057. It starts one after input_code_hint (2131101029). Within this run, moction_N
		 * equals 2131100930 + N, for example 2131100930 + 127 = 2131101057. That holds only for N
		 * from 100 to 127.
		 */
		public static final int moction_100 = 2131101030;
		public static final int moction_101 = 2131101031;
		public static final int moction_102 = 2131101032;
		public static final int moction_103 = 2131101033;
		public static final int moction_104 = 2131101034;
		public static final int moction_105 = 2131101035;
		public static final int moction_106 = 2131101036;
		public static final int moction_107 = 2131101037;
		public static final int moction_108 = 2131101038;
		public static final int moction_109 = 2131101039;
		/**
		 * moction_11 and moction_12 belong to the main run (2131100276 and 2131100277), not to the
		 * run of three-digit suffixes around them. Name order places them among the moction_1xx
		 * fields, but their values sit 754 and 753 below moction_109 (2131101039) and moction_119
		 * (2131101049).
		 */
		public static final int moction_11 = 2131100276;
		public static final int moction_110 = 2131101040;
		public static final int moction_111 = 2131101041;
		public static final int moction_112 = 2131101042;
		public static final int moction_113 = 2131101043;
		public static final int moction_114 = 2131101044;
		public static final int moction_115 = 2131101045;
		public static final int moction_116 = 2131101046;
		public static final int moction_117 = 2131101047;
		public static final int moction_118 = 2131101048;
		public static final int moction_119 = 2131101049;
		/**
		 * moction_12 (2131100277) is the highest value in the main run. Any field added to that
		 * run would follow this value, not the three-digit moction_ values listed next to it.
		 */
		public static final int moction_12 = 2131100277;
		public static final int moction_120 = 2131101050;
		public static final int moction_121 = 2131101051;
		public static final int moction_122 = 2131101052;
		public static final int moction_123 = 2131101053;
		public static final int moction_124 = 2131101054;
		public static final int moction_125 = 2131101055;
		public static final int moction_126 = 2131101056;
		public static final int moction_127 = 2131101057;
	}
}
