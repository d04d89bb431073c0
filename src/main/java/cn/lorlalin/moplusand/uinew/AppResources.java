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
    }
}
