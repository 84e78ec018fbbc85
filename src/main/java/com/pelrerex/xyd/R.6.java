package com.pelrerex.xyd;

public final class R {

	public static final class style {

        public static final int anim_popup_dir = 0x7f0c004e;

        public static final int myProgressBarStyleLarge = 0x7f0c000e;
        public static final int titleTextView = 0x7f0c0010;

        public static final int AppBaseTheme = 0x7f0c0013;
		public static final int AnimationFade = 0x7f0c0014;
        public static final int DialogWindowAnim = 0x7f0c0012;
		public static final int translucent    = 0x7f0c0015;

        public static final int startTheme     = 0x7f0c0016;
		public static final int AppTheme       = 0x7f0c0017;
        public static final int dialog_from_buttom = 0x7f0c0011;

		public static final int RatingBar      = 0x7f0c0018;
		public static final int ContentOverlay = 0x7f0c000f;
        public static final int Theme_AppStartLoadTranslucent = 0x7f0c0019;

		public static final int RCTheme = 0x7f0c0002;
		public static final int RCTheme_TextView = 0x7f0c0003;

		public static final int RCTheme_TextView_Small = 0x7f0c0004;
		public static final int RCTheme_TextView_Large = 0x7f0c0005;

		public static final int RCTheme_TextView_Medium = 0x7f0c0006;
		public static final int RCTheme_TextView_Large_Inverse = 0x7f0c0007;
		public static final int RCTheme_TextView_New = 0x7f0c0008;
		public static final int RCTheme_Notification = 0x7f0c000a;
		public static final int RcDialog = 0x7f0c0009;
		public static final int RCTheme_Message_TextView = 0x7f0c000b;
		public static final int RCTheme_Message_Username_TextView = 0x7f0c000c;
		public static final int RCTheme_Message_RichContent_TextView = 0x7f0c000d;
		public static final int Theme_picker = 0x7f0c004b;
		public static final int Widget_EditText_White = 0x7f0c004c;
		public static final int transparent = 0x7f0c004d;
		public static final int softinputTheme = 0x7f0c004f;
		public static final int transparentActivity = 0x7f0c001a;
		public static final int ActivityDialog = 0x7f0c001b;
		public static final int BtnStyleInOnlinePracticeFragment = 0x7f0c001c;
		public static final int fpageTitleBarRadioButton = 0x7f0c001d;
		public static final int ScreenStateRadioButton = 0x7f0c001e;
		public static final int TextStyleInOnlinePracticeFragment = 0x7f0c001f;
		public static final int ImageStyleInOnlinePracticeFragment = 0x7f0c0020;
        public static final int LoginCheckBox = 0x7f0c0021;
        public static final int MyBlueCheckBox = 0x7f0c0022;

        public static final int ApplyCheckBox = 0x7f0c0023;
        public static final int MyRadioButton = 0x7f0c0024;
        public static final int BusinessRadioButton = 0x7f0c0025;
        public static final int EssayRadioButton = 0x7f0c0026;


		public static final int titleText = 0x7f0c0027;
		public static final int myEdit = 0x7f0c0028;
		public static final int msgText = 0x7f0c002a;
		public static final int smartMsgText = 0x7f0c0029;
		public static final int tintBlackText = 0x7f0c002b;
		public static final int planBlackText = 0x7f0c002c;
		public static final int blueMsgText = 0x7f0c002d;
		public static final int tv_14sp_gray_828282 = 0x7f0c002f;
		public static final int tv_15sp_gray_828282 = 0x7f0c0030;
		public static final int tv_15sp_gray_9e9e9e = 0x7f0c0031;

