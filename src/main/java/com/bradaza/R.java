package com.bradaza;

/**
 * Wrapper class for the resources directory in an Android application. This
 * class stores references to all the resources used by the application, so we
 * get easy, typesafe access to them.
 */
public final class R {

	public static final class anim {
		public static final int activity_image_bucket = 2130968576;

		public static final int activity_image_grid = 2130968577;

		public static final int activity_photo = 2130968578;

		public static final int activity_selectimg = 2130968579;

		public static final int dialog_slide_in_from_top = 2130968580;

		public static final int dialog_slide_out_from_top = 2130968581;

		public static final int fade_down = 2130968582;

		public static final int fade_in = 2130968583;

		public static final int fade_out = 2130968584;

		public static final int fade_up = 2130968585;

		public static final int head_in = 2130968586;

		public static final int head_out = 2130968587;

		public static final int hold = 2130968588;

		public static final int imgbofang = 2130968589;

		public static final int item_image_bucket = 2130968590;

		public static final int item_image_grid = 2130968591;

		public static final int item_popupwindows = 2130968592;

		public static final int item_published_grida = 2130968593;

		public static final int mm_activity_fade_in = 2130968594;

		public static final int mm_activity_fade_out = 2130968595;

		public static final int play_full_multiple_anim_bg = 2130968596;

		public static final int popu_enter = 2130968597;

		public static final int popu_out = 2130968598;

		public static final int push_bottom_in = 2130968599;

		public static final int push_bottom_in_1 = 2130968600;

		public static final int push_bottom_out = 2130968601;

		public static final int push_left_in = 2130968602;

		public static final int push_left_out = 2130968603;

		public static final int push_right_in = 2130968604;

		public static final int push_right_out = 2130968605;

		public static final int push_up_in = 2130968606;

		public static final int push_up_out = 2130968607;

		public static final int rotate_clockwise = 2130968608;

		public static final int shape_bottom_corner_no_top_line = 2130968609;

		public static final int shape_no_corner_without_bottom = 2130968610;

		public static final int shape_top_corner_no_bottom_line = 2130968611;

		public static final int slide_in_from_bottom = 2130968612;

		public static final int slide_in_from_top = 2130968613;

		public static final int slide_out_to_bottom = 2130968614;

		public static final int slide_out_to_top = 2130968615;

		public static final int test = 2130968616;
	}

	public static final class array {
		public static final int camera_detail = 2131492867;

		public static final int emoji_code = 2131492865;

		public static final int emoji_res = 2131492864;

		public static final int item_delete = 2131492876;

		public static final int item_edit_device = 2131492868;

		public static final int item_home_view_pager = 2131492869;

		public static final int item_homework = 2131492874;

		public static final int item_homework_copy = 2131492875;

		public static final int item_im = 2131492873;

		public static final int item_my_answer_view_pager = 2131492870;

		public static final int item_my_question_view_pager = 2131492871;

		public static final int item_select_picture = 2131492872;

		public static final int launch_list_entries = 2131492878;

		public static final int live_types = 2131492866;

		public static final int plantes = 2131492877;
	}

	/**
	 * Attribute resources.
	 */
	public static final class attr {
		public static final int CirclePageIndicatorStyle = 2130772026;

		public static final int RCActiveColor = 2130771991;

		public static final int RCActiveType = 2130771998;

		public static final int RCCentered = 2130771995;

		public static final int RCFadeOut = 2130771996;

		public static final int RCInactiveColor = 2130771992;

		public static final int RCInactiveType = 2130771997;

		public static final int RCRadius = 2130771993;

		public static final int RCSideBuffer = 2130771990;

		public static final int RCSnap = 2130771999;

		public static final int RCSpacing = 2130771994;

		public static final int backButton = 2130772018;

		public static final int background = 2130772017;

		public static final int debugDraw = 2130772022;

		public static final int defDrawable = 2130771988;

		public static final int fillColor = 2130772030;

