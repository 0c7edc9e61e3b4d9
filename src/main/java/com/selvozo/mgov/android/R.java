package com.selvozo.mgov.android;

public final class R {

	public static final class anim {

		public static final int in_translate_top = 2130968576;

		public static final int out_translate_top = 2130968577;

		public static final int push_bottom_in = 2130968578;

		public static final int push_bottom_in2 = 2130968579;

		public static final int push_bottom_out = 2130968580;

		public static final int push_right_in = 2130968581;

		public static final int push_right_out = 2130968582;

		public static final int scale_dialog_close = 2130968583;

		public static final int scale_dialog_show = 2130968584;

		public static final int slide_in_from_bottom = 2130968585;

		public static final int slide_in_from_top = 2130968586;

		public static final int slide_in_left = 2130968587;

		public static final int slide_in_right = 2130968588;

		public static final int slide_out_left = 2130968589;

		public static final int slide_out_right = 2130968590;

		public static final int slide_out_to_bottom = 2130968591;

		public static final int slide_out_to_top = 2130968592;

		public static final int spinner = 2130968593;
	}

	public static final class array {

		public static final int menu = 2131558400;
	}

	public static final class attr {

		public static final int activeColor = 2130772005;

		public static final int activeRadius = 2130772013;

		public static final int activeType = 2130772011;

		public static final int adapterViewBackground = 2130771999;

		public static final int centered = 2130771974;

		public static final int cfi_centered = 2130772008;

		public static final int cfi_radius = 2130772007;

		public static final int charsSmall = 2130772003;

		public static final int circleSeparation = 2130772012;

		public static final int clipPadding = 2130771985;

		public static final int fadeDelay = 2130771997;

		public static final int fadeLength = 2130771998;

		public static final int fadeOut = 2130772009;

		public static final int fades = 2130771996;

		public static final int fillColor = 2130771978;

		public static final int footerColor = 2130771986;

		public static final int footerIndicatorHeight = 2130771989;

		public static final int footerIndicatorStyle = 2130771988;

		public static final int footerIndicatorUnderlinePadding = 2130771990;

		public static final int footerLineHeight = 2130771987;

		public static final int footerPadding = 2130771991;

		public static final int gapWidth = 2130771984;

		public static final int headerBackground = 2130772000;

		public static final int headerTextColor = 2130772001;

		public static final int inactiveColor = 2130772006;

		public static final int inactiveType = 2130772010;

		public static final int isAutoLoadOnBottom = 2130772035;

		public static final int isDropDownStyle = 2130772033;

		public static final int isOnBottomStyle = 2130772034;

		public static final int linePosition = 2130771992;

		public static final int lineWidth = 2130771983;

		public static final int mode = 2130772002;

		public static final int pageColor = 2130771979;

		public static final int ptrAdapterViewBackground = 2130772030;

		public static final int ptrAnimationStyle = 2130772026;

		public static final int ptrDrawable = 2130772020;

		public static final int ptrDrawableBottom = 2130772032;

		public static final int ptrDrawableEnd = 2130772022;

		public static final int ptrDrawableStart = 2130772021;

		public static final int ptrDrawableTop = 2130772031;

		public static final int ptrHeaderBackground = 2130772015;

		public static final int ptrHeaderSubTextColor = 2130772017;

		public static final int ptrHeaderTextAppearance = 2130772024;

		public static final int ptrHeaderTextColor = 2130772016;

		public static final int ptrListViewExtrasEnabled = 2130772028;

		public static final int ptrMode = 2130772018;

		public static final int ptrOverScroll = 2130772023;

		public static final int ptrRefreshableViewBackground = 2130772014;

		public static final int ptrRotateDrawableWhilePulling = 2130772029;

		public static final int ptrScrollingWhileRefreshingEnabled = 2130772027;

		public static final int ptrShowIndicator = 2130772019;

		public static final int ptrSubHeaderTextAppearance = 2130772025;

		public static final int radius = 2130771980;

		public static final int selectedBold = 2130771993;

		public static final int selectedColor = 2130771975;

		public static final int sidebuffer = 2130772004;

		public static final int snap = 2130771981;

		public static final int strokeColor = 2130771982;

		public static final int strokeWidth = 2130771976;

		public static final int titlePadding = 2130771994;

		public static final int topPadding = 2130771995;

		public static final int unselectedColor = 2130771977;

		public static final int vpiCirclePageIndicatorStyle = 2130771968;

		public static final int vpiIconPageIndicatorStyle = 2130771969;

		public static final int vpiLinePageIndicatorStyle = 2130771970;

		public static final int vpiTabPageIndicatorStyle = 2130771972;

		public static final int vpiTitlePageIndicatorStyle = 2130771971;

		public static final int vpiUnderlinePageIndicatorStyle = 2130771973;
	}

	public static final class bool {

		public static final int default_circle_indicator_centered = 2131296256;

		public static final int default_circle_indicator_snap = 2131296257;

		public static final int default_line_indicator_centered = 2131296258;

		public static final int default_title_indicator_selected_bold = 2131296259;

		public static final int default_underline_indicator_fades = 2131296260;

		public static final int enable = 2131296261;
	}

	public static final class color {

		public static final int arrow_bg = 2131230762;

		public static final int bundle_blue = 2131230756;

		public static final int bundle_green = 2131230757;

		public static final int bundle_red = 2131230759;

		public static final int bundle_yellow = 2131230758;

		public static final int default_circle_indicator_fill_color = 2131230728;

		public static final int default_circle_indicator_page_color = 2131230729;

		public static final int default_circle_indicator_stroke_color = 2131230730;

		public static final int default_line_indicator_selected_color = 2131230731;

		public static final int default_line_indicator_unselected_color = 2131230732;

		public static final int default_title_indicator_footer_color = 2131230733;

		public static final int default_title_indicator_selected_color = 2131230734;

		public static final int default_title_indicator_text_color = 2131230735;

		public static final int default_underline_indicator_selected_color = 2131230736;

		public static final int divider = 2131230747;

		public static final int drop_down_list_footer_font_color = 2131230765;

		public static final int drop_down_list_header_font_color = 2131230763;

		public static final int drop_down_list_header_second_font_color = 2131230764;

		public static final int hot = 2131230760;

		public static final int item_date = 2131230752;

		public static final int item_des = 2131230751;

		public static final int item_title = 2131230750;

		public static final int nonhot = 2131230761;

		public static final int popup_menu_text = 2131230768;

		public static final int pull_to_refresh_label_color = 2131230748;

		public static final int sliding_menu_background = 2131230739;

		public static final int sliding_menu_body_background = 2131230740;

		public static final int sliding_menu_item_down = 2131230737;
		public static final int sliding_menu_item_release = 2131230738;

		public static final int tab_blue = 2131230745;
		public static final int tab_font_color = 2131230749;
		public static final int tab_green = 2131230744;
		public static final int tab_purple = 2131230746;
		public static final int tab_red = 2131230743;
		public static final int textcolor = 2131230766;
		public static final int textlinecolor = 2131230767;
		public static final int title_bar_bg = 2131230741;
		public static final int ui_gray = 2131230754;
		public static final int ui_light_gray = 2131230755;
		public static final int ui_normal_font_color = 2131230753;
		public static final int vpi__background_holo_dark = 2131230720;

		public static final int vpi__background_holo_light = 2131230721;

		public static final int vpi__bright_foreground_disabled_holo_dark = 2131230724;

		public static final int vpi__bright_foreground_disabled_holo_light = 2131230725;

		public static final int vpi__bright_foreground_holo_dark = 2131230722;

		public static final int vpi__bright_foreground_holo_light = 2131230723;

		public static final int vpi__bright_foreground_inverse_holo_dark = 2131230726;

		public static final int vpi__bright_foreground_inverse_holo_light = 2131230727;
		public static final int vpi__dark_theme = 2131230769;

		public static final int vpi__light_theme = 2131230770;
		public static final int white = 2131230742;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 2131427341;

		public static final int activity_vertical_margin = 2131427342;

		public static final int add_icon_size = 2131427343;

		public static final int bottom_bar_font_size = 2131427345;

