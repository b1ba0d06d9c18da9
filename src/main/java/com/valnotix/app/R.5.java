package com.valnotix.app;

/*
 * 自动生成的文件，不可修改
 */
public final class R {
	public static final class styleable {
		public static final int[] StockManage = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008 };
		public static final int StockManage_width = 0;
		public static final int StockManage_heigh = 1;
		public static final int StockManage_inColor = 2;
		public static final int StockManage_outColor = 3;
		public static final int StockManage_textColor = 4;
		public static final int StockManage_stroke = 5;
		public static final int StockManage_textSize = 6;
		public static final int StockManage_text = 7;
		public static final int StockManage_icons = 8;
		public static final int[] RoundImageView = { 0x7f010009, 0x7f01000a,
				0x7f01000b, 0x7f01000c };
		public static final int RoundImageView_borderRadius = 0;
		public static final int RoundImageView_isRing = 1;
		public static final int RoundImageView_ringWidths = 2;
		public static final int RoundImageView_type = 3;
		public static final int[] Panel = { 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010, 0x7f010011 };
		public static final int Panel_animationDuration = 0;
		public static final int Panel_position = 1;
		public static final int Panel_linearFlying = 2;
		public static final int Panel_openedHandle = 3;
		public static final int Panel_closedHandle = 4;
		public static final int[] SmoothButton = { 0x7f010012, 0x7f010013,
				0x7f010014, 0x7f010015 };
		public static final int SmoothButton_transitionDrawable = 0;
		public static final int SmoothButton_transitionDrawableLength = 1;
		public static final int SmoothButton_transitionTextColorUp = 2;
		public static final int SmoothButton_transitionTextColorDown = 3;
		public static final int[] ViewPagerIndicator = { 0x7f010016 };
		public static final int ViewPagerIndicator_item_count = 0;
		public static final int[] RingView = { 0x7f010017, 0x7f010018,
				0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
				0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022 };
		public static final int RingView_ringBgColor = 0;
		public static final int RingView_ringFgColor = 1;
		public static final int RingView_ringWidth = 2;
		public static final int RingView_maxProgress = 3;
		public static final int RingView_nowProgress = 4;
		public static final int RingView_direction = 5;
		public static final int RingView_mtextColor = 6;
		public static final int RingView_mtextSize = 7;
		public static final int RingView_mtext = 8;
		public static final int RingView_mbftextColor = 9;
		public static final int RingView_mbftextSize = 10;
		public static final int RingView_mbftext = 11;
		public static final int[] NumberCircleProgressBar = { 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a, 0x7f01002b };
		public static final int NumberCircleProgressBar_progress = 0;
		public static final int NumberCircleProgressBar_max = 1;
		public static final int NumberCircleProgressBar_progress_unreached_color = 2;
		public static final int NumberCircleProgressBar_progress_reached_color = 3;
		public static final int NumberCircleProgressBar_progress_text_size = 4;
		public static final int NumberCircleProgressBar_progress_text_color = 5;
		public static final int NumberCircleProgressBar_progress_circle_radius = 6;
		public static final int NumberCircleProgressBar_progress_text_visibility = 7;
		public static final int NumberCircleProgressBar_progress_fill_mode = 8;
		public static final int[] Themes = { 0x7f01002c };
		public static final int Themes_numberProgressBarStyle = 0;
		public static final int[] EaseChatMessageList = { 0x7f01002d,
				0x7f01002e, 0x7f01002f, 0x7f010030 };
		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
		public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
		public static final int EaseChatMessageList_msgListShowUserNick = 3;
		public static final int[] EaseConversationList = { 0x7f010031,
				0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036 };
		public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
		public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
		public static final int EaseConversationList_cvsListTimeTextColor = 2;
		public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
		public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
		public static final int EaseConversationList_cvsListTimeTextSize = 5;
		public static final int[] EaseTitleBar = { 0x7f01003f, 0x7f010040,
				0x7f010041, 0x7f010042 };
		public static final int EaseTitleBar_titleBarTitle = 0;
		public static final int EaseTitleBar_titleBarLeftImage = 1;
		public static final int EaseTitleBar_titleBarRightImage = 2;
		public static final int EaseTitleBar_titleBarBackground = 3;
		public static final int[] EaseSwitchButton = { 0x7f010043, 0x7f010044,
				0x7f010045 };
		public static final int EaseSwitchButton_switchOpenImage = 0;
		public static final int EaseSwitchButton_switchCloseImage = 1;
		public static final int EaseSwitchButton_switchStatus = 2;
		public static final int[] ContactItemView = { 0x7f01004c, 0x7f01004d };
		public static final int ContactItemView_contactItemImage = 0;
		public static final int ContactItemView_contactItemName = 1;
		public static final int[] EaseContactList = { 0x7f010037, 0x7f010038,
				0x7f010039, 0x7f01003a, 0x7f01003b };
		public static final int EaseContactList_ctsListPrimaryTextColor = 0;
		public static final int EaseContactList_ctsListPrimaryTextSize = 1;
		public static final int EaseContactList_ctsListShowSiderBar = 2;
		public static final int EaseContactList_ctsListInitialLetterBg = 3;
		public static final int EaseContactList_ctsListInitialLetterColor = 4;
		public static final int[] EaseEmojiconMenu = { 0x7f01003c, 0x7f01003d };
		public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
		public static final int EaseEmojiconMenu_emojiconColumns = 1;
		public static final int[] EaseChatExtendMenu = { 0x7f01003e };
		public static final int EaseChatExtendMenu_numColumns = 0;
		public static final int[] EaseImageView = { 0x7f010046, 0x7f010047,
				0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b };
		public static final int EaseImageView_ease_border_color = 0;
		public static final int EaseImageView_ease_border_width = 1;
		public static final int EaseImageView_ease_press_alpha = 2;
		public static final int EaseImageView_ease_press_color = 3;
		public static final int EaseImageView_ease_radius = 4;
		public static final int EaseImageView_ease_shape_type = 5;
		public static final int[] PowerImageView = { 0x7f01004e };
		public static final int PowerImageView_auto_play = 0;
	}

	public static final class xml {
		public static final int config = 0x7f050000;
	}
}