		public static final int gravity = 2130772013;

		public static final int horizontalSpacing = 2130772019;

		public static final int layout_horizontalSpacing = 2130772024;

		public static final int layout_newLine = 2130772023;

		public static final int layout_verticalSpacing = 2130772025;

		public static final int mmCentered = 2130772027;

		public static final int mmRadius = 2130772032;

		public static final int mmSnap = 2130772033;

		public static final int orientation = 2130772021;

		public static final int pageColor = 2130772031;

		public static final int pstsDividerColor = 2130772002;

		public static final int pstsDividerPadding = 2130772005;

		public static final int pstsIndicatorColor = 2130772000;

		public static final int pstsIndicatorHeight = 2130772003;

		public static final int pstsScrollOffset = 2130772007;

		public static final int pstsShouldExpand = 2130772009;

		public static final int pstsTabBackground = 2130772008;

		public static final int pstsTabPaddingLeftRight = 2130772006;

		public static final int pstsTextAllCaps = 2130772010;

		public static final int pstsUnderlineColor = 2130772001;

		public static final int pstsUnderlineHeight = 2130772004;

		public static final int ptrAdapterViewBackground = 2130771984;

		public static final int ptrAnimationStyle = 2130771980;

		public static final int ptrDrawable = 2130771974;

		public static final int ptrDrawableBottom = 2130771986;

		public static final int ptrDrawableEnd = 2130771976;

		public static final int ptrDrawableStart = 2130771975;

		public static final int ptrDrawableTop = 2130771985;

		public static final int ptrHeaderBackground = 2130771969;

		public static final int ptrHeaderSubTextColor = 2130771971;

		public static final int ptrHeaderTextAppearance = 2130771978;

		public static final int ptrHeaderTextColor = 2130771970;

		public static final int ptrListViewExtrasEnabled = 2130771982;

		public static final int ptrMode = 2130771972;

		public static final int ptrOverScroll = 2130771977;

		public static final int ptrRefreshableViewBackground = 2130771968;

		public static final int ptrRotateDrawableWhilePulling = 2130771983;

		public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;

		public static final int ptrShowIndicator = 2130771973;

		public static final int ptrSubHeaderTextAppearance = 2130771979;

		public static final int selectedColor = 2130772029;

		public static final int shape = 2130771987;

		public static final int strokeColor = 2130772034;

		public static final int strokeWidth = 2130772028;

		public static final int style = 2130771989;

		public static final int textColor = 2130772015;

		public static final int textPadding = 2130772016;

		public static final int textSize = 2130772014;

		public static final int textStyle = 2130772012;

		public static final int verticalSpacing = 2130772020;

		public static final int zlkjSelectedTabTextColor = 2130772011;
	}

	public static final class bool {
		public static final int default_circle_indicator_centered = 2131427329;

		public static final int default_circle_indicator_snap = 2131427330;

		public static final int rc_is_show_warning_notification = 2131427328;
	}

	/**
	 * Color resources.
	 */
	public static final class color {

		public static final int AppBackgroundColor = 2131296304;

		public static final int BgColor = 2131296310;

		public static final int TextColorBlack = 2131296305;

		public static final int TextColorBlue = 2131296307;

		public static final int TextColorGray = 2131296308;

		public static final int TextColorRed = 2131296309;

		public static final int TextColorWhite = 2131296306;

		public static final int aliceblue = 2131296367;

		public static final int antiquewhite = 2131296357;

		public static final int application_bg = 2131296296;

		public static final int aqua = 2131296451;

		public static final int aquamarine = 2131296420;

		public static final int azure = 2131296365;

		public static final int beige = 2131296362;

		public static final int bisque = 2131296337;

		public static final int black = 2131296295;

		public static final int black_bg = 2131296283;

		public static final int black_text = 2131296293;

		public static final int blanchedalmond = 2131296334;

		public static final int blue = 2131296320;

		public static final int blueviolet = 2131296414;