		public static final int bottom_bar_height = 2131427346;

		public static final int bundle_bottom_space = 2131427347;

		public static final int default_circle_indicator_radius = 2131427328;

		public static final int default_circle_indicator_stroke_width = 2131427329;

		public static final int default_line_indicator_gap_width = 2131427331;

		public static final int default_line_indicator_line_width = 2131427330;

		public static final int default_line_indicator_stroke_width = 2131427332;

		public static final int default_title_indicator_clip_padding = 2131427333;

		public static final int default_title_indicator_footer_indicator_height = 2131427335;

		public static final int default_title_indicator_footer_indicator_underline_padding = 2131427336;

		public static final int default_title_indicator_footer_line_height = 2131427334;

		public static final int default_title_indicator_footer_padding = 2131427337;

		public static final int default_title_indicator_text_size = 2131427338;

		public static final int default_title_indicator_title_padding = 2131427339;

		public static final int default_title_indicator_top_padding = 2131427340;

		public static final int drop_down_list_footer_button_height = 2131427366;

		public static final int drop_down_list_footer_button_margin_left = 2131427365;

		public static final int drop_down_list_footer_progress_bar_height = 2131427364;

		public static final int drop_down_list_header_padding_bottom = 2131427361;

		public static final int drop_down_list_header_padding_top = 2131427360;

		public static final int drop_down_list_header_progress_bar_height = 2131427363;

		public static final int drop_down_list_header_release_min_distance = 2131427362;

		public static final int dropdown_menu_width = 2131427351;

		public static final int header_footer_left_right_padding = 2131427357;

		public static final int header_footer_top_bottom_padding = 2131427358;

		public static final int indicator_corner_radius = 2131427355;

		public static final int indicator_internal_padding = 2131427356;

		public static final int indicator_right_padding = 2131427354;

		public static final int list_item_margin_horizontal = 2131427359;

		public static final int news_list_date = 2131427350;

		public static final int news_list_summary = 2131427349;

		public static final int news_list_title = 2131427348;

		public static final int popmenu_width = 2131427352;

		public static final int popmenu_yoff = 2131427353;

		public static final int tittle_bar_height = 2131427344;
	}

	public static final class drawable {

		public static final int action_more_01 = 2130837504;

		public static final int addl_selector = 2130837505;

		public static final int arraow_up = 2130837506;

		public static final int arraw_l = 2130837507;

		public static final int arraw_r = 2130837508;

		public static final int arrow_down = 2130837509;

		public static final int audio_mediu = 2130837510;

		public static final int audio_volume_muted = 2130837511;

		public static final int auth_cb = 2130837512;

		public static final int auth_follow_bg = 2130837513;

		public static final int auth_follow_cb_chd = 2130837514;

		public static final int auth_follow_cb_unc = 2130837515;

		public static final int auth_title_back = 2130837516;

		public static final int back02 = 2130837517;

		public static final int back_ground = 2130837518;

		public static final int bg_ditupop = 2130837519;

		public static final int bg_map_pop = 2130837520;

		public static final int bg_nearby_distance_box = 2130837521;

		public static final int bg_pop_item = 2130837522;

		public static final int bg_pop_pressed = 2130837523;

		public static final int bg_round = 2130837524;

		public static final int bg_shangbox = 2130837525;

		public static final int bg_sousuo = 2130837526;

		public static final int bianmts = 2130837527;

		public static final int bkg_switch = 2130837528;

		public static final int blue_round_border = 2130837529;

		public static final int blue_selector = 2130837530;

		public static final int blueline = 2130837531;

		public static final int boarder = 2130837532;

		public static final int bottom_button_background = 2130837533;

		public static final int btn_back = 2130837534;

		public static final int btn_back_nor = 2130837535;

		public static final int btn_back_pre = 2130837536;

		public static final int btn_cancel_back = 2130837537;

		public static final int btn_gjz_down = 2130837538;

		public static final int btn_gjz_up = 2130837539;

		public static final int btn_map_nearby_search = 2130837540;

		public static final int btn_pause = 2130837541;

		public static final int btn_play = 2130837542;

		public static final int btn_queren_down = 2130837543;

		public static final int btn_queren_up = 2130837544;

		public static final int btn_slip = 2130837545;

		public static final int button_back_selector = 2130837546;

		public static final int button_down = 2130837547;

		public static final int button_forword_selector = 2130837548;

		public static final int button_leftbar = 2130837549;

		public static final int button_normal = 2130837550;

		public static final int button_on = 2130837551;

		public static final int button_pressed = 2130837552;

		public static final int button_save_selector = 2130837553;

		public static final int button_selector = 2130837554;

		public static final int button_style = 2130837555;

		public static final int buttonblue = 2130837556;

		public static final int caijxx = 2130837557;

		public static final int category_selector = 2130837558;

		public static final int category_selector_left = 2130837559;

		public static final int category_selector_right = 2130837560;

		public static final int cb_checked = 2130837561;

		public static final int cb_drw = 2130837562;

		public static final int cb_uncheck = 2130837563;

		public static final int cloud_b = 2130837564;

		public static final int cloud_g = 2130837565;

		public static final int cloud_r = 2130837566;

		public static final int cloud_y = 2130837567;

		public static final int custom_loc = 2130837568;

		public static final int default_ptr_flip = 2130837569;
		public static final int default_ptr_rotate = 2130837570;

		public static final int dial = 2130837571;

		public static final int dialog_bg = 2130837819;

		public static final int dialog_btn_normal = 2130837820;

		public static final int dialog_btn_pressed = 2130837821;

		public static final int ditu = 2130837572;

		public static final int dropdown_selector = 2130837573;

		public static final int edittext_back = 2130837574;

		public static final int fast_seek_progress = 2130837575;

		public static final int flash_forword = 2130837576;

		public static final int font_bg_big = 2130837577;

		public static final int font_bg_big_nonpressed = 2130837578;

		public static final int font_bg_middle = 2130837579;

		public static final int font_bg_middle_nonpressed = 2130837580;

		public static final int font_bg_small = 2130837581;

		public static final int font_bg_small_nonpressed = 2130837582;

		public static final int fordward = 2130837583;

		public static final int forward02 = 2130837584;

		public static final int gonggfw_c = 2130837585;

		public static final int gray_point = 2130837586;
		public static final int gray_round_background = 2130837587;
		public static final int gray_round_border = 2130837588;
		public static final int greenline = 2130837589;
		public static final int home_index = 2130837590;
		public static final int hotel_keyword_delete = 2130837591;

		public static final int huadongbutton = 2130837592;

		public static final int hudcx = 2130837593;

		public static final int hudong = 2130837594;

		public static final int huodxx = 2130837595;

		public static final int ic_launcher = 2130837596;

		public static final int icn_dropdown_checked = 2130837597;

		public static final int icn_dropdown_close = 2130837598;

		public static final int icn_dropdown_open = 2130837599;

		public static final int icon = 2130837600;

		public static final int icon_arrow = 2130837601;

		public static final int icon_arrow_down = 2130837602;

		public static final int icon_arrow_right = 2130837603;

		public static final int icon_art_map = 2130837604;

		public static final int icon_back_btn = 2130837605;
		public static final int icon_bak = 2130837606; // bak

		public static final int icon_bar = 2130837607;

		public static final int icon_button1 = 2130837608;

		public static final int icon_button2 = 2130837609;

		public static final int icon_button3 = 2130837610;

		public static final int icon_button4 = 2130837611;
		public static final int icon_button5 = 2130837612;

		public static final int icon_button_down = 2130837613;

		public static final int icon_button_up = 2130837614;

		public static final int icon_cate_bmfw = 2130837615;

		public static final int icon_cate_xwzx = 2130837616;

		public static final int icon_cate_xxgk = 2130837617;

		public static final int icon_cate_zmhd = 2130837618;

		public static final int icon_cate_zwfw = 2130837619;

		public static final int icon_cate_zxxf = 2130837620;
		public static final int icon_category = 2130837621; // category

		public static final int icon_computer = 2130837622;

		public static final int icon_file = 2130837623;

		public static final int icon_gcoding = 2130837624;

		public static final int icon_gov = 2130837625;

