package cn.lorlalin.moplusand.uinew;

/**
 * Hand-written table of Android resource IDs kept as plain int constants. Each value packs
 * package, type and entry as 0xPPTTEEEE, and 0x7f is the package byte Android gives an app's own
 * resources. A number only reaches the intended resource while it matches the resource table
 * packaged with the app. Nothing in this file follows that table when it changes, so every value
 * has to be kept in step by hand.
 */
public final class AppResources {

    /**
     * Drawable IDs, all with type byte 0x02. Every field is a static final int with a constant
     * initializer, so javac copies the value into each class that reads it. After a number here
     * changes, every class that uses it must be recompiled, or it keeps using the old value.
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
    }
    
    /**
     * View IDs, all with type byte 0x0b. Unlike Drawable2, these values follow neither source
     * order nor a contiguous run. title_content is entry 0x4ad (1197), while title_img on the next
     * line is 0x14d (333). A view ID and a drawable ID are both plain ints, so passing one where
     * the other is expected compiles without complaint. The mistake only shows up when the
     * resource is looked up at run time. Like Drawable2, these are compile-time constants that are
     * copied into callers.
     */
    public static final class Id {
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
}