		public static final int brown = 2131296403;

		public static final int burlywood = 2131296375;

		public static final int cadetblue = 2131296434;

		public static final int chartreuse = 2131296421;

		public static final int chocolate = 2131296386;

		public static final int common_bg = 2131296285;

		public static final int common_sub_text = 2131296286;

		public static final int coral = 2131296347;

		public static final int cornflowerblue = 2131296433;

		public static final int cornsilk = 2131296330;

		public static final int crimson = 2131296378;

		public static final int cyan = 2131296452;

		public static final int dark_bg_70p = 2131296288;

		public static final int darkblue = 2131296462;

		public static final int darkcyan = 2131296458;

		public static final int darkgoldenrod = 2131296394;

		public static final int darkgray = 2131296401;

		public static final int darkgreen = 2131296460;

		public static final int darkgrey = 2131296402;

		public static final int darkkhaki = 2131296391;

		public static final int darkmagenta = 2131296412;

		public static final int darkolivegreen = 2131296435;

		public static final int darkorange = 2131296346;

		public static final int darkorchid = 2131296405;

		public static final int darkred = 2131296413;

		public static final int darksalmon = 2131296372;

		public static final int darkseagreen = 2131296410;

		public static final int darkslateblue = 2131296438;

		public static final int darkslategray = 2131296444;

		public static final int darkslategrey = 2131296445;

		public static final int darkturquoise = 2131296456;

		public static final int darkviolet = 2131296407;

		public static final int deeppink = 2131296351;

		public static final int deepskyblue = 2131296457;

		public static final int default_avatar_border = 2131296302;

		public static final int default_circle_indicator_fill_color = 2131296467;

		public static final int default_circle_indicator_page_color = 2131296468;

		public static final int default_circle_indicator_stroke_color = 2131296469;

		public static final int dialog_sex_text_color = 2131296470;

		public static final int dimgray = 2131296430;

		public static final int dimgrey = 2131296431;

		public static final int dodgerblue = 2131296449;

		public static final int dynamic_tab_text_color_normal = 2131296299;

		public static final int dynamic_tab_text_color_selected = 2131296300;

		public static final int empty_text_color = 2131296301;

		public static final int firebrick = 2131296395;

		public static final int floralwhite = 2131296328;

		public static final int forestgreen = 2131296447;

		public static final int fuchsia = 2131296352;

		public static final int gainsboro = 2131296377;

		public static final int ghostwhite = 2131296359;

		public static final int gold = 2131296341;

		public static final int goldenrod = 2131296380;

		public static final int gray = 2131296292;

		public static final int gray_text = 2131296290;

		public static final int green = 2131296303;

		public static final int greenyellow = 2131296399;

		public static final int grey = 2131296319;

		public static final int home_bg = 2131296317;

		public static final int honeydew = 2131296366;

		public static final int horizontal_divider_color = 2131296274;

		public static final int hotpink = 2131296348;

		public static final int indianred = 2131296388;

		public static final int indigo = 2131296436;

		public static final int integral_color = 2131296315;

		public static final int item_white_pressed = 2131296275;

		public static final int ivory = 2131296324;

		public static final int key_color = 2131296314;

		public static final int khaki = 2131296368;

		public static final int lavender = 2131296373;

		public static final int lavenderblush = 2131296332;

		public static final int lawngreen = 2131296422;

		public static final int lemonchiffon = 2131296329;

		public static final int lightblue = 2131296400;

		public static final int lightcoral = 2131296369;

		public static final int lightcyan = 2131296374;

		public static final int lightgoldenrodyellow = 2131296355;

		public static final int lightgray = 2131296383;

		public static final int lightgreen = 2131296409;

		public static final int lightgrey = 2131296384;

		public static final int lightpink = 2131296343;

		public static final int lightsalmon = 2131296345;

		public static final int lightseagreen = 2131296448;

		public static final int lightskyblue = 2131296415;

		public static final int lightslategray = 2131296424;

