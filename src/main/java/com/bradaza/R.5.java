package com.bradaza;

// Generated resource identifiers: strings, styles and styleable attribute groups,
// including the int arrays for the styleable groups.
public final class R {

    public static final class string {
        public static final int test = 2131231008;
        public static final int reward = 2131231012;
        public static final int subject = 2131231011;
        public static final int unknown_error = 2131231000;
        public static final int sdcard_not_exist = 2131231014;
        public static final int unknown = 2131231070;
        public static final int save = 2131230831;
        public static final int resume = 2131231250;
        public static final int start = 2131231247;
        public static final int select_photo = 2131231085;
        public static final int setting_video_level = 2131230938;
        public static final int tv_connect_cam = 2131231209;
        public static final int tv_connect_cam_error = 2131231210;
        public static final int scan_text = 2131230901;
        public static final int talking = 2131230940;
        public static final int update_success = 2131230874;
        public static final int update_failed = 2131230875;
        public static final int select_device_first = 2131230871;
        public static final int update_device_success = 2131230899;
        public static final int result_title = 2131231227;
        public static final int trade_number_title = 2131231230;
        public static final int result_status_title = 2131231225;
        public static final int user_id = 2131231238;
        public static final int stop = 2131231248;
        public static final int start_order = 2131231235;

        public static final int select_device_type_first = 2131230894;
        public static final int select_access_right = 2131230895;
        public static final int select_personal_only = 2131230896;

        public static final int source_detection_on = 2131230929;
        public static final int source_detection_off = 2131230928;
        public static final int talk = 2131230927;

        public static final int verify_code = 2131230846;
        public static final int update_attendance_not_today = 2131231129;

        public static final int sms_verify_code_received = 2131230943;
        public static final int select = 2131231128;
        public static final int select_all = 2131230833;
        public static final int send = 2131230835;

        public static final int submit_secure_validate = 2131230947;
        public static final int secure_validate = 2131230946;
        public static final int secure_validatee_fail = 2131230944;
        public static final int secure_validate_success = 2131230945;

        public static final int teather_comment = 2131231152;
        public static final int student_mall = 2131231158;

        public static final int send_message = 2131231162;

        public static final int teacher = 2131231071;

        public static final int teacher_authentication = 2131231054;
        public static final int upload_teacher_id = 2131231084;

        public static final int wait_pay_confirm = 2131231079;
        public static final int start_voice_talk = 2131230934;
        public static final int tomorrow = 2131231194;
        public static final int teacher_certified = 2131231081;

        public static final int safety_assist = 2131231154;

        public static final int sure_to_delete = 2131231096;

        public static final int unsupported_file = 2131231184;
        public static final int the_day_before_yesterday = 2131231193;
        public static final int select_broadcast_type = 2131231186;
        public static final int sure_to_close = 2131231039;

        public static final int yesterday = 2131231192;
        public static final int today = 2131231191;

        public static final int where_children = 2131231156;
        public static final int title_hint = 2131231176;

        public static final int taobao_pay = 2131231232;
        public static final int taobao_add = 2131231233;
        public static final int taobao_reset = 2131231234;

        public static final int school = 2131231064;
        public static final int school_contact = 2131231150;
        public static final int school_description = 2131231131;
        public static final int school_dynamic = 2131231130;
        public static final int school_news = 2131231133;
        public static final int school_style = 2131231132;
        public static final int send_msg_error = 2131231109;
        public static final int settings = 2131231213;
        public static final int sex = 2131231062;
        public static final int student = 2131231073;
        public static final int student_space = 2131231111;
        public static final int student_style = 2131231136;
        public static final int style_detail_format = 2131231138;
        public static final int system_upgrade = 2131231056;
        public static final int teach_assist = 2131231147;
        public static final int teacher_format = 2131231114;
        public static final int teacher_style = 2131231134;
        public static final int teaching_mall = 2131231157;
        public static final int test_str = 2131231097;
        public static final int the_day_after_tomorrow = 2131231195;
        public static final int tip_for_voice_forward = 2131231041;
        public static final int title = 2131230908;
        public static final int unaccepted = 2131231036;
        public static final int update = 2131231214;
        public static final int user_profile = 2131231059;
    }

    public static final class style {
        public static final int AppTheme = 2131558419;

        public static final int RCTheme = 2131558402;
        public static final int RCTheme_Message_RichContent_TextView = 2131558413;
        public static final int RCTheme_Message_TextView = 2131558411;
        public static final int RCTheme_Message_Username_TextView = 2131558412;
        public static final int RCTheme_Notification = 2131558410;
        public static final int RCTheme_TextView = 2131558403;
        public static final int RCTheme_TextView_Large = 2131558405;
        public static final int RCTheme_TextView_Large_Inverse = 2131558407;
        public static final int RCTheme_TextView_Medium = 2131558406;
        public static final int RCTheme_TextView_New = 2131558408;
        public static final int RCTheme_TextView_Small = 2131558404;

        public static final int custom_checkbox = 2131558400;
        public static final int preview_checkbox = 2131558401;

        public static final int RcDialog = 2131558409;
        public static final int SoundVolumeStyle = 2131558418;
        public static final int emptyTextStyle = 2131558420;
        public static final int loadingDialogStyle = 2131558417;
        public static final int tabButtonStyle = 2131558421;
        public static final int myDialogStyle = 2131558422;
        public static final int titleButtonTextStyle = 2131558415;
        public static final int titleParentStyle = 2131558416;
        public static final int titleTextStyle = 2131558414;

        public static final int down_button = 2131558439;
        public static final int function_button = 2131558440;
        public static final int title_img = 2131558437;

        public static final int popwindowUpAnim = 2131558426;
        public static final int dialogUpdateAttendance = 2131558432;