		public static final int icon_hdcx = 2130837626;

		public static final int icon_heart = 2130837627;

		public static final int icon_hospital = 2130837628;

		public static final int icon_info = 2130837629; // info

		public static final int icon_jinganxinwen = 2130837630;

		public static final int icon_logout = 2130837631;

		public static final int icon_map_distance_setting = 2130837632;
		public static final int icon_map_keyword_research = 2130837633;
		public static final int icon_map_nearby_arrow_down = 2130837634;
		public static final int icon_map_nearby_arrow_up = 2130837635;
		public static final int icon_map_route = 2130837636;

		public static final int icon_market = 2130837637;

		public static final int icon_menu = 2130837638; // menu

		public static final int icon_more = 2130837639; // more

		public static final int icon_more_map = 2130837640;
		public static final int icon_my_x = 2130837641; // my

		public static final int icon_new = 2130837642;

		public static final int icon_next_segment_normal = 2130837643;

		public static final int icon_next_segment_pressed = 2130837644;

		public static final int icon_panel_handler = 2130837645;

		public static final int icon_pre_segment_normal = 2130837646;
		public static final int icon_pre_segment_pressed = 2130837647;
		public static final int icon_refresh = 2130837648;

		public static final int icon_route_bus = 2130837649;
		public static final int icon_route_car = 2130837650;
		public static final int icon_route_foot = 2130837651;

		public static final int icon_school = 2130837652;
		public static final int icon_search = 2130837653; // search

		public static final int icon_set = 2130837654; // set

		public static final int icon_settings = 2130837655;
		public static final int icon_share = 2130837656;

		public static final int icon_speaker = 2130837657;

		public static final int icon_sports_map = 2130837658;
		public static final int icon_sub = 2130837659; // sub

		public static final int icon_tab_bar_deals = 2130837660;

		public static final int icon_tab_bar_ibid = 2130837661;
		public static final int icon_tab_bar_live = 2130837662;

		public static final int icon_tab_bar_my_profile = 2130837663;

		public static final int icon_yuying = 2130837664;

		public static final int img_cancel = 2130837665;

		public static final int index_bg = 2130837666;

		public static final int index_bundle_selector = 2130837667;

		public static final int index_loading = 2130837668;

		public static final int indicator_arrow = 2130837669;

		public static final int indicator_bg_bottom = 2130837670;

		public static final int indicator_bg_top = 2130837671;

		public static final int info = 2130837672;

		public static final int jaapp = 2130837673;

		public static final int japp = 2130837674;

		public static final int jingadt = 2130837675;

		public static final int jingagl_c = 2130837676;

		public static final int jingan = 2130837677;

		public static final int jingaxw = 2130837678;

		public static final int left_save_selector = 2130837679;

		public static final int light_round_background = 2130837680;

		public static final int list_item_first_normal = 2130837681;

		public static final int list_item_last_normal = 2130837682;

		public static final int list_item_middle_normal = 2130837683;

		public static final int list_item_single_normal = 2130837684;

		public static final int list_selector = 2130837685;

		public static final int loading_bg = 2130837686;

		public static final int logo_email = 2130837687;

		public static final int logo_qq = 2130837688;

		public static final int logo_qzone = 2130837689;

		public static final int logo_shortmessage = 2130837690;

		public static final int logo_sinaweibo = 2130837691;

		public static final int logo_tencentweibo = 2130837692;

		public static final int logo_wechat = 2130837693;

		public static final int logo_wechatmoments = 2130837694;

		public static final int main_side_shadow = 2130837695;

		public static final int market = 2130837696;

		public static final int media_player_progress_bg = 2130837697;
		public static final int media_player_progress_button = 2130837698;
		public static final int msgicon = 2130837699;

		public static final int my = 2130837700;

		public static final int newlogo = 2130837701;

		public static final int news_list_arrow_selector = 2130837702;

		public static final int next_button_default = 2130837703;

		public static final int next_button_pressed = 2130837704;

		public static final int notification = 2130837705;

		public static final int off_bg = 2130837706;

		public static final int on_bg = 2130837707;

		public static final int pause = 2130837708;
		public static final int pause_button_default = 2130837709;

		public static final int pause_button_pressed = 2130837710;

		public static final int personal_selector = 2130837711;

		public static final int pic = 2130837712;

		public static final int pin = 2130837713;

		public static final int pingmu = 2130837714;

		public static final int play = 2130837715;
		public static final int play_button_default = 2130837716;
		public static final int play_button_pressed = 2130837717;
		public static final int player_progress_bg = 2130837718;
		public static final int player_progresslayout_bg = 2130837719;
		public static final int pointer = 2130837720;
		public static final int popmenu_bg = 2130837721;

		public static final int pre_button_default = 2130837722;

		public static final int pre_button_pressed = 2130837723;

		public static final int ptr_pulltorefresh_arrow = 2130837724;

		public static final int pull_to_refresh_arrow = 2130837725;
		public static final int pulltorefresh_down_arrow = 2130837726; // 下拉箭头
		public static final int pulltorefresh_up_arrow = 2130837727; // 上拉箭头

		public static final int purpleline = 2130837728;

		public static final int qiye = 2130837729;
		public static final int qiye_default = 2130837730;

		public static final int radiobutton = 2130837731;
		public static final int radiobutton_center = 2130837732;
		public static final int radiobutton_small = 2130837733;
		public static final int redline = 2130837734;
		public static final int rewind = 2130837735;
		public static final int right_save_selector = 2130837736;
		public static final int round_border = 2130837737;
		public static final int round_corner_shape = 2130837738;
		public static final int route_bg = 2130837739;
		public static final int save_11 = 2130837740;
		public static final int save_12 = 2130837741;
		public static final int search = 2130837742;
		public static final int seekbar_img = 2130837743;
		public static final int select = 2130837744;
		public static final int select2 = 2130837745;
		public static final int select3 = 2130837746;
		public static final int select_off = 2130837747;
		public static final int select_on = 2130837748;

		public static final int select_slip = 2130837749;

		public static final int selector_back_menu_txt_color = 2130837750;

		public static final int selector_btn_category = 2130837751;

		public static final int selector_btn_queren = 2130837752;

		public static final int selector_dialog_btn = 2130837753;

		public static final int selector_ib_search_mode = 2130837754;

		public static final int selector_next_segment_btn = 2130837755;

		public static final int selector_pre_segment_btn = 2130837756;
		public static final int setback = 2130837757;

		public static final int setback2 = 2130837758;

		public static final int settings = 2130837759;

		public static final int shape_bottom_round_corner = 2130837760;

		public static final int shape_dialog_round_corner = 2130837761;

		public static final int shape_round_corner = 2130837762;

		public static final int shape_top_round_corner = 2130837763;

		public static final int share_tb_back = 2130837764;

		public static final int share_vp_back = 2130837765;

		public static final int shimbs = 2130837766;

		public static final int shiypjcxx = 2130837767;
		public static final int sicon = 2130837768;

		public static final int sidebar_titlt_back = 2130837769;

		public static final int sliding_menu_right_shadow = 2130837770;
		public static final int ssdk_auth_title_back = 2130837771;
		public static final int ssdk_back_arr = 2130837772;
		public static final int ssdk_title_div = 2130837773;
		public static final int subscribe = 2130837774;
		public static final int tab_selector = 2130837775;
		public static final int tabs_btn_bg = 2130837776;
		public static final int tabs_btn_bg_d = 2130837777;
		public static final int text_back1 = 2130837778;

		public static final int text_back_ground = 2130837779;
		public static final int text_back_one = 2130837780;

		public static final int text_selector = 2130837781;

		public static final int title_back = 2130837782;

		public static final int title_bar_bg = 2130837783;

		public static final int title_bg = 2130837784;

		public static final int title_shadow = 2130837785;

		public static final int toolbarbkimage_large = 2130837786;
		public static final int top_switcher_collapsed = 2130837787;
		public static final int trans = 2130837818;
		public static final int viewmap = 2130837788;