		public static final int lightslategrey = 2131296425;

		public static final int lightsteelblue = 2131296397;

		public static final int lightyellow = 2131296325;

		public static final int lime = 2131296454;

		public static final int limegreen = 2131296443;

		public static final int line_color = 2131296291;

		public static final int linen = 2131296356;

		public static final int list_color1 = 2131296311;

		public static final int list_color2 = 2131296312;

		public static final int magenta = 2131296353;

		public static final int maroon = 2131296419;

		public static final int mediumaquamarine = 2131296432;

		public static final int mediumblue = 2131296461;

		public static final int mediumorchid = 2131296393;

		public static final int mediumpurple = 2131296408;

		public static final int mediumseagreen = 2131296442;

		public static final int mediumslateblue = 2131296423;

		public static final int mediumspringgreen = 2131296455;

		public static final int mediumturquoise = 2131296437;

		public static final int mediumvioletred = 2131296389;

		public static final int midnightblue = 2131296450;

		public static final int mintcream = 2131296360;

		public static final int mistyrose = 2131296335;

		public static final int mm_tab_btn = 2131296471;

		public static final int mm_tab_text_color = 2131296472;

		public static final int moccasin = 2131296338;

		public static final int name_color = 2131296313;

		public static final int navajowhite = 2131296339;

		public static final int navy = 2131296463;

		public static final int oldlace = 2131296354;

		public static final int olive = 2131296417;

		public static final int olivedrab = 2131296428;

		public static final int orange = 2131296344;

		public static final int orangered = 2131296350;

		public static final int orchid = 2131296381;

		public static final int pager_sliding_tab_text_color_normal = 2131296276;

		public static final int pager_sliding_tab_text_color_selected = 2131296277;

		public static final int palegoldenrod = 2131296370;

		public static final int palegreen = 2131296406;

		public static final int paleturquoise = 2131296398;

		public static final int palevioletred = 2131296379;

		public static final int papayawhip = 2131296333;

		public static final int peachpuff = 2131296340;

		public static final int peru = 2131296387;

		public static final int pink = 2131296342;

		public static final int play_translucent_bg = 2131296281;

		public static final int pls_talk_normal = 2131296464;

		public static final int plum = 2131296376;

		public static final int possible_result_points = 2131296280;

		public static final int powderblue = 2131296396;

		public static final int purple = 2131296418;

		public static final int quality_color_selector = 2131296473;

		public static final int quality_focused_color = 2131296294;

		public static final int rc_conversation_top_bg = 2131296263;

		public static final int rc_draft_color = 2131296270;

		public static final int rc_input_bg = 2131296265;

		public static final int rc_message_user_name = 2131296261;

		public static final int rc_normal_bg = 2131296260;

		public static final int rc_notice_normal = 2131296268;

		public static final int rc_notice_text = 2131296269;

		public static final int rc_notice_warning = 2131296267;

		public static final int rc_notification_bg = 2131296262;

		public static final int rc_plugins_bg = 2131296264;

		public static final int rc_text_color_primary = 2131296256;

		public static final int rc_text_color_primary_inverse = 2131296259;

		public static final int rc_text_color_secondary = 2131296257;

		public static final int rc_text_color_tertiary = 2131296258;

		public static final int rc_text_voice = 2131296266;

		public static final int rc_voice_color = 2131296271;

		public static final int red = 2131296318;

		public static final int result_view = 2131296278;

		public static final int rosybrown = 2131296392;

		public static final int royalblue = 2131296440;

		public static final int saddlebrown = 2131296411;

		public static final int salmon = 2131296358;

		public static final int sandybrown = 2131296364;

		public static final int sc_transparent = 2131296466;

		public static final int seagreen = 2131296446;

		public static final int search_hint = 2131296465;

		public static final int seashell = 2131296331;

		public static final int sienna = 2131296404;

		public static final int silver = 2131296390;

		public static final int size_color = 2131296316;

