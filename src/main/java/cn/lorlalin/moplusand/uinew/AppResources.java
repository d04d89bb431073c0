package cn.lorlalin.moplusand.uinew;

/**
 * Resource identifier constants for styleable attributes, styles and strings.
 */
public final class AppResources {

    /**
     * Attribute id arrays and their index constants. An index is a position in the array with the
     * same prefix, not an attribute id: CircleFlowIndicator_radius = 2 picks
     * CircleFlowIndicator[2], which is 0x7f010003. A TypedArray built from one of these arrays
     * must be read with the indexes of that same array, so an array and its indexes change
     * together.
     */
    public static final class Styleable {

		/**
		 * The ids in each array are kept in ascending order, which obtainStyledAttributes expects,
		 * and every index constant below assumes exactly this order. Inserting an id in the middle
		 * shifts each later index by one, so those constants must be renumbered along with it. The
		 * index ints are compile-time constants that javac copies into the classes using them, so
		 * those classes must be recompiled too; the arrays themselves are read at run time.
		 */
		public static final int[] CircleFlowIndicator = { 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007 };
		/**
		 * The indexes are declared alphabetically by name, so declaration order says nothing about
		 * array position. activeType is 6, the last slot, holding 0x7f010007, while activeColor at
		 * 0 holds 0x7f010001.
		 */
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_radius = 2;
		/**
		 * Six entries, so valid indexes are 0 to 5. width = 1 maps to 0x7f010009 and selected_icon
		 * = 5 maps to 0x7f01000d.
		 */
		public static final int[] CustomIndicator = { 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
		public static final int CustomIndicator_count = 0;
		public static final int CustomIndicator_height = 2;
		public static final int CustomIndicator_margin = 3;
		public static final int CustomIndicator_normal_icon = 4;
		public static final int CustomIndicator_selected_icon = 5;
		public static final int CustomIndicator_width = 1;
		/**
		 * Eight entries, so valid indexes are 0 to 7. closedHandle = 7 is the last and maps to
		 * 0x7f010015. An index at or above the array length falls outside any TypedArray built
		 * from this array.
		 */
		public static final int[] Panel = { 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015 };
		/**
		 * animationDuration is index 0 and reads 0x7f01000e.
		 */
		public static final int Panel_animationDuration = 0;
		public static final int Panel_closedHandle = 7;
		public static final int Panel_content = 3;
		public static final int Panel_handle = 2;
		public static final int Panel_linearFlying = 4;
		public static final int Panel_openedHandle = 6;
		public static final int Panel_position = 1;
		public static final int Panel_weight = 5;
		/**
		 * Five entries, indexes 0 to 4. edge_size comes first (index 0, 0x7f010016) even though
		 * edge_flag is declared first below.
		 */
		public static final int[] SwipeBackLayout = { 0x7f010016, 0x7f010017,
				0x7f010018, 0x7f010019, 0x7f01001a };
		/**
		 * edge_flag is index 1, so it reads 0x7f010017.
		 */
		public static final int SwipeBackLayout_edge_flag = 1;
		public static final int SwipeBackLayout_edge_size = 0;
		public static final int SwipeBackLayout_shadow_bottom = 4;
		public static final int SwipeBackLayout_shadow_left = 2;
		public static final int SwipeBackLayout_shadow_right = 3;
		/**
		 * A single-attribute array, so its only valid index is 0.
		 */
		public static final int[] ViewFlow = { 0x7f01001b };
		/**
		 * Always 0, the one slot, holding 0x7f01001b.
		 */
		public static final int ViewFlow_sidebuffer = 0;
		/**
		 * Title sits at 3 and Tab at 4, the reverse of their declaration order.
		 * vpiTitlePageIndicatorStyle reads 0x7f01001f and vpiTabPageIndicatorStyle reads
		 * 0x7f010020.
		 */
		public static final int[] ViewPagerIndicator = { 0x7f01001c,
				0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };
		/**
		 * The six indexes 0 to 5 each appear once, matching the six ids above.
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }

    /**
     * Style ids. Every value shares the 0x7f0d high half, and the low 16 bits cover 0x0000 to
     * 0x004e with no gaps or repeats. Each value must equal the id the packaged resource table
     * gives that style; a different value resolves to another style or to none.
     */
    public static final class Style {

		/**
		 * These are compile-time constants that javac copies into every class using them. After
		 * any value here changes, those classes must be recompiled, or they keep the old id.
		 */
		public static final int Activity_Login_Animation = 0x7f0d0000;
		public static final int AlipayBGCanvas320x480 = 0x7f0d0001;
		public static final int AlipayDealQueryContentText320x480 = 0x7f0d0002;
		public static final int AlipayEditText320x480 = 0x7f0d0003;
		public static final int AlipayInfoText320x480 = 0x7f0d0004;
		public static final int AlipayInputCanvas320x480 = 0x7f0d0005;
		public static final int AlipayInputContentText320x480 = 0x7f0d0006;
		public static final int AlipayInputEditText320x480 = 0x7f0d0007;
		public static final int AlipayInputLongNameText320x480 = 0x7f0d0008;
		public static final int AlipayListInfoCenterText320x480 = 0x7f0d0009;
		public static final int AlipayListInfoLineText320x480 = 0x7f0d000a;
		public static final int AlipayListInfoMoneyText320x480 = 0x7f0d000b;
		public static final int AlipayLoginPasswordInputEditText320x480 = 0x7f0d000c;
		public static final int AlipayMoneyInputEditText320x480 = 0x7f0d000d;
		public static final int AlipayMoneyUnit320x480 = 0x7f0d000e;
		public static final int AlipayNormalButtonStyle320x480 = 0x7f0d000f;
		public static final int AlipayNormalText320x480 = 0x7f0d0010;
		public static final int AlipayRadioButtonStyle320x480 = 0x7f0d0011;
		public static final int Animations = 0x7f0d0012;
		public static final int Animations_PopDownMenu = 0x7f0d0013;
		public static final int Animations_PopDownMenu_Center = 0x7f0d0014;
		public static final int Animations_PopDownMenu_Left = 0x7f0d0015;
		public static final int Animations_PopDownMenu_Reflect = 0x7f0d0016;
		public static final int Animations_PopDownMenu_Right = 0x7f0d0017;
		public static final int Animations_PopUpMenu = 0x7f0d0018;
		public static final int Animations_PopUpMenu_Center = 0x7f0d0019;
		public static final int Animations_PopUpMenu_Left = 0x7f0d001a;
		public static final int Animations_PopUpMenu_Reflect = 0x7f0d001b;
		public static final int Animations_PopUpMenu_Right = 0x7f0d001c;
		public static final int ContentOverlay = 0x7f0d001d;
		public static final int CustomProgressDialog = 0x7f0d001e;
		public static final int CustomWindowTitleBackground = 0x7f0d001f;
		public static final int Dialog = 0x7f0d0020;
		public static final int DialogButtonLeft = 0x7f0d0021;
		public static final int DialogButtonMiddle = 0x7f0d0022;
		public static final int DialogButtonRight = 0x7f0d0023;
		public static final int DialogText = 0x7f0d0024;
		public static final int DialogText_Title = 0x7f0d0025;
		public static final int InfoText320x480 = 0x7f0d0026;
		public static final int InputLongNameBeforeEditText320x480 = 0x7f0d0027;
		public static final int InputLongNameTextBeforeEdit320x480 = 0x7f0d0028;
		public static final int PauseDialogAnimation = 0x7f0d0029;
		public static final int PopupAnimation = 0x7f0d002a;
		public static final int RecordDialogStyle = 0x7f0d002b;
		public static final int SwipeBackLayout = 0x7f0d002c;
		/**
		 * Theme1 is 0x7f0d0030, after the three Theme_ entries at 0x7f0d002d to 0x7f0d002f,
		 * although it is declared before them. No id in this class can be inferred from its
		 * neighbour's.
		 */
		public static final int Theme1 = 0x7f0d0030;
		public static final int Theme_CustomDialog = 0x7f0d002d;
		public static final int Theme_Login = 0x7f0d002e;
		public static final int Theme_Start = 0x7f0d002f;
		public static final int Theme_billing_dialog = 0x7f0d0031;
		public static final int TitleBarBg = 0x7f0d0032;
		public static final int TitleBarTheme = 0x7f0d0033;
		public static final int VideoPreviewAnim = 0x7f0d0034;
		public static final int VideoPreviewDialogStyle = 0x7f0d0035;
		public static final int Widget = 0x7f0d0036;
		public static final int Widget_TabPageIndicator = 0x7f0d0037;
		public static final int bdp_update_dialog_style = 0x7f0d0038;
		public static final int bdp_update_dialog_style_fullscreen = 0x7f0d0039;
		public static final int bdp_update_progress_download = 0x7f0d003a;
		public static final int chatPopupAnimation = 0x7f0d003b;
		public static final int dialog = 0x7f0d003c;
		public static final int dialog2 = 0x7f0d003d;
		public static final int loading_dialog = 0x7f0d003e;
		public static final int maintab_menubar_radiobt = 0x7f0d003f;
		public static final int myActivityAnima = 0x7f0d0040;
		public static final int myDialogAnima = 0x7f0d0041;
		public static final int mypopwindow_anim_style = 0x7f0d0042;
		public static final int noAnimation = 0x7f0d0043;
		public static final int payeco_datepPickDialog = 0x7f0d0044;
		public static final int payeco_fullHeightDialog = 0x7f0d0045;
		public static final int payeco_keyboardButton = 0x7f0d0046;
		public static final int payeco_keyboardDigitButton_hx = 0x7f0d0047;
		public static final int payeco_pluginNormalText = 0x7f0d0048;
		public static final int payeco_pluginSpinnerButton = 0x7f0d0049;
		public static final int photo_show_more_animation = 0x7f0d004a;
		public static final int searchDialogStyle = 0x7f0d004b;
		public static final int test = 0x7f0d004c;
		public static final int text_shadow = 0x7f0d004d;
		public static final int tp_loading_dialog = 0x7f0d004e;
    }

    /**
     * String ids, all in the 0x7f06 range. Two id runs are interleaved here by name. Most entries
     * lie between 0x7f060000 and 0x7f0600f3. Others, such as Cancel, Ensure,
     * activity_remote_service_binding, the bdp_update_ group, bodyHint, capture_tip, charsetHint
     * and the check_ entries, are numbered from 0x7f06053c up. A constant's place in this list
     * therefore says nothing about its value.
     */
    public static final class StringIds {

    	/**
    	 * Cancel and cancel (0x7f0600af) are separate constants with separate ids. Their names
    	 * differ only in case, so using the wrong one shows a different string without any error.
    	 */
    	public static final int Cancel = 0x7f06053c;
    	public static final int Ensure = 0x7f06053d;
    	/**
    	 * The first id of the low range, 0x7f060000. That range continues through checksetting_no
    	 * at 0x7f0600f3.
    	 */
    	public static final int HH_MM = 0x7f060000;
    	public static final int Kilometer = 0x7f060001;
    	public static final int MM_HH_dataform = 0x7f060002;
    	public static final int MM_HH_dataform2 = 0x7f060003;
    	public static final int MM_HH_dataform3 = 0x7f060004;
    	public static final int MM_HH_time = 0x7f060005;
    	public static final int MM_HH_time2 = 0x7f060006;
    	public static final int YY_MM_DD_HH_MM_SS = 0x7f060007;
    	public static final int about = 0x7f060008;
    	public static final int about_clean = 0x7f060009;
    	public static final int about_clearcache = 0x7f06000a;
    	public static final int about_faqs = 0x7f06000b;
    	public static final int about_language = 0x7f06000c;
    	public static final int about_myfriend = 0x7f06000d;
    	public static final int about_mygroup = 0x7f06000e;
    	public static final int about_newguide = 0x7f06000f;
    	public static final int about_qq = 0x7f060010;
    	public static final int about_raiders = 0x7f060011;
    	public static final int about_search_friend = 0x7f060012;
    	public static final int about_sina = 0x7f060013;
    	public static final int about_title_suggest = 0x7f060014;
    	public static final int about_title_version = 0x7f060015;
    	public static final int about_title_weibo = 0x7f060016;
    	public static final int about_useragreementprivacypolicy = 0x7f060017;
    	public static final int about_welpage = 0x7f060018;
    	public static final int accept_metal = 0x7f060019;
    	public static final int account_bind_login = 0x7f06001a;
    	public static final int account_bind_notice_text = 0x7f06001b;
    	public static final int account_bind_qq_text = 0x7f06001c;
    	public static final int account_bind_sina_vblog_text = 0x7f06001d;
    	public static final int account_bind_telphone_text = 0x7f06001e;
    	public static final int account_bind_tenecnt_vblog_text = 0x7f06001f;
    	public static final int account_rule = 0x7f060020;
    	public static final int account_str = 0x7f060021;
    	public static final int active_str = 0x7f060022;
    	/**
    	 * Declared among the low-range names but numbered 0x7f06053e, in the upper run next to
    	 * Ensure.
    	 */
    	public static final int activity_remote_service_binding = 0x7f06053e;
    	public static final int add_active_str = 0x7f060023;
    	public static final int add_content = 0x7f060024;
    	public static final int add_from_album = 0x7f060025;
    	public static final int add_local_img = 0x7f060026;
    	public static final int add_love = 0x7f060027;
    	public static final int add_my_group = 0x7f060028;
    	public static final int add_new_photo = 0x7f060029;
    	public static final int add_photo = 0x7f06002a;
    	public static final int add_success = 0x7f06002b;
    	public static final int addphoto_chrams_notice = 0x7f06002c;
    	public static final int address_str = 0x7f06002d;
    	public static final int age = 0x7f06002e;
    	public static final int age_limit = 0x7f06002f;
    	public static final int age_str = 0x7f060030;
    	public static final int agreeapplyguest = 0x7f060031;
    	public static final int album_no_photo = 0x7f060032;
    	public static final int album_title = 0x7f060033;
    	public static final int all_str = 0x7f060034;
    	public static final int android_kong = 0x7f060035;
    	public static final int animation_str = 0x7f060036;
    	public static final int app_aquarius = 0x7f060037;
    	public static final int app_ar = 0x7f060038;
    	public static final int app_aries = 0x7f060039;
    	public static final int app_cancer = 0x7f06003a;
    	public static final int app_capricorn = 0x7f06003b;
    	public static final int app_default = 0x7f06003c;
    	public static final int app_en = 0x7f06003d;
    	public static final int app_es = 0x7f06003e;
    	public static final int app_gemini = 0x7f06003f;
    	public static final int app_he = 0x7f060040;
    	public static final int app_hi = 0x7f060041;
    	public static final int app_id = 0x7f060042;
    	public static final int app_it = 0x7f060043;
    	public static final int app_ja = 0x7f060044;
    	public static final int app_ko = 0x7f060045;
    	public static final int app_lang_sys = 0x7f060046;
    	public static final int app_leo = 0x7f060047;
    	public static final int app_libra = 0x7f060048;
    	public static final int app_light_action_1 = 0x7f060049;
    	public static final int app_light_action_2 = 0x7f06004a;
    	public static final int app_light_action_3 = 0x7f06004b;
    	public static final int app_light_be_master_closed = 0x7f06004c;
    	public static final int app_light_close = 0x7f06004d;
    	public static final int app_light_creating_closed = 0x7f06004e;
    	public static final int app_light_re_create = 0x7f06004f;
    	public static final int app_light_re_create_same = 0x7f060050;
    	public static final int app_light_text = 0x7f060051;
    	public static final int app_light_top_title = 0x7f060052;
    	public static final int app_menu_delphoto = 0x7f060053;
    	public static final int app_menu_groupapply = 0x7f060054;
    	public static final int app_menu_resetheader = 0x7f060055;
    	public static final int app_menu_sendmsg = 0x7f060056;
    	public static final int app_menu_setheader = 0x7f060057;
    	public static final int app_menu_uploadphoto = 0x7f060058;
    	public static final int app_ms = 0x7f060059;
    	public static final int app_name = 0x7f06005a;
    	public static final int app_pisces = 0x7f06005b;
    	public static final int app_pl = 0x7f06005c;
    	public static final int app_pt = 0x7f06005d;
    	public static final int app_ru = 0x7f06005e;
    	public static final int app_sagittarius = 0x7f06005f;
    	public static final int app_scorpio = 0x7f060060;
    	public static final int app_sina_consumer_key = 0x7f060061;
    	public static final int app_sina_consumer_secret = 0x7f060062;
    	public static final int app_taurus = 0x7f060063;
    	public static final int app_th = 0x7f060064;
    	public static final int app_tr = 0x7f060065;
    	public static final int app_vi = 0x7f060066;
    	public static final int app_virgo = 0x7f060067;
    	public static final int app_zh_CN = 0x7f060068;
    	public static final int app_zh_TW = 0x7f060069;
    	public static final int attantion_count_full = 0x7f06006a;
    	public static final int attention = 0x7f06006b;
    	public static final int attention_sina = 0x7f06006c;
    	public static final int attention_tencent = 0x7f06006d;
    	public static final int attention_uplusweibo_notice = 0x7f06006e;
    	public static final int auto_talk = 0x7f06006f;
    	public static final int auto_talk1 = 0x7f060070;
    	public static final int auto_talk2 = 0x7f060071;
    	public static final int auto_talk3 = 0x7f060072;
    	public static final int back = 0x7f060073;
    	public static final int badge_mgr = 0x7f060074;
    	public static final int balckuser_notice = 0x7f060075;
    	public static final int basic_info_title = 0x7f060076;
    	/**
    	 * The bdp_update_ strings run contiguously from 0x7f06053f to 0x7f060551, while their
    	 * neighbours in the list come from the low range.
    	 */
    	public static final int bdp_update_action_download = 0x7f06053f;
    	public static final int bdp_update_action_install = 0x7f060540;
    	public static final int bdp_update_as_action_cancel = 0x7f060541;
    	public static final int bdp_update_as_action_install = 0x7f060542;
    	public static final int bdp_update_as_download_complete = 0x7f060543;
    	public static final int bdp_update_as_install_tip = 0x7f060544;
    	public static final int bdp_update_as_notify_tip = 0x7f060545;
    	public static final int bdp_update_as_notify_title = 0x7f060546;
    	public static final int bdp_update_download_complete = 0x7f060547;
    	public static final int bdp_update_download_main_tip = 0x7f060548;
    	public static final int bdp_update_ignore = 0x7f060549;
    	public static final int bdp_update_install_main_tip = 0x7f06054a;
    	public static final int bdp_update_minor_tip = 0x7f06054b;
    	public static final int bdp_update_new_download = 0x7f06054c;
    	public static final int bdp_update_not_now = 0x7f06054d;
    	public static final int bdp_update_request_net_error = 0x7f06054e;
    	public static final int bdp_update_title_as = 0x7f06054f;
    	public static final int bdp_update_title_download = 0x7f060550;
    	public static final int bdp_update_title_install = 0x7f060551;
    	public static final int beinvite_introdution = 0x7f060077;
    	public static final int beinvited_label = 0x7f060078;
    	public static final int beinvited_label2 = 0x7f060079;
    	public static final int beinviteuser_notice_btn = 0x7f06007a;
    	public static final int beloved_chrams_notice = 0x7f06007b;
    	public static final int bind_content = 0x7f06007c;
    	public static final int bind_del = 0x7f06007d;
    	public static final int bind_firstlable = 0x7f06007e;
    	public static final int bind_hased = 0x7f06007f;
    	public static final int bind_identify = 0x7f060080;
    	public static final int bind_identify_error = 0x7f060081;
    	public static final int bind_identify_outtime = 0x7f060082;
    	public static final int bind_identify_time = 0x7f060083;
    	public static final int bind_label = 0x7f060084;
    	public static final int bind_ok_share = 0x7f060085;
    	public static final int bind_phone = 0x7f060086;
    	public static final int bind_qq = 0x7f060087;
    	public static final int bind_secondlable = 0x7f060088;
    	public static final int bind_sina_vblog_complete = 0x7f060089;
    	public static final int bind_sina_weibo = 0x7f06008a;
    	public static final int bind_tel_complete = 0x7f06008b;
    	public static final int bind_tencent_vblog_complete = 0x7f06008c;
    	public static final int bind_tencent_weibo = 0x7f06008d;
    	public static final int bind_weixin = 0x7f06008e;
    	public static final int bind_weixin_account = 0x7f06008f;
    	public static final int bindphone_wait = 0x7f060090;
    	public static final int bindphonenum = 0x7f060091;
    	public static final int bindphonenumcancel = 0x7f060092;
    	public static final int bindphonenumok = 0x7f060093;
    	public static final int bindqq_failed = 0x7f060094;
    	public static final int bindqq_title = 0x7f060095;
    	public static final int bindsso_content = 0x7f060096;
    	public static final int bindtecent_title = 0x7f060097;
    	public static final int bindweibo_hased = 0x7f060098;
    	public static final int bindweibo_intro = 0x7f060099;
    	public static final int bindweibo_now = 0x7f06009a;
    	public static final int bindweibo_title = 0x7f06009b;
    	public static final int bindweiboall_title = 0x7f06009c;
    	public static final int black_user = 0x7f06009d;
    	public static final int blacklist = 0x7f06009e;
    	public static final int block_complete = 0x7f06009f;
    	public static final int block_report_complete = 0x7f0600a0;
    	public static final int block_report_hint = 0x7f0600a1;
    	public static final int block_user_hint = 0x7f0600a2;
    	/**
    	 * bodyHint is 0x7f060552 and charsetHint is 0x7f060554, both in the upper run.
    	 */
    	public static final int bodyHint = 0x7f060552;
    	public static final int bound_phone_repeat = 0x7f0600a3;
    	public static final int bound_qq_repeat = 0x7f0600a4;
    	public static final int bound_weibo_repeat = 0x7f0600a5;
    	public static final int bound_weixin_repeat = 0x7f0600a6;
    	public static final int boy_list = 0x7f0600a7;
    	public static final int btn_after = 0x7f0600a8;
    	public static final int but_emoj_str = 0x7f0600a9;
    	public static final int but_theme_str = 0x7f0600aa;
    	public static final int buy_vip = 0x7f0600ab;
    	public static final int callmastershow = 0x7f0600ac;
    	public static final int camera = 0x7f0600ad;
    	public static final int can_getucoin_for_free = 0x7f0600ae;
    	public static final int cancel = 0x7f0600af;
    	public static final int cancelapplyguest = 0x7f0600b0;
    	public static final int cancellove = 0x7f0600b1;
    	public static final int cancellove_notice = 0x7f0600b2;
    	/**
    	 * capture_tip is 0x7f060553, between bodyHint and charsetHint in id order though far apart
    	 * in this list.
    	 */
    	public static final int capture_tip = 0x7f060553;
    	public static final int change_chatroom = 0x7f0600b3;
    	public static final int change_chatroom_btn = 0x7f0600b4;
    	public static final int change_chatroom_fail = 0x7f0600b5;
    	public static final int change_chatroom_infail = 0x7f0600b6;
    	public static final int changecr_uping = 0x7f0600b7;
    	public static final int changehead = 0x7f0600b8;
    	public static final int changename = 0x7f0600b9;
    	public static final int charismacontent = 0x7f0600ba;
    	public static final int charismatitle = 0x7f0600bb;
    	public static final int charmlist_tip = 0x7f0600bc;
    	public static final int charms_btn_text = 0x7f0600bd;
    	public static final int charms_search_view_title = 0x7f0600be;
    	public static final int charms_top_label = 0x7f0600bf;
    	public static final int charms_top_non = 0x7f0600c0;
    	public static final int charsetHint = 0x7f060554;
    	public static final int chat = 0x7f0600c1;
    	public static final int chat_msg_move = 0x7f0600c2;
    	public static final int chat_one = 0x7f0600c3;
    	public static final int chat_send_audio_err = 0x7f0600c4;
    	public static final int chat_send_image_err = 0x7f0600c5;
    	public static final int chat_send_video_err = 0x7f0600c6;
    	public static final int chat_warning = 0x7f0600c7;
    	public static final int chat_warning_0 = 0x7f0600c8;
    	public static final int chat_warning_1 = 0x7f0600c9;
    	public static final int chat_warning_2 = 0x7f0600ca;
    	public static final int chat_warning_3 = 0x7f0600cb;
    	public static final int chat_warning_4 = 0x7f0600cc;
    	public static final int chat_warning_5 = 0x7f0600cd;
    	public static final int chatlist_title = 0x7f0600ce;
    	public static final int chatmessage = 0x7f0600cf;
    	public static final int chatroom_be_closed = 0x7f0600d0;
    	public static final int chatroom_current_online_title = 0x7f0600d1;
    	public static final int chatroom_current_outline_title = 0x7f0600d2;
    	public static final int chatroom_edit_fail = 0x7f0600d3;
    	public static final int chatroom_edit_subject = 0x7f0600d4;
    	public static final int chatroom_exsit = 0x7f0600d5;
    	public static final int chatroom_fans_title = 0x7f0600d6;
    	public static final int chatroom_guest_cancel = 0x7f0600d7;
    	public static final int chatroom_guest_count = 0x7f0600d8;
    	public static final int chatroom_guest_invite = 0x7f0600d9;
    	public static final int chatroom_guest_number = 0x7f0600da;
    	public static final int chatroom_kickout_notice = 0x7f0600db;
    	public static final int chatroom_kickout_text = 0x7f0600dc;
    	public static final int chatroom_master_text = 0x7f0600dd;
    	public static final int chatroom_msg_down = 0x7f0600de;
    	public static final int chatroom_msg_gag = 0x7f0600df;
    	public static final int chatroom_msg_kiss = 0x7f0600e0;
    	public static final int chatroom_msg_lash = 0x7f0600e1;
    	public static final int chatroom_msg_up = 0x7f0600e2;
    	public static final int chatroom_msgtype_kiss = 0x7f0600e3;
    	public static final int chatroom_msgtype_lash = 0x7f0600e4;
    	public static final int chatroom_no_fans = 0x7f0600e5;
    	public static final int chatroom_online_number = 0x7f0600e6;
    	public static final int chatroom_online_number2 = 0x7f0600e7;
    	public static final int chatroom_online_number_space = 0x7f0600e8;
    	public static final int chatroom_picture_empty = 0x7f0600e9;
    	public static final int chatroom_recommend_subject = 0x7f0600ea;
    	public static final int chatroom_subject_title = 0x7f0600eb;
    	public static final int chatroom_talk_forbid = 0x7f0600ec;
    	public static final int chatroom_talk_non_permission = 0x7f0600ed;
    	public static final int chatroom_top_title = 0x7f0600ee;
    	public static final int chatroom_top_title_msg = 0x7f0600ef;
    	public static final int chatroom_viewer = 0x7f0600f0;
    	public static final int chatroom_viewer_fans_title = 0x7f0600f1;
    	public static final int chatroom_visit_count = 0x7f0600f2;
    	/**
    	 * check_detail and check_sign_failed are the last ids in the upper run, 0x7f060555 and
    	 * 0x7f060556.
    	 */
    	public static final int check_detail = 0x7f060555;
    	public static final int check_sign_failed = 0x7f060556;
    	/**
    	 * checksetting_no, at 0x7f0600f3, is the highest low-range id in this class, though it
    	 * sorts after the higher-valued check_ entries above.
    	 */
    	public static final int checksetting_no = 0x7f0600f3;
    
		/**
		 * Holds only compile-time int constants. Java copies such values into every class that reads them,
		 * so a class compiled against an old value keeps using it until that class is recompiled too.
		 * Changing a number here therefore means rebuilding every user of the constant, not just this
		 * file.
		 */

	/**
	 * Members are listed in name order, not value order. The value sequence has breaks, so a
	 * neighbouring field's value cannot be assumed to be one more or one less than the next.
	 */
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
	
		/**
		 * Holds integer identifiers only. Every field is a static final int with a literal initializer, so
		 * each is a compile-time constant. Java copies such constants into any class that reads them when
		 * that class is compiled. If a value here changes, classes compiled earlier keep the old number
		 * until they are recompiled.
		 */

	/**
	 * The fields are sorted by name, comparing character by character in ASCII order, not by
	 * numeric suffix. For example, moction_13 comes after moction_129, and moction_2 comes after
	 * moction_19. The values fall into two separate runs. The lower run goes from 2131100278
	 * (moction_13) to 2131100649 (see_group_information). The higher run goes from 2131101058
	 * (moction_128) to 2131101113 (remote_call_failed). Within each run, values go up by exactly
	 * one, in the name order used here. No value appears twice, and the two runs do not overlap.
	 */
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
	

    /**
     * These ids are written in decimal but follow the same layout as the raw ids. They are plain
     * ints, not text, so a caller must resolve one through the app's resources before showing it.
     * An id that matches no built resource fails at lookup time, not at compile time.
     */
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

    /**
     * Each field is a constant expression, so it can label a switch case. Java also copies its
     * value into every class that reads it. A changed value here takes effect there only once
     * those classes are recompiled.
     */

    /**
     * Resource ids of the app's raw files and strings.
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


	/** LayoutRes Class */

    /**
     * Holds only int constants, grouped by kind into nested classes. Every field is static final with
     * a literal initializer, so Java treats each one as a compile-time constant and copies its value
     * into any class that reads it. A changed number here reaches other classes only after those
     * classes are recompiled.
     */
	public static final class LayoutRes {
		/**
		 * Values in this class run in name order, each one higher than the last, from 2130903040
		 * (0x7f030000) for this entry to 2130903271 (0x7f0300e7) for webview, 232 entries in all.
		 * Inserting a name partway through while keeping the run unbroken shifts every later value
		 * by one.
		 */
		public static final int action_item_horizontal=2130903040;			  	/** 0x7f030000 */
		public static final int action_item_vertical=2130903041;			  	/** 0x7f030001 */
		public static final int album_catalog=2130903042;			  	/** 0x7f030002 */
		public static final int album_catalog_item=2130903043;			  	/** 0x7f030003 */
		public static final int album_image=2130903044;			  	/** 0x7f030004 */
		public static final int album_image_item=2130903045;			  	/** 0x7f030005 */
		public static final int album_newimage_popwindow=2130903046;			  	/** 0x7f030006 */
		public static final int album_view=2130903047;			  	/** 0x7f030007 */
		/**
		 * Id.banner is 2131427367 while this one is 2130903048. The two share a name but not a
		 * value, so the enclosing class decides which number a reference gets.
		 */
		public static final int banner=2130903048;			  	/** 0x7f030008 */
		public static final int baselistvew=2130903049;			  	/** 0x7f030009 */
		public static final int bdp_update_activity_confirm_dialog=2130903050;			  	/** 0x7f03000a */
		public static final int bottom_float_view=2130903051;			  	/** 0x7f03000b */
		public static final int bottom_menu=2130903052;			  	/** 0x7f03000c */
		public static final int chat_gridview0=2130903053;			  	/** 0x7f03000d */
		public static final int chat_operate_menu=2130903054;			  	/** 0x7f03000e */
		public static final int chatitem_my_dync=2130903055;			  	/** 0x7f03000f */
		public static final int chatitem_my_image=2130903056;			  	/** 0x7f030010 */
		public static final int chatitem_my_multi=2130903057;			  	/** 0x7f030011 */
		public static final int chatitem_my_text=2130903058;			  	/** 0x7f030012 */
		public static final int chatitem_my_video=2130903059;			  	/** 0x7f030013 */
		public static final int chatitem_other_dync=2130903060;			  	/** 0x7f030014 */
		public static final int chatitem_other_image=2130903061;			  	/** 0x7f030015 */
		public static final int chatitem_other_multi=2130903062;			  	/** 0x7f030016 */
		public static final int chatitem_other_text=2130903063;			  	/** 0x7f030017 */
		public static final int chatitem_other_video=2130903064;			  	/** 0x7f030018 */
		public static final int chatitem_system=2130903065;			  	/** 0x7f030019 */
		/**
		 * chatmenubar and chatmenubar_tabhost also appear in Id with different values (2131427621
		 * and 2131427463). Qualify each use with its class.
		 */
		public static final int chatmenubar=2130903066;			  	/** 0x7f03001a */
		public static final int chatmenubar_tabhost=2130903067;			  	/** 0x7f03001b */
		public static final int chatroom_client_chat=2130903068;			  	/** 0x7f03001c */
		public static final int chatroom_client_event=2130903069;			  	/** 0x7f03001d */
		public static final int chatroom_client_fans=2130903070;			  	/** 0x7f03001e */
		public static final int chatroom_client_item=2130903071;			  	/** 0x7f03001f */
		public static final int chatroom_client_online=2130903072;			  	/** 0x7f030020 */
		public static final int chatroom_client_online_share_layout=2130903073;			  	/** 0x7f030021 */
		public static final int chatroom_client_picture_item=2130903074;			  	/** 0x7f030022 */
		public static final int chatroom_client_profile=2130903075;			  	/** 0x7f030023 */
		public static final int chatroom_client_profile_userdetailinfo_item=2130903076;			  	/** 0x7f030024 */
		public static final int chatroom_fans_item=2130903077;			  	/** 0x7f030025 */
		public static final int chatroom_history_item=2130903078;			  	/** 0x7f030026 */
		public static final int chatroom_master_chat_action=2130903079;			  	/** 0x7f030027 */
		public static final int chatroom_master_item=2130903080;			  	/** 0x7f030028 */
		public static final int chatroom_picture_item=2130903081;			  	/** 0x7f030029 */
		public static final int chatroom_subject_item=2130903082;			  	/** 0x7f03002a */
		public static final int chatroom_systemmsg_view=2130903083;			  	/** 0x7f03002b */
		public static final int chatroom_top_app_msg=2130903084;			  	/** 0x7f03002c */
		public static final int chatroom_viewer_item=2130903085;			  	/** 0x7f03002d */
		public static final int chatview=2130903086;			  	/** 0x7f03002e */
		public static final int contact_gridview=2130903087;			  	/** 0x7f03002f */
		public static final int contactlist_item=2130903088;			  	/** 0x7f030030 */
		public static final int contactlist_view=2130903089;			  	/** 0x7f030031 */
		public static final int country_layout=2130903090;			  	/** 0x7f030032 */
		public static final int crop_view=2130903091;			  	/** 0x7f030033 */
		public static final int customporessdialog=2130903092;			  	/** 0x7f030034 */
		public static final int dialog=2130903093;			  	/** 0x7f030035 */
		public static final int dialog_item=2130903094;			  	/** 0x7f030036 */
		public static final int dialog_new=2130903095;			  	/** 0x7f030037 */
		public static final int download_view=2130903096;			  	/** 0x7f030038 */
		public static final int event_item=2130903097;			  	/** 0x7f030039 */
		public static final int event_message_item=2130903098;			  	/** 0x7f03003a */
		public static final int fanslist_view=2130903099;			  	/** 0x7f03003b */
		public static final int float_view=2130903100;			  	/** 0x7f03003c */
		public static final int friendlistitem=2130903101;			  	/** 0x7f03003d */
		public static final int getnotice=2130903102;			  	/** 0x7f03003e */
		public static final int gif_dialog=2130903103;			  	/** 0x7f03003f */
		public static final int gif_pop_layout=2130903104;			  	/** 0x7f030040 */
		public static final int gift_animal_view=2130903105;			  	/** 0x7f030041 */
		public static final int gift_item=2130903106;			  	/** 0x7f030042 */
		public static final int giftlistview=2130903107;			  	/** 0x7f030043 */
		public static final int grid_item=2130903108;			  	/** 0x7f030044 */
		public static final int grid_itemdialog=2130903109;			  	/** 0x7f030045 */
		public static final int groupmember_item=2130903110;			  	/** 0x7f030046 */
		public static final int hallmenubar=2130903111;			  	/** 0x7f030047 */
		public static final int help_view=2130903112;			  	/** 0x7f030048 */
		public static final int image_text_label=2130903113;			  	/** 0x7f030049 */
		public static final int info_line=2130903114;			  	/** 0x7f03004a */
		public static final int invite_groupuser_item=2130903115;			  	/** 0x7f03004b */
		public static final int invite_user_listitem=2130903116;			  	/** 0x7f03004c */
		public static final int invitegroupuser_item=2130903117;			  	/** 0x7f03004d */
		public static final int inviteuser_listitem=2130903118;			  	/** 0x7f03004e */
		public static final int itemcheckbox=2130903119;			  	/** 0x7f03004f */
		public static final int itemcheckboxtext=2130903120;			  	/** 0x7f030050 */
		public static final int itemcheckdetail=2130903121;			  	/** 0x7f030051 */
		public static final int itemchecktext=2130903122;			  	/** 0x7f030052 */
		public static final int label_item=2130903123;			  	/** 0x7f030053 */
		public static final int label_items=2130903124;			  	/** 0x7f030054 */
		public static final int label_list_item=2130903125;			  	/** 0x7f030055 */
		public static final int language_item=2130903126;			  	/** 0x7f030056 */
		public static final int lineargridview=2130903127;			  	/** 0x7f030057 */
		public static final int linearlistview=2130903128;			  	/** 0x7f030058 */
		public static final int list_bigimg_item=2130903129;			  	/** 0x7f030059 */
		public static final int list_card_item=2130903130;			  	/** 0x7f03005a */
		public static final int list_cr_album_all_item=2130903131;			  	/** 0x7f03005b */
		public static final int list_cr_album_bottom_image=2130903132;			  	/** 0x7f03005c */
		public static final int list_filter_item=2130903133;			  	/** 0x7f03005d */
		public static final int list_filter_view=2130903134;			  	/** 0x7f03005e */
		public static final int list_footview=2130903135;			  	/** 0x7f03005f */
		public static final int list_grid_item=2130903136;			  	/** 0x7f030060 */
		public static final int list_item=2130903137;			  	/** 0x7f030061 */
		public static final int list_list_item=2130903138;			  	/** 0x7f030062 */
		public static final int list_stars_grid_item=2130903139;			  	/** 0x7f030063 */
		public static final int list_stars_grid_sub_item=2130903140;			  	/** 0x7f030064 */
		public static final int list_temp_grid_item=2130903141;			  	/** 0x7f030065 */
		public static final int listshow_filter_view=2130903142;			  	/** 0x7f030066 */
		public static final int listview_footer_getmoreview=2130903143;			  	/** 0x7f030067 */
		public static final int main_guide=2130903144;			  	/** 0x7f030068 */
		public static final int message_event_bottom_image=2130903145;			  	/** 0x7f030069 */
		public static final int message_event_bottom_item=2130903146;			  	/** 0x7f03006a */
		public static final int message_event_list_item=2130903147;			  	/** 0x7f03006b */
		public static final int messagelist=2130903148;			  	/** 0x7f03006c */
		public static final int metal_listitem_content=2130903149;			  	/** 0x7f03006d */
		public static final int moctionadapter_griditem=2130903150;			  	/** 0x7f03006e */
		public static final int multi_me_msg=2130903151;			  	/** 0x7f03006f */
		public static final int multi_small_me_msg=2130903152;			  	/** 0x7f030070 */
		public static final int mygridview=2130903153;			  	/** 0x7f030071 */
		public static final int mylistview=2130903154;			  	/** 0x7f030072 */
		public static final int mytitle=2130903155;			  	/** 0x7f030073 */
		public static final int notice_animal=2130903156;			  	/** 0x7f030074 */
		public static final int notification=2130903157;			  	/** 0x7f030075 */
		public static final int number_picker=2130903158;			  	/** 0x7f030076 */
		public static final int numpickertext=2130903159;			  	/** 0x7f030077 */
		public static final int payeco_plugin_credit_keyboard=2130903160;			  	/** 0x7f030078 */
		public static final int payeco_plugin_credit_keyboard_land=2130903161;			  	/** 0x7f030079 */
		public static final int payeco_plugin_hxkeyboard=2130903162;			  	/** 0x7f03007a */
		public static final int payeco_plugin_hxkeyboard_land=2130903163;			  	/** 0x7f03007b */
		public static final int payeco_plugin_keyboard=2130903164;			  	/** 0x7f03007c */
		public static final int payeco_plugin_keyboard_land=2130903165;			  	/** 0x7f03007d */
		public static final int payeco_plugin_record=2130903166;			  	/** 0x7f03007e */
		public static final int payeco_plugin_spinner_itme=2130903167;			  	/** 0x7f03007f */
		public static final int payeco_plugin_vedio=2130903168;			  	/** 0x7f030080 */
		public static final int payeco_plugin_wait_dialog=2130903169;			  	/** 0x7f030081 */
		public static final int photo_show_more=2130903170;			  	/** 0x7f030082 */
		public static final int popfilterview=2130903171;			  	/** 0x7f030083 */
		public static final int popup_horizontal=2130903172;			  	/** 0x7f030084 */
		public static final int popup_vertical=2130903173;			  	/** 0x7f030085 */
		public static final int popwindow_view=2130903174;			  	/** 0x7f030086 */
		public static final int pull_to_refresh_heade=2130903175;			  	/** 0x7f030087 */
		public static final int pull_to_refresh_newheade=2130903176;			  	/** 0x7f030088 */
		public static final int pulllistview=2130903177;			  	/** 0x7f030089 */
		public static final int record_dialog=2130903178;			  	/** 0x7f03008a */
		public static final int refreshlistview=2130903179;			  	/** 0x7f03008b */
		public static final int roundprogress=2130903180;			  	/** 0x7f03008c */
		public static final int scrollview=2130903181;			  	/** 0x7f03008d */
		public static final int searchbyid_view=2130903182;			  	/** 0x7f03008e */
		public static final int setting_language_list=2130903183;			  	/** 0x7f03008f */
		public static final int sharedialog=2130903184;			  	/** 0x7f030090 */
		public static final int space_group_list_item=2130903185;			  	/** 0x7f030091 */
		public static final int space_noget=2130903186;			  	/** 0x7f030092 */
		public static final int space_special_exp_wealth=2130903187;			  	/** 0x7f030093 */
		public static final int space_special_info_listitem=2130903188;			  	/** 0x7f030094 */
		public static final int toast_dialog=2130903189;			  	/** 0x7f030095 */
		public static final int todaycheck_item=2130903190;			  	/** 0x7f030096 */
		public static final int tp_alert_dialog=2130903191;			  	/** 0x7f030097 */
		public static final int ufreepay=2130903192;			  	/** 0x7f030098 */
		public static final int uiabout=2130903193;			  	/** 0x7f030099 */
		public static final int uiachievementlist=2130903194;			  	/** 0x7f03009a */
		public static final int uichatroom=2130903195;			  	/** 0x7f03009b */
		public static final int uichatroom_album=2130903196;			  	/** 0x7f03009c */
		public static final int uichatroom_edit=2130903197;			  	/** 0x7f03009d */
		public static final int uichatroom_viewer=2130903198;			  	/** 0x7f03009e */
		public static final int uicontactmanager_selectname=2130903199;			  	/** 0x7f03009f */
		public static final int uicountrycode_list=2130903200;			  	/** 0x7f0300a0 */
		public static final int uicountrycode_list_item=2130903201;			  	/** 0x7f0300a1 */
		public static final int uiemojcontent=2130903202;			  	/** 0x7f0300a2 */
		public static final int uieventlist=2130903203;			  	/** 0x7f0300a3 */
		public static final int uifacewall=2130903204;			  	/** 0x7f0300a4 */
		public static final int uifreeub=2130903205;			  	/** 0x7f0300a5 */
		public static final int uifreeub_task_item=2130903206;			  	/** 0x7f0300a6 */
		public static final int uigroup_cover_view=2130903207;			  	/** 0x7f0300a7 */
		public static final int uigroupedit=2130903208;			  	/** 0x7f0300a8 */
		public static final int uigroupinvite=2130903209;			  	/** 0x7f0300a9 */
		public static final int uigrouplist=2130903210;			  	/** 0x7f0300aa */
		public static final int uigroupmemberlist=2130903211;			  	/** 0x7f0300ab */
		public static final int uigroupset=2130903212;			  	/** 0x7f0300ac */
		public static final int uigroupspace=2130903213;			  	/** 0x7f0300ad */
		public static final int uihall=2130903214;			  	/** 0x7f0300ae */
		public static final int uihall_color_item=2130903215;			  	/** 0x7f0300af */
		public static final int uihall_list_item=2130903216;			  	/** 0x7f0300b0 */
		public static final int uihall_top_viewflow=2130903217;			  	/** 0x7f0300b1 */
		public static final int uiinvideuser=2130903218;			  	/** 0x7f0300b2 */
		public static final int uilist_more=2130903219;			  	/** 0x7f0300b3 */
		public static final int uilist_more_item=2130903220;			  	/** 0x7f0300b4 */
		public static final int uilogin=2130903221;			  	/** 0x7f0300b5 */
		public static final int uilogin_accountview_item=2130903222;			  	/** 0x7f0300b6 */
		public static final int uilogin_base=2130903223;			  	/** 0x7f0300b7 */
		public static final int uilogin_profile=2130903224;			  	/** 0x7f0300b8 */
		public static final int uimaintab=2130903225;			  	/** 0x7f0300b9 */
		public static final int uimaintabhead=2130903226;			  	/** 0x7f0300ba */
		public static final int uimapview=2130903227;			  	/** 0x7f0300bb */
		public static final int uimetal=2130903228;			  	/** 0x7f0300bc */
		public static final int uimetal_listitem=2130903229;			  	/** 0x7f0300bd */
		public static final int uimyaccount=2130903230;			  	/** 0x7f0300be */
		public static final int uimydetailinfo=2130903231;			  	/** 0x7f0300bf */
		public static final int uimyinfo=2130903232;			  	/** 0x7f0300c0 */
		public static final int uimylabeledit=2130903233;			  	/** 0x7f0300c1 */
		public static final int uimyspace_edit=2130903234;			  	/** 0x7f0300c2 */
		public static final int uiphone_bind_dialog=2130903235;			  	/** 0x7f0300c3 */
		public static final int uiphotoshow=2130903236;			  	/** 0x7f0300c4 */
		public static final int uiprepaid=2130903237;			  	/** 0x7f0300c5 */
		public static final int uiranking_popupwindow=2130903238;			  	/** 0x7f0300c6 */
		public static final int uireport=2130903239;			  	/** 0x7f0300c7 */
		public static final int uireport_types_item=2130903240;			  	/** 0x7f0300c8 */
		public static final int uisetlocation=2130903241;			  	/** 0x7f0300c9 */
		public static final int uisetmsg=2130903242;			  	/** 0x7f0300ca */
		public static final int uisetting=2130903243;			  	/** 0x7f0300cb */
		public static final int uisevenhappy=2130903244;			  	/** 0x7f0300cc */
		public static final int uishare_vblog=2130903245;			  	/** 0x7f0300cd */
		public static final int uishare_weibo=2130903246;			  	/** 0x7f0300ce */
		public static final int uispace_location=2130903247;			  	/** 0x7f0300cf */
		public static final int uispace_location_info=2130903248;			  	/** 0x7f0300d0 */
		public static final int uispace_title=2130903249;			  	/** 0x7f0300d1 */
		public static final int uispace_userinfodetail=2130903250;			  	/** 0x7f0300d2 */
		public static final int uispace_userinfodetail_item=2130903251;			  	/** 0x7f0300d3 */
		public static final int uistars_list=2130903252;			  	/** 0x7f0300d4 */
		public static final int uithemecontent=2130903253;			  	/** 0x7f0300d5 */
		public static final int uithemestore=2130903254;			  	/** 0x7f0300d6 */
		public static final int uiupdatemark_view=2130903255;			  	/** 0x7f0300d7 */
		public static final int uivideo_recorder=2130903256;			  	/** 0x7f0300d8 */
		public static final int uivideo_recorder_preview=2130903257;			  	/** 0x7f0300d9 */
		public static final int uivippaid=2130903258;			  	/** 0x7f0300da */
		public static final int uiweixinpay=2130903259;			  	/** 0x7f0300db */
		public static final int umoneyitem=2130903260;			  	/** 0x7f0300dc */
		public static final int utaskitem=2130903261;			  	/** 0x7f0300dd */
		public static final int utaskpromoitem=2130903262;			  	/** 0x7f0300de */
		public static final int uthemeitem=2130903263;			  	/** 0x7f0300df */
		public static final int view_audio=2130903264;			  	/** 0x7f0300e0 */
		public static final int view_image=2130903265;			  	/** 0x7f0300e1 */
		public static final int view_media_item=2130903266;			  	/** 0x7f0300e2 */
		public static final int view_video=2130903267;			  	/** 0x7f0300e3 */
		public static final int viewflow=2130903268;			  	/** 0x7f0300e4 */
		public static final int web=2130903269;			  	/** 0x7f0300e5 */
		public static final int webshare=2130903270;			  	/** 0x7f0300e6 */
		public static final int webview=2130903271;			  	/** 0x7f0300e7 */
	}

	/** IntegerRes Class */
	public static final class IntegerRes {
		/**
		 * These two values are one apart, starting at 2131492864, which is 0x7f0c0000. Unlike
		 * LayoutRes, they carry no hex comment, so there is nothing to keep in step when one
		 * changes.
		 */
		public static final int default_circle_indicator_orientation=2131492864;
		public static final int default_title_indicator_footer_indicator_style=2131492865;
	}

	/** Id Class */
	public static final class Id {
		/**
		 * Id values share the upper bits 0x7f0b. They range from 2131427328 (0x7f0b0000,
		 * auto_focus) up to 2131428576 (0x7f0b04e0, au_btn). They are listed by name, not by
		 * value, and are not consecutive. For example, RelativeLayout01 is 2131427708, ItemImage
		 * is 2131427709 and ItemTitle is 2131427710. Because line order says nothing about value,
		 * a new entry's number cannot be taken from its neighbours. Check it against every value
		 * in this class instead.
		 */
		public static final int GroupFlag=2131427671;
		public static final int ItemImage=2131427709;
		public static final int ItemText=2131427847;
		public static final int ItemTitle=2131427710;
		public static final int LeftButton=2131427876;
		public static final int LinearLayout01=2131428009;
		public static final int Notice=2131428142;
		public static final int ProgressBar01=2131428247;
		public static final int RelativeLayout01=2131427708;
		public static final int RelativeLayout02=2131427846;
		public static final int RightButton=2131427878;
		public static final int TitleTabView=2131427882;
		public static final int TitleText=2131427884;
		public static final int TitleTextex=2131427885;
		public static final int TitleTopView=2131427883;
		/**
		 * UserImage and UserImage_pall are one apart (2131427429, 2131427430). The same pairing
		 * holds for client_userImage/client_userImage_pall (2131427485, 2131427486) and for
		 * chatroom_userImage/chatroom_userImage_pall (2131428089, 2131428090). Renumbering one of
		 * a pair leaves the other where it was.
		 */
		public static final int UserImage=2131427429;
		public static final int UserImage_pall=2131427430;
		public static final int about_faqs=2131428462;
		public static final int about_newguide=2131428460;
		public static final int aboutyoujia=2131428458;
		public static final int aboutyoujiatext=2131428459;
		public static final int account_image=2131428250;
		public static final int account_label=2131428251;
		public static final int achievement=2131428074;
		public static final int action=2131428514;
		public static final int action_btn=2131428500;
		public static final int active_title=2131427787;
		public static final int admin=2131428221;
		public static final int age=2131427534;
		public static final int agree=2131427649;
		public static final int album_list=2131428165;
		public static final int album_newimage_view=2131427360;
		public static final int albums_bg_view=2131427354;
		public static final int alert_title_left_img=2131428051;
		public static final int alert_title_right_img=2131428052;
		public static final int all=2131427346;
		public static final int app_center_view=2131428095;
		public static final int app_chatroommenubar=2131428107;
		public static final int app_master_view=2131428097;
		public static final int app_shadow_down=2131428105;
		public static final int app_shadow_up=2131428104;
		public static final int app_show_img=2131427551;
		public static final int app_top_view=2131428106;
		public static final int app_web_container=2131428102;
		public static final int app_webview_up=2131427585;
		public static final int applighticon=2131427766;
		public static final int arrow=2131428245;
		public static final int arrow_down=2131427985;
		public static final int arrow_level=2131428188;
		public static final int arrow_right1=2131428173;
		public static final int arrow_right3=2131428199;
		public static final int arrow_right4=2131428202;
		public static final int arrow_up=2131427973;
		public static final int arrow_viewer=2131428194;
		public static final int arrowleft_img=2131427494;
		public static final int attention_button=2131428136;
		public static final int attention_image=2131428135;
		public static final int au_btn=2131428576;
		public static final int audio_bottom_view=2131428571;
		public static final int audio_item_view=2131428570;
		public static final int audio_recorder_length=2131428573;
		public static final int audio_recorder_play_area=2131428574;
		public static final int audio_recorder_play_img=2131428575;
		public static final int audio_recorder_size=2131428572;
		/**
		 * This is the lowest Id value, exactly 0x7f0b0000. No Id constant is below it.
		 */
		public static final int auto_focus=2131427328;
		public static final int badge_title=2131427517;
		public static final int banner=2131427367;
		public static final int bar=2131428036;
		public static final int baselistview=2131427368;
		public static final int beinvited_introduction_tv=2131428232;
		public static final int beinvited_label_tv=2131428231;
		public static final int beinvited_layout=2131428230;
		public static final int bind_content=2131428328;
		public static final int bind_label=2131428327;
		public static final int bind_row=2131428325;
		public static final int bindqq_content=2131428338;
		public static final int bindqq_row=2131428336;
		public static final int bindtecent_content=2131428332;
		public static final int bindtencent_row=2131428330;
		public static final int bindweibo_content=2131428335;
		public static final int bindweibo_row=2131428333;
		public static final int bindweibo_title=2131428329;
		public static final int bindweixin_content=2131428341;
		public static final int bindweixin_row=2131428339;
		public static final int black_view=2131428209;
		public static final int body=2131427643;
		public static final int bofang_bt=2131427963;
		public static final int botline=2131428046;
		public static final int bottom=2131427342;
		public static final int bottomIcon=2131427685;
		public static final int bottomText=2131427536;
		public static final int bottomView=2131428431;
		public static final int bottom_btn=2131427654;
		public static final int bottom_line=2131428545;
		public static final int bottom_menu_layout=2131427384;
		public static final int bottom_menu_view=2131428177;
		public static final int bottom_separate_line=2131427653;
		public static final int bottom_view=2131427562;
		public static final int bottomview=2131427381;
		public static final int boy_view=2131428306;
		public static final int btn=2131428062;
		public static final int btnCancel=2131427958;
		public static final int btnFinish=2131427957;
		public static final int btnPlay=2131427956;
		public static final int btnStart=2131427955;
		public static final int btn_account_login=2131428249;
		public static final int btn_action_1=2131427377;
		public static final int btn_changeruserid=2131428342;
		public static final int btn_ck=2131428313;
		public static final int btn_close=2131427383;
		public static final int btn_exp=2131427460;
		public static final int btn_help=2131428286;
		public static final int btn_login=2131428278;
		public static final int btn_login_text=2131428279;
		public static final int btn_option=2131427457;
		public static final int btn_option_view=2131427717;
		public static final int btn_other_login=2131428284;
		public static final int btn_send_gift=2131427628;
		public static final int btn_share_vblog_share=2131428508;
		public static final int btn_shareto=2131427499;
		public static final int btn_validate=2131428275;
		public static final int btntodaycheck=2131428043;
		public static final int button=2131428127;
		public static final int button_view=2131428277;
		public static final int buttton_neutral_separate=2131427656;
		public static final int buttton_separate=2131427658;
		public static final int cancel=2131427961;
		public static final int center_view=2131427788;
		public static final int chat_bottom=2131427622;
		/**
		 * chat_gridView0 here and LayoutRes.chat_gridview0 differ in letter case. Java names are
		 * case-sensitive, so each must be spelled exactly as declared in its own class.
		 */
		public static final int chat_gridView0=2131427394;
		public static final int chat_msg_view=2131427617;
		public static final int chatlist=2131427624;
		public static final int chatlistitem=2131427451;
		public static final int chatlistitem2=2131427425;
		public static final int chatmenubar=2131427621;
		public static final int chatmenubar_tabhost=2131427463;
		public static final int chatmenubar_tabhost_viewstub=2131427461;
		public static final int chatroom_client_chat_view=2131427477;
		public static final int chatroom_client_list_item=2131427483;
		public static final int chatroom_client_text=2131427476;
		public static final int chatroom_edit_list=2131428113;
		public static final int chatroom_fans_group=2131428118;
		public static final int chatroom_fans_today=2131428119;
		public static final int chatroom_fans_total=2131428120;
		public static final int chatroom_list_client=2131427475;
		public static final int chatroom_list_master=2131428084;
		public static final int chatroom_master=2131428081;
		public static final int chatroom_master_event=2131427478;
		public static final int chatroom_master_head_bg=2131428082;
		public static final int chatroom_master_list_item=2131427553;
		public static final int chatroom_master_subject_event=2131428399;
		public static final int chatroom_online_viewer_number_view=2131428085;
		public static final int chatroom_userImage=2131428089;
		public static final int chatroom_userImage_pall=2131428090;
		public static final int chatroom_viewer_fans=2131427482;
		public static final int chatroom_viewer_list=2131427498;
		public static final int chatroom_viewer_list_item=2131427568;
		public static final int chatroommenubar=2131428092;
		public static final int chatview_chatoption_viewstub=2131427462;
		public static final int chatview_moremsg=2131427814;
		public static final int check=2131428144;
		public static final int check_box=2131427428;
		public static final int checkbox=2131427650;
		public static final int chk_share_vblog_attention=2131428509;
		public static final int ck_msg_audio_top=2131427719;
		public static final int ck_msgtop=2131427716;
		public static final int clearcache=2131428069;
		public static final int client_Radio=2131427468;
		public static final int client_app_msg_layout=2131428096;
		public static final int client_app_operate=2131428101;
		public static final int client_bottom_btn=2131428206;
		public static final int client_msgImg=2131427490;
		public static final int client_msg_arrow=2131427473;
		public static final int client_msg_layout=2131427474;
		public static final int client_msg_right_view=2131427469;
		public static final int client_msg_view=2131427467;
		public static final int client_msgtext=2131427491;
		public static final int client_multiView=2131427492;
		public static final int client_top_img=2131428207;
		public static final int client_userImage=2131427485;
		public static final int client_userImage_pall=2131427486;
		public static final int cloud=2131427721;
		public static final int coins_anim_img=2131428076;
		public static final int coins_anim_txt=2131428079;
		public static final int coins_anima_view=2131428075;
		public static final int coins_star_view=2131428077;
		public static final int coins_view=2131428078;
		public static final int color_panel=2131428212;
		public static final int color_views=2131428208;
		public static final int contact_img=2131427739;
		public static final int contact_is_select_name=2131427635;
		public static final int contact_mobile=2131427634;
		public static final int contact_name=2131427633;
		/**
		 * This is the last Id entry. Its value 2131428123 is not the highest in the class: au_btn
		 * at 2131428576 is. A new name added after it in order can take any free value in the
		 * 0x7f0b range.
		 */
		public static final int contact_select_gridview_name=2131428123;

	
		/**
		 * Holds only integer id constants. Each one is a static final int with a literal value, so it is a
		 * compile-time constant that javac copies into every class that reads it. Changing a value here
		 * does not reach those classes until they are recompiled too.
		 */

    /**
     * Each id is kept as a separate named constant. The numbered families below are not evenly
     * spaced, so a member cannot be derived from another by adding an offset. Because they are
     * constant expressions, they can also serve as case labels in a switch statement. Turning any
     * of them into a non-constant (not final, or computed at run time) would make such labels fail
     * to compile.
     */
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
    
		/**
		 * Every field below is a static final int set to a literal, so it is a compile-time constant. Java
		 * copies such constants into each class that reads them at compile time. A changed value therefore
		 * only reaches callers that are recompiled along with this class.
		 */


    /**
     * The fields are sorted by name, not by value, and neighbouring names rarely hold neighbouring
     * values. Any code that derives one id from another by adding an offset is only correct for
     * the runs whose spacing is confirmed in the comments below.
     */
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
    
    
    /**
     * View IDs, all with type byte 0x0b. Unlike Drawable2, these values follow neither source
     * order nor a contiguous run. title_content is entry 0x4ad (1197), while title_img on the next
     * line is 0x14d (333). A view ID and a drawable ID are both plain ints, so passing one where
     * the other is expected compiles without complaint. The mistake only shows up when the
     * resource is looked up at run time. Like Drawable2, these are compile-time constants that are
     * copied into callers.
     */
        public static final int title_content = 0x7f0b04ad;
        public static final int title_img = 0x7f0b014d;
        public static final int title_layout = 0x7f0b013e;
        public static final int title_middle = 0x7f0b0227;
        public static final int title_right_view = 0x7f0b021b;
        public static final int title_search_sex_middle = 0x7f0b043e;
        public static final int title_search_sex_pop_layout = 0x7f0b043c;
        public static final int title_search_time_pop_layout = 0x7f0b0447;
        public static final int title_separate_line = 0x7f0b013f;
        public static final int title_top_view = 0x7f0b00ac;
        public static final int title_view = 0x7f0b0433;
        public static final int title_view_right = 0x7f0b00fb;
        public static final int todaycheck = 0x7f0b02ca;
        public static final int toggle_button = 0x7f0b001f;
        public static final int top = 0x7f0b0011;
        public static final int top_icon_level = 0x7f0b02bf;
        public static final int top_view = 0x7f0b03a0;
        public static final int tovipwnd = 0x7f0b02d0;
        /**
         * The tp_alert IDs sit close together but not in the order written here. title_bar is
         * 0x2d2, title 0x2d5, the scrollview 0x2d6, content 0x2d7, btns 0x2d8, and the left and
         * right buttons 0x2d9 and 0x2da. Code should never rely on one of them being a fixed
         * distance from another.
         */
        public static final int tp_alert_btns = 0x7f0b02d8;
        public static final int tp_alert_content = 0x7f0b02d7;
        public static final int tp_alert_left_btn = 0x7f0b02d9;
        public static final int tp_alert_right_btn = 0x7f0b02da;
        public static final int tp_alert_title = 0x7f0b02d5;
        public static final int tp_alert_title_bar = 0x7f0b02d2;
        public static final int tp_main_scrollview = 0x7f0b02d6;
        public static final int tracks = 0x7f0b0290;
        public static final int tv_msgtimer = 0x7f0b009c;
        public static final int tv_text = 0x7f0b00c8;
        public static final int tv_title = 0x7f0b0014;
        public static final int tv_value = 0x7f0b00c9;
        public static final int txtContent = 0x7f0b00f1;
        public static final int txtGuestNumber = 0x7f0b00a9;
        public static final int txtIdentity = 0x7f0b0107;
        public static final int txtName = 0x7f0b0103;
        public static final int txtOnlineCount = 0x7f0b00dc;
        public static final int txtOnlineNumber = 0x7f0b031a;
        public static final int txtOnlineNumber_chat = 0x7f0b008f;
        public static final int txtOnlineNumber_online = 0x7f0b00a8;
        public static final int txtSex = 0x7f0b0104;
        public static final int txtSuject = 0x7f0b030f;
        public static final int txtViewerContent = 0x7f0b0319;
        public static final int txtViewerTitleName = 0x7f0b0314;
        public static final int txt_action_2 = 0x7f0b0033;
        public static final int txt_action_3 = 0x7f0b0034;
        public static final int txt_bind_title = 0x7f0b042b;
        public static final int txt_bottom_seprate = 0x7f0b03d6;
        public static final int txt_brithday = 0x7f0b03ce;
        /**
         * txt_brithday_seperate (0x3cd) sits between txt_brithday_view (0x3cb) and txt_brithday
         * (0x3ce). The spelling of each name is part of the identifier and must be used exactly as
         * it stands.
         */
        public static final int txt_brithday_seperate = 0x7f0b03cd;
        public static final int txt_brithday_view = 0x7f0b03cb;
        public static final int txt_end_seprate = 0x7f0b03b4;
        public static final int txt_gender_view = 0x7f0b03cf;
        public static final int txt_gift_charm = 0x7f0b0179;
        public static final int txt_gift_point = 0x7f0b0178;
        public static final int txt_id = 0x7f0b03a7;
        /**
         * txt_id_seperate (0x3c6) and txt_id_seprate (0x3a4) are two different constants with
         * different values. They are not one view under two spellings. Using one in place of the
         * other targets a different view, or none at all.
         */
        public static final int txt_id_seperate = 0x7f0b03c6;
        public static final int txt_id_seprate = 0x7f0b03a4;
        public static final int txt_id_view = 0x7f0b03a5;
        public static final int txt_label = 0x7f0b0021;
        public static final int txt_main_tip = 0x7f0b002f;
        public static final int txt_minor_tip = 0x7f0b0030;
        public static final int txt_name = 0x7f0b03ca;
        /**
         * The same applies here: txt_name_seperate is 0x3c9 and txt_name_seprate is 0x3c1. Each
         * name must be used exactly as written, because swapping them changes which view ID is
         * passed.
         */
        public static final int txt_name_seperate = 0x7f0b03c9;
        public static final int txt_name_seprate = 0x7f0b03c1;
        public static final int txt_name_view = 0x7f0b03c7;
        public static final int txt_no_photo = 0x7f0b0018;
        /**
         * The password and phone groups each have a seprate, view and value entry. For txt_pwd
         * these are 0x3a8, 0x3a9 and 0x3ab, leaving 0x3aa unused among them. For txt_tel they are
         * 0x3ac, 0x3ad and 0x3af, with txt_tel_code at 0x3ae. The gaps and neighbours come from
         * the table, not from any rule these names follow.
         */
        public static final int txt_pwd = 0x7f0b03ab;
        public static final int txt_pwd_seprate = 0x7f0b03a8;
        public static final int txt_pwd_view = 0x7f0b03a9;
        public static final int txt_role = 0x7f0b03b8;
        public static final int txt_share_vblog_content = 0x7f0b0497;
        public static final int txt_share_vblog_title = 0x7f0b049a;
        public static final int txt_share_vblog_uid = 0x7f0b0495;
        public static final int txt_tel = 0x7f0b03af;
        public static final int txt_tel_code = 0x7f0b03ae;
        public static final int txt_tel_seprate = 0x7f0b03ac;
        public static final int txt_tel_view = 0x7f0b03ad;
        public static final int txt_title = 0x7f0b002e;
        public static final int txt_validate = 0x7f0b03b2;
        public static final int txt_validate_seprate = 0x7f0b03b0;
        public static final int txt_validate_view = 0x7f0b03b1;
        public static final int txt_warning = 0x7f0b0124;
        public static final int txt_warning_btn = 0x7f0b0123;
        public static final int ucircle_viewflowindic = 0x7f0b04e6;
        public static final int ucoin_title_tv = 0x7f0b032d;
        public static final int ufreepay = 0x7f0b02db;
        public static final int uicharmlist_root = 0x7f0b0325;
        public static final int uichatroom_online_view = 0x7f0b00a5;
        public static final int uimetal_gridview = 0x7f0b03dd;
        /**
         * The four uimetal list-item IDs run 0x3de to 0x3e1, but in the order icon, name, method,
         * ishas. That order does not match the order of the lines here, so the values cannot be
         * paired with fields by position.
         */
        public static final int uimetal_listitem_icon = 0x7f0b03de;
        public static final int uimetal_listitem_ishas = 0x7f0b03e1;
        public static final int uimetal_listitem_method = 0x7f0b03e0;
        public static final int uimetal_listitem_name = 0x7f0b03df;
        public static final int uimysapce_edit_viewstub = 0x7f0b0428;
        public static final int uisetting_badge_content = 0x7f0b041f;
        public static final int uisetting_chatroom_content = 0x7f0b040a;
        public static final int uisetting_chatroom_online = 0x7f0b0409;
        public static final int uisetting_mygroup_count = 0x7f0b040d;
        public static final int uisetting_myname = 0x7f0b0405;
        public static final int uisetting_uplusid_content = 0x7f0b03e4;
        public static final int uispace_alllabellistview_viewstub = 0x7f0b0426;
        public static final int uispace_big_giftgridview_viewstub = 0x7f0b00c2;
        public static final int uispace_create_group_view = 0x7f0b00bc;
        public static final int uispace_divider = 0x7f0b049f;
        public static final int uispace_eventlistview_viewstub = 0x7f0b00c7;
        public static final int uispace_exp_wealth = 0x7f0b00b1;
        public static final int uispace_gift_non_view = 0x7f0b00c4;
        public static final int uispace_giftgridview_viewstub = 0x7f0b00c3;
        public static final int uispace_group_non_view = 0x7f0b00ba;
        public static final int uispace_grouplistview_viewstub = 0x7f0b00b9;
        public static final int uispace_labellistview_viewstub = 0x7f0b00b6;
        public static final int uispace_medal_non_view = 0x7f0b00bf;
        public static final int uispace_medalgridview_viewstub = 0x7f0b00be;
        public static final int uispace_noget = 0x7f0b00b7;
        public static final int uispace_special_info_gallery = 0x7f0b00b2;
        public static final int userinfo_title = 0x7f0b00b3;
        public static final int userinfodetail = 0x7f0b00b4;
        public static final int username_layout = 0x7f0b02f7;
        public static final int userid = 0x7f0b04a4;
        public static final int userinfo = 0x7f0b04cb;
        public static final int utaskitem = 0x7f0b04d8;
        public static final int uviewflow = 0x7f0b04e5;
        public static final int umoney_content = 0x7f0b0411;
        public static final int umoney_title = 0x7f0b0410;
        /**
         * umoneyitem is 0x4d4 and umoneyt1 to umoneyt3 are 0x4d5, 0x4d6 and 0x4d7. Even so, they
         * should be looked up one by one through these constants and not counted on as umoneyitem
         * + n.
         */
        public static final int umoneyitem = 0x7f0b04d4;
        public static final int umoneyt1 = 0x7f0b04d5;
        public static final int umoneyt2 = 0x7f0b04d6;
        public static final int umoneyt3 = 0x7f0b04d7;
        public static final int under_group_view = 0x7f0b044c;
        public static final int update_pro = 0x7f0b014e;
        public static final int update_text = 0x7f0b014f;
        public static final int updatevip = 0x7f0b02cf;
        public static final int updatevipinfo = 0x7f0b02d1;
        public static final int useragreementprivacypolicy = 0x7f0b02e8;
        public static final int usericon = 0x7f0b002d;
        public static final int value = 0x7f0b02c5;
        public static final int version = 0x7f0b018a;
        public static final int versioninfo = 0x7f0b02e2;
        public static final int versionnum = 0x7f0b02e1;
        public static final int videoLength = 0x7f0b00e6;
        public static final int videoPreview = 0x7f0b04be;
        public static final int videoSize = 0x7f0b00e5;
        public static final int video_bottom_view = 0x7f0b04c2;
        public static final int video_center_view = 0x7f0b04bc;
        public static final int video_download_close = 0x7f0b0079;
        public static final int video_download_length_tv = 0x7f0b04c8;
        public static final int video_download_pb = 0x7f0b007a;
        public static final int video_download_percent_tv = 0x7f0b04c6;
        public static final int video_download_size_tv = 0x7f0b04c7;
        public static final int video_download_view = 0x7f0b04c4;
        public static final int video_item_view = 0x7f0b04e3;
        public static final int video_recorder_length = 0x7f0b04b9;
        public static final int video_recorder_play_area = 0x7f0b04c3;
        public static final int video_recorder_play_img = 0x7f0b04e4;
        public static final int video_recorder_play_view = 0x7f0b04bf;
        public static final int video_recorder_preview_area = 0x7f0b04bb;
        public static final int video_recorder_recorded_time = 0x7f0b0431;
        public static final int video_recorder_recording_icon = 0x7f0b04c0;
        public static final int video_recorder_size = 0x7f0b04ba;
        public static final int video_preview_img = 0x7f0b0075;
        public static final int video_preview_pall = 0x7f0b0076;
        public static final int videorecord_control_btn = 0x7f0b04b4;
        public static final int videorecord_save_btn = 0x7f0b04b3;
        public static final int videorecord_send = 0x7f0b04b5;
        public static final int videorecord_start_hint = 0x7f0b04b7;
        public static final int videorecord_time_limit_tv = 0x7f0b04b8;
        public static final int view = 0x7f0b0089;
        /**
         * view1 to view4 step by 6: 0x1ec, 0x1f2, 0x1f8 and 0x1fe. view5 is 0x205, which is 7 past
         * view4. Working it out as view1 + 4 × 6 = 0x204 would land on the wrong ID. Each of the
         * five must be taken from its own constant.
         */
        public static final int view1 = 0x7f0b01ec;
        public static final int view2 = 0x7f0b01f2;
        public static final int view3 = 0x7f0b01f8;
        public static final int view4 = 0x7f0b01fe;
        public static final int view5 = 0x7f0b0205;
        public static final int viewer_right = 0x7f0b0102;
        public static final int viewline = 0x7f0b0467;
        public static final int vip = 0x7f0b00cf;
        public static final int vip_ads = 0x7f0b04c9;
        public static final int vip_content = 0x7f0b041a;
        public static final int vip_manager = 0x7f0b0418;
        public static final int vip_time = 0x7f0b04d0;
        public static final int vip_timedetail = 0x7f0b04d1;
        public static final int vip_title = 0x7f0b0419;
        public static final int vipflag = 0x7f0b04ce;
        public static final int vipinfo = 0x7f0b04cf;
        public static final int warning0 = 0x7f0b012a;
        public static final int web = 0x7f0b04e7;
        /**
         * The webview controls cluster from 0x4ed to 0x4f1, but refresh (0x4f0) comes before
         * progressBar1 (0x4f1) while back and forward are 0x4ee and 0x4ef. Their values do not
         * follow the order of these lines.
         */
        public static final int webview_back = 0x7f0b04ee;
        public static final int webview_bottom_view = 0x7f0b04ed;
        public static final int webview_forward = 0x7f0b04ef;
        public static final int webview_progressBar1 = 0x7f0b04f1;
        public static final int webview_refresh = 0x7f0b04f0;
        public static final int weibo = 0x7f0b02e6;
        public static final int wheelcity = 0x7f0b0444;
        public static final int wheelcountry = 0x7f0b0443;
        public static final int wonderfulimage = 0x7f0b0430;

    }

    /**
     * Drawable IDs, all with type byte 0x02. Every field is a static final int with a constant
     * initializer, so javac copies the value into each class that reads it. After a number here
     * changes, every class that uses it must be recompiled, or it keeps using the old value.
     */

    /**
     * Hand-written table of Android resource IDs kept as plain int constants. Each value packs
     * package, type and entry as 0xPPTTEEEE, and 0x7f is the package byte Android gives an app's own
     * resources. A number only reaches the intended resource while it matches the resource table
     * packaged with the app. Nothing in this file follows that table when it changes, so every value
     * has to be kept in step by hand.
     */
    public static final class Drawable2 {
        /**
         * Worked decode: 0x7f020000 is package 0x7f, type 0x02, entry 0. From here the entries
         * rise by one in name order, up to cr_guest_small_icon at 0x7f0200cd, which is entry 205.
         */
        public static final int abind_head_bg =                         0x7f020000; 
        public static final int active_icon =                           0x7f020001; 
        public static final int active_title_bg =                       0x7f020002; 
        public static final int add_photo_img =                        0x7f020003; 
        public static final int album_new_image_bg =                    0x7f020004; 
        public static final int albums_bg =                             0x7f020005; 
        public static final int alipay_title_bg =                       0x7f020006; 
        public static final int alipay_title_logo =                     0x7f020007; 
        public static final int animal_chatroom_addlove_icon =          0x7f020008; 
        public static final int animal_chatroom_loved_icon =            0x7f020009; 
        public static final int animal_chatroom_pull_popularity =       0x7f02000a; 
        public static final int animal_chatroom_rank_icon =             0x7f02000b; 
        public static final int animal_chatroom_sendgift_icon =         0x7f02000c; 
        /**
         * These two break the run. 0x39d is entry 925 and 0x39e is entry 926, while the entries on
         * either side are 0x00c and 0x00d (12 and 13). A name's place in this list therefore does
         * not give its value. app_fire_icon still takes 0x00d directly after
         * animal_chatroom_sendgift_icon at 0x00c. A new entry's number has to be read from the
         * packaged table, not worked out from its neighbours.
         */
        public static final int app_drawable_bg1 =                      0x7f02039d;
        public static final int app_drawable_bg2 =                      0x7f02039e;
        public static final int app_fire_icon =                         0x7f02000d; 
        public static final int app_light_back =                        0x7f02000e; 
        public static final int app_light_close =                       0x7f02000f; 
        public static final int app_light_count_bg =                    0x7f020010; 
        public static final int app_light_down =                        0x7f020011; 
        public static final int app_light_keyborad =                    0x7f020012; 
        public static final int app_light_list_icon =                   0x7f020013; 
        public static final int app_light_shadow_down =                 0x7f020014; 
        public static final int app_light_shadow_up =                   0x7f020015; 
        public static final int app_light_title_bg =                    0x7f020016; 
        public static final int app_light_up =                          0x7f020017; 
        public static final int app_light_voice =                       0x7f020018; 
        public static final int arrow =                                 0x7f020019; 
        public static final int arrow_blank =                           0x7f02001a; 
        public static final int arrow_down =                            0x7f02001b; 
        public static final int arrow_up =                              0x7f02001c; 
        public static final int authority_icon =                        0x7f02001d; 
        public static final int background_cloud =                      0x7f02001e; 
        public static final int badge_more_bg =                         0x7f02001f; 
        public static final int badges_phone =                          0x7f020020; 
        public static final int badges_photo =                          0x7f020021; 
        public static final int badges_rel =                            0x7f020022; 
        public static final int badges_rel_no =                         0x7f020023; 
        public static final int badges_sina =                           0x7f020024; 
        public static final int badges_tencent =                        0x7f020025; 
        public static final int badgeview_bg =                          0x7f020026; 
        public static final int badgeview_tab_bg =			            0x7f020027;
        public static final int banner_pall =                           0x7f020028; 
        public static final int banner_pall_down =                      0x7f020029; 
        public static final int banner_select =                         0x7f02002a; 
        public static final int bar_seg_selected =                      0x7f02002b; 
        public static final int bdp_update_bg_dialog_btn =              0x7f02002c; 
        public static final int bdp_update_bg_dialog_content =          0x7f02002d; 
        public static final int bdp_update_bg_dialog_title =            0x7f02002e; 
        public static final int bdp_update_logo =                       0x7f02002f; 
        public static final int bdp_update_progress_download =          0x7f020030; 
        public static final int bg_gif_pop =                            0x7f020031; 
        public static final int bg_round_corner =                       0x7f020032; 
        public static final int bg_round_corner_bg =                    0x7f020033; 
        public static final int bg_round_corner_press =                 0x7f020034; 
        public static final int bottom_icon =                           0x7f020035; 
        public static final int btn_ask_more =                          0x7f020036; 
        public static final int button_grey_bg_pressed =                0x7f020037; 
        public static final int button_yellow_bg =                      0x7f020038; 
        public static final int button_yellow_bg_normal =               0x7f020039; 
        public static final int button_yellow_bg_pressed =              0x7f02003a; 
        public static final int camera_btn_normal =                     0x7f02003b; 
        public static final int camera_change_bg =                      0x7f02003c; 
        public static final int camera_change_normal =                  0x7f02003d; 
        public static final int camera_change_press =                   0x7f02003e; 
        /**
         * camera_crop_height and camera_crop_width are drawable IDs with type 0x02, like
         * everything else in this class, not size values. Read as a number, camera_crop_height is
         * 0x7f02003f = 2130837567, so using it as a pixel length would give an absurd size rather
         * than a crop bound.
         */
        public static final int camera_crop_height =                    0x7f02003f; 
        public static final int camera_crop_width =                     0x7f020040; 
        public static final int card_head_bg =                          0x7f020041; 
        public static final int charmlist =                             0x7f020042; 
        public static final int charmlist_item_bg =                     0x7f020043; 
        public static final int charmlist_title_tv_bg =                 0x7f020044; 
        public static final int charmlist_top1_tv_bg =                  0x7f020045; 
        public static final int charms_intro_btn_normal =               0x7f020046; 
        public static final int chat_bg =                               0x7f020047; 
        public static final int chat_exp_bg =                           0x7f020048; 
        public static final int chat_exp_image_normal =                 0x7f020049; 
        public static final int chat_gift_bg =                          0x7f02004a; 
        public static final int chat_gift_normal =                      0x7f02004b; 
        public static final int chat_gift_press =                       0x7f02004c; 
        public static final int chat_keyboard_bg =                      0x7f02004d; 
        public static final int chat_keyboard_normal =                  0x7f02004e; 
        public static final int chat_keyboard_press =                   0x7f02004f; 
        public static final int chat_normal =                           0x7f020050; 
        public static final int chat_operate_bg =                       0x7f020051; 
        public static final int chat_operate_normal =                   0x7f020052; 
        public static final int chat_operate_press =                    0x7f020053; 
        public static final int chat_press =                            0x7f020054; 
        public static final int chat_send =                             0x7f020055; 
        public static final int chat_send_down =                        0x7f020056; 
        public static final int chat_send_normal =                      0x7f020057; 
        public static final int chat_textcolor_bg =                     0x7f020058; 
        public static final int chat_textcolor_normal =                 0x7f020059; 
        public static final int chat_textcolor_press =                  0x7f02005a; 
        public static final int chat_voice_bg =                         0x7f02005b; 
        public static final int chat_voice_normal =                     0x7f02005c; 
        public static final int chat_voice_press =                      0x7f02005d; 
        public static final int chatfrom_purple_voice_playing =         0x7f02005e; 
        public static final int chatfrom_purple_voice_playing_right =   0x7f02005f; 
        public static final int chatfrom_voice_playing =                0x7f020060; 
        /**
         * The f1 to f3 frames hold entries 0x061, 0x062 and 0x063 only because their names sort
         * next to each other. Each frame should be referenced through its own constant. Adding 1
         * or 2 to f1 relies on no other drawable ever taking a number between them.
         */
        public static final int chatfrom_voice_playing_f1 =             0x7f020061; 
        public static final int chatfrom_voice_playing_f2 =             0x7f020062; 
        public static final int chatfrom_voice_playing_f3 =             0x7f020063; 
        public static final int chatfrom_voice_playing_right =          0x7f020064; 
        public static final int chatroom_addlove_icon =                 0x7f020065; 
        public static final int chatroom_applight_icon =                0x7f020066; 
        public static final int chatroom_arrow_down =                   0x7f020067; 
        public static final int chatroom_arrow_left =                   0x7f020068; 
        public static final int chatroom_arrow_right =                  0x7f020069; 
        public static final int chatroom_arrow_up =                     0x7f02006a; 
        public static final int chatroom_blue_bg =                      0x7f02006b; 
        public static final int chatroom_bottom_line =                  0x7f02006c; 
        public static final int chatroom_editprofile_icon =             0x7f02006d; 
        public static final int chatroom_fans_corner_head =             0x7f02006e; 
        public static final int chatroom_gag_icon =                     0x7f02006f; 
        public static final int chatroom_guest_cancel_icon =            0x7f020070; 
        public static final int chatroom_guest_invite_icon =            0x7f020071; 
        public static final int chatroom_header_show =                  0x7f020072; 
        public static final int chatroom_help =                         0x7f020073; 
        public static final int chatroom_kiss =                         0x7f020074; 
        public static final int chatroom_kiss_icon =                    0x7f020075; 
        public static final int chatroom_lash1 =                        0x7f020076; 
        public static final int chatroom_lash2 =                        0x7f020077; 
        public static final int chatroom_lash3 =                        0x7f020078; 
        public static final int chatroom_lash_icon =                    0x7f020079; 
        public static final int chatroom_loved_icon =                   0x7f02007a; 
        public static final int chatroom_lovedbg_normal =               0x7f02007b; 
        public static final int chatroom_loverank_bg =                  0x7f02007c; 
        public static final int chatroom_loverank_press =               0x7f02007d; 
        public static final int chatroom_master_online =                0x7f02007e; 
        public static final int chatroom_master_outline =               0x7f02007f; 
        public static final int chatroom_msg_miss =                     0x7f020080; 
        public static final int chatroom_msgto_icon =                   0x7f020081; 
        public static final int chatroom_no_event =                     0x7f020082; 
        public static final int chatroom_operate_bg =                   0x7f020083; 
        public static final int chatroom_popularitybg_normal =          0x7f020084; 
        public static final int chatroom_popularityview_bg =            0x7f020085; 
        public static final int chatroom_pull_popularity =              0x7f020086; 
        public static final int chatroom_purple_bg =                    0x7f020087; 
        public static final int chatroom_rank_anim_icon =               0x7f020088; 
        public static final int chatroom_rank_bg =                      0x7f020089; 
        public static final int chatroom_rank_icon =                    0x7f02008a; 
        public static final int chatroom_rankbg_normal =                0x7f02008b; 
        public static final int chatroom_ranking_icon =                 0x7f02008c; 
        public static final int chatroom_roundbg_press =                0x7f02008d; 
        public static final int chatroom_sendgift_icon =                0x7f02008e; 
        public static final int chatroom_sendgiftbg_normal =            0x7f02008f; 
        public static final int chatroom_subject_action_bg =            0x7f020090; 
        public static final int chatroom_system_msg_icon =              0x7f020091; 
        public static final int chatroom_tab_gray_bg =                  0x7f020092; 
        public static final int chatroom_tab_press =                    0x7f020093; 
        public static final int chatroom_unrank_icon =                  0x7f020094; 
        public static final int chatroom_uploadhead_icon =              0x7f020095; 
        public static final int chatroom_viewer_arrow =                 0x7f020096; 
        public static final int chatroom_viewer_operate_bg =            0x7f020097; 
        public static final int chatroom_viewers_bg =                   0x7f020098; 
        public static final int chatto_voice_playing =                  0x7f020099; 
        /**
         * The outgoing frames follow the same pattern: f1 to f3 are 0x09a, 0x09b and 0x09c. As
         * with the incoming set, refer to each frame by name rather than by offset from f1.
         */
        public static final int chatto_voice_playing_f1 =               0x7f02009a; 
        public static final int chatto_voice_playing_f2 =               0x7f02009b; 
        public static final int chatto_voice_playing_f3 =               0x7f02009c; 
        public static final int chatview_bg =                           0x7f02009d; 
        public static final int chatview_delloveimg =                   0x7f02009e; 
        public static final int chatview_loveimg =                      0x7f02009f; 
        public static final int chechbox_checked =                      0x7f0200a0; 
        public static final int chechbox_normal =                       0x7f0200a1; 
        public static final int check_select =                          0x7f0200a2; 
        public static final int checkbox_bg =                           0x7f0200a3; 
        public static final int circle_hall_header_normal =             0x7f0200a4; 
        public static final int circle_hall_top_header_normal =         0x7f0200a5; 
        public static final int circle_header_down =                    0x7f0200a6; 
        public static final int circle_header_normal =                  0x7f0200a7; 
        public static final int circle_header_select =                  0x7f0200a8; 
        public static final int circle_header_settingbg =               0x7f0200a9; 
        public static final int circle_setting_header_normal =          0x7f0200aa; 
        public static final int cm_online =                             0x7f0200ab; 
        public static final int coins_bg =                              0x7f0200ac; 
        public static final int coins_star_bg1 =                        0x7f0200ad; 
        public static final int coins_star_bg2 =                        0x7f0200ae; 
        public static final int coins_vip_bg =                          0x7f0200af; 
        public static final int common_btn_cancel =                     0x7f0200b0; 
        public static final int common_btn_cancel_normal =              0x7f0200b1; 
        public static final int common_btn_cancel_pressed =             0x7f0200b2; 
        public static final int common_btn_ok =                         0x7f0200b3; 
        public static final int common_btn_ok_normal =                  0x7f0200b4; 
        public static final int common_btn_ok_pressed =                 0x7f0200b5; 
        public static final int contact_select_gridview_name =          0x7f0200b6; 
        public static final int contact_select_gridview_name_down =     0x7f0200b7; 
        public static final int contact_select_gridview_name_select =   0x7f0200b8; 
        public static final int corner_gender_female =                  0x7f0200b9; 
        public static final int corner_gender_login_default =           0x7f0200ba; 
        public static final int corner_gender_login_female =            0x7f0200bb; 
        public static final int corner_gender_login_male =              0x7f0200bc; 
        public static final int corner_gender_male =                    0x7f0200bd; 
        public static final int corner_msg_chat =                       0x7f0200be; 
        public static final int corner_msg_top_normal =                 0x7f0200bf; 
        public static final int corner_msg_top_press =                  0x7f0200c0; 
        public static final int cr_active_top_image1 =                  0x7f0200c1; 
        public static final int cr_active_top_image2 =                  0x7f0200c2; 
        public static final int cr_active_top_image3 =                  0x7f0200c3; 
        public static final int cr_album_bottom_bg =                    0x7f0200c4; 
        public static final int cr_album_more =                         0x7f0200c5; 
        public static final int cr_circle_guest_head =                  0x7f0200c6; 
        public static final int cr_circle_head =                        0x7f0200c7; 
        public static final int cr_fans_small_icon =                    0x7f0200c8; 
        public static final int cr_gift_small_icon =                    0x7f0200c9; 
        public static final int cr_go1 =                                0x7f0200ca; 
        public static final int cr_go2 =                                0x7f0200cb; 
        public static final int cr_go3 =                                0x7f0200cc; 
        public static final int cr_guest_small_icon =                   0x7f0200cd; 
    
		/**
		 * Holder for resource ids kept as static final int constants. Each initializer is a compile-time
		 * constant, so javac copies the number into every class that reads it. Editing a value here
		 * changes nothing in callers that were already compiled until they are rebuilt as well. The class
		 * is final and only serves to group the nested holder.
		 */

	/* Drawable resource identifiers. */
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
	
		/**
		 * 
		 * 资源ID索引文件
		 * 
		 */


    // drawable!!!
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

    /**
     * These are color resource ids. Resolve each one through Resources before drawing, and expect
     * a missing resource to fail the build rather than the app at run time.
     */

    /**
     * Each constant is initialized from the generated R class of cn.lorlalin.moplusand, so it carries
     * the same id as the R field it names. If a resource is removed or renamed in XML, the matching
     * line here stops compiling. Change both places together.
     */
    public static final class ColorRes {
    	/**
    	 * Every field in this class holds a resource id, not an ARGB color. Pass it to
    	 * getResources().getColor(id) or ContextCompat.getColor before giving it to
    	 * setTextColor(int) or Paint.setColor. If the raw id is passed there, it is read as a
    	 * color value and draws an arbitrary shade, with no error raised.
    	 */
    	public static final int admin_nickname=cn.lorlalin.moplusand.R.color.admin_nickname;	
		public static final int message_time=cn.lorlalin.moplusand.R.color.message_time;
		public static final int separate_line=cn.lorlalin.moplusand.R.color.separate_line;
		public static final int fans_level=cn.lorlalin.moplusand.R.color.fans_level;
		public static final int cr_gift_text=cn.lorlalin.moplusand.R.color.cr_gift_text;
		public static final int cr_rank_text=cn.lorlalin.moplusand.R.color.cr_rank_text;
		public static final int cr_pull_popularity_text=cn.lorlalin.moplusand.R.color.cr_pull_popularity_text;
		public static final int cr_love_text=cn.lorlalin.moplusand.R.color.cr_love_text;
		public static final int lime=cn.lorlalin.moplusand.R.color.lime;
		public static final int ordertext_shadow_color=cn.lorlalin.moplusand.R.color.ordertext_shadow_color;
		public static final int order_text_color=cn.lorlalin.moplusand.R.color.order_text_color;
		/**
		 * BgColor and AppBackgroundColor are distinct resources with distinct ids. Changing one
		 * does not change the other.
		 */
		public static final int BgColor=cn.lorlalin.moplusand.R.color.BgColor;
		/**
		 * The payeco colors are kept in the same class as the app colors. Their names must not
		 * clash with any other color resource in the app.
		 */
		public static final int payeco_bgColor=cn.lorlalin.moplusand.R.color.payeco_bgColor;
		public static final int payeco_hintTextColor=cn.lorlalin.moplusand.R.color.payeco_hintTextColor;
		public static final int payeco_tipsTextColor=cn.lorlalin.moplusand.R.color.payeco_tipsTextColor;
		public static final int payeco_textColorBlue=cn.lorlalin.moplusand.R.color.payeco_textColorBlue;
		public static final int payeco_textColorGrayTwo=cn.lorlalin.moplusand.R.color.payeco_textColorGrayTwo;
		public static final int payeco_textColorYellow=cn.lorlalin.moplusand.R.color.payeco_textColorYellow;
		public static final int payeco_textColorWhite=cn.lorlalin.moplusand.R.color.payeco_textColorWhite;
		public static final int payeco_textColorBlack=cn.lorlalin.moplusand.R.color.payeco_textColorBlack;
		public static final int payeco_titleTextColor=cn.lorlalin.moplusand.R.color.payeco_titleTextColor;
		/**
		 * These default indicator colors pair with the BoolRes defaults below. An indicator with
		 * no explicit color set falls back to them.
		 */
		public static final int default_title_indicator_selected_color=cn.lorlalin.moplusand.R.color.default_title_indicator_selected_color;
		public static final int default_title_indicator_text_color=cn.lorlalin.moplusand.R.color.default_title_indicator_text_color;
		public static final int default_title_indicator_footer_color=cn.lorlalin.moplusand.R.color.default_title_indicator_footer_color;
		public static final int default_circle_indicator_stroke_color=cn.lorlalin.moplusand.R.color.default_circle_indicator_stroke_color;
		public static final int default_circle_indicator_fill_color=cn.lorlalin.moplusand.R.color.default_circle_indicator_fill_color;
		/**
		 * The field name must match the resource name exactly, including its spelling. Renaming
		 * the field alone is fine, but renaming the R reference without renaming the XML resource
		 * breaks the build.
		 */
		public static final int title_tab_divider_colcor=cn.lorlalin.moplusand.R.color.title_tab_divider_colcor;
		public static final int indigo=cn.lorlalin.moplusand.R.color.indigo;
		public static final int facewall_bgcolor=cn.lorlalin.moplusand.R.color.facewall_bgcolor;
		public static final int facewalltextview_bgcolor=cn.lorlalin.moplusand.R.color.facewalltextview_bgcolor;
		public static final int dialog_title_text_normal_cor=cn.lorlalin.moplusand.R.color.dialog_title_text_normal_cor;
		public static final int sbc_snippet_text=cn.lorlalin.moplusand.R.color.sbc_snippet_text;
		public static final int sbc_page_number_text=cn.lorlalin.moplusand.R.color.sbc_page_number_text;
		public static final int sbc_header_text=cn.lorlalin.moplusand.R.color.sbc_header_text;
		public static final int sbc_list_item=cn.lorlalin.moplusand.R.color.sbc_list_item;
		public static final int sbc_layout_view=cn.lorlalin.moplusand.R.color.sbc_layout_view;
		public static final int sbc_header_view=cn.lorlalin.moplusand.R.color.sbc_header_view;
		public static final int crimson=cn.lorlalin.moplusand.R.color.crimson;
		public static final int khaki=cn.lorlalin.moplusand.R.color.khaki;
		public static final int hallgreen=cn.lorlalin.moplusand.R.color.hallgreen;
		public static final int invite_blue=cn.lorlalin.moplusand.R.color.invite_blue;
		public static final int hall_female = cn.lorlalin.moplusand.R.color.hall_female; //性别女
		public static final int hall_male = cn.lorlalin.moplusand.R.color.hall_male; //性别男
		public static final int hall_text_hint = cn.lorlalin.moplusand.R.color.hall_text_hint;
		public static final int photoshow_black=cn.lorlalin.moplusand.R.color.photoshow_black;	
		public static final int vipcontent=cn.lorlalin.moplusand.R.color.vipcontent;
		public static final int show_level=cn.lorlalin.moplusand.R.color.show_level;
		public static final int spliter=cn.lorlalin.moplusand.R.color.spliter;
		/**
		 * The spelling follows the color resource names exactly. Renaming the field means updating
		 * every caller as well.
		 */
		public static final int sliernormalpress=cn.lorlalin.moplusand.R.color.sliernormalpress;
		public static final int sliernormalcolor=cn.lorlalin.moplusand.R.color.sliernormalcolor;
		/**
		 * The black and white entries with number suffixes are each their own color resource. The
		 * suffix is part of the name only; nothing in this class computes from it.
		 */
		public static final int black10=cn.lorlalin.moplusand.R.color.black10;
		public static final int black20=cn.lorlalin.moplusand.R.color.black20;
		public static final int black36=cn.lorlalin.moplusand.R.color.black36;
		public static final int black56=cn.lorlalin.moplusand.R.color.black56;
		public static final int black70=cn.lorlalin.moplusand.R.color.black70;
		public static final int black90=cn.lorlalin.moplusand.R.color.black90;
		public static final int white10=cn.lorlalin.moplusand.R.color.white10;
		public static final int white36=cn.lorlalin.moplusand.R.color.white36;
		public static final int black=cn.lorlalin.moplusand.R.color.black;
		public static final int white=cn.lorlalin.moplusand.R.color.white;
		public static final int white95=cn.lorlalin.moplusand.R.color.white95;
		public static final int black40=cn.lorlalin.moplusand.R.color.black40;
		public static final int white80=cn.lorlalin.moplusand.R.color.white80;
		public static final int smallfontcolor=cn.lorlalin.moplusand.R.color.smallfontcolor;
		public static final int namecolor=cn.lorlalin.moplusand.R.color.namecolor;
		public static final int chatroomusernamecolor=cn.lorlalin.moplusand.R.color.chatroomusernamecolor;
		public static final int checkemotion=cn.lorlalin.moplusand.R.color.checkemotion;
		/**
		 * The spelling follows the color resource name. Keep the field and the XML resource in
		 * step when renaming either one.
		 */
		public static final int app_backgroud_color=cn.lorlalin.moplusand.R.color.app_backgroud_color;
		public static final int app_bg3=cn.lorlalin.moplusand.R.color.app_bg3;
		public static final int app_normal_fontcolor=cn.lorlalin.moplusand.R.color.app_normal_fontcolor;
		public static final int app_normal_fontcolor1=cn.lorlalin.moplusand.R.color.app_normal_fontcolor1;
		public static final int app_normal_fontcolor2=cn.lorlalin.moplusand.R.color.app_normal_fontcolor2;
		public static final int app_normal_fontcolor3=cn.lorlalin.moplusand.R.color.app_normal_fontcolor3;
		public static final int app_normal_fontcolor4=cn.lorlalin.moplusand.R.color.app_normal_fontcolor4;
		public static final int app_normal_fontcolor5=cn.lorlalin.moplusand.R.color.app_normal_fontcolor5;
		public static final int badge_bg_color=cn.lorlalin.moplusand.R.color.badge_bg_color;
		public static final int filter_pop_left_bg=cn.lorlalin.moplusand.R.color.filter_pop_left_bg;
		public static final int chatroom_viewer_bg=cn.lorlalin.moplusand.R.color.chatroom_viewer_bg;
		public static final int halftransparent=cn.lorlalin.moplusand.R.color.halftransparent;
		public static final int encode_view=cn.lorlalin.moplusand.R.color.encode_view;
		public static final int help_view=cn.lorlalin.moplusand.R.color.help_view;
		public static final int possible_result_points=cn.lorlalin.moplusand.R.color.possible_result_points;
		public static final int result_view=cn.lorlalin.moplusand.R.color.result_view;
		public static final int result_text=cn.lorlalin.moplusand.R.color.result_text;
		public static final int result_minor_text =cn.lorlalin.moplusand.R.color.result_minor_text;
		public static final int result_points=cn.lorlalin.moplusand.R.color.result_points;
		public static final int result_image_border=cn.lorlalin.moplusand.R.color.result_image_border;
		public static final int help_button_view=cn.lorlalin.moplusand.R.color.help_button_view;
		public static final int status_view=cn.lorlalin.moplusand.R.color.status_view;
		public static final int status_text=cn.lorlalin.moplusand.R.color.status_text;
		public static final int share_text=cn.lorlalin.moplusand.R.color.share_text;
		public static final int share_view=cn.lorlalin.moplusand.R.color.share_view;
		public static final int contents_text=cn.lorlalin.moplusand.R.color.contents_text;
		/**
		 * theme_status_color is an id like the rest. Resolve it through Resources before passing
		 * it to any API that takes a color int.
		 */
		public static final int theme_status_color=cn.lorlalin.moplusand.R.color.theme_status_color;
		
		public static final int turquoise= cn.lorlalin.moplusand.R.color.turquoise;
		public static final int darkturquoise= cn.lorlalin.moplusand.R.color.darkturquoise;
		
		public static final int powderblue= cn.lorlalin.moplusand.R.color.powderblue;
		public static final int lightblue= cn.lorlalin.moplusand.R.color.lightblue;
		public static final int skyblue= cn.lorlalin.moplusand.R.color.skyblue;
		public static final int lightskyblue= cn.lorlalin.moplusand.R.color.lightskyblue;
		public static final int deepskyblue= cn.lorlalin.moplusand.R.color.deepskyblue;
		public static final int dodgerblue= cn.lorlalin.moplusand.R.color.dodgerblue;
		public static final int cornflowerblue= cn.lorlalin.moplusand.R.color.cornflowerblue;
		public static final int mediumslateblue= cn.lorlalin.moplusand.R.color.mediumslateblue;
		public static final int royalblue= cn.lorlalin.moplusand.R.color.royalblue;
		
		public static final int mediumblue= cn.lorlalin.moplusand.R.color.mediumblue;
		public static final int darkblue= cn.lorlalin.moplusand.R.color.darkblue;
		public static final int navy= cn.lorlalin.moplusand.R.color.navy;
		public static final int midnightblue= cn.lorlalin.moplusand.R.color.midnightblue;
		
		public static final int windows_lock_bg= cn.lorlalin.moplusand.R.color.windows_lock_bg;
		public static final int uiguide_bg= cn.lorlalin.moplusand.R.color.uiguide_bg;  //引导页界面背景色
		public static final int hall_top_list_bg= cn.lorlalin.moplusand.R.color.hall_top_list_bg;  //大厅第一个 当前用户背景色
		public static final int hall_top_color= cn.lorlalin.moplusand.R.color.hall_top_color;
		public static final int list_next_pagebg_color = cn.lorlalin.moplusand.R.color.list_next_pagebg_color;//下一页列表背景颜色
		public static final int title_line_color = cn.lorlalin.moplusand.R.color.title_line_color; //提示框标题分割线颜色
		public static final int dialog_line_color = cn.lorlalin.moplusand.R.color.dialog_line_color; //提示框内容分割线颜色
		public static final int menu_line_color = cn.lorlalin.moplusand.R.color.menu_line_color; //menu分割线颜色
		public static final int title_press = cn.lorlalin.moplusand.R.color.title_press; //button在标题栏点中的颜色
        public static final int title_normal = cn.lorlalin.moplusand.R.color.title_normal; //button在标题栏正常的颜色
        public static final int dialog_btn_text_normal_cor = cn.lorlalin.moplusand.R.color.dialog_btn_text_normal_cor;
        public static final int dialog_text_color_black= cn.lorlalin.moplusand.R.color.dialog_text_color_black; //黑色按钮内容字体
        public static final int dialog_btn_text_disa_cor= cn.lorlalin.moplusand.R.color.dialog_btn_text_disa_cor;
        public static final int dialog_btn_press = cn.lorlalin.moplusand.R.color.dialog_btn_press;
        public static final int pop_title_normal= cn.lorlalin.moplusand.R.color.pop_title_normal;
        public static final int guest_name_color= cn.lorlalin.moplusand.R.color.guest_name_color; //游客颜色
        public static final int hall_at= cn.lorlalin.moplusand.R.color.hall_at; //大厅@框边框颜色
        public static final int menu_bottom_press= cn.lorlalin.moplusand.R.color.menu_bottom_press; //menu按钮底部点击状态颜色
		/**
		 * The viewfinder colors are separate resources for the mask, the laser and the frame. Each
		 * must be resolved on its own.
		 */
		public static final int viewfinder_mask = cn.lorlalin.moplusand.R.color.viewfinder_mask;
		public static final int viewfinder_laser = cn.lorlalin.moplusand.R.color.viewfinder_laser;
		public static final int viewfinder_frame = cn.lorlalin.moplusand.R.color.viewfinder_frame;
		
		public static final int text_select_color= cn.lorlalin.moplusand.R.color.text_select_color;
		public static final int wnd_search_choose_item_color= cn.lorlalin.moplusand.R.color.wnd_search_choose_item_color;
		public static final int tabindicator_color= cn.lorlalin.moplusand.R.color.tabindicator_color;
		public static final int chat_topv_view_color= cn.lorlalin.moplusand.R.color.chat_topv_view_color;
		public static final int contact_textcolor= cn.lorlalin.moplusand.R.color.contact_textcolor;
		public static final int listselector_exp= cn.lorlalin.moplusand.R.color.listselector_exp;

		/**
		 * These capitalized names come straight from the resource names. A field name here must
		 * equal its R field name, whatever naming style it uses.
		 */
		public static final int AppBackgroundColor = cn.lorlalin.moplusand.R.color.AppBackgroundColor;
		public static final int TextColorWhite = cn.lorlalin.moplusand.R.color.TextColorWhite;
		public static final int TextColorBlue = cn.lorlalin.moplusand.R.color.TextColorBlue;
		public static final int TextColorRed = cn.lorlalin.moplusand.R.color.TextColorRed;
		public static final int TextColorBlack = cn.lorlalin.moplusand.R.color.TextColorBlack;
		public static final int TextColorGray = cn.lorlalin.moplusand.R.color.TextColorGray;


		/**
		 * This named palette maps field names one to one onto color resources. A field exists here
		 * only while its resource does, so deleting an unused color means deleting the line too.
		 */
		public static final int aliceblue = cn.lorlalin.moplusand.R.color.aliceblue;
		public static final int antiquewhite = cn.lorlalin.moplusand.R.color.antiquewhite;
		public static final int aqua = cn.lorlalin.moplusand.R.color.aqua;
		public static final int aquamarine = cn.lorlalin.moplusand.R.color.aquamarine;
		public static final int azure = cn.lorlalin.moplusand.R.color.azure;
		public static final int beige = cn.lorlalin.moplusand.R.color.beige;
		public static final int bisque = cn.lorlalin.moplusand.R.color.bisque;
		
		public static final int blanchedalmond = cn.lorlalin.moplusand.R.color.blanchedalmond;
		public static final int blue = cn.lorlalin.moplusand.R.color.blue;
		
		public static final int blueviolet =  cn.lorlalin.moplusand.R.color.blueviolet;
		public static final int brown = cn.lorlalin.moplusand.R.color.brown;
		public static final int burlywood = cn.lorlalin.moplusand.R.color.burlywood;
		public static final int cadetblue = cn.lorlalin.moplusand.R.color.cadetblue;
		public static final int chartreuse = cn.lorlalin.moplusand.R.color.chartreuse;
		public static final int chocolate = cn.lorlalin.moplusand.R.color.chocolate;

		public static final int coral = cn.lorlalin.moplusand.R.color.coral;
		public static final int cornsilk = cn.lorlalin.moplusand.R.color.cornsilk;
		
		public static final int cyan = cn.lorlalin.moplusand.R.color.cyan;
		public static final int darkcyan = cn.lorlalin.moplusand.R.color.darkcyan;
		public static final int darkgoldenrod = cn.lorlalin.moplusand.R.color.darkgoldenrod;
		/**
		 * darkgray and darkgrey are two separate color resources, each with its own id. Both must
		 * stay defined even if they hold the same value, or this line fails to compile.
		 */
		public static final int darkgray = cn.lorlalin.moplusand.R.color.darkgray;
		public static final int darkgreen = cn.lorlalin.moplusand.R.color.darkgreen;
		public static final int darkgrey = cn.lorlalin.moplusand.R.color.darkgrey;
		public static final int darkkhaki = cn.lorlalin.moplusand.R.color.darkkhaki;
		public static final int darkmagenta =  cn.lorlalin.moplusand.R.color.darkmagenta;
		public static final int darkolivegreen = cn.lorlalin.moplusand.R.color.darkolivegreen;
		public static final int darkorange = cn.lorlalin.moplusand.R.color.darkorange;
		public static final int darkorchid = cn.lorlalin.moplusand.R.color.darkorchid;
		public static final int darkred = cn.lorlalin.moplusand.R.color.darkred;
		public static final int darksalmon = cn.lorlalin.moplusand.R.color.darksalmon;
		public static final int darkseagreen = cn.lorlalin.moplusand.R.color.darkseagreen;
		public static final int darkslateblue =  cn.lorlalin.moplusand.R.color.darkslateblue;
		public static final int darkslategray =  cn.lorlalin.moplusand.R.color.darkslategray;
		public static final int darkslategrey = cn.lorlalin.moplusand.R.color.darkslategrey;
		public static final int darkviolet = cn.lorlalin.moplusand.R.color.darkviolet;
		public static final int deeppink = cn.lorlalin.moplusand.R.color.deeppink;
		public static final int dimgray = cn.lorlalin.moplusand.R.color.dimgray;
		public static final int dimgrey =  cn.lorlalin.moplusand.R.color.dimgrey;
		public static final int firebrick =  cn.lorlalin.moplusand.R.color.firebrick;
		public static final int floralwhite = cn.lorlalin.moplusand.R.color.floralwhite;
		public static final int forestgreen = cn.lorlalin.moplusand.R.color.forestgreen;
		public static final int fuchsia = cn.lorlalin.moplusand.R.color.fuchsia;
		public static final int gainsboro = cn.lorlalin.moplusand.R.color.gainsboro;
		public static final int ghostwhite = cn.lorlalin.moplusand.R.color.ghostwhite;
		public static final int gold = cn.lorlalin.moplusand.R.color.gold;
		public static final int goldenrod = cn.lorlalin.moplusand.R.color.goldenrod;
		/**
		 * gray and grey, like the other -gray and -grey pairs below, are separate resources. Code
		 * that uses one does not follow changes made to the other.
		 */
		public static final int gray = cn.lorlalin.moplusand.R.color.gray;
		public static final int grey = cn.lorlalin.moplusand.R.color.grey;
		public static final int green = cn.lorlalin.moplusand.R.color.green;
		public static final int greenyellow = cn.lorlalin.moplusand.R.color.greenyellow;
		public static final int honeydew = cn.lorlalin.moplusand.R.color.honeydew;
		public static final int hotpink = cn.lorlalin.moplusand.R.color.hotpink;
		public static final int indianred = cn.lorlalin.moplusand.R.color.indianred;
		public static final int ivory = cn.lorlalin.moplusand.R.color.ivory;
		public static final int lavender = cn.lorlalin.moplusand.R.color.lavender;
		public static final int lavenderblush = cn.lorlalin.moplusand.R.color.lavenderblush;
		public static final int lawngreen = cn.lorlalin.moplusand.R.color.lawngreen;
		public static final int lemonchiffon = cn.lorlalin.moplusand.R.color.lemonchiffon;

		public static final int lightcoral = cn.lorlalin.moplusand.R.color.lightcoral;
		public static final int lightcyan = cn.lorlalin.moplusand.R.color.lightcyan;
		public static final int lightgoldenrodyellow =  cn.lorlalin.moplusand.R.color.lightgoldenrodyellow;
		public static final int lightgray = cn.lorlalin.moplusand.R.color.lightgray;
		public static final int lightgreen = cn.lorlalin.moplusand.R.color.lightgreen;
		public static final int lightgrey = cn.lorlalin.moplusand.R.color.lightgrey;
		public static final int lightpink = cn.lorlalin.moplusand.R.color.lightpink;
		public static final int lightsalmon =  cn.lorlalin.moplusand.R.color.lightsalmon;
		public static final int lightseagreen = cn.lorlalin.moplusand.R.color.lightseagreen;
		public static final int lightslategray =  cn.lorlalin.moplusand.R.color.lightslategray;
		public static final int lightslategrey = cn.lorlalin.moplusand.R.color.lightslategrey;
		public static final int lightsteelblue =  cn.lorlalin.moplusand.R.color.lightsteelblue;
		public static final int lightyellow = cn.lorlalin.moplusand.R.color.lightyellow;
		public static final int limegreen = cn.lorlalin.moplusand.R.color.limegreen;
		public static final int linen = cn.lorlalin.moplusand.R.color.linen;
		public static final int magenta = cn.lorlalin.moplusand.R.color.magenta;
		public static final int maroon = cn.lorlalin.moplusand.R.color.maroon;
		public static final int mediumaquamarine = cn.lorlalin.moplusand.R.color.mediumaquamarine;
		public static final int mediumorchid = cn.lorlalin.moplusand.R.color.mediumorchid;
		public static final int mediumpurple = cn.lorlalin.moplusand.R.color.mediumpurple;

		public static final int mediumseagreen = cn.lorlalin.moplusand.R.color.mediumseagreen;

		public static final int mediumspringgreen = cn.lorlalin.moplusand.R.color.mediumspringgreen;
		public static final int mediumturquoise = cn.lorlalin.moplusand.R.color.mediumturquoise;
		public static final int mediumvioletred = cn.lorlalin.moplusand.R.color.mediumvioletred;

		public static final int mintcream  = cn.lorlalin.moplusand.R.color.mintcream;
		public static final int mistyrose = cn.lorlalin.moplusand.R.color.mistyrose;
		public static final int moccasin  = cn.lorlalin.moplusand.R.color.moccasin;
		public static final int navajowhite = cn.lorlalin.moplusand.R.color.navajowhite;

		public static final int oldlace = cn.lorlalin.moplusand.R.color.oldlace;
		public static final int olive = cn.lorlalin.moplusand.R.color.olive;
		public static final int olivedrab = cn.lorlalin.moplusand.R.color.olivedrab;
		public static final int orange = cn.lorlalin.moplusand.R.color.orange;
		public static final int orangered = cn.lorlalin.moplusand.R.color.orangered;
		public static final int orchid = cn.lorlalin.moplusand.R.color.orchid;
		public static final int palegoldenrod = cn.lorlalin.moplusand.R.color.palegoldenrod;
		public static final int palegreen = cn.lorlalin.moplusand.R.color.palegreen;
		public static final int paleturquoise  = cn.lorlalin.moplusand.R.color.paleturquoise;
		public static final int palevioletred = cn.lorlalin.moplusand.R.color.palevioletred;
		public static final int papayawhip = cn.lorlalin.moplusand.R.color.papayawhip;
		public static final int peachpuff = cn.lorlalin.moplusand.R.color.peachpuff;
		public static final int peru =  cn.lorlalin.moplusand.R.color.peru;
		public static final int pink =  cn.lorlalin.moplusand.R.color.pink;
		public static final int plum =  cn.lorlalin.moplusand.R.color.plum;
		public static final int purple = cn.lorlalin.moplusand.R.color.purple;
		public static final int red = cn.lorlalin.moplusand.R.color.red;
		public static final int rosybrown = cn.lorlalin.moplusand.R.color.rosybrown;
		public static final int saddlebrown = cn.lorlalin.moplusand.R.color.saddlebrown;
		public static final int salmon = cn.lorlalin.moplusand.R.color.salmon;
		public static final int sandybrown = cn.lorlalin.moplusand.R.color.sandybrown;
		public static final int seagreen = cn.lorlalin.moplusand.R.color.seagreen;
		public static final int seashell = cn.lorlalin.moplusand.R.color.seashell;
		public static final int sienna = cn.lorlalin.moplusand.R.color.sienna;
		public static final int silver = cn.lorlalin.moplusand.R.color.silver;
		public static final int slateblue = cn.lorlalin.moplusand.R.color.slateblue;
		public static final int slategray = cn.lorlalin.moplusand.R.color.slategray;
		public static final int slategrey = cn.lorlalin.moplusand.R.color.slategrey;

		public static final int snow = cn.lorlalin.moplusand.R.color.snow;
		public static final int springgreen = cn.lorlalin.moplusand.R.color.springgreen;
		public static final int steelblue = cn.lorlalin.moplusand.R.color.steelblue;
		public static final int tan = cn.lorlalin.moplusand.R.color.tan;
		public static final int teal = cn.lorlalin.moplusand.R.color.teal;
		
		public static final int thistle =  cn.lorlalin.moplusand.R.color.thistle;
		public static final int tomato =  cn.lorlalin.moplusand.R.color.tomato;
		/**
		 * transparent is an id like every other entry here. Resolve it with getColor before use,
		 * just as for an opaque color.
		 */
		public static final int transparent = cn.lorlalin.moplusand.R.color.transparent;
		public static final int violet = cn.lorlalin.moplusand.R.color.violet;
		public static final int wheat = cn.lorlalin.moplusand.R.color.wheat;
		public static final int whitesmoke = cn.lorlalin.moplusand.R.color.whitesmoke;
		public static final int yellow = cn.lorlalin.moplusand.R.color.yellow;
    }

    /**
     * These ids point to bool resources. Read the value with getResources().getBoolean(id). The id
     * itself is a nonzero int and says nothing about true or false.
     */
    public static final class BoolRes {
        /**
         * These defaults feed the circle indicator when a layout or style leaves the attribute
         * unset. Changing the XML value changes every indicator that relies on the default.
         */
        public static final int default_circle_indicator_centered = cn.lorlalin.moplusand.R.bool.default_circle_indicator_centered;
        public static final int default_circle_indicator_snap = cn.lorlalin.moplusand.R.bool.default_circle_indicator_snap;
        public static final int default_title_indicator_selected_bold = cn.lorlalin.moplusand.R.bool.default_title_indicator_selected_bold;
    }

    /**
     * These are attribute ids, not values. They are looked up through a theme or through
     * obtainStyledAttributes, and the result depends on what the current theme or style sets for
     * them.
     */
    public static final class AttrRes {
        /**
         * centered, fadeOut and radius are attribute ids. Reading them from a TypedArray still
         * needs the index from the matching styleable array, not this id.
         */
        public final static int centered = cn.lorlalin.moplusand.R.attr.centered;  
        public final static int fadeOut = cn.lorlalin.moplusand.R.attr.fadeOut;  
        public final static int radius = cn.lorlalin.moplusand.R.attr.radius;
        
        public final static int activeColor = cn.lorlalin.moplusand.R.attr.activeColor; 
        public final static int inactiveColor = cn.lorlalin.moplusand.R.attr.inactiveColor;        
        public final static int inactiveType = cn.lorlalin.moplusand.R.attr.inactiveType;        
        public final static int activeType = cn.lorlalin.moplusand.R.attr.activeType;
        
        /**
         * height, width, count, margin and position are attribute ids in this app's namespace.
         * They are different ids from any android.R.attr entry with a similar name, so one cannot
         * stand in for the other.
         */
        public final static int height = cn.lorlalin.moplusand.R.attr.height;
        public final static int width = cn.lorlalin.moplusand.R.attr.width;
        public final static int count = cn.lorlalin.moplusand.R.attr.count;
        
        public final static int margin = cn.lorlalin.moplusand.R.attr.margin;
        public final static int normal_icon = cn.lorlalin.moplusand.R.attr.normal_icon;
        public final static int selected_icon = cn.lorlalin.moplusand.R.attr.selected_icon;
        public final static int animationDuration = cn.lorlalin.moplusand.R.attr.animationDuration;
        public final static int position = cn.lorlalin.moplusand.R.attr.position;
        public final static int handle = cn.lorlalin.moplusand.R.attr.handle;
        public final static int content = cn.lorlalin.moplusand.R.attr.content;
        public final static int linearFlying = cn.lorlalin.moplusand.R.attr.linearFlying;
        
        public final static int weight = cn.lorlalin.moplusand.R.attr.weight;  
        public final static int openedHandle = cn.lorlalin.moplusand.R.attr.openedHandle;
        public final static int closedHandle = cn.lorlalin.moplusand.R.attr.closedHandle;
        
        /**
         * These are style-attribute ids of the kind passed as defStyleAttr to a View constructor.
         * The theme must set each one for its default style to apply, or the view falls back to
         * its own defaults.
         */
        public final static int vpiCirclePageIndicatorStyle = cn.lorlalin.moplusand.R.attr.vpiCirclePageIndicatorStyle;
        public final static int vpiIconPageIndicatorStyle = cn.lorlalin.moplusand.R.attr.vpiIconPageIndicatorStyle;
        public final static int vpiLinePageIndicatorStyle = cn.lorlalin.moplusand.R.attr.vpiLinePageIndicatorStyle;
        public final static int vpiTitlePageIndicatorStyle = cn.lorlalin.moplusand.R.attr.vpiTitlePageIndicatorStyle;
        public final static int vpiTabPageIndicatorStyle = cn.lorlalin.moplusand.R.attr.vpiTabPageIndicatorStyle;
        public final static int vpiUnderlinePageIndicatorStyle = cn.lorlalin.moplusand.R.attr.vpiUnderlinePageIndicatorStyle;
     
        
 // #swipBackLayout
        public static final int SwipeBackLayoutStyle = cn.lorlalin.moplusand.R.attr.SwipeBackLayoutStyle;
        /**
         * The SwipeBackLayout attributes share this class with the indicator attributes. Their
         * names must stay unique across the whole app's R.attr, because attr names form one shared
         * namespace.
         */
        public static final int edge_size			= cn.lorlalin.moplusand.R.attr.edge_size;
        public static final int edge_flag			= cn.lorlalin.moplusand.R.attr.edge_flag;
        public static final int shadow_bottom			= cn.lorlalin.moplusand.R.attr.shadow_bottom;
        public static final int shadow_left			= cn.lorlalin.moplusand.R.attr.shadow_left;
        public static final int shadow_right			= cn.lorlalin.moplusand.R.attr.shadow_right;
		public static final int sidebuffer		= cn.lorlalin.moplusand.R.attr.sidebuffer;
    }


	/**
	 * These are anim resource ids. They are loaded with AnimationUtils.loadAnimation or passed to
	 * overridePendingTransition. Each call parses the XML and builds a new Animation object.
	 */
	public static final class AnimRes{
		
		/**
		 * The chatroom_app anim entries come in in/out and fade-in/fade-out pairs. Their durations
		 * live in the XML, so keeping a pair visually matched means editing both files.
		 */
		public final static int chatroom_app_header_anim=cn.lorlalin.moplusand.R.anim.chatroom_app_header_anim;
		public final static int chatroom_app_msg_anim_out=cn.lorlalin.moplusand.R.anim.chatroom_app_msg_anim_out;
		public final static int chatroom_app_msg_anim_in=cn.lorlalin.moplusand.R.anim.chatroom_app_msg_anim_in;
		public final static int chatroom_app_top_fade_out_anim=cn.lorlalin.moplusand.R.anim.chatroom_app_top_fade_out_anim;
		public final static int chatroom_app_top_fade_in_anim=cn.lorlalin.moplusand.R.anim.chatroom_app_top_fade_in_anim;
		public final static int chatroom_app_web_anim_out=cn.lorlalin.moplusand.R.anim.chatroom_app_web_anim_out;
		public final static int chatroom_app_web_anim_in=cn.lorlalin.moplusand.R.anim.chatroom_app_web_anim_in;
		public final static int chatroom_app_top_anim=cn.lorlalin.moplusand.R.anim.chatroom_app_top_anim;
		public final static int chatroom_app_viewer_anim=cn.lorlalin.moplusand.R.anim.chatroom_app_viewer_anim;
		
		
		/**
		 * The spelling follows the anim resource name. Callers refer to this field name, so
		 * renaming it means updating every use.
		 */
		public static final int rank_rotate_animal=cn.lorlalin.moplusand.R.anim.rank_rotate_animal;
		public static final int title_show=cn.lorlalin.moplusand.R.anim.title_show;
		
		public final static int popshow_anim=cn.lorlalin.moplusand.R.anim.popshow_anim;
		public final static int pophidden_anim=cn.lorlalin.moplusand.R.anim.pophidden_anim;
		public final static int dice_anim=cn.lorlalin.moplusand.R.anim.dice_anim;
		public final static int coins_star_load=cn.lorlalin.moplusand.R.anim.coins_star_load;
		public final static int coins_start=cn.lorlalin.moplusand.R.anim.coins_start;
		public final static int coins_end=cn.lorlalin.moplusand.R.anim.coins_end;		
		/**
		 * The spelling follows the anim resource file name, as R generates it. Do not change it on
		 * one side only.
		 */
		public final static int samdialog_proress_anim=cn.lorlalin.moplusand.R.anim.samdialog_proress_anim;
		
		public final static int photo_loading_anim=cn.lorlalin.moplusand.R.anim.photo_loading_anim;
		public final static int jsb_anim=cn.lorlalin.moplusand.R.anim.jsb_anim;
		public final static int list_bottom=cn.lorlalin.moplusand.R.anim.list_bottom;
		/**
		 * The i_slide entries are separate resources from slide_in_right and slide_in_left further
		 * down. Swapping one for the other changes the animation that plays.
		 */
		public final static int i_slide_in_right=cn.lorlalin.moplusand.R.anim.i_slide_in_right;
		public final static int i_slide_out_right=cn.lorlalin.moplusand.R.anim.i_slide_out_right;
		public final static int i_slide_out_left=cn.lorlalin.moplusand.R.anim.i_slide_out_left;
		public final static int i_slide_in_left=cn.lorlalin.moplusand.R.anim.i_slide_in_left;
		
		/**
		 * in_from_left and out_to_right are two distinct anim resources. Neither is defined in
		 * terms of the other, so changing one does not change its partner.
		 */
		public final static int in_from_left=cn.lorlalin.moplusand.R.anim.in_from_left;
		public final static int out_to_right=cn.lorlalin.moplusand.R.anim.out_to_right;
		
		/**
		 * cycle_7 is an anim resource id. How many times it repeats is set in its XML, not here.
		 */
		public final static int cycle_7=cn.lorlalin.moplusand.R.anim.cycle_7;
		public final static int menu_up=cn.lorlalin.moplusand.R.anim.menu_up;
		public final static int menu_down=cn.lorlalin.moplusand.R.anim.menu_down;
		public final static int shake=cn.lorlalin.moplusand.R.anim.shake;
		public final static int push_in=cn.lorlalin.moplusand.R.anim.push_in;
		public final static int push_down_in=cn.lorlalin.moplusand.R.anim.push_down_in;
		public final static int push_up_in=cn.lorlalin.moplusand.R.anim.push_up_in;
		public final static int slide_in_right=cn.lorlalin.moplusand.R.anim.slide_in_right;
		public final static int slide_in_left=cn.lorlalin.moplusand.R.anim.slide_in_left;
		public final static int voice_from_icon_anim=cn.lorlalin.moplusand.R.anim.voice_from_icon_anim;
		public final static int voice_to_icon_anim=cn.lorlalin.moplusand.R.anim.voice_to_icon_anim;
		public final static int voice_multi_message_me_anim=cn.lorlalin.moplusand.R.anim.voice_multi_message_me_anim;
		public final static int menu_in=cn.lorlalin.moplusand.R.anim.menu_in;
		public final static int menu_out=cn.lorlalin.moplusand.R.anim.menu_out;
		public final static int alpha=cn.lorlalin.moplusand.R.anim.alpha;
		public final static int chatroom_list_online=cn.lorlalin.moplusand.R.anim.chatroom_list_online;
		public final static int video_rec=cn.lorlalin.moplusand.R.anim.video_rec;
		public final static int chatroom_lash=cn.lorlalin.moplusand.R.anim.chatroom_lash;
		public final static int chatroom_go=cn.lorlalin.moplusand.R.anim.chatroom_go;	 
		public final static int slider_out = cn.lorlalin.moplusand.R.anim.slider_out ;
		public final static int gift_profile=cn.lorlalin.moplusand.R.anim.gift_profile;
		public final static int gift_send=cn.lorlalin.moplusand.R.anim.gift_send;
		public final static int gift_receive=cn.lorlalin.moplusand.R.anim.gift_receive;
		public final static int chatroom_kiss=cn.lorlalin.moplusand.R.anim.chatroom_kiss;
		public final static int slide_in_top=cn.lorlalin.moplusand.R.anim.slide_in_top;
		public final static int pump_top=cn.lorlalin.moplusand.R.anim.pump_top;
		public final static int pump_bottom=cn.lorlalin.moplusand.R.anim.pump_bottom;
		
		/** 左进 */
		public final static int push_left_in = cn.lorlalin.moplusand.R.anim.push_left_in;
		/** 左出 */
		public final static int push_left_out = cn.lorlalin.moplusand.R.anim.push_left_out;
		/** 右进 */
		public final static int push_right_in = cn.lorlalin.moplusand.R.anim.push_right_in;
		/** 右出 */
		public final static int push_right_out = cn.lorlalin.moplusand.R.anim.push_right_out;
	
		/** 多条消息，新消息从下面弹出*/
		public final static int list_msg_up = cn.lorlalin.moplusand.R.anim.list_msg_up;
		
		/**
		 * The spelling follows the anim resource file name. Keep the two in step when renaming
		 * either one.
		 */
		public final static int input_loding = cn.lorlalin.moplusand.R.anim.input_loding;
		
		public final static int hall_title_fade_in = cn.lorlalin.moplusand.R.anim.hall_title_fade_in;
		
		public final static int disappear = cn.lorlalin.moplusand.R.anim.disappear;
		public final static int noticeanimal_left_in = cn.lorlalin.moplusand.R.anim.noticeanimal_left_in;
		
		public final static int left_to_right = cn.lorlalin.moplusand.R.anim.left_to_right;
		public final static int right_to_left = cn.lorlalin.moplusand.R.anim.right_to_left;
		
		public final static int main_tab_fade_in = cn.lorlalin.moplusand.R.anim.main_tab_fade_in;
		
		public final static int login_exit_anim = cn.lorlalin.moplusand.R.anim.login_exit_anim;
		
		/**
		 * The shrink and grow sets come in matching corner pairs. If one side of a pair is used as
		 * an exit animation and the other as an enter animation, editing only one side makes the
		 * transition look uneven.
		 */
		public final static int shrink_from_topleft_to_bottomright = cn.lorlalin.moplusand.R.anim.shrink_from_topleft_to_bottomright;
		public final static int shrink_from_topright_to_bottomleft = cn.lorlalin.moplusand.R.anim.shrink_from_topright_to_bottomleft;
		public final static int shrink_from_bottomleft_to_topright = cn.lorlalin.moplusand.R.anim.shrink_from_bottomleft_to_topright;
		public final static int shrink_from_bottomright_to_topleft = cn.lorlalin.moplusand.R.anim.shrink_from_bottomright_to_topleft;
		public final static int shrink_from_top = cn.lorlalin.moplusand.R.anim.shrink_from_top;
		public final static int shrink_from_bottom = cn.lorlalin.moplusand.R.anim.shrink_from_bottom;
		
		/**
		 * The grow entries mirror the shrink entries above them, one for one. A new corner or edge
		 * added to one group needs a matching entry in the other to keep the pairs complete.
		 */
		public final static int grow_from_topleft_to_bottomright = cn.lorlalin.moplusand.R.anim.grow_from_topleft_to_bottomright;
		public final static int grow_from_topright_to_bottomleft = cn.lorlalin.moplusand.R.anim.grow_from_topright_to_bottomleft;
		public final static int grow_from_bottomleft_to_topright = cn.lorlalin.moplusand.R.anim.grow_from_bottomleft_to_topright;
		public final static int grow_from_bottomright_to_topleft = cn.lorlalin.moplusand.R.anim.grow_from_bottomright_to_topleft;
		public final static int grow_from_top = cn.lorlalin.moplusand.R.anim.grow_from_top;
		public final static int grow_from_bottom = cn.lorlalin.moplusand.R.anim.grow_from_bottom;

	}
	
	/**
	 * These ids name array resources. Read them with getStringArray or getIntArray to match how
	 * each array is declared. The wrong getter does not give back the intended data.
	 */
	public static final class ArrayRes{
	
		public final static int sort_type_arr =cn.lorlalin.moplusand.R.array.sort_type_arr;
		
		public final static int relation_type_arr =cn.lorlalin.moplusand.R.array.relation_type_arr;
	
		public final static int contact_rbtn_choose =cn.lorlalin.moplusand.R.array.contact_rbtn_choose;
		
		public final static int gender_arr =cn.lorlalin.moplusand.R.array.gender_arr;
		/**
		 * constellation_arr and zodiac_arr are plain array resources. Any index a caller computes
		 * into them is only valid while the array length and order in XML stay as they are.
		 */
		public final static int constellation_arr = cn.lorlalin.moplusand.R.array.constellation_arr;
		public final static int select_fix_choice =cn.lorlalin.moplusand.R.array.select_fix_choice;
		
		public final static int zodiac_arr = cn.lorlalin.moplusand.R.array.zodiac_arr; //生肖
		/**
		 * language_setting and language_value are separate array resources. If callers take an
		 * index from one and read the other at that index, both arrays must keep the same length
		 * and the same order. Otherwise a picked label maps to the wrong value, or the read goes
		 * out of bounds.
		 */
		public final static int language_setting = cn.lorlalin.moplusand.R.array.language_setting; //语言列表
		public final static int language_value = cn.lorlalin.moplusand.R.array.language_value; //语言值
		
	}
}