		public static final int voice_seekbar_bg = 2130837789;
		public static final int voice_seekbar_one = 2130837790;
		public static final int voice_seekbar_progress = 2130837791;
		public static final int voice_thumb_normal = 2130837792;
		public static final int volume_max_icon = 2130837793;
		public static final int volume_min_icon = 2130837794;
		public static final int vpi__tab_indicator = 2130837795;
		public static final int vpi__tab_selected_focused_holo = 2130837796;
		public static final int vpi__tab_selected_holo = 2130837797;
		public static final int vpi__tab_selected_pressed_holo = 2130837798;
		public static final int vpi__tab_unselected_focused_holo = 2130837799;
		public static final int vpi__tab_unselected_holo = 2130837800;
		public static final int vpi__tab_unselected_pressed_holo = 2130837801;
		public static final int white_button = 2130837802;
		public static final int white_button2 = 2130837803;
		public static final int white_point = 2130837804;
		public static final int wode = 2130837805;
		public static final int wode_default = 2130837806;
		public static final int xinwzx_c = 2130837807;
		public static final int yuanjiaokuang = 2130837808;
		public static final int yuanjiaokuang1 = 2130837809;
		public static final int yuanjiaokuang2 = 2130837810;
		public static final int zhengwgk = 2130837811;
		public static final int zhengwgk_c = 2130837812;
		public static final int zhengwgk_zhengfxxgk_bum = 2130837813;
		public static final int zhengwgk_zhengfxxgk_bum_active = 2130837814;
		public static final int zhengwgk_zhengfxxgk_mul = 2130837815;
		public static final int zhengwgk_zhengfxxgk_mul_active = 2130837816;

		public static final int zixxf_c = 2130837817;
	}

	public static final class id {

		public static final int TextViewLinkAreaItem = 2131165481;

		public static final int action_settings = 2131165594;

		public static final int allTime = 2131165318;

		public static final int apply = 2131165523;

		public static final int applybuttoncancle = 2131165262;

		public static final int applybuttonradio = 2131165211;

		public static final int applybuttonradio2 = 2131165212;

		public static final int applybuttonradioyouji = 2131165243;

		public static final int applybuttonsure = 2131165261;

		public static final int applycheckchayan = 2131165254;

		public static final int applycheckkeyan = 2131165253;

		public static final int applycheckshengchan = 2131165251;

		public static final int applycheckshenghuo = 2131165252;

		public static final int applyqianm = 2131165258;

		public static final int applyradio = 2131165210;

		public static final int applyradiobaozhang = 2131165256;

		public static final int applyradiochuanzhen = 2131165244;

		public static final int applyradiocipan = 2131165250;

		public static final int applyradiodiffcuty = 2131165257;

		public static final int applyradioface = 2131165245;

		public static final int applyradiogroup = 2131165242;

		public static final int applyradiogroup2 = 2131165247;

		public static final int applyradiogroup3 = 2131165255;

		public static final int applyradioguangpan = 2131165249;

		public static final int applyradiolook = 2131165246;

		public static final int applyradiotext = 2131165248;

		public static final int applytime = 2131165260;

		public static final int ask = 2131165525;

		public static final int back_iv = 2131165264;

		public static final int bigtext = 2131165328;

		public static final int bigtext1 = 2131165331;

		public static final int both = 2131165193;

		public static final int bottom = 2131165187;

		public static final int bottom_bar = 2131165366;

		public static final int bottombar_container = 2131165383;

		public static final int btn_cancel = 2131165576;

		public static final int btn_load_more = 2131165451;

		public static final int btn_nearby_search_category = 2131165468;

		public static final int btn_next_segment = 2131165464;

		public static final int btn_play_pause = 2131165575;

		public static final int btn_pre_segment = 2131165463;

		public static final int btn_reloc = 2131165494;

		public static final int btn_route_bus = 2131165460;

		public static final int btn_route_drive = 2131165459;

		public static final int btn_route_plan = 2131165450;

		public static final int btn_route_walk = 2131165461;
		public static final int btn_search_mode = 2131165448;

		public static final int btn_search_nearby = 2131165470;
		public static final int btn_settings = 2131165485;
		public static final int btn_share = 2131165267;
		public static final int button = 2131165382;

		public static final int button1 = 2131165484;

		public static final int btn_inner_search = 2131165595;

		public static final int btn_jinganmap = 2131165596;

		public static final int btn_search = 2131165597;

		public static final int button2 = 2131165598;

		public static final int buttonBlue = 2131165437;

		public static final int buttonGreen = 2131165432;

		public static final int buttonRed = 2131165435;

		public static final int buttonYellow = 2131165429;

		public static final int button_back = 2131165519;
		public static final int button_l1 = 2131165581;

		public static final int button_logout = 2131165520;
		public static final int button_menu = 2131165375;
		public static final int button_r1 = 2131165583;
		public static final int button_r2 = 2131165582;
		public static final int button_search = 2131165376;

		public static final int buttonimage = 2131165305;

		public static final int buttonimage1 = 2131165347;

		public static final int buttonleft = 2131165345;

		public static final int buttonloading = 2131165590;

		public static final int buttonopen = 2131165592;

		public static final int buttonrigth = 2131165346;

		public static final int buttonselectnumber = 2131165274;

		public static final int buttonselectnumber2 = 2131165278;

		public static final int buttonselectnumber3 = 2131165281;

		public static final int buttonsuggest = 2131165327;

		public static final int buttontileclear = 2131165340;

		public static final int buttontitleadd = 2131165336;

		public static final int buttonwithme = 2131165349;

		public static final int centertext = 2131165329;

		public static final int centertext2 = 2131165332;

		public static final int checkBox = 2131165373;

		public static final int cleartext = 2131165351;

		public static final int complain = 2131165528;

		public static final int content = 2131165300;

		public static final int content_container = 2131165367;

		public static final int dianzyx = 2131165233;

		public static final int disabled = 2131165196;

		public static final int drop_down_list_footer_button = 2131165408;

		public static final int drop_down_list_footer_progress_bar = 2131165407;

		public static final int dropdown_alt0 = 2131165505;

		public static final int dropdown_alt1 = 2131165506;

		public static final int dropdown_alt2 = 2131165507;

		public static final int dropdown_alt3 = 2131165508;

		public static final int dropdown_foldout_menu = 2131165380;

		public static final int dropdown_menu = 2131165555;

		public static final int editTextExample = 2131165423;

		public static final int editextlianxifangfa = 2131165326;

		public static final int editextsuggest = 2131165325;

		public static final int emailaddress = 2131165290;

		public static final int et_search_nearby_content = 2131165471;

		public static final int faddbr = 2131165221;
		public static final int favorite = 2131165532;

		public static final int filename = 2131165588;

		public static final int fill = 2131165195;

		public static final int filpImg = 2131165509;

		public static final int fl_front_wrapper = 2131165559;

		public static final int fl_inner = 2131165553;
		public static final int fl_show_wrapper = 2131165495;

		public static final int fl_whole_wrapper = 2131165556;

		public static final int flashBack = 2131165320;

		public static final int flashPlaye = 2131165322;
		public static final int flip = 2131165199;

		public static final int gallery = 2131165369;

		public static final int gridview = 2131165205;
		public static final int group = 2131165302;
		public static final int gv_nearby = 2131165558;

		public static final int huozqt = 2131165240;

		public static final int ib_delete_keyword = 2131165565;

		public static final int ib_search = 2131165569;
		public static final int ib_show_mode = 2131165564;

		public static final int ib_yuyin = 2131165566;
		public static final int icon = 2131165409;
		public static final int imageButton = 2131165374;

		public static final int imageButtonSingle = 2131165384;

		public static final int imageView = 2131165370;

		public static final int imageView1 = 2131165524;

		public static final int imageView2 = 2131165526;

		public static final int imageView3 = 2131165527;

		public static final int imageView4 = 2131165529;

		public static final int imageView5 = 2131165531;

		public static final int imageView6 = 2131165533;

		public static final int imageView7 = 2131165535;

		public static final int imageViewClound = 2131165385;

		public static final int imageViewHeadIcon = 2131165521;

		public static final int imageViewIcon = 2131165499;

		public static final int imageViewIcon1 = 2131165387;

		public static final int imageViewIcon2 = 2131165390;

