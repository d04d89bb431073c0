package cn.lorlalin.moplusand.uinew;

/**
 * Each constant is initialized from the generated R class of cn.lorlalin.moplusand, so it carries
 * the same id as the R field it names. If a resource is removed or renamed in XML, the matching
 * line here stops compiling. Change both places together.
 */
public final class AppResources {

    /**
     * These are color resource ids. Resolve each one through Resources before drawing, and expect
     * a missing resource to fail the build rather than the app at run time.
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
