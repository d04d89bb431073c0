package cn.lorlalin.moplusand.uinew;

/**
 * Holds integer identifiers only. Every field is a static final int with a literal initializer, so
 * each is a compile-time constant. Java copies such constants into any class that reads them when
 * that class is compiled. If a value here changes, classes compiled earlier keep the old number
 * until they are recompiled.
 */
public final class AppResources {
	/**
	 * The fields are sorted by name, comparing character by character in ASCII order, not by
	 * numeric suffix. For example, moction_13 comes after moction_129, and moction_2 comes after
	 * moction_19. The values fall into two separate runs. The lower run goes from 2131100278
	 * (moction_13) to 2131100649 (see_group_information). The higher run goes from 2131101058
	 * (moction_128) to 2131101113 (remote_call_failed). Within each run, values go up by exactly
	 * one, in the name order used here. No value appears twice, and the two runs do not overlap.
	 */
	public static final class StringIds {
		/**
		 * moction_128 through moction_141 use the higher run, 2131101058 to 2131101071. The higher
		 * run then continues with moction_84, so keep that link if these entries are renumbered.
		 */
		public static final int moction_128 = 2131101058;
		public static final int moction_129 = 2131101059;
		/**
		 * The lower run starts here. moction_13 is 2131100278, moction_14 is 2131100279, and so
		 * on. Entries from the higher run are skipped without leaving a gap in this run.
		 */
		public static final int moction_13 = 2131100278;
		public static final int moction_130 = 2131101060;
		public static final int moction_131 = 2131101061;
		public static final int moction_132 = 2131101062;
		public static final int moction_133 = 2131101063;
		public static final int moction_134 = 2131101064;
		public static final int moction_135 = 2131101065;
		public static final int moction_136 = 2131101066;
		public static final int moction_137 = 2131101067;
		public static final int moction_138 = 2131101068;
		public static final int moction_139 = 2131101069;
		public static final int moction_14 = 2131100279;
		public static final int moction_140 = 2131101070;
		public static final int moction_141 = 2131101071;
		public static final int moction_15 = 2131100280;
		public static final int moction_16 = 2131100281;
		public static final int moction_17 = 2131100282;
		public static final int moction_18 = 2131100283;
		public static final int moction_19 = 2131100284;
		public static final int moction_2 = 2131100285;
		public static final int moction_20 = 2131100286;
		public static final int moction_21 = 2131100287;
		public static final int moction_22 = 2131100288;
		public static final int moction_23 = 2131100289;
		public static final int moction_24 = 2131100290;
		public static final int moction_25 = 2131100291;
		public static final int moction_26 = 2131100292;
		public static final int moction_27 = 2131100293;
		public static final int moction_28 = 2131100294;
		public static final int moction_29 = 2131100295;
		public static final int moction_3 = 2131100296;
		public static final int moction_30 = 2131100297;
		public static final int moction_31 = 2131100298;
		public static final int moction_32 = 2131100299;
		public static final int moction_33 = 2131100300;
		public static final int moction_34 = 2131100301;
		public static final int moction_35 = 2131100302;
		public static final int moction_36 = 2131100303;
		public static final int moction_37 = 2131100304;
		public static final int moction_38 = 2131100305;
		public static final int moction_39 = 2131100306;
		public static final int moction_4 = 2131100307;
		public static final int moction_40 = 2131100308;
		public static final int moction_41 = 2131100309;
		public static final int moction_42 = 2131100310;
		public static final int moction_43 = 2131100311;
		public static final int moction_44 = 2131100312;
		public static final int moction_45 = 2131100313;
		public static final int moction_46 = 2131100314;
		public static final int moction_47 = 2131100315;
		public static final int moction_48 = 2131100316;
		public static final int moction_49 = 2131100317;
		public static final int moction_5 = 2131100318;
		public static final int moction_50 = 2131100319;
		public static final int moction_51 = 2131100320;
		public static final int moction_52 = 2131100321;
		public static final int moction_53 = 2131100322;
		public static final int moction_54 = 2131100323;
		public static final int moction_55 = 2131100324;
		public static final int moction_56 = 2131100325;
		public static final int moction_57 = 2131100326;
		public static final int moction_58 = 2131100327;
		public static final int moction_59 = 2131100328;
		public static final int moction_6 = 2131100329;
		public static final int moction_60 = 2131100330;
		public static final int moction_61 = 2131100331;
		public static final int moction_62 = 2131100332;
		public static final int moction_63 = 2131100333;
		public static final int moction_64 = 2131100334;
		public static final int moction_65 = 2131100335;
		public static final int moction_66 = 2131100336;
		public static final int moction_67 = 2131100337;
		public static final int moction_68 = 2131100338;
		public static final int moction_69 = 2131100339;
		public static final int moction_7 = 2131100340;
		public static final int moction_70 = 2131100341;
		public static final int moction_71 = 2131100342;
		public static final int moction_72 = 2131100343;
		public static final int moction_73 = 2131100344;
		public static final int moction_74 = 2131100345;
		public static final int moction_75 = 2131100346;
		public static final int moction_76 = 2131100347;
		public static final int moction_77 = 2131100348;
		public static final int moction_78 = 2131100349;
		public static final int moction_79 = 2131100350;
		public static final int moction_8 = 2131100351;
		public static final int moction_80 = 2131100352;
		public static final int moction_81 = 2131100353;
		public static final int moction_82 = 2131100354;
		public static final int moction_83 = 2131100355;
		/**
		 * moction_84 through moction_99 continue the higher run after moction_141. 2131101071 plus
		 * 1 gives 2131101072, and moction_99 ends at 2131101087.
		 */
		public static final int moction_84 = 2131101072;
		public static final int moction_85 = 2131101073;
		public static final int moction_86 = 2131101074;
		public static final int moction_87 = 2131101075;
		public static final int moction_88 = 2131101076;
		public static final int moction_89 = 2131101077;
		/**
		 * The lower run continues here after moction_83 (2131100355). moction_84 through
		 * moction_99 sit in the other run, so moction_9 is 2131100356.
		 */
		public static final int moction_9 = 2131100356;
		public static final int moction_90 = 2131101078;
		public static final int moction_91 = 2131101079;
		public static final int moction_92 = 2131101080;
		public static final int moction_93 = 2131101081;
		public static final int moction_94 = 2131101082;
		public static final int moction_95 = 2131101083;
		public static final int moction_96 = 2131101084;
		public static final int moction_97 = 2131101085;
		public static final int moction_98 = 2131101086;
		public static final int moction_99 = 2131101087;
		/**
		 * The numbering continues from moction_9: 2131100356 plus 1 gives 2131100357.
		 */
		public static final int modify = 2131100357;
		public static final int modify_gender_title = 2131100358;
		public static final int modify_saveinfo = 2131100359;
		public static final int modifyhead_uping = 2131100360;
		public static final int modifyinfo = 2131100361;
		public static final int modifyinfo_addheader = 2131100362;
		public static final int modifyinfo_birthday_null = 2131100363;
		public static final int modifyinfo_gender_null = 2131100364;
		public static final int modifyinfo_makefriendinter_null = 2131100365;
		public static final int modifyinfo_message_fail = 2131100366;
		public static final int modifyinfo_message_ok = 2131100367;
		public static final int modifyinfo_mynomedal = 2131100368;
		public static final int modifyinfo_nikename_null = 2131100369;
		public static final int modifyinfo_nohead_message = 2131100370;
		public static final int modifyinfo_nohead_title = 2131100371;
		public static final int modifyinfo_othernomedal = 2131100372;
		public static final int modifyinfo_title = 2131100373;
		public static final int modifyinfo_updatacontent = 2131100374;
		public static final int modifyinfo_updataleft = 2131100375;
		public static final int modifyinfo_updataright = 2131100376;
		public static final int modifyinfo_updatatitle = 2131100377;
		public static final int modifyinfo_uping = 2131100378;
		public static final int moneycount = 2131100379;
		public static final int month_text = 2131100380;
		public static final int more = 2131100381;
		/**
		 * ASCII uppercase letters sort before the underscore ('E' is 0x45 and '_' is 0x5F), so
		 * moreEvent comes before more_account_str. The value 2131100382 still follows more at
		 * 2131100381.
		 */
		public static final int moreEvent = 2131100382;
		public static final int more_account_str = 2131100383;
		public static final int more_apps = 2131100384;
		public static final int more_bind_phone = 2131100385;
		public static final int more_help = 2131100386;
		public static final int more_level = 2131100387;
		public static final int more_me = 2131100388;
		public static final int more_my_info = 2131100389;
		public static final int more_point_manager = 2131100390;
		public static final int more_score = 2131100391;
		public static final int more_str = 2131100392;
		public static final int more_umoney_manager = 2131100393;
		public static final int msg_clear_complete = 2131100394;
		public static final int msg_send_erro = 2131100395;
		public static final int msg_top = 2131100396;
		public static final int msg_top_cancel = 2131100397;
		public static final int msg_top_set = 2131100398;
		public static final int msgtype_action = 2131100399;
		public static final int msgtype_dynexp = 2131100400;
		public static final int msgtype_pic = 2131100401;
		public static final int msgtype_text = 2131100402;
		public static final int msgtype_voice = 2131100403;
		public static final int must_not_be_null = 2131100404;
		public static final int my_badge = 2131100405;
		public static final int my_chatroom = 2131100406;
		public static final int my_emojs = 2131100407;
		public static final int my_photo = 2131100408;
		public static final int my_themes = 2131100409;
		public static final int myaccount_bindphone_info = 2131100410;
		public static final int myaccount_logout_btn = 2131100411;
		public static final int myaccount_logout_nobind_dialog = 2131100412;
		public static final int myaccount_logout_notice = 2131100413;
		public static final int myaccount_qq_exprides_out = 2131100414;
		public static final int myaccount_title = 2131100415;
		public static final int myaccout_unbind_lastone_notice = 2131100416;
		public static final int myeventlist_title = 2131100417;
		public static final int myfanslist_title = 2131100418;
		public static final int myfriendlist_title = 2131100419;
		public static final int mygift = 2131100420;
		public static final int mygiftlistdialogcancel = 2131100421;
		public static final int mygiftlistdialogcontent = 2131100422;
		public static final int mygiftlistdialogok = 2131100423;
		public static final int mygiftlistdialogtitle = 2131100424;
		public static final int myinfo = 2131100425;
		public static final int mylabel_title = 2131100426;
		public static final int mylove = 2131100427;
		public static final int mylove_notice = 2131100428;
		public static final int myprofile = 2131100429;
		public static final int mypush_title = 2131100430;
		public static final int myself_name = 2131100431;
		public static final int name_and_ = 2131100432;
		public static final int near_search_btn_text = 2131100433;
		public static final int nerworksetting_message = 2131100434;
		public static final int nerworksetting_title = 2131100435;
		public static final int net_asyn = 2131100436;
		public static final int net_eventnull = 2131100437;
		public static final int net_fail = 2131100438;
		public static final int net_giftnull = 2131100439;
		public static final int net_groupnull = 2131100440;
		public static final int net_specialgiftnull = 2131100441;
		public static final int netunwork = 2131100442;
		public static final int network_cmnet_setting = 2131100443;
		public static final int network_ctnet_setting = 2131100444;
		public static final int network_uninet_setting = 2131100445;
		public static final int new_search_btn_text = 2131100446;
		public static final int newpush_notice = 2131100447;
		public static final int newregedituserdialog_btn = 2131100448;
		public static final int newregedituserdialog_content = 2131100449;
		public static final int newregedituserdialog_protocal = 2131100450;
		public static final int nickname_phonenumber = 2131100451;
		public static final int ninckname_str = 2131100452;
		public static final int no_active = 2131100453;
		public static final int no_data = 2131100454;
		public static final int no_fans = 2131100455;
		public static final int no_friends = 2131100456;
		public static final int no_head = 2131100457;
		public static final int no_more_data = 2131100458;
		public static final int no_motifitied_after_reg = 2131100459;
		public static final int no_sso_bound = 2131100460;
		public static final int nogroup_invite_message = 2131100461;
		public static final int noinstallweixinpay = 2131100462;
		public static final int nomodify = 2131100463;
		public static final int non_modify = 2131100464;
		public static final int normal_str = 2131100465;
		public static final int nosdcard = 2131100466;
		public static final int noset = 2131100467;
		public static final int not_confirm_agreement = 2131100468;
		public static final int not_receive = 2131100469;
		public static final int notice = 2131100470;
		/**
		 * The same ASCII rule puts noticeMessageId ('M') before notice_clear_complete ('_'), and
		 * the values keep increasing by one through this block.
		 */
		public static final int noticeMessageId = 2131100471;
		public static final int notice_clear_complete = 2131100472;
		public static final int notice_freeub = 2131100473;
		public static final int notice_share = 2131100474;
		public static final int notice_share_title = 2131100475;
		public static final int noticebar_chatmsg = 2131100476;
		public static final int noticebar_dynexpmsg = 2131100477;
		public static final int noticebar_notice = 2131100478;
		public static final int noticebar_picmsg = 2131100479;
		public static final int noticemaneger_msg_num = 2131100480;
		public static final int noticemaneger_new_msg = 2131100481;
		public static final int noticemaneger_new_notice = 2131100482;
		public static final int noticemaneger_notice_num = 2131100483;
		public static final int noticemaneger_text_and = 2131100484;
		public static final int noticetype_browse = 2131100485;
		public static final int noticetype_givepoints = 2131100486;
		public static final int noticetype_receivedgift = 2131100487;
		public static final int noticetype_somebodylikeme = 2131100488;
		public static final int noticetype_somebodylikemyphoto = 2131100489;
		public static final int noticetype_somebodylogin = 2131100490;
		public static final int noticifationmessage = 2131100491;
		public static final int notification_fans = 2131100492;
		public static final int notification_fans_hall = 2131100493;
		public static final int notification_fans_hall_content = 2131100494;
		public static final int notification_fans_noshowbaby = 2131100495;
		public static final int notification_fans_qqfriend = 2131100496;
		public static final int notification_fans_qqspace = 2131100497;
		public static final int notification_fans_qqweibo = 2131100498;
		public static final int notification_fans_sendall = 2131100499;
		public static final int notification_fans_sendall_content = 2131100500;
		public static final int notification_fans_sinaweibo = 2131100501;
		public static final int notification_fans_weibo_content = 2131100502;
		public static final int notification_fans_weixin = 2131100503;
		public static final int notification_fans_weixinfriends = 2131100504;
		/**
		 * This belongs to the higher run and carries 2131101088, right after moction_99 at
		 * 2131101087. The lower run skips it: notification_fans_weixinfriends is 2131100504 and
		 * now_time is 2131100505.
		 */
		public static final int notify_urlHint = 2131101088;
		public static final int now_time = 2131100505;
		public static final int official_event = 2131100506;
		public static final int offline_msg_label = 2131100507;
		public static final int often_user_talk = 2131100508;
		public static final int ok = 2131100509;
		public static final int oldmsgcontent = 2131100510;
		public static final int oldpush_notice = 2131100511;
		public static final int oneyearleter = 2131100512;
		public static final int open_bg_music = 2131100513;
		public static final int other_notice = 2131100514;
		public static final int other_sex = 2131100515;
		/**
		 * This belongs to the higher run and is 2131101089. In the lower run, other_sex
		 * (2131100515) is followed directly by participationactivity (2131100516).
		 */
		public static final int out_trade_noHint = 2131101089;
		public static final int participationactivity = 2131100516;
		/**
		 * This belongs to the higher run and is 2131101090, one after out_trade_noHint.
		 */
		public static final int partnerHint = 2131101090;
		public static final int pause_using = 2131100517;
		public static final int pay_cancel = 2131100518;
		public static final int pay_fail = 2131100519;
		public static final int pay_loding = 2131100520;
		public static final int pay_plan = 2131100521;
		public static final int pay_plugin = 2131100522;
		public static final int pay_req = 2131100523;
		public static final int pay_request_sending = 2131100524;
		public static final int pay_result_callback_msg = 2131100525;
		public static final int pay_sign_fail = 2131100526;
		public static final int pay_str = 2131100527;
		public static final int pay_succ = 2131100528;
		public static final int pay_wait = 2131100529;
		/**
		 * The payeco_ names use the higher run, 2131101091 to 2131101110, in name order. The
		 * underscore sorts before 'e', so pay_wait comes first with 2131100529 from the lower run.
		 * payfree_day then picks up the lower run at 2131100530.
		 */
		public static final int payeco_confirm = 2131101091;
		public static final int payeco_error_get_order_error = 2131101092;
		public static final int payeco_keyboard = 2131101093;
		public static final int payeco_keyboard_character = 2131101094;
		public static final int payeco_keyboard_confirm = 2131101095;
		public static final int payeco_keyboard_delete = 2131101096;
		public static final int payeco_keyboard_digital = 2131101097;
		public static final int payeco_keyboard_edit_hint = 2131101098;
		public static final int payeco_keyboard_next = 2131101099;
		public static final int payeco_keyboard_pre = 2131101100;
		public static final int payeco_keyboard_symbol = 2131101101;
		public static final int payeco_keyboard_tips = 2131101102;
		public static final int payeco_networkError = 2131101103;
		public static final int payeco_pay_cvn2 = 2131101104;
		public static final int payeco_pay_validate = 2131101105;
		public static final int payeco_plugin_initing = 2131101106;
		public static final int payeco_plugin_pay_fail = 2131101107;
		public static final int payeco_plugin_pay_init_fail = 2131101108;
		public static final int payeco_plugin_pay_verify_fail = 2131101109;
		public static final int payeco_prompt = 2131101110;
		public static final int payfree_day = 2131100530;
		public static final int payfree_failed = 2131100531;
		public static final int payfree_same = 2131100532;
		public static final int payfree_success = 2131100533;
		public static final int payfree_today = 2131100534;
		public static final int payvipaction = 2131100535;
		public static final int payvipisvip = 2131100536;
		public static final int payvipnotvip = 2131100537;
		public static final int payviptitle = 2131100538;
		public static final int people_num_str = 2131100539;
		public static final int perfect_title = 2131100540;
		public static final int perpay_jihaoCancel = 2131100541;
		public static final int perpay_jihaoDialog = 2131100542;
		public static final int perpay_jihaoOK = 2131100543;
		public static final int perpay_jihaoTitle = 2131100544;
		public static final int person_score = 2131100545;
		public static final int phone_bind_title = 2131100546;
		public static final int photo_get_fail = 2131100547;
		public static final int photo_hint_btn_text = 2131100548;
		public static final int photo_hint_image_title1 = 2131100549;
		public static final int photo_hint_image_title2 = 2131100550;
		public static final int photo_hint_image_title3 = 2131100551;
		public static final int photo_hint_image_title4 = 2131100552;
		public static final int photo_hint_image_title5 = 2131100553;
		public static final int photo_hint_image_title6 = 2131100554;
		public static final int photo_hint_image_title7 = 2131100555;
		public static final int photo_hint_image_title8 = 2131100556;
		public static final int photo_hint_text = 2131100557;
		public static final int photo_hint_title = 2131100558;
		public static final int photo_num_rank_num = 2131100559;
		public static final int photo_report = 2131100560;
		public static final int photo_sava_to = 2131100561;
		public static final int photo_total = 2131100562;
		public static final int photoshowchooseimagetitle = 2131100563;
		public static final int picture_uping = 2131100564;
		public static final int please_fillout = 2131100565;
		/**
		 * This belongs to the higher run and is 2131101111. Its neighbours please_fillout
		 * (2131100565) and please_set_email_user (2131100566) are consecutive in the lower run.
		 */
		public static final int please_input_the_code = 2131101111;
		public static final int please_set_email_user = 2131100566;
		public static final int please_use_real_headicon = 2131100567;
		public static final int pork_somebody_msg = 2131100568;
		public static final int prepaid_morenotice = 2131100569;
		public static final int press_start_record_video = 2131100570;
		public static final int privacy_settings = 2131100571;
		public static final int pull_to_refresh_pull_label = 2131100572;
		public static final int pull_to_refresh_pull_label_get = 2131100573;
		public static final int pull_to_refresh_refreshing_label = 2131100574;
		public static final int pull_to_refresh_release_label = 2131100575;
		public static final int pull_to_refresh_release_label_get = 2131100576;
		public static final int pushevent_empty = 2131100577;
		public static final int qq_bind_fail = 2131100578;
		public static final int qq_share_url = 2131100579;
		public static final int qqtokenouttime_msg = 2131100580;
		public static final int qqweiboauthfail = 2131100581;
		public static final int ranking_day = 2131100582;
		public static final int ranking_total = 2131100583;
		public static final int reboot = 2131100584;
		public static final int rebund = 2131100585;
		public static final int rebund_phone = 2131100586;
		public static final int record_check_sd_card = 2131100587;
		public static final int record_fail = 2131100588;
		public static final int record_tooshort = 2131100589;
		public static final int recorder_video = 2131100590;
		public static final int refresh_points = 2131100591;
		public static final int reg_str = 2131100592;
		public static final int register = 2131100593;
		public static final int relation_loved = 2131100594;
		public static final int relation_unlove = 2131100595;
		public static final int remake_video = 2131100596;
		/**
		 * remark_norelation (2131101112) and remote_call_failed (2131101113) end the higher run.
		 * remove_all_message then continues the lower run at 2131100597, one after remake_video.
		 */
		public static final int remark_norelation = 2131101112;
		public static final int remote_call_failed = 2131101113;
		public static final int remove_all_message = 2131100597;
		public static final int report_chatroom = 2131100598;
		public static final int report_chatroom_ads = 2131100599;
		public static final int report_chatroom_sexy = 2131100600;
		public static final int report_chatroom_talk = 2131100601;
		public static final int report_chatroom_title = 2131100602;
		public static final int report_msg_choice = 2131100603;
		public static final int report_photo = 2131100604;
		public static final int report_str = 2131100605;
		public static final int report_type_hint = 2131100606;
		public static final int report_user = 2131100607;
		public static final int request_failed = 2131100608;
		public static final int request_photo_notice = 2131100609;
		public static final int request_success = 2131100610;
		public static final int retry = 2131100611;
		public static final int retrysend = 2131100612;
		public static final int return_button = 2131100613;
		public static final int reveicednewmessage = 2131100614;
		public static final int save = 2131100615;
		public static final int saveimg_netfail = 2131100616;
		public static final int saveimg_nopoint = 2131100617;
		public static final int saveimg_nospace = 2131100618;
		public static final int saveimg_path_notice = 2131100619;
		public static final int saveimg_start = 2131100620;
		public static final int saveimgbutton = 2131100621;
		public static final int savelabelfail = 2131100622;
		public static final int savelabeling = 2131100623;
		public static final int savelabelsucc = 2131100624;
		public static final int say_something = 2131100625;
		public static final int say_something_str = 2131100626;
		public static final int score_fail = 2131100627;
		public static final int scorefeedback_fail = 2131100628;
		public static final int sdcard_spcace_notaviable = 2131100629;
		public static final int search = 2131100630;
		public static final int search_boy = 2131100631;
		public static final int search_choose_showforme = 2131100632;
		public static final int search_city = 2131100633;
		public static final int search_country = 2131100634;
		public static final int search_friend = 2131100635;
		public static final int search_friend_content = 2131100636;
		public static final int search_girl = 2131100637;
		public static final int search_loacal = 2131100638;
		public static final int search_orderby_distance = 2131100639;
		public static final int search_orderby_register = 2131100640;
		public static final int search_orderby_visit = 2131100641;
		public static final int search_province = 2131100642;
		public static final int search_sex = 2131100643;
		public static final int search_str = 2131100644;
		public static final int search_title = 2131100645;
		public static final int search_usernotice = 2131100646;
		public static final int search_world = 2131100647;
		public static final int see_all = 2131100648;
		/**
		 * This is the last entry in the lower run at 2131100649. Any name added later in sort
		 * order would take the next number if the pattern of consecutive values is kept.
		 */
		public static final int see_group_information = 2131100649;
	}

}