		public static final int imageViewIcon3 = 2131165396;

		public static final int imageViewIcon4 = 2131165393;

		public static final int imageViewIcon5 = 2131165399;

		public static final int imageViewIndexListIcon = 2131165440;

		public static final int imageViewNext = 2131165513;

		public static final int imageViewPre = 2131165512;

		public static final int imageViewTitle = 2131165585;

		public static final int imageview = 2131165306;

		public static final int imgView = 2131165586;

		public static final int include = 2131165209;

		public static final int include2 = 2131165324;

		public static final int index_container = 2131165427;

		public static final int index_content = 2131165203;

		public static final int index_leftbar = 2131165202;

		public static final int indicator = 2131165418;

		public static final int iv_nearby_icon = 2131165477;

		public static final int key_search_btn = 2131165561;

		public static final int key_select_auto_tv = 2131165563;

		public static final int key_top = 2131165560;

		public static final int keywordtextview = 2131165339;

		public static final int layout_control = 2131165310;

		public static final int layout_progress = 2131165323;

		public static final int layout_title = 2131165584;

		public static final int leftmenu = 2131165422;

		public static final int lianxdh = 2131165229;

		public static final int lianxr = 2131165231;

		public static final int linearLayout1 = 2131165386;

		public static final int linearLayout2 = 2131165389;

		public static final int linearLayout3 = 2131165395;

		public static final int linearLayout4 = 2131165392;

		public static final int linearLayout5 = 2131165398;

		public static final int linearLayout_share = 2131165363;

		public static final int linearPeople = 2131165213;

		public static final int linear_gallery = 2131165368;

		public static final int linearcompany = 2131165218;

		public static final int linearlayout_clealhuancun = 2131165350;

		public static final int linearlayout_suggestion = 2131165354;

		public static final int linearlayout_version = 2131165355;

		public static final int linearlayout_withmen = 2131165364;

		public static final int linercenter = 2131165316;

		public static final int linercenter_top = 2131165314;

		public static final int linerlayo = 2131165344;

		public static final int listView = 2131165536;

		public static final int listView1 = 2131165416;

		public static final int listViewIndexTabContentList = 2131165439;

		public static final int listViewLeftMenu = 2131165480;

		public static final int listViewLinkArea = 2131165479;

		public static final int listViewMain = 2131165371;

		public static final int listViewMaintwo = 2131165580;

		public static final int listViewMenu = 2131165381;

		public static final int listViewTop = 2131165514;

		public static final int ll_bottom_btn_wrapper = 2131165449;

		public static final int ll_bottom_route_wrapper = 2131165456;

		public static final int ll_bottom_segment_detail = 2131165462;

		public static final int ll_detail_block = 2131165413;

		public static final int ll_locating_progress_tips = 2131165453;

		public static final int ll_nearby_distance_wrapper = 2131165473;

		public static final int ll_nearby_wrapper = 2131165557;

		public static final int ll_reading_block = 2131165573;

		public static final int ll_syyntherizing_block = 2131165570;
		public static final int ll_title_layout = 2131165263;
		public static final int load_progressbar = 2131165269;
		public static final int loadercancle = 2131165591;
		public static final int loadercancle2 = 2131165593;
		public static final int loading_main_layout = 2131165482;
		public static final int lv_nearby_search_category = 2131165472;
		public static final int lv_search_mode = 2131165452;
		public static final int mail = 2131165296;

		public static final int main_layout = 2131165200;
		public static final int main_radio = 2131165401;

		public static final int main_slider_layout = 2131165208;
		public static final int main_titlebar_layout = 2131165201;
		public static final int manualOnly = 2131165197;
		public static final int mediaplayprogress = 2131165313;
		public static final int messge = 2131165352;

		public static final int micro_blog_title = 2131165266;
		public static final int mv_content = 2131165493;
		public static final int mv_jingan = 2131165447;
		public static final int none = 2131165184;

		public static final int notificationImage = 2131165515;

		public static final int notificationPercent = 2131165517;

		public static final int notificationProgress = 2131165518;

		public static final int notificationTitle = 2131165516;

		public static final int pause = 2131165321;
		public static final int pb_loading_detail_address = 2131165457;
		public static final int pb_locating = 2131165496;

		public static final int pb_reading = 2131165574;

		public static final int pb_show_progress = 2131165454;
		public static final int progressBar1 = 2131165483;

		public static final int progressbar = 2131165312;

		public static final int ptr_id_header = 2131165544;
		public static final int ptr_id_image = 2131165545;

		public static final int ptr_id_last_updated = 2131165549;

		public static final int ptr_id_spinner = 2131165546;

		public static final int ptr_id_text = 2131165548;

		public static final int ptr_id_textwrapper = 2131165547;

		public static final int pullDownFromTop = 2131165191;

		public static final int pullFromEnd = 2131165190;

		public static final int pullFromStart = 2131165189;

		public static final int pullUpFromBottom = 2131165192;

		public static final int pull_adapter_view = 2131165204;

		public static final int pull_to_refresh_image = 2131165552;

		public static final int pull_to_refresh_progress = 2131165551;

		public static final int pull_to_refresh_sub_text = 2131165554;

		public static final int pull_to_refresh_text = 2131165550;

		public static final int radioButton0 = 2131165542;

		public static final int radioButton1 = 2131165543;

		public static final int radioGroup = 2131165541;

		public static final int radio_app = 2131165424;

		public static final int radio_big = 2131165359;

		public static final int radio_center = 2131165360;

		public static final int radio_config = 2131165425;

		public static final int radio_else = 2131165538;

		public static final int radio_info = 2131165402;

		public static final int radio_more = 2131165405;

		public static final int radio_my = 2131165404;

		public static final int radio_set = 2131165406;

		public static final int radio_small = 2131165361;

		public static final int radio_sub = 2131165403;

		public static final int radio_tel = 2131165537;

		public static final int radio_text_group = 2131165358;
		public static final int radiono = 2131165304;
		public static final int radioyes = 2131165303;

		public static final int realename = 2131165288;

		public static final int relativeLayout1 = 2131165562;

		public static final int relativelayout_index = 2131165426;

		public static final int rotate = 2131165198;

		public static final int savefilename = 2131165589;

		public static final int scrollView = 2131165378;
		public static final int scrollview = 2131165207;
		public static final int seekbar = 2131165319;
		public static final int selectnumber = 2131165273;
		public static final int selectnumber2 = 2131165276;
		public static final int selectnumber3 = 2131165277;
		public static final int selectnumber5 = 2131165280;
		public static final int seperate_line_fisrt_left = 2131165467;
		public static final int seperate_line_left = 2131165469;
		public static final int settext = 2131165357;
		public static final int shengfzbh = 2131165216;
		public static final int shengqmc = 2131165236;
		public static final int shengqrmc = 2131165219;
		public static final int shengqrxm = 2131165214;
		public static final int shoulibumen = 2131165309;
		public static final int showTime = 2131165317;
		public static final int slipBtn = 2131165353;
		public static final int smelltext = 2131165330;
		public static final int smelltext3 = 2131165333;
		public static final int sound = 2131165315;
		public static final int space = 2131165436;
		public static final int space1 = 2131165434;
		public static final int space2 = 2131165431;
		public static final int space3 = 2131165428;
		public static final int spinner = 2131165297;
		public static final int spinner2 = 2131165298;
		public static final int spinner3 = 2131165299;
		public static final int stroke = 2131165194;
		public static final int surfaceView = 2131165311;
		public static final int tabCitizen = 2131165444;
		public static final int tabCommon = 2131165504;
		public static final int tabEnterprise = 2131165445;
		public static final int tabHostIndex = 2131165442;
		public static final int tabMe = 2131165446;
		public static final int tabSuggest = 2131165443;
		public static final int tabhost = 2131165503;
		public static final int tableLayout = 2131165379;
		public static final int tableLayout1 = 2131165433;
		public static final int tableLayout2 = 2131165430;
		public static final int tablistlinerlayout = 2131165578;
		public static final int tablistlinerlayouttwo = 2131165579;
		public static final int tel = 2131165294;
		public static final int teladdress = 2131165295;
		public static final int telpone = 2131165292;
		public static final int text = 2131165410;
		public static final int textView = 2131165490;