        public static final int LoadingTextView = 2131558423;
        public static final int LoadingTextView_Percent = 2131558424;
        public static final int TitleBar_Dark = 2131558425;


        public static final int Anim_style = 2131558443;
        public static final int Anim_style2 = 2131558444;

        public static final int dialog = 2131558452;
        public static final int chat_content_date_style = 2131558449;
        public static final int chat_text_date_style = 2131558448;
        public static final int chat_text_name_style = 2131558450;

        public static final int AlipayInputCanvas320x480 = 2131558457;
        public static final int AlipayInputLongNameText320x480 = 2131558460;
        public static final int AlipayInputContentText320x480 = 2131558462;
        public static final int AlipayDealQueryContentText320x480 = 2131558463;
        public static final int AlipayNormalText320x480 = 2131558464;
        public static final int AlipayListInfoMoneyText320x480 = 2131558465;
        public static final int AlipayListInfoCenterText320x480 = 2131558466;
        public static final int AlipayListInfoLineText320x480 = 2131558467;
        public static final int AlipayMoneyUnit320x480 = 2131558468;
        public static final int AlipayInputEditText320x480 = 2131558469;
        public static final int AlipayLoginPasswordInputEditText320x480 = 2131558470;
        public static final int AlipayEditText320x480 = 2131558471;
        public static final int AlipayNormalButtonStyle320x480 = 2131558473;
        public static final int AlipayRadioButtonStyle320x480 = 2131558474;
        public static final int AlipayInfoText320x480 = 2131558475;
        public static final int AlipayBGCanvas320x480 = 2131558456;
        public static final int AlipayMoneyInputEditText320x480 = 2131558472;
        public static final int InfoText320x480 = 2131558459;
        public static final int InputLongNameBeforeEditText320x480 = 2131558461;
        public static final int InputLongNameTextBeforeEdit320x480 = 2131558458;

        public static final int popu_animation = 2131558455;
        public static final int AnimBottom = 2131558446;
        public static final int AnimFade = 2131558445;

        public static final int myTheme = 2131558454;

        public static final int tab_item_background = 2131558481;
        public static final int tab_item_background_hidden = 2131558483;
        public static final int tab_item_background_i = 2131558482;
        public static final int tab_item_text_style = 2131558478;
        public static final int tab_item_text_style_hidden = 2131558480;
        public static final int tab_item_text_style_i = 2131558479;

        public static final int tabwork_txt = 2131558485;

        public static final int DialogStyle = 2131558451;
        public static final int MyDialogStyle = 2131558441;
        public static final int MyDialogStyleBottom = 2131558442;
        public static final int Theme_smsDialog = 2131558484;
        public static final int animStyle = 2131558477;
        public static final int custom = 2131558453;
        public static final int dialogWindowAnim = 2131558428;
        public static final int helperTitleParentStyle = 2131558429;
        public static final int like_toast_dialog_style = 2131558431;
        public static final int login_text = 2131558447;
        public static final int mystyle = 2131558476;
        public static final int tabButtonBigTextStyle = 2131558430;
        public static final int title_background = 2131558433;
        public static final int title_button = 2131558436;
        public static final int title_logo = 2131558434;
        public static final int title_text = 2131558435;
        public static final int title_update = 2131558438;
        public static final int type_dialog_style = 2131558427;
    }

    public static final class styleable {
        public static final int[] AsyncImageView = {2130771987, 2130771988};
        public static final int AsyncImageView_defDrawable = 1;
        public static final int AsyncImageView_shape = 0;
        public static final int[] CirclePageIndicator = {android.R.attr.orientation, android.R.attr.background, 2130772027, 2130772028, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034};
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_mmCentered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_mmRadius = 6;
        public static final int CirclePageIndicator_mmSnap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] FlowLayout = {2130772019, 2130772020, 2130772021, 2130772022};
        public static final int[] FlowLayout_LayoutParams = {2130772023, 2130772024, 2130772025};
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_orientation = 2;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int[] InputView = {2130771989};
        public static final int InputView_style = 0;
        public static final int[] LoadingTextView = {android.R.attr.text, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016};
        public static final int LoadingTextView_android_text = 0;
        public static final int LoadingTextView_gravity = 2;
        public static final int LoadingTextView_textColor = 4;
        public static final int LoadingTextView_textPadding = 5;
        public static final int LoadingTextView_textSize = 3;
        public static final int LoadingTextView_textStyle = 1;
        public static final int[] PagerSlidingTabStrip = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        public static final int PagerSlidingTabStrip_zlkjSelectedTabTextColor = 11;
        public static final int[] PullToRefresh = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] RCCircleFlowIndicator = {2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};
        public static final int RCCircleFlowIndicator_RCActiveColor = 0;
        public static final int RCCircleFlowIndicator_RCActiveType = 7;
        public static final int RCCircleFlowIndicator_RCCentered = 4;
        public static final int RCCircleFlowIndicator_RCFadeOut = 5;
        public static final int RCCircleFlowIndicator_RCInactiveColor = 1;
        public static final int RCCircleFlowIndicator_RCInactiveType = 6;
        public static final int RCCircleFlowIndicator_RCRadius = 2;
        public static final int RCCircleFlowIndicator_RCSnap = 8;
        public static final int RCCircleFlowIndicator_RCSpacing = 3;
        public static final int[] RCViewFlow = {2130771990};
        public static final int RCViewFlow_RCSideBuffer = 0;
        public static final int[] TitleBar = {2130772015, 2130772017, 2130772018};
        public static final int TitleBar_backButton = 2;
        public static final int TitleBar_background = 1;
        public static final int TitleBar_textColor = 0;
        public static final int[] ViewPagerIndicator = {2130772026};
        public static final int ViewPagerIndicator_CirclePageIndicatorStyle = 0;
    }
}
