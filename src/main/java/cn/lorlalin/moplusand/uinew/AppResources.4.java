package cn.lorlalin.moplusand.uinew;

/**
 * Resource ids of the app's raw files and strings.
 */
public final class AppResources {

    /**
     * Each field is a constant expression, so it can label a switch case. Java also copies its
     * value into every class that reads it. A changed value here takes effect there only once
     * those classes are recompiled.
     */
    public static final class RawIds
    {
        /**
         * Under the Android resource id layout, 0x7f050000 splits into package 0x7f, type 0x05 and
         * entry 0x0000. The other raw ids here share 0x7f05 and differ only in the entry, running
         * 0x0000 to 0x0009 in the alphabetical order of their names.
         */
        public static final int beep = 0x7f050000;
        public static final int coins = 0x7f050001;
        public static final int del = 0x7f050002;
        public static final int kiss = 0x7f050003;
        public static final int lash = 0x7f050004;
        public static final int notif = 0x7f050005;
        public static final int push = 0x7f050006;
        public static final int refresh1 = 0x7f050007;
        public static final int refresh2 = 0x7f050008;
        /**
         * 0x7f050009 is the highest raw id here. The ten values are consecutive, with no gaps and
         * no repeats.
         */
        public static final int vip = 0x7f050009;
    }

