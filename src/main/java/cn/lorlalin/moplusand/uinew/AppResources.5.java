package cn.lorlalin.moplusand.uinew;

/**
 * Holds only int constants, grouped by kind into nested classes. Every field is static final with
 * a literal initializer, so Java treats each one as a compile-time constant and copies its value
 * into any class that reads it. A changed number here reaches other classes only after those
 * classes are recompiled.
 */
public final class AppResources {


	/** LayoutRes Class */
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

	}


}