		public static final int textView1 = 2131165372;

		public static final int textView2 = 2131165530;

		public static final int textView3 = 2131165534;

		public static final int textViewCatTitle = 2131165377;

		public static final int textViewDate = 2131165498;

		public static final int textViewDes = 2131165421;

		public static final int textViewDetail = 2131165501;

		public static final int textViewFun = 2131165539;

		public static final int textViewIndexListTitle = 2131165441;

		public static final int textViewNewsTitle = 2131165500;

		public static final int textViewPicnewsTitle = 2131165587;

		public static final int textViewTitle = 2131165420;

		public static final int textViewTitle1 = 2131165388;

		public static final int textViewTitle2 = 2131165391;

		public static final int textViewTitle3 = 2131165397;

		public static final int textViewTitle4 = 2131165394;

		public static final int textViewTitle5 = 2131165400;

		public static final int textViewUserName = 2131165522;

		public static final int textViewVerson = 2131165438;
		public static final int text_size_big = 2131165486;
		public static final int text_size_center = 2131165487;
		public static final int text_size_small = 2131165488;
		public static final int textset = 2131165362;
		public static final int textversion = 2131165356;
		public static final int textversiondialog = 2131165341;
		public static final int textview = 2131165283;
		public static final int textview1 = 2131165284;
		public static final int textview2 = 2131165285;
		public static final int tishichaxunhao = 2131165282;
		public static final int tishichaxunhaoendpasswrod = 2131165279;
		public static final int tishicontent = 2131165301;

		public static final int tishiemaildizhi = 2131165291;
		public static final int tishifadingdaibiaoren = 2131165222;

		public static final int tishihuozhe = 2131165241;
		public static final int tishilianxidianhua = 2131165230;
		public static final int tishilianxiren = 2131165232;
		public static final int tishishengfenbh = 2131165217;
		public static final int tishishengqingrenqianming = 2131165259;
		public static final int tishishengqmc = 2131165237;
		public static final int tishishenqren = 2131165215;
		public static final int tishishenqrenfaren = 2131165220;
		public static final int tishishoujihao = 2131165293;

		public static final int tishitongxundizhi = 2131165226;
		public static final int tishiwenhao = 2131165239;

		public static final int tishixingming = 2131165289;
		public static final int tishiyishenqing = 2131165275;
		public static final int tishiyouzheng = 2131165228;
		public static final int tishizhengfmc = 2131165235;
		public static final int tishizixunzhuti = 2131165287;
		public static final int tishizuzhijigou = 2131165224;
		public static final int title = 2131165502;
		public static final int title_bar = 2131165365;
		public static final int titleeditext = 2131165335;
		public static final int titlelistview = 2131165337;
		public static final int titlesprinner = 2131165334;
		public static final int titletextview = 2131165338;
		public static final int tongxdz = 2131165225;
		public static final int top = 2131165188;
		public static final int triangle = 2131165185;
		public static final int tv_address_detail = 2131165458;
		public static final int tv_content_item = 2131165411;
		public static final int tv_error_msg = 2131165572;
		public static final int tv_item_publish_time = 2131165412;
		public static final int tv_loading_tips = 2131165497;
		public static final int tv_nearby_distance_max = 2131165476;
		public static final int tv_nearby_distance_middle = 2131165475;
		public static final int tv_nearby_distance_min = 2131165474;
		public static final int tv_nearby_distance_setting = 2131165466;
		public static final int tv_nearby_lable = 2131165478;
		public static final int tv_no_result_tip = 2131165417;
		public static final int tv_pop_view_content = 2131165489;
		public static final int tv_progress_tips = 2131165455;
		public static final int tv_search_item_content = 2131165567;
		public static final int tv_segment_detail = 2131165465;
		public static final int tv_summary_content_item = 2131165414;
		public static final int tv_synthesizing_tip = 2131165571;
		public static final int tv_title = 2131165568;
		public static final int tv_view_detail = 2131165415;
		public static final int underline = 2131165186;
		public static final int v_line_left = 2131165265;
		public static final int v_line_right = 2131165268;
		public static final int versioncancle = 2131165343;
		public static final int versionok = 2131165342;
		public static final int viewflow = 2131165510;

		public static final int viewflowindic = 2131165511;
		public static final int vp_content = 2131165419;
		public static final int weather_cityname_textview = 2131165492;
		public static final int webView = 2131165491;
		public static final int webView1 = 2131165270;
		public static final int webViewDetail = 2131165577;
		public static final int webView_post_list_web_navi = 2131165540;
		public static final int webview = 2131165206;
		public static final int wenhao = 2131165238;

		public static final int withmentextview = 2131165348;
		public static final int youzbm = 2131165227;
		public static final int zaixiancommit = 2131165307;
		public static final int zaixinclean = 2131165308;
		public static final int zhengfmc = 2131165234;
		public static final int zixuntitle = 2131165286;
		public static final int zoomCtrl = 2131165272;
		public static final int zoomView = 2131165271;
		public static final int zuzjgdm = 2131165223;
	}

	public static final class integer {

		public static final int default_circle_indicator_orientation = 2131361792;

		public static final int default_title_indicator_footer_indicator_style = 2131361793;

		public static final int default_title_indicator_line_position = 2131361794;

		public static final int default_underline_indicator_fade_delay = 2131361795;

		public static final int default_underline_indicator_fade_length = 2131361796;

		public static final int dropdown_amination_time = 2131361797;
	}

	public static final class layout {

		public static final int activity_apply = 2130903040;

		public static final int activity_apply_content = 2130903041;

		public static final int activity_google = 2130903042;

		public static final int activity_image = 2130903043;

		public static final int activity_interact_content = 2130903044;

		public static final int activity_letter = 2130903045;

		public static final int activity_letter_content = 2130903046;

		public static final int activity_main = 2130903047;

		public static final int activity_main_content = 2130903048;
		public static final int activity_media = 2130903049;
		public static final int activity_suggestion = 2130903050;
		public static final int activity_textsize = 2130903051;

		public static final int activity_textsize_dialog = 2130903052;

		public static final int activity_title = 2130903053;
		public static final int activity_title_content = 2130903054;

		public static final int activity_title_content_list = 2130903055;
		public static final int activity_version_dialog = 2130903056;

		public static final int activity_web_image = 2130903057;

		public static final int activity_withwe = 2130903058;
		public static final int activityinteract = 2130903059;

		public static final int activitysystemset = 2130903060;
		public static final int addcategory = 2130903061;

		public static final int addcategory_content = 2130903062;

		public static final int addcategory_content_list_item = 2130903063;

		public static final int addcategory_gallery_image_item = 2130903064;

		public static final int app_buttons = 2130903065;

		public static final int app_squre = 2130903066;
		public static final int app_squre_content = 2130903067;

		public static final int app_squre_item = 2130903068;

		public static final int bottom_bar = 2130903069;

		public static final int bottom_bar_item = 2130903070;

		public static final int bundle_blue = 2130903071;

		public static final int bundle_content = 2130903072;

		public static final int bundle_green = 2130903073;

		public static final int bundle_red = 2130903074;
		public static final int bundle_table = 2130903075;

		public static final int bundle_yellow = 2130903076;

		public static final int common_bottombar = 2130903077;

		public static final int drop_down_list_footer = 2130903078;

		public static final int drop_down_menu = 2130903079;
		public static final int drop_down_menu_item = 2130903080;

		public static final int entirety_and_inner_result_content_item = 2130903081;

		public static final int entirety_and_inner_result_content_layout = 2130903082;

		public static final int entirety_and_inner_result_layout = 2130903083;

		public static final int error_item = 2130903084;

		public static final int example = 2130903085;

		public static final int example_content = 2130903086;

		public static final int index = 2130903087;

		public static final int index_bottombar = 2130903088;

		public static final int index_content = 2130903089;

		public static final int index_loading = 2130903090;

		public static final int index_tab_content_list = 2130903091;

		public static final int index_tab_content_list_item = 2130903092;

		public static final int index_tab_header = 2130903093;

		public static final int jingan_map_layout = 2130903094;