		public static final int tv_12sp_gray_9e9e9e = 0x7f0c0032;
		public static final int tv_15sp_black = 0x7f0c0033;
		public static final int tv_15sp_white = 0x7f0c0034;
		public static final int tv_15sp_dark444444 = 0x7f0c0035;
		public static final int tv_14sp_dark444444 = 0x7f0c0036;
		public static final int tv_14sp_blue_4297f2 = 0x7f0c0037;
		public static final int tv_14sp_white = 0x7f0c0038;
		public static final int tv_15sp_blue_4297f2 = 0x7f0c0039;
		public static final int tv_14sp_black = 0x7f0c003a;
		public static final int blueText = 0x7f0c003b;
		public static final int smartBlackText = 0x7f0c003c;
		public static final int blackText = 0x7f0c003d;
		public static final int writeText = 0x7f0c003e;
		public static final int tv_18sp_white = 0x7f0c003f;
		public static final int tv_20sp_white = 0x7f0c0040;
		public static final int tv_16sp_white = 0x7f0c0041;
		public static final int redText = 0x7f0c0045;
		public static final int grayText = 0x7f0c0044;
		public static final int blackTextBig = 0x7f0c0042;
		public static final int grayTextBig = 0x7f0c0043;
		public static final int msgTextBig = 0x7f0c002e;
		public static final int main_bar_text_style = 0x7f0c0053;
		public static final int cutLine = 0x7f0c0046;
		public static final int black_cutLine_vertical = 0x7f0c0048;
		public static final int cutLine_vertical = 0x7f0c0047;
		public static final int customDialog = 0x7f0c0049;
		public static final int kpi_item_b_textview = 0x7f0c004a;
		public static final int preview_checkbox = 0x7f0c0001;
		public static final int custom_checkbox = 0x7f0c0000;


        public static final int CheckBoxStyle = 0x7f0c0050;


		public static final int video_detail_player_bottom_btn = 0x7f0c0051;
		public static final int video_detail_player = 0x7f0c0052;
		public static final int myProgressBar = 0x7f0c0054;
	}

	public static final class styleable {
		public static final int SlipButton_state = 0;
		public static final int[] SlipButton = { 0x7f010027 };

		public static final int InputView_RCStyle = 0;
		public static final int[] InputView = { 0x7f010004 };

		public static final int AsyncImageView_RCMinShortSideSize = 0;
		public static final int AsyncImageView_RCCornerRadius = 1;
		public static final int AsyncImageView_RCShape = 2;
		public static final int AsyncImageView_RCDefDrawable = 3;

		public static final int[] AsyncImageView = { 0x7f010000, 0x7f010001, 0x7f010002,
		        0x7f010003 };

        public static final int[]  RCCircleFlowIndicator = {
            0x7f010006,
            0x7f010007,
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b,
            0x7f01000c,
            0x7f01000d,
            0x7f01000e
        };
        public static final int RCCircleFlowIndicator_RCActiveColor = 0;
		public static final int RCCircleFlowIndicator_RCInactiveColor = 1;
		public static final int RCCircleFlowIndicator_RCRadius = 2;
		public static final int RCCircleFlowIndicator_RCSpacing = 3;
		public static final int RCCircleFlowIndicator_RCCentered = 4;
		public static final int RCCircleFlowIndicator_RCFadeOut = 5;
		public static final int RCCircleFlowIndicator_RCActiveType = 7;
		public static final int RCCircleFlowIndicator_RCInactiveType = 6;
		public static final int RCCircleFlowIndicator_RCSnap = 8;


		public static final int RCViewFlow_RCSideBuffer = 0;
		public static final int[] RCViewFlow = { 0x7f010005 };

		public static final int OrderButton_ordername = 0;
        public static final int[] OrderButton = { 0x7f010028 };

        public static final int[] LoadingBar = { 0x7f010026 };
        public static final int LoadingBar_loading_style = 0;

		public static final int StrokeTextView_text = 0;
		public static final int StrokeTextView_textSize = 1;
		public static final int StrokeTextView_textColor = 2;
		public static final int StrokeTextView_textstrokeColor = 3;

		public static final int[] StrokeTextView = { 0x7f01001d, 0x7f01001e, 0x7f01001f,
		        0x7f010020 };

		public static final int TempImageView_animat_id = 0;
		public static final int[] TempImageView = { 0x7f010029 };

		public static final int TitleBar_display_style = 0;
		public static final int TitleBar_displayname = 1;
		public static final int TitleBar_leftTv = 2;
		public static final int TitleBar_rightTv = 3;
		public static final int TitleBar_SecondrightTv = 4;
		public static final int[] TitleBar = { 0x7f010021, 0x7f010022, 0x7f010023,
		        0x7f010024, 0x7f010025 };

		public static final int FocusImageView_focus_focusing_id = 0;
		public static final int FocusImageView_focus_success_id = 1;
		public static final int FocusImageView_focus_fail_id = 2;
		public static final int[] FocusImageView = { 0x7f01002a, 0x7f01002b,
		        0x7f01002c };

		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int[] SlidingMenu = { 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
		        0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
		        0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c };

	}
}