    /**
     * These ids are written in decimal but follow the same layout as the raw ids. They are plain
     * ints, not text, so a caller must resolve one through the app's resources before showing it.
     * An id that matches no built resource fails at lookup time, not at compile time.
     */
    public static final class StringIds
    {
        /**
         * Worked number: 2131100650 minus 0x7f000000 (2130706432) leaves 394218, which is 0x603EA.
         * So the id is 0x7F0603EA: package 0x7f, type 0x06, entry 0x03EA (1002).
         */
        public static final int see_other_information = 2131100650;
        public static final int seeme_notice = 2131100651;
        /**
         * The names are listed alphabetically, but the values fall into two runs. Most lie in
         * 2131100650 to 2131100987. A second group, 2131101114 to 2131101146, is spread among them
         * by name. sellerHint sits between 2131100651 and 2131100652 yet holds 2131101114, so
         * never infer an id from its neighbours.
         */
        public static final int sellerHint = 2131101114;
        public static final int sendText = 2131100652;
        public static final int send_gift = 2131100653;
        public static final int send_gift_btn_cancel = 2131100654;
        public static final int send_gift_btn_ok = 2131100655;
        public static final int send_gift_msg = 2131100656;
        public static final int send_gift_title = 2131100657;
        public static final int send_invite = 2131100658;
        public static final int sendgift = 2131100659;
        public static final int sendgift_choose_normal = 2131100660;
        public static final int sendgift_choose_quiet = 2131100661;
        public static final int sendgift_choose_text = 2131100662;
        public static final int sendgift_choose_title = 2131100663;
        public static final int sendgift_chrams_notice = 2131100664;
        public static final int sendgiftfailed = 2131100665;
        public static final int sendgiftwait = 2131100666;
        public static final int sendmail_btn = 2131100667;
        public static final int sendmsg_to_label = 2131100668;
        public static final int sendphone_fail_notice = 2131100669;
        public static final int sendphone_nobinded = 2131100670;
        public static final int sendphone_success_notice = 2131100671;
        public static final int sendsms_success = 2131100672;
        public static final int sendsms_title = 2131100673;
        public static final int sendvoice = 2131100674;
        public static final int service_disconnect = 2131100675;
        public static final int service_hint = 2131100676;
        public static final int set_search_loc_label = 2131100677;
        public static final int setheadcontent = 2131100678;
        public static final int setheader_failed = 2131100679;
        public static final int setheader_success = 2131100680;
        public static final int setheadnopass = 2131100681;
        public static final int setheadtitle = 2131100682;
        public static final int setheadyesbutton = 2131100683;
        public static final int setloc = 2131100684;
        public static final int setlocatt = 2131100685;
        public static final int setlocdialog = 2131100686;
        public static final int setlocgps = 2131100687;
        public static final int setlocnetandgps = 2131100688;
        public static final int setlocnettype = 2131100689;
        public static final int setlocsyscontent = 2131100690;
        public static final int setlocsystitle = 2131100691;
        public static final int setmsg = 2131100692;
        public static final int setmsgendtime = 2131100693;
        public static final int setmsgnewcontent = 2131100694;
        public static final int setmsgnewtitle = 2131100695;
        public static final int setmsgomitcontent = 2131100696;
        public static final int setmsgomittitle = 2131100697;
        public static final int setmsgstarttime = 2131100698;
        public static final int setmsgviewcontent = 2131100699;
        public static final int setmsgviewtitle = 2131100700;
        public static final int setnewversion = 2131100701;
        public static final int setnohead = 2131100702;
        public static final int setsing = 2131100703;
        public static final int setsound = 2131100704;
        public static final int setsoundsnd = 2131100705;
        public static final int setsoundvir = 2131100706;
        public static final int setting_bindphoneintro = 2131100707;
        public static final int setting_content = 2131100708;
        public static final int setting_groupcount_str = 2131100709;
        public static final int setting_label = 2131100710;
        public static final int settingaboutyoujia = 2131100711;
        public static final int settingmymoney = 2131100712;
        public static final int settingstate = 2131100713;
        public static final int sex = 2131100714;
        public static final int share = 2131100715;
        public static final int share_account = 2131100716;
        public static final int share_chatroom = 2131100717;
        public static final int share_chatroommsg_weixinshow = 2131100718;
        public static final int share_complete = 2131100719;
        public static final int share_contact = 2131100720;
        public static final int share_content_show = 2131100721;
        public static final int share_content_title = 2131100722;
        public static final int share_empty_notcie = 2131100723;
        public static final int share_fail = 2131100724;
        public static final int share_friends = 2131100725;
        public static final int share_group = 2131100726;
        public static final int share_group_text = 2131100727;
        public static final int share_location = 2131100728;
        public static final int share_myspace = 2131100729;
        public static final int share_otherspace = 2131100730;
        /**
         * This belongs to the higher group (entry 0x5BB). Its neighbours share_qq_title and
         * share_otherspace are 2131100731 and 2131100730 in the lower group.
         */
        public static final int share_qq_friend_str = 2131101115;
        public static final int share_qq_title = 2131100731;
        public static final int share_qq_zone_str = 2131100732;
        public static final int share_sina_vblog_str = 2131100733;
        public static final int share_space = 2131100734;
        public static final int share_space_img = 2131100735;
        public static final int share_tencent_vblog_str = 2131100736;
        public static final int share_text = 2131100737;
        public static final int share_to = 2131100738;
        public static final int share_to_other = 2131100739;
        /**
         * share_weixin_circle_str and share_weixin_friend_str take 2131101116 and 2131101117 from
         * the higher group. share_weixin_friend_fail between them keeps 2131100740 from the lower
         * group.
         */
        public static final int share_weixin_circle_str = 2131101116;
        public static final int share_weixin_friend_fail = 2131100740;
        public static final int share_weixin_friend_str = 2131101117;
        public static final int shared_other = 2131100741;
        public static final int shared_regedit = 2131100742;
        public static final int shared_regedit_info = 2131100743;
        public static final int shareimg_msg = 2131100744;
        public static final int shareimg_tencentweibo = 2131100745;
        public static final int shareimg_weibo = 2131100746;
        public static final int show_more = 2131100747;
        public static final int show_more_ok = 2131100748;
        /**
         * signTypeHint (2131101118) and subjectHint (2131101119) continue the higher group's
         * count. The lower group carries on meanwhile, with sinaweibotokenouttime_msg at
         * 2131100749.
         */
        public static final int signTypeHint = 2131101118;
        public static final int sinaweibotokenouttime_msg = 2131100749;
        public static final int skip = 2131100750;
        public static final int smallaction_title = 2131100751;
        public static final int sms_text_length_max_hint = 2131100752;
        public static final int sns_setPrivateing_sns = 2131100753;
        public static final int social_network = 2131100754;
        public static final int somebody_pork_msg = 2131100755;
        public static final int sort_type_label = 2131100756;
        public static final int sort_type_list_label = 2131100757;
        public static final int sort_type_loc_label = 2131100758;
        public static final int space_applyguest = 2131100759;
        public static final int space_crshow_apply_open = 2131100760;
        public static final int space_crshow_no_btntext_other_fail = 2131100761;
        public static final int space_crshow_no_btntext_owner_fail = 2131100762;
        public static final int space_crshow_no_btntext_owner_ing = 2131100763;
        public static final int space_crshow_no_btntext_owner_succ = 2131100764;
        public static final int space_crshow_no_info_other_fail = 2131100765;
        public static final int space_crshow_no_info_owner_fail = 2131100766;
        public static final int space_crshow_no_info_owner_succ = 2131100767;
        public static final int space_crshow_no_open = 2131100768;
        public static final int space_crshow_title = 2131100769;
        public static final int space_crshow_yes_btntext = 2131100770;
        public static final int space_crshow_yes_buyticket_btntext = 2131100771;
        public static final int space_crshow_yes_info = 2131100772;
        public static final int space_crshow_yes_title_offline = 2131100773;
        public static final int space_crshow_yes_title_online = 2131100774;
        public static final int space_event = 2131100775;
        public static final int space_fans = 2131100776;
        public static final int space_fans_value = 2131100777;
        public static final int space_fortune = 2131100778;
        public static final int space_gift = 2131100779;
        public static final int space_gift_null = 2131100780;
        public static final int space_glamour = 2131100781;
        public static final int space_group = 2131100782;
        public static final int space_group_null = 2131100783;
        public static final int space_guest = 2131100784;
        public static final int space_metal = 2131100785;
        public static final int space_metal_null = 2131100786;
        public static final int space_no_metal = 2131100787;
        public static final int space_profile = 2131100788;
        public static final int space_remark = 2131100789;
        public static final int space_show = 2131100790;
        public static final int space_show_more_metal = 2131100791;
        public static final int space_showing = 2131100792;
        public static final int space_signature = 2131100793;
        public static final int space_signature_hint = 2131100794;
        public static final int space_sso_metal = 2131100795;
        public static final int spacetitle_chatroom = 2131100796;
        public static final int special_gift_size = 2131100797;
        public static final int stars_list = 2131100798;
        public static final int start_gps_str = 2131100799;
        /**
         * subjectHint is 2131101119 while subject_save_erro just below it is 2131100800. The lower
         * group's numbering skips the higher-group names and resumes after them.
         */
        public static final int subjectHint = 2131101119;
        public static final int subject_save_erro = 2131100800;
        public static final int subject_update_erro = 2131100801;
        public static final int success = 2131100802;
        public static final int sure = 2131100803;
        public static final int sure_create_group = 2131100804;
        public static final int sys_update_str = 2131100805;
        public static final int system_notice = 2131100806;
        public static final int take_photo = 2131100807;
        public static final int take_photos = 2131100808;
        public static final int task_endfail = 2131100809;
        public static final int task_getted = 2131100810;
        public static final int task_notget = 2131100811;
        /**
         * From tb_cancel to tp_yeepaycp_info_detail, every id except total_point and
         * totallabel_title comes from the higher group, 2131101120 to 2131101145. The run is
         * unbroken by name: tb_* is 1120 to 1122, total_feeHint is 1123, totalpay_title is 1124
         * and tp_* is 1125 to 1145.
         */
        public static final int tb_cancel = 2131101120;
        public static final int tb_confirm = 2131101121;
        public static final int tb_label = 2131101122;
        /**
         * The constant holds only the resource id of this string. Reading the configured value
         * means looking up the string with this id.
         */
        public static final int tcagent_app_id = 2131100812;
        public static final int tencentbind_success = 2131100813;
        public static final int tencentweibotokenouttime_msg = 2131100814;
        public static final int theme1_content = 2131100815;
        public static final int theme1_title = 2131100816;
        public static final int theme2_content = 2131100817;
        public static final int theme2_title = 2131100818;
        public static final int theme3_content = 2131100819;
        public static final int theme3_title = 2131100820;
        public static final int theme4_content = 2131100821;
        public static final int theme4_title = 2131100822;
        public static final int theme5_content = 2131100823;
        public static final int theme5_title = 2131100824;
        public static final int theme_buyed = 2131100825;
        public static final int theme_detail = 2131100826;
        public static final int theme_store = 2131100827;
        public static final int theme_unbuy = 2131100828;
        public static final int theme_using = 2131100829;
        public static final int theme_vip_update = 2131100830;
        public static final int three_days_ago_time = 2131100831;
        public static final int tips = 2131100832;
        public static final int title_addphoto = 2131100833;
        public static final int title_search_time_all = 2131100834;
        public static final int title_search_time_day = 2131100835;
        public static final int title_search_time_ours = 2131100836;
        public static final int title_search_time_week = 2131100837;
        public static final int today = 2131100838;
        public static final int total_feeHint = 2131101123;
        /**
         * total_point (2131100839) and totallabel_title (2131100840) stay in the lower group,
         * although the names around them come from the higher one.
         */
        public static final int total_point = 2131100839;
        public static final int totallabel_title = 2131100840;
        public static final int totalpay_title = 2131101124;
        public static final int tp_label_back = 2131101125;
        public static final int tp_label_cancel = 2131101126;
        public static final int tp_label_confirm = 2131101127;
        public static final int tp_label_description = 2131101128;
        public static final int tp_label_price = 2131101129;
        public static final int tp_label_price_unit = 2131101130;
        public static final int tp_label_product = 2131101131;
        public static final int tp_label_titlebar = 2131101132;
        public static final int tp_proxypay_btn_already_installed = 2131101133;
        public static final int tp_proxypay_btn_back = 2131101134;
        public static final int tp_proxypay_btn_invalidate_again = 2131101135;
        public static final int tp_proxypay_btn_pay_again = 2131101136;
        public static final int tp_proxypay_btn_useit = 2131101137;
        public static final int tp_proxypay_btn_validate = 2131101138;
        public static final int tp_proxypay_msg_buy_failed = 2131101139;
        public static final int tp_proxypay_msg_download_app = 2131101140;
        public static final int tp_proxypay_msg_get_shortcode = 2131101141;
        public static final int tp_string_exit_notify = 2131101142;
        public static final int tp_yeepay_select_card_amt = 2131101143;
        public static final int tp_yeepay_select_card_type = 2131101144;
        public static final int tp_yeepaycp_info_detail = 2131101145;
        /**
         * After the tp_* block, the lower group resumes at 2131100841, one past totallabel_title.
         */
        public static final int ui_guest_footer_users_waitforyou = 2131100841;
        public static final int ui_guest_welcome_label = 2131100842;
        public static final int uichatroom_cancel_attention = 2131100843;
        public static final int uichatroom_pay_attention = 2131100844;
        public static final int uicompleteinfo_uplusnum = 2131100845;
        public static final int uifastreg_sexselect_warning = 2131100846;
        public static final int uifastreg_uploadheadicon_warning = 2131100847;
        public static final int uifriendmanage_fans = 2131100848;
        public static final int uifriendmanage_fans_more = 2131100849;
        public static final int uifriendmanage_friend = 2131100850;
        public static final int uifriendmanage_friend_more = 2131100851;
        public static final int uigroup_count_str = 2131100852;
        public static final int uigroup_create_hint = 2131100853;
        public static final int uigroup_create_title = 2131100854;
        public static final int uigroup_dismiss = 2131100855;
        public static final int uigroup_dismiss_fail = 2131100856;
        public static final int uigroup_dismiss_hint = 2131100857;
        public static final int uigroup_dismiss_ok = 2131100858;
        public static final int uigroup_edit_info = 2131100859;
        public static final int uigroup_exit = 2131100860;
        public static final int uigroup_exit_fail = 2131100861;
        public static final int uigroup_exit_hint = 2131100862;
        public static final int uigroup_exit_ok = 2131100863;
        public static final int uigroup_grouplist_title = 2131100864;
        public static final int uigroup_id = 2131100865;
        public static final int uigroup_level_str = 2131100866;
        public static final int uigroup_member_str = 2131100867;
        public static final int uigroup_title_str = 2131100868;
        public static final int uigroup_update_title = 2131100869;
        public static final int uimetal_nomoremetal = 2131100870;
        public static final int uimetal_qqbindbtn_info = 2131100871;
        public static final int uiphotoshow_make_a_rank = 2131100872;
        public static final int uiphotoshow_make_gift = 2131100873;
        public static final int uiphotoshow_make_rank = 2131100874;
        public static final int uisetting_changeid_description = 2131100875;
        public static final int uisetting_offlinemsg_description = 2131100876;
        public static final int uisetting_other_functions = 2131100877;
        public static final int umoneyfree = 2131100878;
        public static final int umoneypay = 2131100879;
        public static final int unbind = 2131100880;
        public static final int unbind_notice = 2131100881;
        public static final int unbound_fail = 2131100882;
        public static final int unbund = 2131100883;
        public static final int unbund_phone = 2131100884;
        public static final int unbund_qq = 2131100885;
        public static final int unbund_sina = 2131100886;
        public static final int unbund_tencent = 2131100887;
        public static final int unbund_weixin = 2131100888;
        public static final int uncancelchat = 2131100889;
        public static final int unlikefrendcontent = 2131100890;
        public static final int unuse = 2131100891;
        public static final int update_failed = 2131100892;
        /**
         * update_mark_str holds 2131101146, the highest string id here (entry 0x5DA). Its
         * neighbours update_failed and update_new are 2131100892 and 2131100893.
         */
        public static final int update_mark_str = 2131101146;
        public static final int update_new = 2131100893;
        public static final int update_title = 2131100894;
        public static final int updatevip = 2131100895;
        public static final int updateweibo_btn = 2131100896;
        public static final int updating_str = 2131100897;
        public static final int upload = 2131100898;
        public static final int uplus_sinaweiboid = 2131100899;
        public static final int uplus_user_agreement = 2131100900;
        public static final int uplus_user_feedback = 2131100901;
        public static final int uplus_user_problem = 2131100902;
        public static final int uplus_userguidebook = 2131100903;
        public static final int uplus_version = 2131100904;
        public static final int uplus_weibo_sina = 2131100905;
        public static final int uplus_weibo_tencent = 2131100906;
        public static final int upluspayfail = 2131100907;
        public static final int upluspaysuccess = 2131100908;
        public static final int uprepaid_tip = 2131100909;
        public static final int use = 2131100910;
        public static final int use_help = 2131100911;
        public static final int user_block_err = 2131100912;
        public static final int user_notice = 2131100913;
        public static final int usereventfail = 2131100914;
        public static final int usereventsucc = 2131100915;
        public static final int usergiftfail = 2131100916;
        public static final int usergiftsucc = 2131100917;
        public static final int userinfo_address = 2131100918;
        public static final int userinfo_address_value = 2131100919;
        public static final int userinfo_age = 2131100920;
        public static final int userinfo_album = 2131100921;
        public static final int userinfo_basicinfo = 2131100922;
        public static final int userinfo_basicinfo_value = 2131100923;
        public static final int userinfo_changeid = 2131100924;
        public static final int userinfo_charisma = 2131100925;
        public static final int userinfo_city = 2131100926;
        public static final int userinfo_dialogeditname = 2131100927;
        public static final int userinfo_dialogeditsign = 2131100928;
        public static final int userinfo_gender = 2131100929;
        public static final int userinfo_img = 2131100930;
        public static final int userinfo_inter = 2131100931;
        public static final int userinfo_name = 2131100932;
        public static final int userinfo_offline_msg = 2131100933;
        public static final int userinfo_rank = 2131100934;
        public static final int userinfo_renation = 2131100935;
        public static final int userinfo_star = 2131100936;
        public static final int userinfo_umoney = 2131100937;
        public static final int userinfo_umoneyvip = 2131100938;
        public static final int userinfo_uplusid = 2131100939;
        public static final int validate_str = 2131100940;
        public static final int vblog_bind_fail = 2131100941;
        public static final int version_low_wraning = 2131100942;
        public static final int video = 2131100943;
        public static final int video_cancel_hint = 2131100944;
        public static final int video_restore_hint = 2131100945;
        public static final int vip_member = 2131100946;
        public static final int vip_str = 2131100947;
        public static final int vipintro = 2131100948;
        public static final int voiceRcdBtnPress = 2131100949;
        public static final int voiceRcdBtnPressOver = 2131100950;
        public static final int voiceRcdBtnUnPress = 2131100951;
        public static final int voiceRcdBtnUnPressSay = 2131100952;
        public static final int voiceRcdTextLoseCancel = 2131100953;
        public static final int voiceRcdTextUpCancel = 2131100954;
        public static final int wating_for_loading = 2131100955;
        public static final int wating_str = 2131100956;
        public static final int weeks_ago_time = 2131100957;
        public static final int weibo_share_text = 2131100958;
        public static final int weibo_share_text_atsina = 2131100959;
        public static final int weibo_share_text_attencent = 2131100960;
        public static final int weibobind_success = 2131100961;
        public static final int weibobind_text = 2131100962;
        public static final int weibodialog_content = 2131100963;
        public static final int weibodialog_positive = 2131100964;
        public static final int weibodialog_qq_bind_fail_content = 2131100965;
        public static final int weibodialog_sina_bind_fail_content = 2131100966;
        public static final int weibodialog_tencent_bind_fail_content = 2131100967;
        public static final int weibodialog_title = 2131100968;
        public static final int weixin_friend = 2131100969;
        public static final int weixin_friends = 2131100970;
        public static final int weixin_lowversion = 2131100971;
        public static final int weixin_noinstall = 2131100972;
        /**
         * As with tcagent_app_id, this is the id of a string resource, not the value it resolves
         * to.
         */
        public static final int wiipay_app_id = 2131100973;
        public static final int wnd_hotlist_title = 2131100974;
        public static final int wnd_login_copyright = 2131100975;
        public static final int wnd_search_choose_title = 2131100976;
        public static final int wndbind_title = 2131100977;
        public static final int wndcharmlist_title = 2131100978;
        public static final int wndsetting_title = 2131100979;
        public static final int women = 2131100980;
        public static final int wonderful_str = 2131100981;
        public static final int wonderfulend = 2131100982;
        public static final int wonderfultop = 2131100983;
        public static final int writeinfo = 2131100984;
        public static final int yestday = 2131100985;
        public static final int youja = 2131100986;
        /**
         * 2131100987 (entry 0x53B) ends the lower group. No constant here uses 2131100988 through
         * 2131101113, and across both groups no two string constants share a value.
         */
        public static final int zodiac_str = 2131100987;
    }

}