		public static final int jingan_map_search_mode_item = 2130903095;

		public static final int leftmenu = 2130903096;
		public static final int leftmenu_item = 2130903097;

		public static final int leftmenu_item_sub = 2130903098;

		public static final int leftmenu_linkarea_item = 2130903099;

		public static final int list_single_line = 2130903100;

		public static final int list_single_line_content = 2130903101;

		public static final int loading = 2130903102;

		public static final int main = 2130903103;

		public static final int main2 = 2130903104;

		public static final int mapview_pop_view = 2130903105;

		public static final int middle_switch_layout = 2130903106;
		public static final int monitor_main = 2130903107;

		public static final int myweather_citylist = 2130903108;

		public static final int nearby_search_result_layout = 2130903109;
		public static final int news = 2130903110;

		public static final int news_bottombar = 2130903111;

		public static final int news_content = 2130903112;

		public static final int news_content_list_item_no_pic = 2130903113;

		public static final int news_content_list_item_no_pic_single_title = 2130903114;

		public static final int news_content_list_item_with_pic = 2130903115;

		public static final int news_detail_no_tab = 2130903116;

		public static final int news_detail_no_tab_content = 2130903117;

		public static final int news_detail_tab_indicator = 2130903118;
		public static final int news_detail_tabs = 2130903119;

		public static final int news_detail_web = 2130903120;

		public static final int news_detail_web_content = 2130903121;

		public static final int news_detail_with_tab = 2130903122;

		public static final int news_detail_with_tab_content = 2130903123;

		public static final int news_list_header = 2130903124;
		public static final int news_list_top_header = 2130903125;

		public static final int notification_item = 2130903126;
		public static final int personal = 2130903127;
		public static final int phone_content_list_item = 2130903128;
		public static final int phonebook = 2130903129;

		public static final int phonebook_content = 2130903130;

		public static final int pomenu_item = 2130903131;
		public static final int popmenu = 2130903132;
		public static final int post = 2130903133;
		public static final int post_bottombar = 2130903134;

		public static final int post_content = 2130903135;

		public static final int post_content_list_item_hot = 2130903136;

		public static final int post_content_list_item_normal = 2130903137;

		public static final int post_web = 2130903138;
		public static final int post_web_content = 2130903139;
		public static final int postcategory = 2130903140;

		public static final int postcategory_content = 2130903141;

		public static final int ptr_header = 2130903142;
		public static final int pull_to_refresh_header = 2130903143;

		public static final int pull_to_refresh_header_horizontal = 2130903144;
		public static final int pull_to_refresh_header_vertical = 2130903145;

		public static final int pure_title_blank_bottom = 2130903146;

		public static final int search_box_layout = 2130903147;

		public static final int search_box_mode_lv_item = 2130903148;

		public static final int search_box_nearby_gv_item = 2130903149;
		public static final int search_result_title_include = 2130903150;

		public static final int single_line_content_list_item = 2130903151;

		public static final int synthesizer_player_dialog_layout = 2130903152;

		public static final int tab_content_list_item_normal = 2130903153;
		public static final int tab_detail = 2130903154;

		public static final int tab_detail_tabs = 2130903155;
		public static final int tab_list = 2130903156;
		public static final int tab_list_content = 2130903157;
		public static final int tab_list_tabs = 2130903158;
		public static final int tittle_bar = 2130903159;
		public static final int viewflow_image_item = 2130903160;

		public static final int webviewloader = 2130903161;
	}

	public static final class menu {

		public static final int main = 2131623936;
	}

	public static final class raw {

		public static final int androidpn = 2131034112;
	}

	public static final class string {

		public static final int action_settings = 2131099651;

		public static final int app_name = 2131099648;

		public static final int appid_config = 2131099704;

		public static final int back = 2131099717;

		public static final int big_text = 2131099754;

		public static final int cancel = 2131099653;

		public static final int center_text = 2131099755;

		public static final int clenl = 2131099746;

		public static final int commit = 2131099745;

		public static final int content = 2131099742;

		public static final int danhang_text = 2131099758;

		public static final int default_share_content = 2131099699;

		public static final int douban = 2131099686;

		public static final int drop_down_list_footer_default_text = 2131099727;

		public static final int drop_down_list_footer_loading_text = 2131099728;

		public static final int drop_down_list_footer_no_more_text = 2131099729;

		public static final int drop_down_list_header_default_text = 2131099723;

		public static final int drop_down_list_header_loading_text = 2131099726;

		public static final int drop_down_list_header_pull_text = 2131099724;

		public static final int drop_down_list_header_release_text = 2131099725;

		public static final int dropbox = 2131099696;

		public static final int email = 2131099681;

		public static final int emailaddress = 2131099734;

		public static final int evernote = 2131099688;

		public static final int facebook = 2131099677;

		public static final int finish = 2131099654;

		public static final int flickr = 2131099694;

		public static final int foursquare = 2131099691;

		public static final int google_plus_client_inavailable = 2131099668;

		public static final int googleplus = 2131099690;

		public static final int hello = 2131099649;

		public static final int hello_world = 2131099652;

		public static final int image_content = 2131099730;

		public static final int info = 2131099718;

		public static final int instagram = 2131099698;

		public static final int instagram_client_inavailable = 2131099671;

		public static final int interactselect = 2131099747;

		public static final int isopen = 2131099743;

		public static final int kaixin = 2131099680;

		public static final int linkedin = 2131099689;

		public static final int list_friends = 2131099662;

		public static final int log_file_name = 2131099708;

		public static final int mail = 2131099738;

		public static final int map_location_share = 2131099707;

		public static final int more = 2131099721;

		public static final int multi_share = 2131099658;

		public static final int my = 2131099720;

		public static final int nearby_search_no_result_tips_with_catelog = 2131099706;

		public static final int nearby_search_no_result_tips_without_catelog = 2131099705;

		public static final int neteasemicroblog = 2131099685;

		public static final int no_frame_has_pic = 2131099753;

		public static final int open_menu = 2131099712;

		public static final int pinterest = 2131099693;

		public static final int pinterest_client_inavailable = 2131099670;

		public static final int probleaddrss = 2131099740;

		public static final int ptr_last_updated = 2131099716;

		public static final int ptr_pull_to_refresh = 2131099713;

		public static final int ptr_refreshing = 2131099715;

		public static final int ptr_release_to_refresh = 2131099714;

		public static final int pull_to_refresh_from_bottom_pull_label = 2131099709;

		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099711;

		public static final int pull_to_refresh_from_bottom_release_label = 2131099710;

		public static final int pull_to_refresh_pull_label = 2131099700;
		public static final int pull_to_refresh_refreshing_label = 2131099702;

		public static final int pull_to_refresh_release_label = 2131099701;
		public static final int pull_to_refresh_tap_label = 2131099703;

		public static final int qq = 2131099692;

		public static final int qq_client_inavailable = 2131099669;

		public static final int qzone = 2131099674;

		public static final int realename = 2131099733;

		public static final int renren = 2131099679;

		public static final int select_one_plat_at_least = 2131099661;

		public static final int selectfankui = 2131099751;

		public static final int selectnumber = 2131099748;

		public static final int selectpassword = 2131099752;

		public static final int selectresult = 2131099749;

		public static final int selectwork = 2131099750;

		public static final int set = 2131099722;

		public static final int settings = 2131099650;

		public static final int share = 2131099657;

		public static final int share_canceled = 2131099660;

		public static final int share_completed = 2131099659;

		public static final int share_failed = 2131099663;

		public static final int share_to = 2131099656;

		public static final int sharing = 2131099655;

		public static final int shortmessage = 2131099682;

		public static final int sinaweibo = 2131099672;

		public static final int smell_text = 2131099756;

		public static final int sohumicroblog = 2131099683;

		public static final int sohusuishenkan = 2131099684;

		public static final int sub = 2131099719;

		public static final int tel = 2131099736;

		public static final int teladdress = 2131099737;

		public static final int telpone = 2131099735;

		public static final int tencentweibo = 2131099673;

		public static final int text_set = 2131099757;

		public static final int tumblr = 2131099695;