		public static final int skyblue = 2131296416;

		public static final int slateblue = 2131296429;

		public static final int slategray = 2131296426;

		public static final int slategrey = 2131296427;

		public static final int snow = 2131296327;

		public static final int source_detection_btn_color = 2131296287;

		public static final int springgreen = 2131296453;

		public static final int steelblue = 2131296439;

		public static final int tab_text_color = 2131296474;

		public static final int tab_text_color_normal = 2131296297;

		public static final int tab_text_color_selected = 2131296298;

		public static final int tan = 2131296385;

		public static final int teal = 2131296459;

		public static final int text_color = 2131296336;

		public static final int text_gray = 2131296322;

		public static final int text_makered = 2131296321;

		public static final int text_red = 2131296323;

		public static final int thistle = 2131296382;

		public static final int title_bg_color = 2131296273;

		public static final int title_text_color = 2131296272;

		public static final int tomato = 2131296349;

		public static final int transparent = 2131296289;

		public static final int turquoise = 2131296441;

		public static final int viewfinder_frame = 2131296284;

		public static final int viewfinder_mask = 2131296279;

		public static final int violet = 2131296371;

		public static final int wheat = 2131296363;

		public static final int white = 2131296282;

		public static final int white_text_color = 2131296475;

		public static final int whitesmoke = 2131296361;

		public static final int yellow = 2131296326;
	}

	public static final class dimen {
		public static final int default_circle_indicator_radius = 2131099676;

		public static final int default_circle_indicator_stroke_width = 2131099677;

		public static final int header_footer_left_right_padding = 2131099651;

		public static final int header_footer_top_bottom_padding = 2131099652;

		public static final int home_page_icon_drawable_padding = 2131099656;

		public static final int indicator_corner_radius = 2131099649;

		public static final int indicator_internal_padding = 2131099650;

		public static final int indicator_right_padding = 2131099648;

		public static final int leavemessage_text_size = 2131099663;

		public static final int loading_text_size = 2131099671;

		public static final int mine_avatar_border_width = 2131099657;

		public static final int problem_image_content_height = 2131099675;

		public static final int rc_conversation_item_data_size = 2131099654;

		public static final int rc_conversation_item_name_size = 2131099653;

		public static final int rc_message_send_status_image_size = 2131099655;

		public static final int realplay_button_text_size = 2131099661;

		public static final int realplay_channel_text_size = 2131099660;

		public static final int realplay_ratio_text_size = 2131099662;

		public static final int realplay_text_size = 2131099658;

		public static final int realplay_tip_text_size = 2131099659;

		public static final int remoteplayback_button_text_size = 2131099667;

		public static final int remoteplayback_channel_text_size = 2131099666;

		public static final int remoteplayback_ratio_text_size = 2131099668;

		public static final int remoteplayback_text_size = 2131099664;

		public static final int remoteplayback_tip_text_size = 2131099665;

		public static final int source_detection_text_size = 2131099669;

		public static final int button_text_size = 2131099670;

		public static final int title_text_size = 2131099672;

		public static final int activity_horizontal_margin = 2131099673;

		public static final int activity_vertical_margin = 2131099674;

	}

	public static final class drawable {
		public static final int a = 0x7f020000;

		public static final int abc_ab_bottom_solid_dark_holo = 0x7f020001;

		public static final int abc_ab_share_pack_holo_dark = 0x7f020002;

		public static final int abc_ab_share_pack_holo_light = 0x7f020003;

		public static final int abc_ab_solid_light_holo = 0x7f020004;

		public static final int abc_ab_stacked_transparent_dark_holo = 0x7f020005;

		public static final int abc_ab_stacked_transparent_light_holo = 0x7f020006;

		public static final int abc_cab_background_top_holo_light = 0x7f020007;

		public static final int abc_ic_cab_done_holo_dark = 0x7f020008;

		public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 0x7f020009;

		public static final int activity_recorder = 2130837514;

		public static final int amplify_screen_dis = 2130837515;

		public static final int amplify_screen_normal = 2130837516;

		public static final int amplify_screen_pressed = 2130837517;

		public static final int arrow_down = 2130837518;

		public static final int audio_normal = 2130837519;

		public static final int audio_pressed = 2130837520;

		public static final int b = 2130837521;

		public static final int baby = 2130837522;

		public static final int back = 2130837523;

		public static final int back_brush_normal = 2130837524;

		public static final int back_btn_normal = 2130837525;

		public static final int back_btn_pressed = 2130837526;

		public static final int back_press = 2130837527;

		public static final int backbtn_selector = 2130837528;

		public static final int backwardbtn = 2130837529;

		public static final int bg_general = 2130837530;

		public static final int bg_transparent = 2130837531;

		public static final int bgd_relatly_line = 2130837532;

		public static final int blue_brush_normal = 2130837533;

		public static final int bottom_bar = 2130837534;

		public static final int bottom_panel_btn_bg = 2130837535;

		public static final int bottom_panel_et_bg = 2130837536;

		public static final int bottom_panel_send_bg = 2130837537;

		public static final int browsedeletebtn = 2130837538;

		public static final int browseeditbtn = 2130837539;

		public static final int browser_addtodesktop = 2130837540;

		public static final int brush_black = 2130837541;

		public static final int brush_blue = 2130837542;

		public static final int brush_green = 2130837543;

		public static final int brush_orange = 2130837544;

		public static final int brush_purple = 2130837545;

		public static final int brush_rad = 2130837546;

		public static final int brush_white = 2130837547;

		public static final int brush_yello = 2130837548;

		public static final int brush_yellow = 2130837549;

		public static final int bt_add_pic = 2130837550;

		public static final int bt_nobgd = 2130837551;

		public static final int bt_queding = 2130837552;

		public static final int bt_quxiao = 2130837553;

		public static final int bt_shanchu = 2130837554;

		public static final int btn_auto = 2130837555;

		public static final int btn_auto_normal = 2130837556;

		public static final int btn_auto_pressed = 2130837557;

		public static final int btn_back = 2130837558;

		public static final int btn_back_selector = 2130837559;

		public static final int btn_background = 2130837560;

		public static final int btn_bg_attendence_u = 2130837561;

		public static final int btn_bg_attendence_u1 = 2130837562;

		public static final int btn_bg_comment = 2130837563;

		public static final int btn_bg_comment1 = 2130837564;

		public static final int btn_bg_homework = 2130837565;

		public static final int btn_bg_homework1 = 2130837566;

		public static final int btn_bg_integral1 = 2130837567;

		public static final int btn_bg_interactive = 2130837568;

		public static final int btn_bg_interactive1 = 2130837569;

		public static final int btn_bg_map = 2130837570;

		public static final int btn_bg_notify = 2130837571;

		public static final int btn_bg_notify1 = 2130837572;

		public static final int btn_bg_onlineanswer = 2130837573;

		public static final int btn_bg_realtimevideo = 2130837574;

		public static final int btn_bg_realtimevideo1 = 2130837575;

		public static final int btn_big_round_rect_light_green = 2130837576;

		public static final int btn_circle_bg = 2130837577;

		public static final int btn_down = 2130837578;

		public static final int btn_down_normal = 2130837579;

		public static final int btn_down_pressed = 2130837580;

		public static final int btn_downleft = 2130837581;

		public static final int btn_downleft_normal = 2130837582;

		public static final int btn_downleft_pressed = 2130837583;

		public static final int btn_downright = 2130837584;

		public static final int btn_downright_normal = 2130837585;

		public static final int btn_downright_pressed = 2130837586;

		public static final int btn_focusfar = 2130837587;

		public static final int btn_focusfar_normal = 2130837588;

		public static final int btn_focusfar_pressed = 2130837589;

		public static final int btn_focusnear = 2130837590;
	}

}