		public static final int twitter = 2131099678;

		public static final int vkontakte = 2131099697;

		public static final int vocation = 2131099741;

		public static final int website = 2131099665;

		public static final int wechat = 2131099675;

		public static final int wechat_client_inavailable = 2131099667;

		public static final int wechatmoments = 2131099676;

		public static final int weibo_oauth_regiseter = 2131099664;

		public static final int weibo_upload_content = 2131099666;

		public static final int xinfangtitle = 2131099732;

		public static final int yanzhengma = 2131099744;

		public static final int youdao = 2131099687;

		public static final int zixuntitle = 2131099731;
	}

	public static final class style {

		public static final int AnimationActivity = 2131492887;

		public static final int AppBaseTheme = 2131492869;

		public static final int AppTheme = 2131492870;

		public static final int DialogTheme = 2131492888;

		public static final int ListViewStyle = 2131492884;

		public static final int LoadingDialog = 2131492896;

		public static final int LoadingProgressDialog = 2131492889;

		public static final int MyDialog = 2131492875;

		public static final int TextAppearance_TabPageIndicator = 2131492867;

		public static final int ThemeActivity = 2131492895;

		public static final int Theme_GardenPageIndicator = 2131492872;

		public static final int Theme_PageIndicatorDefaults = 2131492864;

		public static final int TransparentDialogStyle = 2131492886;

		public static final int Widget = 2131492865;

		public static final int Widget_GardenTabPageIndicator = 2131492873;

		public static final int Widget_IconPageIndicator = 2131492868;

		public static final int Widget_TabPageIndicator = 2131492866;

		public static final int centerDialogWindowAnim = 2131492874;

		public static final int drop_down_list_footer_font_style = 2131492894;

		public static final int drop_down_list_footer_progress_bar_style = 2131492891;

		public static final int drop_down_list_header_font_style = 2131492892;

		public static final int drop_down_list_header_progress_bar_style = 2131492890;

		public static final int drop_down_list_header_second_font_style = 2131492893;

		public static final int main_tab_bottom = 2131492885;

		public static final int ptr_arrow = 2131492879;

		public static final int ptr_header = 2131492878;

		public static final int ptr_headerContainer = 2131492877;

		public static final int ptr_last_updated = 2131492883;

		public static final int ptr_spinner = 2131492880;

		public static final int ptr_text = 2131492882;

		public static final int ptr_textwrapper = 2131492881;

		public static final int search_box_Anim = 2131492871;

		public static final int synthesizer_dialog = 2131492876;
	}

	public static final class styleable {

		public static final int[] AutoFontTextView = { 2130772003 };

		public static final int AutoFontTextView_charsSmall = 0;

		public static final int[] CircleFlowIndicator = { 2130772005, 2130772006,
				2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
				2130772012, 2130772013 };

		public static final int CircleFlowIndicator_activeColor = 0;

		public static final int CircleFlowIndicator_activeRadius = 8;

		public static final int CircleFlowIndicator_activeType = 6;

		public static final int CircleFlowIndicator_cfi_centered = 3;

		public static final int CircleFlowIndicator_cfi_radius = 2;

		public static final int CircleFlowIndicator_circleSeparation = 7;

		public static final int CircleFlowIndicator_fadeOut = 4;

		public static final int CircleFlowIndicator_inactiveColor = 1;

		public static final int CircleFlowIndicator_inactiveType = 5;

		public static final int[] CirclePageIndicator = { 16842948, 16842964,
				2130771974, 2130771976, 2130771978, 2130771979, 2130771980,
				2130771981, 2130771982 };

		public static final int CirclePageIndicator_android_background = 1;

		public static final int CirclePageIndicator_android_orientation = 0;

		public static final int CirclePageIndicator_centered = 2;

		public static final int CirclePageIndicator_fillColor = 4;

		public static final int CirclePageIndicator_pageColor = 5;

		public static final int CirclePageIndicator_radius = 6;

		public static final int CirclePageIndicator_snap = 7;

		public static final int CirclePageIndicator_strokeColor = 8;

		public static final int CirclePageIndicator_strokeWidth = 3;

		public static final int[] LinePageIndicator = { 16842964, 2130771974,
				2130771975, 2130771976, 2130771977, 2130771983, 2130771984 };

		public static final int LinePageIndicator_android_background = 0;

		public static final int LinePageIndicator_centered = 1;

		public static final int LinePageIndicator_gapWidth = 6;

		public static final int LinePageIndicator_lineWidth = 5;

		public static final int LinePageIndicator_selectedColor = 2;

		public static final int LinePageIndicator_strokeWidth = 3;

		public static final int LinePageIndicator_unselectedColor = 4;

		public static final int[] PullToRefresh = { 2130771999, 2130772000,
				2130772001, 2130772002, 2130772014, 2130772015, 2130772016,
				2130772017, 2130772018, 2130772019, 2130772020, 2130772021,
				2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
				2130772027, 2130772028, 2130772029, 2130772030, 2130772031,
				2130772032 };

		public static final int PullToRefresh_adapterViewBackground = 0;

		public static final int PullToRefresh_headerBackground = 1;

		public static final int PullToRefresh_headerTextColor = 2;

		public static final int PullToRefresh_mode = 3;

		public static final int PullToRefresh_ptrAdapterViewBackground = 20;

		public static final int PullToRefresh_ptrAnimationStyle = 16;

		public static final int PullToRefresh_ptrDrawable = 10;

		public static final int PullToRefresh_ptrDrawableBottom = 22;

		public static final int PullToRefresh_ptrDrawableEnd = 12;

		public static final int PullToRefresh_ptrDrawableStart = 11;

		public static final int PullToRefresh_ptrDrawableTop = 21;

		public static final int PullToRefresh_ptrHeaderBackground = 5;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 7;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 14;

		public static final int PullToRefresh_ptrHeaderTextColor = 6;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 18;

		public static final int PullToRefresh_ptrMode = 8;

		public static final int PullToRefresh_ptrOverScroll = 13;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 4;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 19;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 17;

		public static final int PullToRefresh_ptrShowIndicator = 9;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 15;

		public static final int[] TitlePageIndicator = { 16842901, 16842904,
				16842964, 2130771975, 2130771985, 2130771986, 2130771987,
				2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
				2130771993, 2130771994, 2130771995 };

		public static final int TitlePageIndicator_android_background = 2;

		public static final int TitlePageIndicator_android_textColor = 1;

		public static final int TitlePageIndicator_android_textSize = 0;

		public static final int TitlePageIndicator_clipPadding = 4;

		public static final int TitlePageIndicator_footerColor = 5;

		public static final int TitlePageIndicator_footerIndicatorHeight = 8;

		public static final int TitlePageIndicator_footerIndicatorStyle = 7;

		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;

		public static final int TitlePageIndicator_footerLineHeight = 6;

		public static final int TitlePageIndicator_footerPadding = 10;

		public static final int TitlePageIndicator_linePosition = 11;

		public static final int TitlePageIndicator_selectedBold = 12;

		public static final int TitlePageIndicator_selectedColor = 3;

		public static final int TitlePageIndicator_titlePadding = 13;

		public static final int TitlePageIndicator_topPadding = 14;

		public static final int[] UnderlinePageIndicator = { 16842964, 2130771975,
				2130771996, 2130771997, 2130771998 };

		public static final int UnderlinePageIndicator_android_background = 0;

		public static final int UnderlinePageIndicator_fadeDelay = 3;

		public static final int UnderlinePageIndicator_fadeLength = 4;

		public static final int UnderlinePageIndicator_fades = 2;

		public static final int UnderlinePageIndicator_selectedColor = 1;

		public static final int[] ViewFlow = { 2130772004 };

		public static final int ViewFlow_sidebuffer = 0;

		public static final int[] ViewPagerIndicator = { 2130771968,
				2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };

		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

		public static final int[] drop_down_list_attr = { 2130772033, 2130772034,
				2130772035 };

		public static final int drop_down_list_attr_isAutoLoadOnBottom = 2;

		public static final int drop_down_list_attr_isDropDownStyle = 0;

		public static final int drop_down_list_attr_isOnBottomStyle = 1;
	}
}
