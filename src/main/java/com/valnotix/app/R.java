package com.valnotix.app;

public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f09000a;
		public static final int activity_vertical_margin=0x7f09000b;
		/** 通用Text Size **/
		public static final int common_text_size_large=0x7f090000;
		public static final int common_text_size_middle=0x7f090001;
		public static final int common_text_size_middle_2=0x7f090002;
		public static final int common_text_size_small=0x7f090003;
		public static final int common_text_size_small_2=0x7f090004;
		public static final int common_text_size_small_3=0x7f090005;
		public static final int page_margin_width=0x7f090006;
		public static final int index_icon_width_height=0x7f090007;
		public static final int index_icon_left_right_margin=0x7f090008;
		public static final int audio_record_textsize=0x7f090009;
		public static final int item_height03=0x7f09000c;
		public static final int titleBar_height=0x7f09000d;
		public static final int height_top_bar=0x7f090025;
		public static final int typeface=0x7f09000e;
		public static final int samllText=0x7f09000f;
		public static final int middlingText=0x7f090010;
		public static final int sixteenText=0x7f090011;
		public static final int personalText=0x7f090012;
		public static final int item_height=0x7f090013;
		public static final int report_bottom_height=0x7f090014;
		public static final int item_height01=0x7f090015;
		public static final int title_height=0x7f090016;
		public static final int item_height02=0x7f090017;
		public static final int text_verytiny=0x7f090018;
		public static final int background_line=0x7f09001c;
		public static final int item_margin_left=0x7f09001a;
		/** ITEM之间的间距 **/
		public static final int item_space=0x7f09001b;
		public static final int Backgroundline_height=0x7f090019;
		public static final int image_width=0x7f09001d;
		public static final int pie_chart_text1_size=0x7f09001e;
		public static final int activity_button_size=0x7f09001f;
		public static final int delete_action_len=0x7f090020;
		public static final int activity_title_back=0x7f090021;
		public static final int activity_title_size=0x7f090022;
		public static final int activity_title_time=0x7f090023;
		public static final int activity_title_name=0x7f090024;
		public static final int height_row_weixin=0x7f090027;
		public static final int padding_search_bar=0x7f090026;
		public static final int size_avatar=0x7f090028;
		public static final int field_margin_right=0x7f09002b;
		public static final int field_textsize=0x7f09002a;
		public static final int margin_chat_activity=0x7f090029;
		/** 图片的间隔距离 **/
		public static final int image_thumbnail_spacing=0x7f090031;
		/** 图片的大小 **/
		public static final int image_thumbnail_size=0x7f090030;
		public static final int sidebar_text_size=0x7f09002f;
		public static final int call_button_padding_vertical=0x7f09002c;
		public static final int call_button_padding_left=0x7f09002d;
		public static final int call_button_padding_right=0x7f09002e;
		public static final int chat_nick_margin_left=0x7f090035;
		public static final int chat_nick_text_size=0x7f090036;
		public static final int tfw_im_size_avatar=0x7f090037;
		public static final int tfw_im_margin_chat_head=0x7f090038;
		public static final int tfw_im_margin_chat_activity=0x7f090039;
		public static final int tfw_desktop_item_name=0x7f09003a;
		public static final int grid_item_view_space=0x7f09003b;
		/** 消息内容的间隔 **/
		public static final int margin_chat=0x7f090032;
		public static final int view_small_padding=0x7f090033;
		public static final int view_padding=0x7f090034;
	}
	public static final class drawable {
		public static final int about=0x7f020000;
		public static final int about_bg=0x7f020001;
		public static final int about_logo=0x7f020002;
		public static final int actionbar_camera_icon=0x7f020003;
		public static final int ad_default=0x7f020004;
		public static final int add=0x7f020005;
		public static final int add_chat=0x7f020006;
		public static final int add_public_group=0x7f020007;
		public static final int anniu=0x7f020008;
		public static final int app_panel_video_icon=0x7f020009;
		public static final int app_pref_bg=0x7f02000a;
		public static final int appitem_del_btn=0x7f02000b;
		public static final int appitem_del_btn_normal=0x7f02000c;
		public static final int appitem_del_btn_pressed=0x7f02000d;
		public static final int arrow=0x7f02000e;
		public static final int arrow_back=0x7f02000f;
		public static final int arrow_down=0x7f020010;
		public static final int arrow_down2=0x7f020011;
		public static final int arrow_up2=0x7f020012;
		public static final int back=0x7f020013;
		public static final int back_his_start_time=0x7f020014;
		public static final int background_line=0x7f020015;
		public static final int background_sport_start_time_logo=0x7f020016;
		public static final int bell=0x7f020017;
		public static final int bell22=0x7f020018;
		public static final int bell33=0x7f020019;
		public static final int bell44=0x7f02001a;
		public static final int bg_chat=0x7f02001b;
		public static final int bg_dialog=0x7f02001c;
		public static final int bg_down=0x7f02001d;
		public static final int bg_fly=0x7f02001e;
		public static final int bg_history=0x7f02001f;
		public static final int bg_hui=0x7f020020;
		public static final int bg_loading=0x7f020021;
		public static final int bg_photo=0x7f020022;
		public static final int bg_round_white_dialog_text=0x7f020023;
		public static final int bg_sz=0x7f020024;
		public static final int bg_title=0x7f020025;
		public static final int bg_topbar=0x7f020026;
		public static final int bg_two=0x7f020027;
		public static final int bgconfig=0x7f020028;
		public static final int bgjingl=0x7f020029;
		public static final int blue_add=0x7f02002a;
		public static final int bt_close=0x7f02002b;
		public static final int bt_close_pressed=0x7f02002c;
		public static final int bt_close_seletor=0x7f02002d;
		public static final int bt_green_agree=0x7f02002e;
		public static final int bt_image_n=0x7f02002f;
		public static final int bt_image_p=0x7f020030;
		public static final int bt_red=0x7f020031;
		public static final int bt_red_pressed=0x7f020032;
		public static final int bt_send=0x7f020033;
		public static final int bt_send_item=0x7f020034;
		public static final int bt_while_bg=0x7f020035;
		public static final int bt_while_bg_pressed=0x7f020036;
		public static final int btn_blue_common=0x7f020037;
		public static final int btn_blue_normal_1=0x7f020038;
		public static final int btn_blue_normal_shape=0x7f020039;
		public static final int btn_blue_press_1=0x7f02003a;
		public static final int btn_blue_pressed_shape=0x7f02003b;
		public static final int btn_blue_selector=0x7f02003c;
		public static final int btn_blue_selerctor_1=0x7f02003d;
		public static final int btn_bottom_selector=0x7f02003e;
		public static final int btn_cam_normal=0x7f02003f;
		public static final int btn_cam_press=0x7f020040;
		public static final int btn_cam_selerctor=0x7f020041;
		public static final int btn_cancel_bj=0x7f020042;
		public static final int btn_cancel_normal_shape=0x7f020043;
		public static final int btn_cancel_pressed_shape=0x7f020044;
		public static final int btn_close_selector=0x7f020045;
		public static final int btn_cmclose_selector=0x7f020046;
		public static final int btn_cmok_seletor=0x7f020047;
		public static final int btn_cs_selector=0x7f020048;
		public static final int btn_csbf_selector=0x7f020049;
		public static final int btn_dialog_sign_selector=0x7f02004a;
		public static final int btn_gather=0x7f02004b;
		public static final int btn_gray=0x7f02004c;
		public static final int btn_gray_light=0x7f02004d;
		public static final int btn_gray_normal_shape=0x7f02004e;
		public static final int btn_gray_pressed_shape=0x7f02004f;
		public static final int btn_gray_selector=0x7f020050;
		public static final int btn_green_normal_1=0x7f020051;
		public static final int btn_green_normal_shape=0x7f020052;
		public static final int btn_green_press_1=0x7f020053;
		public static final int btn_green_pressed_shape=0x7f020054;
		public static final int btn_green_selector=0x7f020055;
		public static final int btn_green_selerctor_1=0x7f020056;
		public static final int btn_image_normal=0x7f020057;
		public static final int btn_image_press=0x7f020058;
		public static final int btn_image_selerctor=0x7f020059;
		public static final int btn_keyboard_key=0x7f02005a;
		public static final int btn_location_normal=0x7f02005b;
		public static final int btn_location_press=0x7f02005c;
		public static final int btn_location_selerctor=0x7f02005d;
		public static final int btn_logout_normal_shape=0x7f02005e;
		public static final int btn_logout_pressed_shape=0x7f02005f;
		public static final int btn_ok_selector=0x7f020060;
		public static final int btn_record_icon_complete=0x7f020061;
		public static final int btn_record_icon_reset=0x7f020062;
		public static final int btn_red_normal_1=0x7f020063;
		public static final int btn_red_normal_2=0x7f020064;
		public static final int btn_red_press_1=0x7f020065;
		public static final int btn_red_press_2=0x7f020066;
		public static final int btn_red_selerctor_1=0x7f020067;
		public static final int btn_red_selerctor_2=0x7f020068;
		public static final int btn_selector=0x7f020069;
		public static final int btn_style_alert_dialog_background=0x7f02006a;
		public static final int btn_style_alert_dialog_special=0x7f02006b;
		public static final int btn_upload=0x7f02006c;
		public static final int btn_video_normal=0x7f02006d;
		public static final int btn_video_press=0x7f02006e;
		public static final int btn_video_selerctor=0x7f02006f;
		public static final int btn_volume_normal=0x7f020070;
		public static final int btn_volume_press=0x7f020071;
		public static final int btn_volume_selector=0x7f020072;
		public static final int btn_while_bg_selector=0x7f020073;
		public static final int btn_white_normal_shape=0x7f020074;
		public static final int btn_white_pressed_shape=0x7f020075;
		public static final int btn_white_selector=0x7f020076;
		public static final int button_bg=0x7f020077;
		public static final int button_login_bg=0x7f020078;
		public static final int button_myprofile_selector=0x7f020079;
		public static final int button_normal_shape=0x7f02007a;
		public static final int button_register_bg=0x7f02007b;
		public static final int button_selector_shape=0x7f02007c;
		public static final int call_answer_bg=0x7f02007d;
		public static final int call_hangup_bg=0x7f02007e;
		public static final int camera_switch_normal=0x7f02007f;
		public static final int camera_switch_pressed=0x7f020080;
		public static final int camera_switch_selector=0x7f020081;
		public static final int car=0x7f020082;
		public static final int car_press=0x7f020083;
		public static final int car_selector=0x7f020084;
		public static final int chat=0x7f020085;
		public static final int chat_delete=0x7f020086;
		public static final int chat_delete_pressed=0x7f020087;
		public static final int chat_delete_selector=0x7f020088;
		public static final int chat_edit=0x7f020089;
		public static final int chat_edit_normal=0x7f02008a;
		public static final int chat_error_item_bg=0x7f02008b;
		public static final int chat_face_normal=0x7f02008c;
		public static final int chat_face_pressed=0x7f02008d;
		public static final int chat_face_selector=0x7f02008e;
		public static final int chat_file_normal=0x7f02008f;
		public static final int chat_file_pressed=0x7f020090;
		public static final int chat_file_selector=0x7f020091;
		public static final int chat_image_normal=0x7f020092;
		public static final int chat_image_pressed=0x7f020093;
		public static final int chat_image_selector=0x7f020094;
		public static final int chat_item=0x7f020095;
		public static final int chat_item_file=0x7f020096;
		public static final int chat_location_normal=0x7f020097;
		public static final int chat_location_pressed=0x7f020098;
		public static final int chat_location_selector=0x7f020099;
		public static final int chat_press_speak_btn=0x7f02009a;
		public static final int chat_press_speak_btn_normal=0x7f02009b;
		public static final int chat_press_speak_btn_pressed=0x7f02009c;
		public static final int chat_record_selector=0x7f02009d;
		public static final int chat_seach=0x7f02009e;
		public static final int chat_selector=0x7f02009f;
		public static final int chat_send_btn_normal=0x7f0200a0;
		public static final int chat_send_btn_pressed=0x7f0200a1;
		public static final int chat_send_btn_selector=0x7f0200a2;
		public static final int chat_takepic_normal=0x7f0200a3;
		public static final int chat_takepic_pressed=0x7f0200a4;
		public static final int chat_takepic_selector=0x7f0200a5;
		public static final int chat_video_call_normal=0x7f0200a6;
		public static final int chat_video_call_pressed=0x7f0200a7;
		public static final int chat_video_call_receive=0x7f0200a8;
		public static final int chat_video_call_selector=0x7f0200a9;
		public static final int chat_video_call_self=0x7f0200aa;
		public static final int chat_video_mask_to=0x7f0200ab;
		public static final int chat_video_normal=0x7f0200ac;
		public static final int chat_video_pressed=0x7f0200ad;
		public static final int chat_video_selector=0x7f0200ae;
		public static final int chat_voice_call_normal=0x7f0200af;
		public static final int chat_voice_call_pressed=0x7f0200b0;
		public static final int chat_voice_call_receive=0x7f0200b1;
		public static final int chat_voice_call_selector=0x7f0200b2;
		public static final int chat_voice_call_self=0x7f0200b3;
		public static final int chatfrom_bg=0x7f0200b4;
		public static final int chatfrom_bg_focused=0x7f0200b5;
		public static final int chatfrom_bg_normal=0x7f0200b6;
		public static final int chatfrom_voice_playing=0x7f0200b7;
		public static final int chatfrom_voice_playing_f1=0x7f0200b8;
		public static final int chatfrom_voice_playing_f2=0x7f0200b9;
		public static final int chatfrom_voice_playing_f3=0x7f0200ba;
		public static final int chatselected=0x7f0200bb;
		public static final int chatting_biaoqing_btn_enable=0x7f0200bc;
		public static final int chatting_biaoqing_btn_normal=0x7f0200bd;
		public static final int chatting_setmode_keyboard_btn=0x7f0200be;
		public static final int chatting_setmode_keyboard_btn_normal=0x7f0200bf;
		public static final int chatting_setmode_keyboard_btn_pressed=0x7f0200c0;
		public static final int chatting_setmode_voice_btn=0x7f0200c1;
		public static final int chatting_setmode_voice_btn_normal=0x7f0200c2;
		public static final int chatting_setmode_voice_btn_pressed=0x7f0200c3;
		public static final int chatto_bg=0x7f0200c4;
		public static final int chatto_bg_focused=0x7f0200c5;
		public static final int chatto_bg_normal=0x7f0200c6;
		public static final int chatto_voice_playing=0x7f0200c7;
		public static final int chatto_voice_playing_f1=0x7f0200c8;
		public static final int chatto_voice_playing_f2=0x7f0200c9;
		public static final int chatto_voice_playing_f3=0x7f0200ca;
		public static final int chatunselect=0x7f0200cb;
		public static final int check=0x7f0200cc;
		public static final int check_pressed=0x7f0200cd;
		public static final int check_selector=0x7f0200ce;
		public static final int checkbox_bg_gray_selector=0x7f0200cf;
		public static final int checkbox_bg_selector=0x7f0200d0;
		public static final int checkbox_mr=0x7f0200d1;
		public static final int checkbox_ok=0x7f0200d2;
		public static final int checkbox_switch_selector=0x7f0200d3;
		public static final int cheliang=0x7f0200d4;
		public static final int choose=0x7f0200d5;
		public static final int choose_pressed=0x7f0200d6;
		public static final int choose_selector=0x7f0200d7;
		public static final int clean_chat_shape=0x7f0200d8;
		public static final int close_icon=0x7f0200d9;
		public static final int cm_cancel_n=0x7f0200da;
		public static final int cm_cancel_p=0x7f0200db;
		public static final int cm_menu_bar=0x7f0200dc;
		public static final int cm_ok_n=0x7f0200dd;
		public static final int cm_ok_p=0x7f0200de;
		public static final int cm_rectangle_581=0x7f0200df;
		public static final int commom_back_btn=0x7f0200e0;
		public static final int common_tab_bg=0x7f0200e1;
		public static final int confirm_dialog_bg2=0x7f0200e2;
		public static final int confirm_dialog_bottom_bg=0x7f0200e3;
		public static final int confirm_dialog_top_bg=0x7f0200e4;
		public static final int confirm_selector=0x7f0200e5;
		public static final int confirm_selector_2=0x7f0200e6;
		public static final int contact=0x7f0200e7;
		public static final int contact_checked=0x7f0200e8;
		public static final int contact_list_normal=0x7f0200e9;
		public static final int contact_list_selected=0x7f0200ea;
		public static final int contact_list_togroup=0x7f0200eb;
		public static final int contactselect=0x7f0200ec;
		public static final int contactunselect=0x7f0200ed;
		public static final int context_menu_item_bg=0x7f0200ee;
		public static final int conversation_normal=0x7f0200ef;
		public static final int conversation_selected=0x7f0200f0;
		public static final int create_group=0x7f0200f1;
		public static final int custom_collection=0x7f0200f2;
		public static final int custom_collection_press=0x7f0200f3;
		public static final int custom_collection_selector=0x7f0200f4;
		public static final int date_refresh=0x7f0200f5;
		public static final int defalut=0x7f0200f6;
		public static final int default_avatar=0x7f0200f7;
		public static final int default_face=0x7f0200f8;
		public static final int default_image=0x7f0200f9;
		public static final int del_selector=0x7f0200fa;
		public static final int delete_contants_bj=0x7f0200fb;
		public static final int delete_expression=0x7f0200fc;
		public static final int dialog_bottom_sign=0x7f0200fd;
		public static final int dialog_bottom_sign_press=0x7f0200fe;
		public static final int dialog_button_selector=0x7f0200ff;
		public static final int dialog_middle=0x7f020100;
		public static final int dialog_top=0x7f020101;
		public static final int dx_checkbox_gray_on=0x7f020102;
		public static final int dx_checkbox_off=0x7f020103;
		public static final int dx_checkbox_on=0x7f020104;
		public static final int ease_app_panel_video_icon=0x7f020105;
		public static final int ease_appitem_del_btn_normal=0x7f020106;
		public static final int ease_appitem_del_btn_pressed=0x7f020107;
		public static final int ease_back=0x7f020108;
		public static final int ease_blue_add=0x7f020109;
		public static final int ease_btn_blue_normal_shape=0x7f02010a;
		public static final int ease_btn_blue_pressed_shape=0x7f02010b;
		public static final int ease_btn_blue_selector=0x7f02010c;
		public static final int ease_btn_cancel_bj=0x7f02010d;
		public static final int ease_btn_cancel_normal_shape=0x7f02010e;
		public static final int ease_btn_cancel_pressed_shape=0x7f02010f;
		public static final int ease_chat_edit_normal=0x7f020110;
		public static final int ease_chat_face_normal=0x7f020111;
		public static final int ease_chat_face_pressed=0x7f020112;
		public static final int ease_chat_image_normal=0x7f020113;
		public static final int ease_chat_image_pressed=0x7f020114;
		public static final int ease_chat_image_selector=0x7f020115;
		public static final int ease_chat_item_file=0x7f020116;
		public static final int ease_chat_location_normal=0x7f020117;
		public static final int ease_chat_location_pressed=0x7f020118;
		public static final int ease_chat_location_selector=0x7f020119;
		public static final int ease_chat_press_speak_btn=0x7f02011a;
		public static final int ease_chat_press_speak_btn_normal=0x7f02011b;
		public static final int ease_chat_press_speak_btn_pressed=0x7f02011c;
		public static final int ease_chat_send_btn_normal=0x7f02011d;
		public static final int ease_chat_send_btn_pressed=0x7f02011e;
		public static final int ease_chat_send_btn_selector=0x7f02011f;
		public static final int ease_chat_takepic_normal=0x7f020120;
		public static final int ease_chat_takepic_pressed=0x7f020121;
		public static final int ease_chat_takepic_selector=0x7f020122;
		public static final int ease_chat_video_call_receive=0x7f020123;
		public static final int ease_chat_video_call_self=0x7f020124;
		public static final int ease_chat_video_mask_to=0x7f020125;
		public static final int ease_chat_voice_call_receive=0x7f020126;
		public static final int ease_chat_voice_call_self=0x7f020127;
		public static final int ease_chatfrom_bg=0x7f020128;
		public static final int ease_chatfrom_bg_focused=0x7f020129;
		public static final int ease_chatfrom_bg_normal=0x7f02012a;
		public static final int ease_chatfrom_voice_playing=0x7f02012b;
		public static final int ease_chatfrom_voice_playing_f1=0x7f02012c;
		public static final int ease_chatfrom_voice_playing_f2=0x7f02012d;
		public static final int ease_chatfrom_voice_playing_f3=0x7f02012e;
		public static final int ease_chatting_biaoqing_btn_enable=0x7f02012f;
		public static final int ease_chatting_biaoqing_btn_normal=0x7f020130;
		public static final int ease_chatting_setmode_keyboard_btn=0x7f020131;
		public static final int ease_chatting_setmode_keyboard_btn_normal=0x7f020132;
		public static final int ease_chatting_setmode_keyboard_btn_pressed=0x7f020133;
		public static final int ease_chatting_setmode_voice_btn=0x7f020134;
		public static final int ease_chatting_setmode_voice_btn_normal=0x7f020135;
		public static final int ease_chatting_setmode_voice_btn_pressed=0x7f020136;
		public static final int ease_chatto_bg=0x7f020137;
		public static final int ease_chatto_bg_focused=0x7f020138;
		public static final int ease_chatto_bg_normal=0x7f020139;
		public static final int ease_chatto_voice_playing=0x7f02013a;
		public static final int ease_chatto_voice_playing_f1=0x7f02013b;
		public static final int ease_chatto_voice_playing_f2=0x7f02013c;
		public static final int ease_chatto_voice_playing_f3=0x7f02013d;
		public static final int ease_close_icon=0x7f02013e;
		public static final int ease_common_tab_bg=0x7f02013f;
		public static final int ease_contact_list_normal=0x7f020140;
		public static final int ease_contact_list_selected=0x7f020141;
		public static final int ease_conversation_normal=0x7f020142;
		public static final int ease_conversation_selected=0x7f020143;
		public static final int ease_default_avatar=0x7f020144;
		public static final int ease_default_expression=0x7f020145;
		public static final int ease_default_image=0x7f020146;
		public static final int ease_delete_expression=0x7f020147;
		public static final int ease_dot_emojicon_selected=0x7f020148;
		public static final int ease_dot_emojicon_unselected=0x7f020149;
		public static final int ease_dx_checkbox_gray_on=0x7f02014a;
		public static final int ease_dx_checkbox_off=0x7f02014b;
		public static final int ease_dx_checkbox_on=0x7f02014c;
		public static final int ease_edit_text_bg=0x7f02014d;
		public static final int ease_fire_white_24dp=0x7f02014e;
		public static final int ease_group_icon=0x7f02014f;
		public static final int ease_groups_icon=0x7f020150;
		public static final int ease_ic_launcher=0x7f020151;
		public static final int ease_icon_marka=0x7f020152;
		public static final int ease_input_bar_bg_active=0x7f020153;
		public static final int ease_input_bar_bg_normal=0x7f020154;
		public static final int ease_location_msg=0x7f020155;
		public static final int ease_login_error_icon=0x7f020156;
		public static final int ease_mm_listitem=0x7f020157;
		public static final int ease_mm_listitem_disable=0x7f020158;
		public static final int ease_mm_listitem_grey=0x7f020159;
		public static final int ease_mm_listitem_grey_normal=0x7f02015a;
		public static final int ease_mm_listitem_pressed=0x7f02015b;
		public static final int ease_mm_listitem_simple=0x7f02015c;
		public static final int ease_mm_title_back=0x7f02015d;
		public static final int ease_mm_title_remove=0x7f02015e;
		public static final int ease_msg_state_fail_resend=0x7f02015f;
		public static final int ease_msg_state_fail_resend_pressed=0x7f020160;
		public static final int ease_msg_state_failed_resend=0x7f020161;
		public static final int ease_new_friends_icon=0x7f020162;
		public static final int ease_open_icon=0x7f020163;
		public static final int ease_read_fire=0x7f020164;
		public static final int ease_record_animate_01=0x7f020165;
		public static final int ease_record_animate_02=0x7f020166;
		public static final int ease_record_animate_03=0x7f020167;
		public static final int ease_record_animate_04=0x7f020168;
		public static final int ease_record_animate_05=0x7f020169;
		public static final int ease_record_animate_06=0x7f02016a;
		public static final int ease_record_animate_07=0x7f02016b;
		public static final int ease_record_animate_08=0x7f02016c;
		public static final int ease_record_animate_09=0x7f02016d;
		public static final int ease_record_animate_10=0x7f02016e;
		public static final int ease_record_animate_11=0x7f02016f;
		public static final int ease_record_animate_12 = 0x7f020170;
		public static final int ease_record_animate_13 = 0x7f020171;
		public static final int ease_record_animate_14 = 0x7f020172;
		public static final int ease_recording_hint_bg = 0x7f020173;
		public static final int ease_recording_text_hint_bg = 0x7f020174;
		public static final int ease_seabar_input = 0x7f020175;
		public static final int ease_search_bar_icon_normal = 0x7f020176;
		public static final int ease_search_clear = 0x7f020177;
		public static final int ease_search_clear_normal = 0x7f020178;
		public static final int ease_search_clear_pressed = 0x7f020179;
		public static final int ease_settings_normal = 0x7f02017a;
		public static final int ease_settings_selected = 0x7f02017b;
		public static final int ease_show_head_toast_bg = 0x7f02017c;
		public static final int ease_sidebar_background_pressed = 0x7f02017d;
		public static final int ease_slidetab_bg_press = 0x7f02017e;
		public static final int ease_timestampe_bg = 0x7f02017f;
		public static final int ease_to_group_details_normal = 0x7f020180;
		public static final int ease_type_select_btn = 0x7f020181;
		public static final int ease_type_select_btn_nor = 0x7f020182;
		public static final int ease_type_select_btn_pressed = 0x7f020183;
		public static final int ease_unread_count_bg = 0x7f020184;
		public static final int ease_unread_dot = 0x7f020185;
		public static final int ease_video_download_btn_nor = 0x7f020186;
		public static final int ease_video_play_btn_small_nor = 0x7f020187;
		public static final int ease_video_recorder_start_btn = 0x7f020188;
		public static final int ease_video_recorder_stop_btn = 0x7f020189;
		public static final int ease_voice_unread = 0x7f02018a;
		public static final int edit_msg = 0x7f02018b;
		public static final int edit_text_bg = 0x7f02018c;
		public static final int ee_1 = 0x7f02018d;
		public static final int ee_10 = 0x7f02018e;
		public static final int ee_11 = 0x7f02018f;
		public static final int ee_12 = 0x7f020190;
		public static final int ee_13 = 0x7f020191;
		public static final int ee_14 = 0x7f020192;
		public static final int ee_15 = 0x7f020193;
		public static final int ee_16 = 0x7f020194;
		public static final int ee_17 = 0x7f020195;
		public static final int ee_18 = 0x7f020196;
		public static final int ee_19 = 0x7f020197;
		public static final int ee_2 = 0x7f020198;
		public static final int ee_20 = 0x7f020199;
		public static final int ee_21 = 0x7f02019a;
		public static final int ee_22 = 0x7f02019b;
		public static final int ee_23 = 0x7f02019c;
		public static final int ee_24 = 0x7f02019d;
		public static final int ee_25 = 0x7f02019e;
		public static final int ee_26 = 0x7f02019f;
		public static final int ee_27 = 0x7f0201a0;
		public static final int ee_28 = 0x7f0201a1;
		public static final int ee_29 = 0x7f0201a2;
		public static final int ee_3 = 0x7f0201a3;
		public static final int ee_30 = 0x7f0201a4;
		public static final int ee_31 = 0x7f0201a5;
		public static final int ee_32 = 0x7f0201a6;
		public static final int ee_33 = 0x7f0201a7;
		public static final int ee_34 = 0x7f0201a8;
		public static final int ee_35 = 0x7f0201a9;
		public static final int ee_4 = 0x7f0201aa;
		public static final int ee_5 = 0x7f0201ab;
		public static final int ee_6 = 0x7f0201ac;
		public static final int ee_7 = 0x7f0201ad;
		public static final int ee_8 = 0x7f0201ae;
		public static final int ee_9 = 0x7f0201af;
		public static final int em_actionbar_camera_icon = 0x7f0201b0;
		public static final int em_add = 0x7f0201b1;
		public static final int em_add_public_group = 0x7f0201b2;
		public static final int em_app_panel_video_icon = 0x7f0201b3;
		public static final int em_app_pref_bg = 0x7f0201b4;
		public static final int em_appitem_del_btn = 0x7f0201b5;
		public static final int em_appitem_del_btn_normal = 0x7f0201b6;
		public static final int em_appitem_del_btn_pressed = 0x7f0201b7;
		public static final int em_back = 0x7f0201b8;
		public static final int em_blue_add = 0x7f0201b9;
		public static final int em_btn_bottom_selector = 0x7f0201ba;
		public static final int em_btn_gray_normal_shape = 0x7f0201bb;
		public static final int em_btn_gray_pressed_shape = 0x7f0201bc;
		public static final int em_btn_gray_selector = 0x7f0201bd;
		public static final int em_btn_green_normal_shape = 0x7f0201be;
		public static final int em_btn_green_pressed_shape = 0x7f0201bf;
		public static final int em_btn_green_selector = 0x7f0201c0;
		public static final int em_btn_logout_normal_shape = 0x7f0201c1;
		public static final int em_btn_logout_pressed_shape = 0x7f0201c2;
		public static final int em_btn_style_alert_dialog_background = 0x7f0201c3;
		public static final int em_btn_style_alert_dialog_special = 0x7f0201c4;
		public static final int em_btn_white_normal_shape = 0x7f0201c5;
		public static final int em_btn_white_pressed_shape = 0x7f0201c6;
		public static final int em_btn_white_selector = 0x7f0201c7;
		public static final int em_button_bg = 0x7f0201c8;
		public static final int em_button_login_bg = 0x7f0201c9;
		public static final int em_button_myprofile_selector = 0x7f0201ca;
		public static final int em_button_normal_shape = 0x7f0201cb;
		public static final int em_button_register_bg = 0x7f0201cc;
		public static final int em_button_selector_shape = 0x7f0201cd;
		public static final int em_call_answer_bg = 0x7f0201ce;
		public static final int em_call_hangup_bg = 0x7f0201cf;
		public static final int em_camera_switch_normal = 0x7f0201d0;
		public static final int em_camera_switch_pressed = 0x7f0201d1;
		public static final int em_camera_switch_selector = 0x7f0201d2;
		public static final int em_chat_error_item_bg = 0x7f0201d3;
		public static final int em_chat_file_normal = 0x7f0201d4;
		public static final int em_chat_file_pressed = 0x7f0201d5;
		public static final int em_chat_file_selector = 0x7f0201d6;
		public static final int em_chat_video_call_normal = 0x7f0201d7;
		public static final int em_chat_video_call_pressed = 0x7f0201d8;
		public static final int em_chat_video_call_selector = 0x7f0201d9;
		public static final int em_chat_video_normal = 0x7f0201da;
		public static final int em_chat_video_pressed = 0x7f0201db;
		public static final int em_chat_video_selector = 0x7f0201dc;
		public static final int em_chat_voice_call_normal = 0x7f0201dd;
		public static final int em_chat_voice_call_pressed = 0x7f0201de;
		public static final int em_chat_voice_call_selector = 0x7f0201df;
		public static final int em_checkbox_bg_gray_selector = 0x7f0201e0;
		public static final int em_checkbox_bg_selector = 0x7f0201e1;
		public static final int em_confirm_dialog_bg2 = 0x7f0201e2;
		public static final int em_confirm_dialog_bottom_bg = 0x7f0201e3;
		public static final int em_confirm_dialog_top_bg = 0x7f0201e4;
		public static final int em_contact_list_normal = 0x7f0201e5;
		public static final int em_contact_list_selected = 0x7f0201e6;
		public static final int em_contact_list_togroup = 0x7f0201e7;
		public static final int em_context_menu_item_bg = 0x7f0201e8;
		public static final int em_conversation_normal = 0x7f0201e9;
		public static final int em_conversation_selected = 0x7f0201ea;
		public static final int em_create_group = 0x7f0201eb;
		public static final int em_default_avatar = 0x7f0201ec;
		public static final int em_default_face = 0x7f0201ed;
		public static final int em_default_image = 0x7f0201ee;
		public static final int em_delete_expression = 0x7f0201ef;
		public static final int em_dx_checkbox_gray_on = 0x7f0201f0;
		public static final int em_dx_checkbox_off = 0x7f0201f1;
		public static final int em_dx_checkbox_on = 0x7f0201f2;
		public static final int em_empty_photo = 0x7f0201f3;
		public static final int em_group_icon = 0x7f0201f4;
		public static final int em_groups_icon = 0x7f0201f5;
		public static final int em_ic_launcher = 0x7f0201f6;
		public static final int em_ic_right_arrow = 0x7f0201f7;
		public static final int em_icon_account = 0x7f0201f8;
		public static final int em_icon_marka = 0x7f0201f9;
		public static final int em_icon_mute_normal = 0x7f0201fa;
		public static final int em_icon_mute_on = 0x7f0201fb;
		public static final int em_icon_pwd = 0x7f0201fc;
		public static final int em_icon_speaker_normal = 0x7f0201fd;
		public static final int em_icon_speaker_on = 0x7f0201fe;
		public static final int em_input_bar_bg_active = 0x7f0201ff;
		public static final int em_input_bar_bg_normal = 0x7f020200;
		public static final int em_location_msg = 0x7f020201;
		public static final int em_login_error_icon = 0x7f020202;
		public static final int em_logo_uidemo = 0x7f020203;
		public static final int em_main_bottom_item_bg = 0x7f020204;
		public static final int em_mm_listitem_disable = 0x7f020205;
		public static final int em_mm_listitem_grey_normal = 0x7f020206;
		public static final int em_mm_listitem_pressed = 0x7f020207;
		public static final int em_mm_listitem_simple = 0x7f020208;
		public static final int em_mm_title_act_btn = 0x7f020209;
		public static final int em_mm_title_act_btn_normal = 0x7f02020a;
		public static final int em_mm_title_act_btn_pressed = 0x7f02020b;
		public static final int em_mm_title_back = 0x7f02020c;
		public static final int em_mm_title_remove = 0x7f02020d;
		public static final int em_msg_state_fail_resend = 0x7f02020e;
		public static final int em_msg_state_fail_resend_pressed = 0x7f02020f;
		public static final int em_new_friends_icon = 0x7f020210;
		public static final int em_nickename_input_bg = 0x7f020211;
		public static final int em_photogrid_list_selector = 0x7f020212;
		public static final int em_profile_headphoto_update_icon = 0x7f020213;
		public static final int em_red_circle = 0x7f020214;
		public static final int em_right_arrow_icon = 0x7f020215;
		public static final int em_roominfo_add_btn = 0x7f020216;
		public static final int em_roominfo_add_btn_normal = 0x7f020217;
		public static final int em_roominfo_add_btn_pressed = 0x7f020218;
		public static final int em_seabar_input = 0x7f020219;
		public static final int em_search_bar_icon_normal = 0x7f02021a;
		public static final int em_search_clear_normal = 0x7f02021b;
		public static final int em_search_clear_pressed = 0x7f02021c;
		public static final int em_settings_normal = 0x7f02021d;
		public static final int em_settings_selected = 0x7f02021e;
		public static final int em_show_head_toast_bg = 0x7f02021f;
		public static final int em_slidetab_bg_press = 0x7f020220;
		public static final int em_smiley_add_btn = 0x7f020221;
		public static final int em_smiley_add_btn_nor = 0x7f020222;
		public static final int em_smiley_add_btn_pressed = 0x7f020223;
		public static final int em_smiley_minus_btn = 0x7f020224;
		public static final int em_smiley_minus_btn_nor = 0x7f020225;
		public static final int em_smiley_minus_btn_pressed = 0x7f020226;
		public static final int em_splash = 0x7f020227;
		public static final int em_splash_gradient = 0x7f020228;
		public static final int em_splash_logo = 0x7f020229;
		public static final int em_tab_chat_bg = 0x7f02022a;
		public static final int em_tab_contact_list_bg = 0x7f02022b;
		public static final int em_tab_setting_bg = 0x7f02022c;
		public static final int em_tab_unread_bg = 0x7f02022d;
		public static final int em_to_group_details_normal = 0x7f02022e;
		public static final int em_type_select_btn_nor = 0x7f02022f;
		public static final int em_type_select_btn_pressed = 0x7f020230;
		public static final int em_unread_count_bg = 0x7f020231;
		public static final int em_unread_dot = 0x7f020232;
		public static final int em_video_download_btn_nor = 0x7f020233;
		public static final int em_video_play_btn_small_nor = 0x7f020234;
		public static final int em_video_recorder_start_btn = 0x7f020235;
		public static final int em_video_recorder_stop_btn = 0x7f020236;
		public static final int em_voice_call_hangup_bg = 0x7f020237;
		public static final int em_voice_unread = 0x7f020238;
		public static final int em_welcom_logo = 0x7f020239;
		public static final int empty_photo = 0x7f02023a;
		public static final int fab_copy = 0x7f02023b;
		public static final int face = 0x7f02023c;
		public static final int gather_btn = 0x7f02023d;
		public static final int gather_btn_check = 0x7f02023e;
		public static final int gather_count = 0x7f02023f;
		public static final int gather_head = 0x7f020240;
		public static final int group = 0x7f020241;
		public static final int group_icon = 0x7f020242;
		public static final int groups_icon = 0x7f020243;
		public static final int hitcard = 0x7f020244;
		public static final int hitcard_press = 0x7f020245;
		public static final int hitcard_selector = 0x7f020246;
		public static final int home = 0x7f020247;
		public static final int home_checked = 0x7f020248;
		public static final int home_circle_sel = 0x7f020249;
		public static final int home_circle_unsel = 0x7f02024a;
		public static final int home_home = 0x7f02024b;
		public static final int hx_addfriends = 0x7f02024c;
		public static final int hx_btn = 0x7f02024d;
		public static final int hx_btn_press = 0x7f02024e;
		public static final int hx_gift = 0x7f02024f;
		public static final int hx_group = 0x7f020250;
		public static final int hx_grpup = 0x7f020251;
		public static final int hx_head = 0x7f020252;
		public static final int hx_mobile = 0x7f020253;
		public static final int hx_plus = 0x7f020254;
		public static final int hx_qunzu = 0x7f020255;
		public static final int hx_service_bg_9 = 0x7f020256;
		public static final int hx_switch_off = 0x7f020257;
		public static final int hx_switch_on = 0x7f020258;
		public static final int hx_tongzhi = 0x7f020259;
		public static final int hx_triangle_9 = 0x7f02025a;
		public static final int ic_add_group = 0x7f02025b;
		public static final int ic_answer = 0x7f02025c;
		public static final int ic_arrow = 0x7f02025d;
		public static final int ic_call_icon = 0x7f02025e;
		public static final int ic_call_red = 0x7f02025f;
		public static final int ic_chat_left = 0x7f020260;
		public static final int ic_chat_right = 0x7f020261;
		public static final int ic_circle_01 = 0x7f020262;
		public static final int ic_circle_02 = 0x7f020263;
		public static final int ic_circle_03 = 0x7f020264;
		public static final int ic_circle_04 = 0x7f020265;
		public static final int ic_circle_05 = 0x7f020266;
		public static final int ic_circle_06 = 0x7f020267;
		public static final int ic_circle_07 = 0x7f020268;
		public static final int ic_circle_08 = 0x7f020269;
		public static final int ic_circle_09 = 0x7f02026a;
		public static final int ic_circle_10 = 0x7f02026b;
		public static final int ic_circle_11 = 0x7f02026c;
		public static final int ic_circle_12 = 0x7f02026d;
		public static final int ic_default = 0x7f02026e;
		public static final int ic_expression = 0x7f02026f;
		public static final int ic_expression_item = 0x7f020270;
		public static final int ic_gray_d5d5d5_line = 0x7f020271;
		public static final int ic_graya = 0x7f020272;
		public static final int ic_kuan_1 = 0x7f020273;
		public static final int ic_kuan_2 = 0x7f020274;
		public static final int ic_kuan_3 = 0x7f020275;
		public static final int ic_kuan_4 = 0x7f020276;
		public static final int ic_launcher = 0x7f020277;
		public static final int ic_list_1 = 0x7f020278;
		public static final int ic_more = 0x7f020279;
		public static final int ic_more_item = 0x7f02027a;
		public static final int ic_oval_21 = 0x7f02027b;
		public static final int ic_plus = 0x7f02027c;
		public static final int ic_plus_1 = 0x7f02027d;
		public static final int ic_record = 0x7f02027e;
		public static final int ic_record_item = 0x7f02027f;
		public static final int ic_record_video = 0x7f020280;
		public static final int ic_richpush_actionbar_back = 0x7f020281;
		public static final int ic_richpush_actionbar_divider = 0x7f020282;
		public static final int ic_righ_arrows = 0x7f020283;
		public static final int ic_select = 0x7f020284;
		public static final int ic_unselect = 0x7f020285;
		public static final int ic_video = 0x7f020286;
		public static final int ic_video_item = 0x7f020287;
		public static final int ic_voice = 0x7f020288;
		public static final int ic_voice00 = 0x7f020289;
		public static final int ic_voice01 = 0x7f02028a;
		public static final int ic_voice_item = 0x7f02028b;
		public static final int ic_xiaoming = 0x7f02028c;
		public static final int icon_002 = 0x7f02028d;
		public static final int icon_002_cover = 0x7f02028e;
		public static final int icon_007 = 0x7f02028f;
		public static final int icon_007_cover = 0x7f020290;
		public static final int icon_010 = 0x7f020291;
		public static final int icon_010_cover = 0x7f020292;
		public static final int icon_012 = 0x7f020293;
		public static final int icon_012_cover = 0x7f020294;
		public static final int icon_013 = 0x7f020295;
		public static final int icon_013_cover = 0x7f020296;
		public static final int icon_018 = 0x7f020297;
		public static final int icon_018_cover = 0x7f020298;
		public static final int icon_019 = 0x7f020299;
		public static final int icon_019_cover = 0x7f02029a;
		public static final int icon_020 = 0x7f02029b;
		public static final int icon_020_cover = 0x7f02029c;
		public static final int icon_021 = 0x7f02029d;
		public static final int icon_021_cover = 0x7f02029e;
		public static final int icon_022 = 0x7f02029f;
		public static final int icon_022_cover = 0x7f0202a0;
		public static final int icon_024 = 0x7f0202a1;
		public static final int icon_024_cover = 0x7f0202a2;
		public static final int icon_027 = 0x7f0202a3;
		public static final int icon_027_cover = 0x7f0202a4;
		public static final int icon_029 = 0x7f0202a5;
		public static final int icon_029_cover = 0x7f0202a6;
		public static final int icon_030 = 0x7f0202a7;
		public static final int icon_030_cover = 0x7f0202a8;
		public static final int icon_035 = 0x7f0202a9;
		public static final int icon_035_cover = 0x7f0202aa;
		public static final int icon_040 = 0x7f0202ab;
		public static final int icon_040_cover = 0x7f0202ac;
		public static final int icon_account = 0x7f0202ad;
		public static final int icon_btn_normal = 0x7f0202ae;
		public static final int icon_btn_pressed = 0x7f0202af;
		public static final int icon_dudao = 0x7f0202b0;
		public static final int icon_dudao_selected = 0x7f0202b1;
		public static final int icon_empty = 0x7f0202b2;
		public static final int icon_end = 0x7f0202b3;
		public static final int icon_error = 0x7f0202b4;
		public static final int icon_gcoding = 0x7f0202b5;
		public static final int icon_location_blue = 0x7f0202b6;
		public static final int icon_location_sumy = 0x7f0202b7;
		public static final int icon_marka = 0x7f0202b8;
		public static final int icon_markb = 0x7f0202b9;
		public static final int icon_markc = 0x7f0202ba;
		public static final int icon_markd = 0x7f0202bb;
		public static final int icon_marke = 0x7f0202bc;
		public static final int icon_markf = 0x7f0202bd;
		public static final int icon_markg = 0x7f0202be;
		public static final int icon_markh = 0x7f0202bf;
		public static final int icon_marki = 0x7f0202c0;
		public static final int icon_markj = 0x7f0202c1;
		public static final int icon_mute_normal = 0x7f0202c2;
		public static final int icon_mute_on = 0x7f0202c3;
		public static final int icon_person_dist = 0x7f0202c4;
		public static final int icon_person_dist_selected = 0x7f0202c5;
		public static final int icon_point = 0x7f0202c6;
		public static final int icon_point_pre = 0x7f0202c7;
		public static final int icon_pwd = 0x7f0202c8;
		public static final int icon_speaker_normal = 0x7f0202c9;
		public static final int icon_speaker_on = 0x7f0202ca;
		public static final int icon_start = 0x7f0202cb;
		public static final int icon_stat_qinwu = 0x7f0202cc;
		public static final int icon_stat_qinwu_selected = 0x7f0202cd;
		public static final int icon_stub = 0x7f0202ce;
		public static final int img_expression_selector = 0x7f0202cf;
		public static final int img_more_selector = 0x7f0202d0;
		public static final int img_tel_ck_selector = 0x7f0202d1;
		public static final int img_tel_seletor = 0x7f0202d2;
		public static final int information = 0x7f0202d3;
		public static final int information_press = 0x7f0202d4;
		public static final int information_selector = 0x7f0202d5;
		public static final int input = 0x7f0202d6;
		public static final int input_kuan = 0x7f0202d7;
		public static final int item_bkg = 0x7f0202d8;
		public static final int jian = 0x7f0202d9;
		public static final int kaoqing = 0x7f0202da;
		public static final int kaoqing_press = 0x7f0202db;
		public static final int kaoqing_selector = 0x7f0202dc;
		public static final int kq_mykaoq = 0x7f0202dd;
		public static final int kq_oval = 0x7f0202de;
		public static final int kq_oval_114_copy = 0x7f0202df;
		public static final int kq_oval_114_copy_2 = 0x7f0202e0;
		public static final int kq_realtime = 0x7f0202e1;
		public static final int kq_worklog = 0x7f0202e2;
		public static final int kuan2 = 0x7f0202e3;
		public static final int kuan_gray = 0x7f0202e4;
		public static final int left = 0x7f0202e5;
		public static final int line_line_copy_12 = 0x7f0202e6;
		public static final int location_1 = 0x7f0202e7;
		public static final int location_msg = 0x7f0202e8;
		public static final int login_error_icon = 0x7f0202e9;
		public static final int logo = 0x7f0202ea;
		public static final int logo_uidemo = 0x7f0202eb;
		public static final int main_bottom_item_bg = 0x7f0202ec;
		public static final int main_icon_more = 0x7f0202ed;
		public static final int marker_tower_03 = 0x7f0202ee;
		public static final int marker_tower_08 = 0x7f0202ef;
		public static final int marker_tower_10 = 0x7f0202f0;
		public static final int marker_tower_18 = 0x7f0202f1;
		public static final int megaphone = 0x7f0202f2;
		public static final int menu1 = 0x7f0202f3;
		public static final int menu_msg_text_color = 0x7f0202f4;
		public static final int merchants_selector = 0x7f0202f5;
		public static final int message = 0x7f0202f6;
		public static final int message_checked = 0x7f0202f7;
		public static final int mini_avatar_shadow = 0x7f0202f8;
		public static final int mission = 0x7f0202f9;
		public static final int mission_press = 0x7f0202fa;
		public static final int mission_selector = 0x7f0202fb;
		public static final int mk_rectangle_bg = 0x7f0202fc;
		public static final int mk_rectangle_content = 0x7f0202fd;
		public static final int mk_rectangle_et = 0x7f0202fe;
		public static final int mk_select_member_pop = 0x7f0202ff;
		public static final int mm_listitem = 0x7f020300;
		public static final int mm_listitem_disable = 0x7f020301;
		public static final int mm_listitem_grey = 0x7f020302;
		public static final int mm_listitem_grey_normal = 0x7f020303;
		public static final int mm_listitem_normal = 0x7f020304;
		public static final int mm_listitem_pressed = 0x7f020305;
		public static final int mm_listitem_simple = 0x7f020306;
		public static final int mm_title_act_btn = 0x7f020307;
		public static final int mm_title_act_btn_normal = 0x7f020308;
		public static final int mm_title_act_btn_pressed = 0x7f020309;
		public static final int mm_title_back = 0x7f02030a;
		public static final int mm_title_remove = 0x7f02030b;
		public static final int mmtitle_bg_alpha = 0x7f02030c;
		public static final int mobile = 0x7f02030d;
		public static final int more = 0x7f02030e;
		public static final int more_dot = 0x7f02030f;
		public static final int more_set = 0x7f020310;
		public static final int moren = 0x7f020311;
		public static final int msg_state_fail_resend = 0x7f020312;
		public static final int msg_state_fail_resend_pressed = 0x7f020313;
		public static final int msg_state_failed_resend = 0x7f020314;
		public static final int my_bt_search_selector = 0x7f020315;
		public static final int new_friends_icon = 0x7f020316;
		public static final int news_group = 0x7f020317;
		public static final int nickename_input_bg = 0x7f020318;
		public static final int normal_key_bg = 0x7f020319;
		public static final int normal_key_hl_bg = 0x7f02031a;
		public static final int open_icon = 0x7f02031b;
		public static final int oval_gray = 0x7f02031c;
		public static final int oval_hight = 0x7f02031d;
		public static final int padlock = 0x7f02031e;
		public static final int pause = 0x7f02031f;
		public static final int photo = 0x7f020320;
		public static final int photo_pressed = 0x7f020321;
		public static final int photo_selector = 0x7f020322;
		public static final int photogrid_list_selector = 0x7f020323;
		public static final int play = 0x7f020324;
		public static final int play1 = 0x7f020325;
		public static final int profile = 0x7f020326;
		public static final int profile_checked = 0x7f020327;
		public static final int properties_item_1 = 0x7f020328;
		public static final int ps_call_icon = 0x7f020329;
		public static final int ps_chevron_right = 0x7f02032a;
		public static final int ps_gift = 0x7f02032b;
		public static final int ps_id = 0x7f02032c;
		public static final int ps_mobile = 0x7f02032d;
		public static final int ps_padlock = 0x7f02032e;
		public static final int radio = 0x7f02032f;
		public static final int radio_check = 0x7f020330;
		public static final int radio_check_selector = 0x7f020331;
		public static final int record_animate_01 = 0x7f020332;
		public static final int record_round_blue_bg=0x7f020333;
		public static final int record_round_red_bg=0x7f020334;
		public static final int sc_edit_1=0x7f020335;
		public static final int sc_profile_copy=0x7f020336;
		public static final int sc_record_1=0x7f020337;
		public static final int sc_switch=0x7f020338;
		public static final int sc_user_green=0x7f020339;
		public static final int settings=0x7f02033a;
		public static final int tel_hitcard=0x7f02033b;
		public static final int tel_hitcard_copy=0x7f02033c;
		public static final int tel_line=0x7f02033d;
		public static final int tfw_avatar_default=0x7f02033e;
		public static final int tfw_btn_no_data=0x7f02033f;
		public static final int tfw_checkbox_normal=0x7f020340;
		public static final int tfw_checkbox_selected=0x7f020341;
		public static final int tfw_contacts_dep_leaf=0x7f020342;
		public static final int tfw_contacts_dep_leaf_select=0x7f020343;
		public static final int tfw_contacts_dep_listview_iv_close=0x7f020344;
		public static final int tfw_contacts_dep_listview_iv_close_select=0x7f020345;
		public static final int tfw_contacts_dep_listview_iv_open=0x7f020346;
		public static final int tfw_contacts_dep_listview_iv_open_select=0x7f020347;
		public static final int tfw_contacts_selected_btn_ok=0x7f020348;
		public static final int tfw_fv_dir_suffix_unselect=0x7f020349;
		public static final int tfw_fv_dir_title=0x7f02034a;
		public static final int tfw_fv_file_suffix_select=0x7f02034b;
		public static final int tfw_fv_file_suffix_unselect=0x7f02034c;
		public static final int tfw_fv_file_title=0x7f02034d;
		public static final int tfw_ic_patrol_history_end_marker=0x7f02034e;
		public static final int tfw_ic_sport_fullscreen=0x7f02034f;
		public static final int tfw_ic_sport_gps_connect=0x7f020350;
		public static final int tfw_ic_sport_gps_connect_mid=0x7f020351;
		public static final int tfw_ic_sport_gps_connect_weak=0x7f020352;
		public static final int tfw_ic_sport_screenback=0x7f020353;
		public static final int tfw_icon_patrol_end_point=0x7f020354;
		public static final int tfw_icon_patrol_start_point=0x7f020355;
		public static final int tfw_item1_bg_selector=0x7f020356;
		public static final int tfw_item2_bg_selector=0x7f020357;
		public static final int tfw_listview_arrow_down=0x7f020358;
		public static final int tfw_map_mile_marker=0x7f020359;
		public static final int tfw_patrol_operate_btn_continue=0x7f02035a;
		public static final int tfw_patrol_operate_btn_pause=0x7f02035b;
		public static final int tfw_person_details_bg=0x7f02035c;
		public static final int tfw_sidebar_background=0x7f02035d;
		public static final int tfw_sidebar_search=0x7f02035e;
		public static final int tfw_sidebar_search_dialog=0x7f02035f;
		public static final int tfw_sidebar_search_touch=0x7f020360;
		public static final int tfw_titlebar_add_selector=0x7f020361;
		public static final int tfw_titlebar_search_selector=0x7f020362;
		public static final int tfw_xms_item_bg=0x7f020363;
		public static final int tfw_xms_item_bg_unread=0x7f020364;
		public static final int tower_district=0x7f020365;
		public static final int tower_free=0x7f020366;
		public static final int tower_patrol=0x7f020367;
		public static final int tree_ec=0x7f020368;
		public static final int tree_ex=0x7f020369;
		public static final int update=0x7f02036a;
		public static final int yijianfk=0x7f02036b;
	}

	public static final class id {
        public static final int patrol_lock_touch_view = 0x7f0c03e9;
        public static final int patrol_lock_view = 0x7f0c03b1;
        public static final int patrol_mainlist_back_btn = 0x7f0c03ec;
        public static final int patrol_mainlist_tab1_cursor = 0x7f0c03ef;
        public static final int patrol_mainlist_tab1_rl = 0x7f0c03ed;
        public static final int patrol_mainlist_tab1_title = 0x7f0c03ee;
        public static final int patrol_mainlist_tab2_cursor = 0x7f0c03f2;
        public static final int patrol_mainlist_tab2_rl = 0x7f0c03f0;
        public static final int patrol_mainlist_tab2_title = 0x7f0c03f1;
        public static final int patrol_mainlist_tab3_cursor = 0x7f0c03f5;
        public static final int patrol_mainlist_tab3_rl = 0x7f0c03f3;
        public static final int patrol_mainlist_tab3_title = 0x7f0c03f4;
        public static final int patrol_mainlist_tabs_ll = 0x7f0c03eb;
        public static final int patrol_mainlist_vp = 0x7f0c03f6;
        public static final int patrol_map_pull_iv = 0x7f0c03b5;
        public static final int patrol_operate_charts_iv = 0x7f0c03ab;
        public static final int patrol_operate_complete_btn = 0x7f0c03f9;
        public static final int patrol_operate_continue_btn = 0x7f0c03f8;
        public static final int patrol_operate_lock_iv = 0x7f0c03ac;
        public static final int patrol_operate_pause_btn = 0x7f0c03f7;
        public static final int patrol_operate_report_iv = 0x7f0c03aa;
        public static final int patrol_operate_setting_iv = 0x7f0c03ad;
        public static final int patrol_panel_control_rl = 0x7f0c03a7;
        public static final int patrol_start_dlg_gps_searching = 0x7f0c0402;
        public static final int pb_load_local = 0x7f0c00b0;
        public static final int pb_load_more = 0x7f0c0071;
        public static final int pb_sending = 0x7f0c030c;
        public static final int percentage = 0x7f0c017f;
        public static final int person_listview = 0x7f0c0250;
        public static final int person_name = 0x7f0c0306;
        public static final int phone_no = 0x7f0c0148;
        public static final int phone_yes = 0x7f0c0149;
        public static final int pic_vp = 0x7f0c00f4;
        public static final int police_substation_ll = 0x7f0c00ba;
        public static final int police_substation_txv = 0x7f0c00bb;
        public static final int pop_layout = 0x7f0c012e;
        public static final int preview_view = 0x7f0c0026;
        public static final int primary_menu = 0x7f0c016a;
        public static final int primary_menu_container = 0x7f0c018e;
        public static final int production_ed = 0x7f0c004d;
        public static final int progressBar = 0x7f0c008a;
        public static final int progress_bar = 0x7f0c0178;
        public static final int pull_to_load_progress = 0x7f0c02f5;
        public static final int pull_to_load_text = 0x7f0c02f6;
        public static final int pull_to_refresh_header = 0x7f0c02f4;
        public static final int pull_to_refresh_progress = 0x7f0c02f7;
        public static final int pull_to_refresh_text = 0x7f0c02f8;
        public static final int pull_to_refresh_updated_at = 0x7f0c02f9;
        public static final int pv_content = 0x7f0c02cb;
        public static final int query = 0x7f0c018b;
        public static final int quit = 0x7f0c0009;
        public static final int radio_environment = 0x7f0c0048;
        public static final int radio_gp_normal = 0x7f0c0030;
        public static final int radio_type = 0x7f0c003e;
        public static final int rdob_index = 0x7f0c0282;
        public static final int rdob_life = 0x7f0c0283;
        public static final int rdob_self_test = 0x7f0c0284;
        public static final int rdob_service = 0x7f0c0285;
        public static final int record_complete_txt = 0x7f0c00f3;
        public static final int record_continue_txt = 0x7f0c00f0;
        public static final int recorder_start = 0x7f0c0207;
        public static final int recorder_stop = 0x7f0c0208;
        public static final int recording_container = 0x7f0c0072;
        public static final int recording_hint = 0x7f0c0074;
        public static final int recrod_complete_img = 0x7f0c00f2;
        public static final int recrod_reset_img = 0x7f0c00ee;
        public static final int rectangle = 0x7f0c001f;
        public static final int register_ll = 0x7f0c0298;
        public static final int remove = 0x7f0c0441;
        public static final int responsibility_ed = 0x7f0c004b;
        public static final int responsibility_phone_ed = 0x7f0c00b9;
        public static final int responsibility_phoneed = 0x7f0c004c;
        public static final int restart_preview = 0x7f0c000a;
        public static final int return_scan_result = 0x7f0c000b;
        public static final int rg_content_txv = 0x7f0c02da;
        public static final int rg_ji = 0x7f0c002d;
        public static final int right = 0x7f0c0016;
        public static final int right_icon_iv = 0x7f0c0246;
        public static final int right_image = 0x7f0c01a0;
        public static final int right_iv = 0x7f0c0241;
        public static final int right_layout = 0x7f0c019f;
        public static final int rising_water = 0x7f0c001a;
        public static final int rl_accpect = 0x7f0c030a;
        public static final int rl_bg = 0x7f0c02dc;
        public static final int rl_blacklist = 0x7f0c01b2;
        public static final int rl_bottom = 0x7f0c0059;
        public static final int rl_change_group_name = 0x7f0c01b1;
        public static final int rl_contancts = 0x7f0c0305;
        public static final int rl_detailbg = 0x7f0c02e3;
        public static final int rl_error_item = 0x7f0c01e9;
        public static final int rl_face = 0x7f0c0192;
        public static final int rl_group = 0x7f0c0209;
        public static final int rl_group_id = 0x7f0c01a8;
        public static final int rl_group_nick = 0x7f0c01ab;
        public static final int rl_group_owner = 0x7f0c01ae;
        public static final int rl_jiami = 0x7f0c0231;
        public static final int rl_late = 0x7f0c02e9;
        public static final int rl_list = 0x7f0c021b;
        public static final int rl_ll = 0x7f0c00d7;
        public static final int rl_nickname = 0x7f0c01c8;
        public static final int rl_not = 0x7f0c02ed;
        public static final int rl_org = 0x7f0c01cb;
        public static final int rl_password = 0x7f0c01b8;
        public static final int rl_picture = 0x7f0c0314;
        public static final int rl_record = 0x7f0c0066;
        public static final int rl_res_map = 0x7f0c02ae;
        public static final int rl_root = 0x7f0c0286;
        public static final int rl_searched_group = 0x7f0c01c0;
        public static final int rl_service = 0x7f0c0234;
        public static final int rl_switch_block_groupmsg = 0x7f0c01b3;
        public static final int rl_switch_chatroom_owner_leave = 0x7f0c01f9;
        public static final int rl_switch_notification = 0x7f0c01ea;
        public static final int rl_switch_sound = 0x7f0c01ed;
        public static final int rl_switch_speaker = 0x7f0c01f2;
        public static final int rl_switch_vibrate = 0x7f0c01f0;
        public static final int rl_tel = 0x7f0c01cd;
        public static final int rl_title_bar = 0x7f0c00ab;
        public static final int rl_username = 0x7f0c01b5;
        public static final int root = 0x7f0c019c;
        public static final int root_layout = 0x7f0c0054;
        public static final int rotate = 0x7f0c001b;
        public static final int round = 0x7f0c0013;
        public static final int row_rec_location = 0x7f0c030d;
        public static final int row_recv_pic = 0x7f0c030e;
        public static final int rusher_btn = 0x7f0c0037;
        public static final int rv_img_absenteeism = 0x7f0c00de;
        public static final int rv_img_early = 0x7f0c00dd;
        public static final int rv_img_late = 0x7f0c00dc;
        public static final int sc_view = 0x7f0c031f;
        public static final int scale_btn = 0x7f0c03af;
        public static final int scan_right = 0x7f0c0218;
        public static final int scan_right1 = 0x7f0c0217;
        public static final int screen_lock_close = 0x7f0c03fc;
        public static final int screen_lock_distance_value = 0x7f0c0400;
        public static final int screen_lock_gps_iv = 0x7f0c03fe;
        public static final int screen_lock_gps_rl = 0x7f0c03fd;
        public static final int screen_lock_time_value = 0x7f0c03ff;
        public static final int screen_lock_title = 0x7f0c03fb;
        public static final int scroll = 0x7f0c02c3;
        public static final int scroll_view = 0x7f0c0198;
        public static final int scrollview = 0x7f0c0084;
        public static final int sd_detailtxv = 0x7f0c02e6;
        public static final int sd_txv = 0x7f0c02df;
        public static final int search = 0x7f0c0119;
        public static final int search_bar_view = 0x7f0c0166;
        public static final int search_book_contents_failed = 0x7f0c000c;
        public static final int search_book_contents_succeeded = 0x7f0c000d;
        public static final int search_btn = 0x7f0c032a;
        public static final int search_clear = 0x7f0c018c;
        public static final int search_delete = 0x7f0c0224;
        public static final int seekbar_play = 0x7f0c00ec;
        public static final int seeking_iv = 0x7f0c023e;
        public static final int select_checkbox = 0x7f0c032f;
        public static final int server_address = 0x7f0c0236;
        public static final int shenhe_iv = 0x7f0c0344;
        public static final int shift_calendar_detail_all = 0x7f0c0319;
        public static final int shift_calendar_gv = 0x7f0c0318;
        public static final int show_person = 0x7f0c0150;
        public static final int sidebar = 0x7f0c0091;
        public static final int sign_btn = 0x7f0c015c;
        public static final int sign_in_iv = 0x7f0c0255;
        public static final int sign_in_tv = 0x7f0c0256;
        public static final int signature = 0x7f0c0173;
        public static final int slow_btn = 0x7f0c0053;
        public static final int sp_cf_txv = 0x7f0c010f;
        public static final int sp_ll_show = 0x7f0c0113;
        public static final int sp_txv = 0x7f0c010a;
        public static final int spbz_cf_txv = 0x7f0c0111;
        public static final int speed_text_view = 0x7f0c03cc;
        public static final int splash = 0x7f0c0263;
        public static final int splash_root = 0x7f0c01c3;
        public static final int split = 0x7f0c0011;
        public static final int sq_ll_show = 0x7f0c010e;
        public static final int sq_txv = 0x7f0c0112;
        public static final int sreen_lock_main_ll = 0x7f0c03fa;
        public static final int start_btn1 = 0x7f0c0404;
        public static final int start_btn2 = 0x7f0c0409;
        public static final int start_end_time = 0x7f0c00fb;
        public static final int start_txt = 0x7f0c0408;
        public static final int start_view = 0x7f0c0407;
        public static final int status_txv = 0x7f0c025d;
        public static final int strong_txv = 0x7f0c002e;
        public static final int surfaceview = 0x7f0c02f3;
        public static final int sv_content = 0x7f0c033f;
        public static final int swing_card = 0x7f0c01e5;
        public static final int swipe_layout = 0x7f0c01fc;
        public static final int switch_btn = 0x7f0c01b4;
        public static final int switch_notification = 0x7f0c01eb;
        public static final int switch_owner_leave = 0x7f0c01fa;
        public static final int switch_sound = 0x7f0c01ee;
        public static final int switch_speaker = 0x7f0c01f3;
        public static final int switch_vibrate = 0x7f0c01f1;
        public static final int tab_bar = 0x7f0c0197;
        public static final int tab_container = 0x7f0c0199;
        public static final int tbl_title = 0x7f0c0268;
        public static final int text = 0x7f0c0160;
        public static final int text1 = 0x7f0c0103;
        public static final int text2 = 0x7f0c0104;
        public static final int textView = 0x7f0c00b2;
        public static final int textViewDistanceUnit = 0x7f0c03c5;
        public static final int textViewDistanceValue = 0x7f0c03c4;
        public static final int textViewDuringTime = 0x7f0c03c7;
        public static final int textViewGridName = 0x7f0c03bf;
        public static final int textViewHistoryHeaderDate = 0x7f0c03e7;
        public static final int textViewHistoryHeaderValue = 0x7f0c03e8;
        public static final int textViewPace = 0x7f0c03e6;
        public static final int text_content = 0x7f0c0411;
        public static final int text_hint = 0x7f0c0185;
        public static final int text_revoke = 0x7f0c01e8;
        public static final int textview = 0x7f0c0205;
        public static final int textview1 = 0x7f0c01ec;
        public static final int textview2 = 0x7f0c01ef;
        public static final int textview3 = 0x7f0c022e;
        public static final int textview4 = 0x7f0c01f8;
        public static final int textview_title = 0x7f0c00bf;
        public static final int tfw_contacts_mulitmode_iv_check = 0x7f0c0348;
        public static final int tfw_contacts_mulitmode_iv_pic = 0x7f0c0347;
        public static final int tfw_contacts_mulitmode_tv_catlog = 0x7f0c0346;
        public static final int tfw_contacts_mulitmode_tv_name = 0x7f0c0349;
        public static final int tfw_contacts_mulitmode_tv_position = 0x7f0c034a;
        public static final int tfw_contacts_multimode_btn_select = 0x7f0c035b;
        public static final int tfw_contacts_multimode_dep_cb_part = 0x7f0c0367;
        public static final int tfw_contacts_multimode_dep_item_cb = 0x7f0c0368;
        public static final int tfw_contacts_multimode_dep_item_cb_rl = 0x7f0c0366;
        public static final int tfw_contacts_multimode_dep_item_divier = 0x7f0c0360;
        public static final int tfw_contacts_multimode_dep_item_iv = 0x7f0c0362;
        public static final int tfw_contacts_multimode_dep_item_iv_pic = 0x7f0c0363;
        public static final int tfw_contacts_multimode_dep_item_left_ll = 0x7f0c0361;
        public static final int tfw_contacts_multimode_dep_item_right_ll = 0x7f0c0365;
        public static final int tfw_contacts_multimode_dep_item_rl = 0x7f0c035f;
        public static final int tfw_contacts_multimode_dep_item_tv = 0x7f0c0364;
        public static final int tfw_contacts_multimode_dep_lv = 0x7f0c035e;
        public static final int tfw_contacts_multimode_dep_root = 0x7f0c035c;
        public static final int tfw_contacts_multimode_dep_topbar = 0x7f0c035d;
        public static final int tfw_contacts_multimode_dialog = 0x7f0c0358;
        public static final int tfw_contacts_multimode_iv_dep = 0x7f0c0352;
        public static final int tfw_contacts_multimode_ll_nodata = 0x7f0c034d;
        public static final int tfw_contacts_multimode_ll_select = 0x7f0c0355;
        public static final int tfw_contacts_multimode_lv = 0x7f0c0356;
        public static final int tfw_contacts_multimode_lv_select = 0x7f0c035a;
        public static final int tfw_contacts_multimode_rl = 0x7f0c0350;
        public static final int tfw_contacts_multimode_rl_dep = 0x7f0c0351;
        public static final int tfw_contacts_multimode_rl_havedata = 0x7f0c034e;
        public static final int tfw_contacts_multimode_rl_line = 0x7f0c0354;
        public static final int tfw_contacts_multimode_rl_tv_dep = 0x7f0c0353;
        public static final int tfw_contacts_multimode_root = 0x7f0c034b;
        public static final int tfw_contacts_multimode_searchbar = 0x7f0c034f;
        public static final int tfw_contacts_multimode_sidebar = 0x7f0c0359;
        public static final int tfw_contacts_multimode_topbar = 0x7f0c034c;
        public static final int tfw_contacts_multimode_tv_nodata = 0x7f0c0357;
        public static final int tfw_contacts_query = 0x7f0c0369;
        public static final int tfw_contacts_search_clear = 0x7f0c036a;
        public static final int tfw_contacts_selectbar_item_iv = 0x7f0c036b;
        public static final int tfw_contacts_selectbar_item_tv = 0x7f0c036c;
        public static final int tfw_contacts_topbar = 0x7f0c036d;
        public static final int tfw_contacts_topbar_iv_left = 0x7f0c036e;
        public static final int tfw_contacts_topbar_ll_center = 0x7f0c036f;
        public static final int tfw_contacts_topbar_tv_center = 0x7f0c0370;
        public static final int tfw_contacts_topbar_tv_right = 0x7f0c0371;
        public static final int tfw_desktop_item_add_iv = 0x7f0c037a;
        public static final int tfw_desktop_item_detele_iv = 0x7f0c0379;
        public static final int tfw_desktop_item_detele_ll = 0x7f0c0378;
        public static final int tfw_desktop_item_iv = 0x7f0c0376;
        public static final int tfw_desktop_item_ll_root = 0x7f0c0373;
        public static final int tfw_desktop_item_rl = 0x7f0c0374;
        public static final int tfw_desktop_item_rl_griditem = 0x7f0c0375;
        public static final int tfw_desktop_item_tv = 0x7f0c0377;
        public static final int tfw_grid_item_listview = 0x7f0c0372;
        public static final int tfw_inbox_btn_unread = 0x7f0c0425;
        public static final int tfw_inbox_desc_back_iv = 0x7f0c0414;
        public static final int tfw_inbox_desc_chatup_iv = 0x7f0c0419;
        public static final int tfw_inbox_desc_clean_local_iv = 0x7f0c041a;
        public static final int tfw_inbox_desc_disturb_iv = 0x7f0c0418;
        public static final int tfw_inbox_desc_iv2 = 0x7f0c0416;
        public static final int tfw_inbox_desc_ll = 0x7f0c0415;
        public static final int tfw_inbox_desc_tv = 0x7f0c0417;
        public static final int tfw_inbox_listview = 0x7f0c0424;
        public static final int tfw_listview_footer_infoText = 0x7f0c0388;
        public static final int tfw_listview_footer_ll = 0x7f0c0385;
        public static final int tfw_listview_footer_moreLine = 0x7f0c0386;
        public static final int tfw_listview_footer_progressBar = 0x7f0c0387;
        public static final int tfw_listview_head_arrowImageView = 0x7f0c038b;
        public static final int tfw_listview_head_contentLayout = 0x7f0c0389;
        public static final int tfw_listview_head_lastUpdatedTextView = 0x7f0c038d;
        public static final int tfw_listview_head_progressBar = 0x7f0c038c;
        public static final int tfw_listview_head_tipsTextView = 0x7f0c038a;
        public static final int tfw_notice_detail_accessory = 0x7f0c0390;
        public static final int tfw_notice_detail_accessoryview = 0x7f0c0391;
        public static final int tfw_notice_detail_bottombar = 0x7f0c038f;
        public static final int tfw_notice_detail_lv = 0x7f0c0392;
        public static final int tfw_notice_detail_topbar = 0x7f0c038e;
        public static final int tfw_notice_detail_webview = 0x7f0c0393;
        public static final int tfw_notice_listitem_accessory = 0x7f0c039f;
        public static final int tfw_notice_listitem_content = 0x7f0c039d;
        public static final int tfw_notice_listitem_img = 0x7f0c039a;
        public static final int tfw_notice_listitem_img_rl = 0x7f0c0399;
        public static final int tfw_notice_listitem_isread = 0x7f0c03a0;
        public static final int tfw_notice_listitem_line_accessory = 0x7f0c039e;
        public static final int tfw_notice_listitem_line_content = 0x7f0c039c;
        public static final int tfw_notice_listitem_line_img = 0x7f0c0398;
        public static final int tfw_notice_listitem_param = 0x7f0c0397;
        public static final int tfw_notice_listitem_pb = 0x7f0c039b;
        public static final int tfw_notice_listitem_rl_title = 0x7f0c0394;
        public static final int tfw_notice_listitem_title = 0x7f0c0396;
        public static final int tfw_notice_listitem_top_readed = 0x7f0c0395;
        public static final int tfw_notice_listview_clv = 0x7f0c03a3;
        public static final int tfw_notice_listview_topbar = 0x7f0c03a1;
        public static final int tfw_patrol_gps_ic = 0x7f0c03b7;
        public static final int tfw_patrol_gps_rl = 0x7f0c03b6;
        public static final int tfw_patrol_gps_txt = 0x7f0c03b8;
        public static final int tfw_progress_body = 0x7f0c040e;
        public static final int tfw_progress_message = 0x7f0c040f;
        public static final int tfw_progressbar_body = 0x7f0c040b;
        public static final int tfw_progressbar_message = 0x7f0c040c;
        public static final int tfw_progressbar_progress = 0x7f0c040d;
        public static final int tfw_pull_refresh_view = 0x7f0c03a2;
        public static final int tfw_sys_file_main_desc = 0x7f0c0413;
        public static final int tfw_xms_item_iv = 0x7f0c0423;
        public static final int tfw_xms_item_iv_userhead = 0x7f0c041d;
        public static final int tfw_xms_item_ll_histip = 0x7f0c041b;
        public static final int tfw_xms_item_ll_item = 0x7f0c041f;
        public static final int tfw_xms_item_ll_type = 0x7f0c0421;
        public static final int tfw_xms_item_timestamp = 0x7f0c041c;
        public static final int tfw_xms_item_tv = 0x7f0c0422;
        public static final int tfw_xms_item_tv_chatcontent = 0x7f0c0420;
        public static final int tfw_xms_item_tv_userid = 0x7f0c041e;
        public static final int three_radio = 0x7f0c0041;
        public static final int time = 0x7f0c016f;
        public static final int time_cf_txv = 0x7f0c010c;
        public static final int time_cs_txv = 0x7f0c010d;
        public static final int time_ll = 0x7f0c003c;
        public static final int time_txv = 0x7f0c003d;
        public static final int timestamp = 0x7f0c0174;
        public static final int title = 0x7f0c0079;
        public static final int title_bar = 0x7f0c0162;
        public static final int title_name = 0x7f0c0090;
        public static final int title_right = 0x7f0c0057;
        public static final int top = 0x7f0c0017;
        public static final int topLayout = 0x7f0c01e3;
        public static final int top_bar = 0x7f0c0022;
        public static final int top_data_panel_content = 0x7f0c03d4;
        public static final int top_data_right = 0x7f0c03dd;
        public static final int topbar = 0x7f0c0029;
        public static final int tvProfileOrgName = 0x7f0c01cc;
        public static final int tvProfileTel = 0x7f0c01ce;
        public static final int tvRichpushTitle = 0x7f0c0261;
        public static final int tv_ack = 0x7f0c0188;
        public static final int tv_addr = 0x7f0c0331;
        public static final int tv_admin = 0x7f0c0097;
        public static final int tv_bind_code = 0x7f0c02f1;
        public static final int tv_bind_code_data = 0x7f0c02f2;
        public static final int tv_call_monitor = 0x7f0c01d8;
        public static final int tv_call_state = 0x7f0c01d2;
        public static final int tv_calling_duration = 0x7f0c01e4;
        public static final int tv_chatcontent = 0x7f0c017d;
        public static final int tv_classify = 0x7f0c033e;
        public static final int tv_connect_errormsg = 0x7f0c0120;
        public static final int tv_contact_details = 0x7f0c00ac;
        public static final int tv_content = 0x7f0c02a3;
        public static final int tv_delivered = 0x7f0c0189;
        public static final int tv_description = 0x7f0c033a;
        public static final int tv_file_name = 0x7f0c0179;
        public static final int tv_file_size = 0x7f0c017a;
        public static final int tv_file_state = 0x7f0c017b;
        public static final int tv_gender = 0x7f0c0275;
        public static final int tv_groupName = 0x7f0c020d;
        public static final int tv_group_id = 0x7f0c01a9;
        public static final int tv_group_id_value = 0x7f0c01aa;
        public static final int tv_group_nick = 0x7f0c01ac;
        public static final int tv_group_nick_value = 0x7f0c01ad;
        public static final int tv_group_owner = 0x7f0c01af;
        public static final int tv_group_owner_value = 0x7f0c01b0;
        public static final int tv_idcard = 0x7f0c0274;
        public static final int tv_indicator = 0x7f0c02cd;
        public static final int tv_input_length = 0x7f0c02d8;
        public static final int tv_integral = 0x7f0c0280;
        public static final int tv_integral_record = 0x7f0c027d;
        public static final int tv_introduction = 0x7f0c0098;
        public static final int tv_is_p2p = 0x7f0c01d4;
        public static final int tv_item = 0x7f0c027c;
        public static final int tv_item1 = 0x7f0c0288;
        public static final int tv_item2 = 0x7f0c028b;
        public static final int tv_item3 = 0x7f0c028e;
        public static final int tv_item4 = 0x7f0c0291;
        public static final int tv_last_user = 0x7f0c026d;
        public static final int tv_leader = 0x7f0c0278;
        public static final int tv_length = 0x7f0c00eb;
        public static final int tv_line = 0x7f0c00ea;
        public static final int tv_loaing = 0x7f0c021c;
        public static final int tv_location = 0x7f0c017c;
        public static final int tv_member = 0x7f0c0296;
        public static final int tv_name = 0x7f0c0095;
        public static final int tv_network_status = 0x7f0c01d6;
        public static final int tv_nick = 0x7f0c01d5;
        public static final int tv_nickname_description = 0x7f0c01bd;
        public static final int tv_note = 0x7f0c027a;
        public static final int tv_one_key_tel = 0x7f0c02a9;
        public static final int tv_org_name = 0x7f0c0276;
        public static final int tv_phone = 0x7f0c0271;
        public static final int tv_phone_title = 0x7f0c02a6;
        public static final int tv_position = 0x7f0c00e9;
        public static final int tv_praise_content = 0x7f0c02d3;
        public static final int tv_praise_title = 0x7f0c02d2;
        public static final int tv_receiver = 0x7f0c0336;
        public static final int tv_recommend = 0x7f0c0279;
        public static final int tv_reply = 0x7f0c02d5;
        public static final int tv_select = 0x7f0c0159;
        public static final int tv_send_time = 0x7f0c0330;
        public static final int tv_sender = 0x7f0c0338;
        public static final int tv_sendtime = 0x7f0c0340;
        public static final int tv_sound = 0x7f0c0225;
        public static final int tv_stop_alarm = 0x7f0c02b6;
        public static final int tv_stuats = 0x7f0c0277;
        public static final int tv_support = 0x7f0c02ab;
        public static final int tv_text = 0x7f0c0202;
        public static final int tv_theme = 0x7f0c02d6;
        public static final int tv_time = 0x7f0c00e7;
        public static final int tv_title = 0x7f0c01a6;
        public static final int tv_type = 0x7f0c0335;
        public static final int tv_type_name = 0x7f0c027f;
        public static final int tv_uid = 0x7f0c0334;
        public static final int tv_uname = 0x7f0c0333;
        public static final int tv_user_name = 0x7f0c02cf;
        public static final int tv_userid = 0x7f0c0177;
        public static final int tv_version = 0x7f0c007a;
        public static final int two_ll = 0x7f0c0253;
        public static final int two_radio = 0x7f0c0040;
        public static final int txt = 0x7f0c020f;
        public static final int txt_right = 0x7f0c0216;
        public static final int txv = 0x7f0c0244;
        public static final int txv2 = 0x7f0c0247;
        public static final int txv_anumber = 0x7f0c00d1;
        public static final int txv_bule = 0x7f0c02eb;
        public static final int txv_bule2 = 0x7f0c02ef;
        public static final int txv_bz = 0x7f0c00d5;
        public static final int txv_bzz = 0x7f0c00d4;
        public static final int txv_class_today = 0x7f0c031d;

		public static final int txv_content=0x7f0c02a2;
		public static final int txv_dj=0x7f0c02bd;

   		public static final int txv_cm_close=0x7f0c012d;

		public static final int txv_closed=0x7f0c00d3;

		public static final int txv_cm_dh=0x7f0c012a;

		public static final int txv_cm_ok=0x7f0c012c;

		public static final int txv_cm_sp=0x7f0c012b;

		public static final int txv_cm_time=0x7f0c0128;

		public static final int txv_cm_zzw=0x7f0c0129;

		public static final int txv_date=0x7f0c00cd;

		public static final int txv_dj_name=0x7f0c02bc;

		public static final int txv_duty=0x7f0c00d0;

		public static final int txv_duiyuan=0x7f0c031c;
		public static final int txv_jg=0x7f0c00d8;

		public static final int txv_jf_name=0x7f0c02be;
		public static final int txv_lx=0x7f0c00ce;
		public static final int txv_lxx=0x7f0c00cf;
		public static final int txv_location=0x7f0c031e;

		public static final int txv_msg=0x7f0c00f6;

		public static final int txv_name=0x7f0c02c2;

		public static final int txv_person_name=0x7f0c024a;

		public static final int txv_person_tel=0x7f0c02ba;

		public static final int txv_register=0x7f0c00e5;

		public static final int txv_rq=0x7f0c00cc;
		public static final int txv_rq1=0x7f0c00d6;
		public static final int txv_servive=0x7f0c0235;
		public static final int txv_sf=0x7f0c024b;
		public static final int txv_title=0x7f0c0215;
		public static final int txv_title1=0x7f0c0320;
		public static final int txv_title2=0x7f0c0322;
		public static final int txv_title3=0x7f0c0325;
		public static final int txv_tl=0x7f0c0210;
		public static final int txv_tx=0x7f0c02c0;
		public static final int txv_tx_name=0x7f0c02bf;
		public static final int txv_today=0x7f0c031a;
		public static final int txv_version_code=0x7f0c0021;
		public static final int txv_versions=0x7f0c0020;
		public static final int txv_xb=0x7f0c00d2;
		public static final int txv_zrr=0x7f0c031b;
		public static final int type_ll=0x7f0c0042;
		public static final int type_txv=0x7f0c0043;
		public static final int umeng_common_icon_view=0x7f0c0428;
		public static final int umeng_common_notification=0x7f0c042c;
		public static final int umeng_common_notification_controller=0x7f0c0429;
		public static final int umeng_common_progress_bar=0x7f0c042f;
		public static final int umeng_common_progress_text=0x7f0c042e;
		public static final int umeng_common_rich_notification_cancel=0x7f0c042b;
		public static final int umeng_common_rich_notification_continue=0x7f0c042a;
		public static final int umeng_common_title=0x7f0c042d;
		public static final int umeng_update_content=0x7f0c0433;
		public static final int umeng_update_frame=0x7f0c0430;
		public static final int umeng_update_id_cancel=0x7f0c0436;
		public static final int umeng_update_id_check=0x7f0c0434;
		public static final int umeng_update_id_close=0x7f0c0432;
		public static final int umeng_update_id_ignore=0x7f0c0437;
		public static final int umeng_update_id_ok=0x7f0c0435;
		public static final int umeng_update_wifi_indicator=0x7f0c0431;
		public static final int unit_ed=0x7f0c004e;
		public static final int unread_address_number=0x7f0c00a1;
		public static final int unread_msg_number=0x7f0c009e;
		public static final int update=0x7f0c00fa;

		public static final int update_blacklist=0x7f0c043f;

		public static final int update_contacts=0x7f0c043e;

		public static final int update_groups=0x7f0c0440;
		public static final int upload_btn=0x7f0c013d;
		public static final int upload_count_txv=0x7f0c0080;
		public static final int upload_fl=0x7f0c0086;
		public static final int upload_gather_rl=0x7f0c007f;
		public static final int upload_img=0x7f0c0087;
		public static final int upload_monitoring_rl=0x7f0c0081;
		public static final int upload_monitoringcount_txv=0x7f0c0082;
		public static final int upload_tv=0x7f0c0088;
		public static final int uploading_btn=0x7f0c0052;
		public static final int user_head_avatar=0x7f0c01c5;
		public static final int user_head_headphoto_update=0x7f0c01c6;
		public static final int user_nickname=0x7f0c01c9;
		public static final int user_state=0x7f0c020b;
		public static final int user_username=0x7f0c01c7;
		public static final int username=0x7f0c01b7;
		public static final int vPager=0x7f0c006a;

		public static final int v_group=0x7f0c0309;

		public static final int v_show=0x7f0c011e;

		public static final int video_data_area=0x7f0c0124;

		public static final int video_icon=0x7f0c0123;

		public static final int video_ll=0x7f0c0046;
		public static final int video_txv=0x7f0c0047;
		public static final int viewGridContent=0x7f0c03bc;
		public static final int viewHistoryContent=0x7f0c03c1;
		public static final int viewHistoryHeader=0x7f0c03e3;
		public static final int view_line=0x7f0c02b7;
		public static final int viewfinder_view=0x7f0c0027;

		public static final int visible=0x7f0c0019;
		public static final int voice_recorder=0x7f0c0165;
		public static final int vp_main=0x7f0c0281;
		public static final int vp_pic=0x7f0c02cc;
		public static final int vv_player=0x7f0c0438;
		public static final int waiting_line=0x7f0c0405;
		public static final int waiting_txt=0x7f0c0403;
		public static final int waiting_view=0x7f0c0401;
		public static final int wd_txv=0x7f0c02e1;
		public static final int wd_view=0x7f0c02f0;
		public static final int webview=0x7f0c000f;
		public static final int week=0x7f0c0316;
		public static final int worklog_iv=0x7f0c023f;
		public static final int xiaban_cb=0x7f0c0101;
		public static final int xiaban_ll=0x7f0c0100;

		public static final int animation_layout=0x7f0c0442;
		public static final int app_version=0x7f0c0443;
		public static final int area=0x7f0c0444;
		public static final int as_jg_txv=0x7f0c0445;
		public static final int attendance_detail_listview=0x7f0c0446;
		public static final int attendance_listview=0x7f0c0447;
		public static final int back=0x7f0c0448;
		public static final int back_img=0x7f0c0449;
		public static final int ball_txv=0x7f0c044a;
		public static final int banner=0x7f0c044b;
		public static final int basic_listview_clv=0x7f0c044c;
		public static final int bmapView=0x7f0c044d;
		public static final int botttom_pull_button=0x7f0c044e;
		public static final int btn_alarm=0x7f0c044f;
		public static final int btn_audio=0x7f0c0450;
		public static final int btn_cancel=0x7f0c0451;
		public static final int btn_close=0x7f0c0452;
		public static final int btn_code=0x7f0c0453;
		public static final int btn_comment_ok=0x7f0c0454;
		public static final int btn_cs_bf=0x7f0c0455;
		public static final int btn_cs_ok=0x7f0c0456;
		public static final int btn_ok=0x7f0c0457;
		public static final int btn_photo=0x7f0c0458;
		public static final int btn_play=0x7f0c0459;
		public static final int btn_record_complete=0x7f0c045a;
		public static final int btn_record_reset=0x7f0c045b;
		public static final int btn_send=0x7f0c045c;
		public static final int btn_support=0x7f0c045d;
		public static final int btn_take_pic=0x7f0c045e;
		public static final int btn_task_reply=0x7f0c045f;
		public static final int btn_video=0x7f0c0460;
		public static final int button1=0x7f0c0461;
		public static final int button11=0x7f0c0462;
		public static final int button12=0x7f0c0463;
		public static final int button13=0x7f0c0464;
		public static final int button14=0x7f0c0465;
		public static final int button2=0x7f0c0466;
		public static final int cache_btn=0x7f0c0467;
		public static final int camera_rl=0x7f0c0468;
		public static final int cancel_btn1=0x7f0c0469;
		public static final int cancel_btn2=0x7f0c046a;
		public static final int car_iv=0x7f0c046b;
		public static final int cars_item_adapter_addr=0x7f0c046c;
		public static final int cars_item_adapter_capture_time=0x7f0c046d;
		public static final int cars_item_adapter_icon=0x7f0c046e;
		public static final int cars_item_adapter_plate=0x7f0c046f;
		public static final int cd_detailtxv=0x7f0c0470;
		public static final int cd_txv=0x7f0c0471;
		public static final int cd_view=0x7f0c0472;
		public static final int changeshift_lv=0x7f0c0473;
		public static final int checkbox=0x7f0c0474;
		public static final int checkin_txv=0x7f0c0475;
		public static final int ck_scrap=0x7f0c0476;
		public static final int cm_content_txv=0x7f0c0477;
		public static final int cm_lv=0x7f0c0478;
		public static final int collection_img=0x7f0c0479;
		public static final int color_img=0x7f0c047a;
		public static final int color_txt=0x7f0c047b;
		public static final int comment_ed=0x7f0c047c;
		public static final int community_ll=0x7f0c047d;
		public static final int community_txv=0x7f0c047e;
		public static final int contants_add=0x7f0c047f;
		public static final int contants_head=0x7f0c0480;
		public static final int contants_name=0x7f0c0481;
		public static final int content=0x7f0c0482;
		public static final int csm_indicator=0x7f0c0483;
		public static final int csm_viewPager=0x7f0c0484;
		public static final int cursor=0x7f0c0485;
		public static final int cv_absenteeism=0x7f0c0486;
		public static final int cv_early=0x7f0c0487;
		public static final int cv_late=0x7f0c0488;
		public static final int data_content_1=0x7f0c0489;
		public static final int data_content_2=0x7f0c048a;
		public static final int data_content_3=0x7f0c048b;
		public static final int data_title_1=0x7f0c048c;
		public static final int data_title_2=0x7f0c048d;
		public static final int data_title_3=0x7f0c048e;
		public static final int data_top_content_1=0x7f0c048f;
		public static final int data_top_content_2=0x7f0c0490;
		public static final int data_top_layout_1=0x7f0c0491;
		public static final int data_top_layout_2=0x7f0c0492;
		public static final int data_top_title_1=0x7f0c0493;
		public static final int data_top_title_2=0x7f0c0494;
		public static final int date_text_view=0x7f0c0495;
		public static final int detail_ll=0x7f0c0496;
		public static final int dialog_content=0x7f0c0497;
		public static final int dialog_message=0x7f0c0498;
		public static final int dialog_title=0x7f0c0499;
		public static final int direction_ll=0x7f0c049a;
		public static final int direction_txv=0x7f0c049b;
		public static final int distance_text_view=0x7f0c049c;
		public static final int draw_money_ed=0x7f0c049d;
		public static final int duration_text_view=0x7f0c049e;
		public static final int ed_code=0x7f0c049f;
		public static final int ed_comment=0x7f0c04a0;
		public static final int ed_content=0x7f0c04a1;
		public static final int ed_duty=0x7f0c04a2;
		public static final int ed_identity=0x7f0c04a3;
		public static final int ed_name=0x7f0c04a4;
		public static final int ed_pwd=0x7f0c04a5;
		public static final int ed_qdpwd=0x7f0c04a6;
		public static final int ed_sex=0x7f0c04a7;
		public static final int ed_sort=0x7f0c04a8;
		public static final int ed_tel=0x7f0c04a9;
		public static final int ed_title=0x7f0c04aa;
		public static final int ed_tj_tel=0x7f0c04ab;
		public static final int edt_bindkey=0x7f0c04ac;
		public static final int edt_code=0x7f0c04ad;
		public static final int edt_description=0x7f0c04ae;
		public static final int edt_input=0x7f0c04af;
		public static final int edt_new_phone=0x7f0c04b0;
		public static final int edt_new_pwd=0x7f0c04b1;
		public static final int edt_ok_pwd=0x7f0c04b2;
		public static final int edt_old_phone=0x7f0c04b3;
		public static final int edt_old_pwd=0x7f0c04b4;
		public static final int edt_phone=0x7f0c04b5;
		public static final int edt_pwd=0x7f0c04b6;
		public static final int edt_theme=0x7f0c04b7;
		public static final int edt_url=0x7f0c04b8;
		public static final int edt_valicode=0x7f0c04b9;
		public static final int el=0x7f0c04ba;
		public static final int empty_view=0x7f0c04bb;
		public static final int encoding_ed=0x7f0c04bc;
		public static final int fragment=0x7f0c04bd;
		public static final int gather_ll=0x7f0c04be;
		public static final int gather_time_txv=0x7f0c04bf;
		public static final int gathre_listview=0x7f0c04c0;
		public static final int gyuan_txv=0x7f0c04c1;
		public static final int h5_main_titlebar=0x7f0c04c2;
		public static final int h5_main_webview=0x7f0c04c3;
		public static final int h5_titlebar_circleProgressBar=0x7f0c04c4;
		public static final int h5_titlebar_img_left=0x7f0c04c5;
		public static final int h5_titlebar_img_link_first=0x7f0c04c6;
		public static final int h5_titlebar_img_link_second=0x7f0c04c7;
		public static final int h5_titlebar_img_right=0x7f0c04c8;
		public static final int h5_titlebar_title_center=0x7f0c04c9;
		public static final int h5_titlebar_tv_right=0x7f0c04ca;
		public static final int h5_titlebar_tv_temp=0x7f0c04cb;
		public static final int hand=0x7f0c04cc;
		public static final int hc_count_txv=0x7f0c04cd;
		public static final int hc_gather_rl=0x7f0c04ce;
		public static final int hitcard_iv=0x7f0c04cf;
		public static final int hx_jifen=0x7f0c04d0;
		public static final int hx_phone=0x7f0c04d1;
		public static final int hx_pname=0x7f0c04d2;
		public static final int icon_suffix=0x7f0c04d3;
		public static final int icon_title=0x7f0c04d4;
		public static final int icons_rl=0x7f0c04d5;
		public static final int icv_topView=0x7f0c04d6;
		public static final int id_treenode_icon=0x7f0c04d7;
		public static final int id_treenode_label=0x7f0c04d8;
		public static final int id_tv_loadingmsg=0x7f0c04d9;
		public static final int img=0x7f0c04da;
		public static final int img_alarm=0x7f0c04db;
		public static final int img_change_shift=0x7f0c04dc;
		public static final int img_colse=0x7f0c04dd;
		public static final int img_cs_manager=0x7f0c04de;
		public static final int img_head=0x7f0c04df;
		public static final int img_sc_dialog=0x7f0c04e0;
		public static final int img_title=0x7f0c04e1;
		public static final int img_you=0x7f0c04e2;
		public static final int img_zuo=0x7f0c04e3;
		public static final int indoor_rb=0x7f0c04e4;
		public static final int infor_notice_ll=0x7f0c04e5;
		public static final int information_btn=0x7f0c04e6;
		public static final int information_iv=0x7f0c04e7;
		public static final int install_time_ed=0x7f0c04e8;
		public static final int install_time_ll=0x7f0c04e9;
		public static final int item_date=0x7f0c04ea;
		public static final int item_nongli_date=0x7f0c04eb;
		public static final int item_tv=0x7f0c04ec;
		public static final int iv_arrow=0x7f0c04ed;
		public static final int iv_btn_record=0x7f0c04ee;
		public static final int iv_call=0x7f0c04ef;
		public static final int iv_item=0x7f0c04f0;
		public static final int iv_location=0x7f0c04f1;
		public static final int iv_ovl=0x7f0c04f2;
		public static final int iv_pic4=0x7f0c04f3;
		public static final int iv_play=0x7f0c04f4;
		public static final int iv_select=0x7f0c04f5;
		public static final int jg_detailtxv=0x7f0c04f6;
		public static final int jg_txv=0x7f0c04f7;
		public static final int jz_detailtxv=0x7f0c04f8;
		public static final int jz_txv=0x7f0c04f9;
		public static final int kaoqing_iv=0x7f0c04fa;
		public static final int layout_listen=0x7f0c04fb;
		public static final int left_iv=0x7f0c04fc;
		public static final int license_plate_edit=0x7f0c04fd;
		public static final int license_plate_tips=0x7f0c04fe;
		public static final int list=0x7f0c04ff;
		public static final int listView_checkin=0x7f0c0500;
		public static final int listView_rl=0x7f0c0501;
		public static final int listview=0x7f0c0502;
		public static final int ll_back=0x7f0c0503;
		public static final int ll_call=0x7f0c0504;
		public static final int ll_expandable_popwindow=0x7f0c0505;
		public static final int ll_input=0x7f0c0506;
		public static final int ll_menu_item=0x7f0c0507;
		public static final int ll_popwindow=0x7f0c0508;
		public static final int ll_receiver=0x7f0c0509;
		public static final int ll_res=0x7f0c050a;
		public static final int ll_show=0x7f0c050b;
		public static final int ll_show1=0x7f0c050c;
		public static final int ll_show2=0x7f0c050d;
		public static final int ll_top1=0x7f0c050e;
		public static final int loaction_txv=0x7f0c050f;
		public static final int loadingImageView=0x7f0c0510;
		public static final int location_btn=0x7f0c0511;
		public static final int location_ed=0x7f0c0512;
		public static final int location_img=0x7f0c0513;
		public static final int location_txt=0x7f0c0514;
		public static final int location_txv=0x7f0c0515;
		public static final int lock_btn_animation=0x7f0c0516;
		public static final int lock_layout=0x7f0c0517;
		public static final int lv_content=0x7f0c0518;
		public static final int lv_info=0x7f0c0519;
		public static final int lv_integral_record=0x7f0c051a;
		public static final int lv_receiver=0x7f0c051b;
		public static final int lv_select=0x7f0c051c;
		public static final int main_detail_year_month=0x7f0c051d;
		public static final int main_more_ll=0x7f0c051e;
		public static final int main_pull_refresh_view=0x7f0c051f;
		public static final int main_sign_ll=0x7f0c0520;
		public static final int main_year_month=0x7f0c0521;
		public static final int map_container=0x7f0c0522;
		public static final int map_layout=0x7f0c0523;
		public static final int map_mask=0x7f0c0524;
		public static final int mgv_gridview=0x7f0c0525;
		public static final int mgv_res_content=0x7f0c0526;
		public static final int mission_iv=0x7f0c0527;
		public static final int mlv_reply=0x7f0c0528;
		public static final int monitoring_ll=0x7f0c0529;
		public static final int monitoring_name_ed=0x7f0c052a;
		public static final int monitoring_rl=0x7f0c052b;
		public static final int monitoring_txv=0x7f0c052c;
		public static final int more_img=0x7f0c052d;
		public static final int more_lv=0x7f0c052e;
		public static final int more_name=0x7f0c052f;
		public static final int mount_guard_ed=0x7f0c0530;
		public static final int music_progress=0x7f0c0531;
		public static final int name2_cs_txv=0x7f0c0532;
		public static final int name_cf_txv=0x7f0c0533;
		public static final int nametask_txv=0x7f0c0534;
		public static final int nav=0x7f0c0535;
		public static final int no_bf_rb=0x7f0c0536;
		public static final int no_normal_rb=0x7f0c0537;
		public static final int normal_numbered=0x7f0c0538;
		public static final int normal_rb=0x7f0c0539;
		public static final int number_ed=0x7f0c053a;
		public static final int one_radio=0x7f0c053b;
		public static final int organization_rl=0x7f0c053c;
		public static final int outdoor_rb=0x7f0c053d;
		public static final int panel=0x7f0c053e;
		public static final int patrol_container_content=0x7f0c053f;
		public static final int patrol_data_panel_all_top=0x7f0c0540;
		public static final int patrol_data_panel_bottom_tl=0x7f0c0541;
		public static final int patrol_data_panel_simple=0x7f0c0542;
		public static final int patrol_dlg_btn_cancel=0x7f0c0543;
		public static final int patrol_dlg_btn_confirm=0x7f0c0544;
		public static final int patrol_dlg_title=0x7f0c0545;
		public static final int patrol_instrument_view=0x7f0c0546;
		public static final int patrol_item_date_tv=0x7f0c0547;
		public static final int patrol_item_type_iv=0x7f0c0548;
		public static final int patrol_lock_pause_btn=0x7f0c0549;
		public static final int main_tab_index=0x7f0c054a;
		public static final int main_tab_person=0x7f0c054b;
		public static final int btn_login=0x7f0c054c;
	}

	public static final class integer{
		public static final int one_key_location_time=0x7f080000;
	}

	public static final class layout {

		public static final int about_activity=0x7f030000;

		public static final int activity_black_list=0x7f030001;

		public static final int activity_capture=0x7f030002;

		public static final int activity_capture_gather=0x7f030003;

		public static final int activity_chat=0x7f030004;

		public static final int activity_custom_gather=0x7f030005;

		public static final int activity_diagnose=0x7f030006;

		public static final int activity_gather_information=0x7f030007;

		public static final int activity_group_details=0x7f030008;

		public static final int activity_group_pick_contacts=0x7f030009;

		public static final int activity_group_simle_details=0x7f03000a;

		public static final int activity_main=0x7f03000b;

		public static final int activity_new_friends_msg=0x7f03000c;

		public static final int activity_new_group=0x7f03000d;

		public static final int activity_pick_contact_no_checkbox=0x7f03000e;

		public static final int activity_public_groups=0x7f03000f;

		public static final int activity_show_big_image=0x7f030010;

		public static final int activity_show_file=0x7f030011;

		public static final int activity_system_gather=0x7f030012;

		public static final int activity_title=0x7f030013;

		public static final int alert_dialog=0x7f030014;

		public static final int answer_dialog_layout=0x7f030015;

		public static final int attach_gridview_item=0x7f030016;

		public static final int attendance_management_activity=0x7f030017;

		public static final int attendance_management_items=0x7f030018;

		public static final int attendance_statistics_activity=0x7f030019;

		public static final int audio_record=0x7f03001a;

		public static final int banner_view=0x7f03001b;

		public static final int bindkey_dialog_layout=0x7f03001c;

		public static final int cellphoneclock_activity=0x7f03001d;

		public static final int changeshift_items=0x7f03001e;

		public static final int changeshift_management_activity=0x7f03001f;
	
		public static final int chat_add_friends=0x7f030020;

		public static final int chat_neterror_item=0x7f030021;

		public static final int checkin_record_item=0x7f030022;

		public static final int choose_griditem=0x7f030023;

		public static final int class_cmpop_items=0x7f030024;

		public static final int class_manager_activity=0x7f030025;

		public static final int class_pop_show=0x7f030026;

		public static final int clockrecord_fragment=0x7f030027;

		public static final int collection_cars_basic_activity=0x7f030028;

		public static final int collection_cars_list_fragment=0x7f030029;

		public static final int collection_cars_list_item_adapter=0x7f03002a;

		public static final int collection_cars_manager_activity=0x7f03002b;

		public static final int commom_back_btn=0x7f03002c;

		public static final int confirm_dialog_layout=0x7f03002d;

		public static final int contacts_fragment=0x7f03002e;

		public static final int contants_classteacher_dialog=0x7f03002f;

		public static final int context_menu_for_image=0x7f030030;

		public static final int context_menu_for_location=0x7f030031;

		public static final int context_menu_for_text=0x7f030032;

		public static final int context_menu_for_video=0x7f030033;

		public static final int context_menu_for_voice=0x7f030034;

		public static final int delete_contants=0x7f030035;

		public static final int delete_message=0x7f030036;

		public static final int detail_list_activity=0x7f030037;

		public static final int dialog_approval=0x7f030038;

		public static final int dialog_more=0x7f030039;

		public static final int dialog_more_items=0x7f03003a;

		public static final int dialog_select_color=0x7f03003b;

		public static final int dialog_sign_btn_layout=0x7f03003c;

		public static final int dialog_task_name=0x7f03003d;

		public static final int ease_activity_baidumap=0x7f03003e;

		public static final int ease_activity_show_big_image=0x7f03003f;

		public static final int ease_activity_show_file=0x7f030040;

		public static final int ease_alert_dialog=0x7f030041;

		public static final int ease_chat_menu_item=0x7f030042;

		public static final int ease_chat_message_list=0x7f030043;

		public static final int ease_commom_back_btn=0x7f030044;

		public static final int ease_conversation_item=0x7f030045;

		public static final int ease_emojicon=0x7f030046;

		public static final int ease_expression_gridview=0x7f030047;

		public static final int ease_fragment_chat=0x7f030048;

		public static final int ease_fragment_contact_list=0x7f030049;

		public static final int ease_fragment_conversation_list=0x7f03004a;

		public static final int ease_layout_chat_primary_menu=0x7f03004b;

		public static final int ease_layout_emojicon_menu=0x7f03004c;

		public static final int ease_row_big_expression=0x7f03004d;

		public static final int ease_row_chat_history=0x7f03004e;

		public static final int ease_row_contact=0x7f03004f;

		public static final int ease_row_expression=0x7f030050;

		public static final int ease_row_received_bigexpression=0x7f030051;

		public static final int ease_row_received_file=0x7f030052;

		public static final int ease_row_received_location=0x7f030053;

		public static final int ease_row_received_message=0x7f030054;

		public static final int ease_row_received_picture=0x7f030055;

		public static final int ease_row_received_video=0x7f030056;

		public static final int ease_row_received_video_call=0x7f030057;

		public static final int ease_row_received_voice=0x7f030058;

		public static final int ease_row_received_voice_call=0x7f030059;

		public static final int ease_row_revoke_message=0x7f03005a;

		public static final int ease_row_sent_bigexpression=0x7f03005b;

		public static final int ease_row_sent_file=0x7f03005c;

		public static final int ease_row_sent_location=0x7f03005d;

		public static final int ease_row_sent_message=0x7f03005e;

		public static final int ease_row_sent_picture=0x7f03005f;

		public static final int ease_row_sent_video=0x7f030060;

		public static final int ease_row_sent_video_call=0x7f030061;

		public static final int ease_row_sent_voice=0x7f030062;

		public static final int ease_row_sent_voice_call=0x7f030063;

		public static final int ease_scroll_tab_item=0x7f030064;

		public static final int ease_search_bar=0x7f030065;

		public static final int ease_search_bar_with_padding=0x7f030066;

		public static final int ease_showvideo_activity=0x7f030067;

		public static final int ease_widget_chat_input_menu=0x7f030068;

		public static final int ease_widget_chat_primary_menu=0x7f030069;

		public static final int ease_widget_contact_list=0x7f03006a;

		public static final int ease_widget_emojicon=0x7f03006b;

		public static final int ease_widget_emojicon_tab_bar=0x7f03006c;

		public static final int ease_widget_switch_button=0x7f03006d;

		public static final int ease_widget_title_bar=0x7f03006e;

		public static final int ease_widget_voice_recorder=0x7f03006f;

		public static final int em_activity_add_contact=0x7f030070;

		public static final int em_activity_black_list=0x7f030071;

		public static final int em_activity_chat=0x7f030072;

		public static final int em_activity_choosevideoactivity=0x7f030073;

		public static final int em_activity_diagnose=0x7f030074;

		public static final int em_activity_edit=0x7f030075;
	
		public static final int em_activity_group_blacklist=0x7f030076;

		public static final int em_activity_group_details=0x7f030077;

		public static final int em_activity_group_pick_contacts=0x7f030078;

		public static final int em_activity_group_simle_details=0x7f030079;
	
		public static final int em_activity_login=0x7f03007a;
	
		public static final int em_activity_main=0x7f03007b;

		public static final int em_activity_new_friends_msg=0x7f03007c;
	
		public static final int em_activity_new_group=0x7f03007d;
	
		public static final int em_activity_offline_push=0x7f03007e;

		public static final int em_activity_pick_contact_no_checkbox=0x7f03007f;

		public static final int em_activity_public_groups=0x7f030080;

		public static final int em_activity_public_groups_search=0x7f030081;

		public static final int em_activity_register=0x7f030082;

		public static final int em_activity_show_file=0x7f030083;

		public static final int em_activity_splash=0x7f030084;

		public static final int em_activity_user_profile=0x7f030085;

		public static final int em_activity_video_call=0x7f030086;

		public static final int em_activity_voice_call=0x7f030087;

		public static final int em_chat_neterror_item=0x7f030088;

		public static final int em_choose_griditem=0x7f030089;

		public static final int em_contacts_header=0x7f03008a;
	
		public static final int em_context_menu_for_common=0x7f03008b;

		public static final int em_context_menu_for_delete=0x7f03008c;

		public static final int em_context_menu_for_image=0x7f03008d;
	
		public static final int em_context_menu_for_location=0x7f03008e;

		public static final int em_context_menu_for_text=0x7f03008f;

		public static final int em_context_menu_for_video=0x7f030090;

		public static final int em_context_menu_for_voice=0x7f030091;

		public static final int em_fragment_chat=0x7f030092;

		public static final int em_fragment_chatroom=0x7f030093;

		public static final int em_fragment_contact_list=0x7f030094;

		public static final int em_fragment_conversation_list=0x7f030095;

		public static final int em_fragment_conversation_settings=0x7f030096;
	
		public static final int em_fragment_groups=0x7f030097;

		public static final int em_fragment_robots=0x7f030098;

		public static final int em_grid=0x7f030099;

		public static final int em_image_grid_fragment=0x7f03009a;

		public static final int em_layout_loading_data=0x7f03009b;

		public static final int em_listview_footer_view=0x7f03009c;

		public static final int em_logout_actionsheet=0x7f03009d;

		public static final int em_main_botton_tab=0x7f03009e;

		public static final int em_main_init_view=0x7f03009f;

		public static final int em_recorder_activity=0x7f0300a0;

		public static final int em_row_add_group=0x7f0300a1;

		public static final int em_row_contact_with_checkbox=0x7f0300a2;
	
		public static final int em_row_group=0x7f0300a3;
	
		public static final int em_row_invite_msg=0x7f0300a4;
	
		public static final int em_row_robots=0x7f0300a5;
	
		public static final int em_search_bar_with_padding=0x7f0300a6;

		public static final int em_widget_contact_item=0x7f0300a7;

		public static final int expand_child=0x7f0300a8;
	
		public static final int expand_head=0x7f0300a9;

		public static final int expression_gridview=0x7f0300aa;

		public static final int feedback=0x7f0300ab;

		public static final int fragment_changeshift=0x7f0300ac;

		public static final int fragment_contact_list=0x7f0300ad;

		public static final int fragment_contants_items=0x7f0300ae;
	
		public static final int fragment_conversation_history=0x7f0300af;

		public static final int fragment_conversation_settings=0x7f0300b0;

		public static final int fragment_groups=0x7f0300b1;

		public static final int fragment_main=0x7f0300b2;

		public static final int grid=0x7f0300b3;

		public static final int hx_dialog_exit=0x7f0300b4;

		public static final int hx_person_activity=0x7f0300b5;

		public static final int image_grid_fragment=0x7f0300b6;

		public static final int index_fragment=0x7f0300b7;

		public static final int indicator_iv=0x7f0300b8;

		public static final int information_notice=0x7f0300b9;

		public static final int item_gather=0x7f0300ba;

		public static final int jpush_webview_layout=0x7f0300bb;

		public static final int launch_layout=0x7f0300bc;

		public static final int loading_dialog_layout=0x7f0300bd;

		public static final int location_activity=0x7f0300be;

		public static final int login_activity_layout=0x7f0300bf;

		public static final int login_temp_activity_layout=0x7f0300c0;

		public static final int logout_actionsheet=0x7f0300c1;

		public static final int look_apply_stuat_ativity=0x7f0300c2;

		public static final int look_integral_activity=0x7f0300c3;

		public static final int look_integral_item=0x7f0300c4;

		public static final int look_integral_record=0x7f0300c5;

		public static final int look_integral_record_item=0x7f0300c6;

		public static final int main_activity=0x7f0300c7;

		public static final int menu_dialog=0x7f0300c8;

		public static final int menu_dialog_item=0x7f0300c9;

		public static final int message_fragment=0x7f0300ca;

		public static final int mk_goods_sell_member_item=0x7f0300cb;

		public static final int mk_search_member_popwindow=0x7f0300cc;

		public static final int mk_topbar_layout=0x7f0300cd;

		public static final int mod_phone_activity=0x7f0300ce;

		public static final int mod_pwd_activity=0x7f0300cf;

		public static final int music_player_layout=0x7f0300d0;

		public static final int my_attendance_items=0x7f0300d1;

		public static final int notification_nf=0x7f0300d2;

		public static final int one_key_alarm_item=0x7f0300d3;

	    public static final int one_key_alarm_police_activity=0x7f0300d4;

		public static final int one_key_alarm_support_activity=0x7f0300d5;

		public static final int one_key_alarm_user_activity=0x7f0300d6;

		public static final int org_expandable_popwindow=0x7f0300d7;

		public static final int personcenter_activity=0x7f0300d8;

		public static final int personcenter_item=0x7f0300d9;

		public static final int personnel_distribution_activity=0x7f0300da;

		public static final int pic_fragment=0x7f0300db;

		public static final int pic_grid_item=0x7f0300dc;

		public static final int picview_activity_layout=0x7f0300dd;

		public static final int police_affairs_item=0x7f0300de;

		public static final int police_affairs_layout=0x7f0300df;

		public static final int police_affairs_reply_item=0x7f0300e0;

		public static final int police_new_creat_layout=0x7f0300e1;

		public static final int police_record_layout=0x7f0300e2;

		public static final int pop_rg_items=0x7f0300e3;

		public static final int popwindow_item=0x7f0300e4;

		public static final int real_time_supervision_activity=0x7f0300e5;

		public static final int real_time_supervisiondetail_activity=0x7f0300e6;

		public static final int realttimesupervision_detail_item=0x7f0300e7;

		public static final int realttimesupervision_item=0x7f0300e8;

		public static final int rebind_phone_activity=0x7f0300e9;

		public static final int record_activity=0x7f0300ea;

		public static final int recorder_activity=0x7f0300eb;

		public static final int refresh_footer=0x7f0300ec;

		public static final int refresh_header=0x7f0300ed;

		public static final int register_activity=0x7f0300ee;

		public static final int register_popwindow=0x7f0300ef;

		public static final int row_add_group=0x7f0300f0;
	
		public static final int row_chat_history=0x7f0300f1;
	
		public static final int row_contact=0x7f0300f2;
	
		public static final int row_contact_with_checkbox=0x7f0300f3;
	
		public static final int row_expression=0x7f0300f4;

		public static final int row_group=0x7f0300f5;

		public static final int row_invite_msg=0x7f0300f6;

		public static final int row_received_file=0x7f0300f7;
	
		public static final int row_received_location=0x7f0300f8;
	
		public static final int row_received_message=0x7f0300f9;

		public static final int row_received_picture=0x7f0300fa;

		public static final int row_received_video=0x7f0300fb;

		public static final int row_received_voice=0x7f0300fc;

		public static final int row_sent_file=0x7f0300fd;

		public static final int row_sent_location=0x7f0300fe;

		public static final int row_sent_message=0x7f0300ff;

		public static final int row_sent_picture=0x7f030100;

		public static final int row_sent_video=0x7f030101;

		public static final int row_sent_voice=0x7f030102;

		public static final int scouts_calendar_activity=0x7f030103;

		public static final int scouts_dialog=0x7f030104;

		public static final int scouts_gridview_item=0x7f030105;

		public static final int search_bar_with_padding=0x7f030106;

		public static final int select_org_activity=0x7f030107;

		public static final int select_org_layout=0x7f030108;

		public static final int select_pic_dialog_layout=0x7f030109;

		public static final int select_receiver_activity=0x7f03010a;

		public static final int select_receiver_layout=0x7f03010b;

		public static final int selector_login=0x7f03010c;

		public static final int showvideo_activity=0x7f03010d;

		public static final int sign_item=0x7f03010e;

		public static final int sign_list=0x7f03010f;

		public static final int sound_select_item=0x7f030110;

		public static final int task_add_recevicer_item=0x7f030111;

		public static final int task_create_activity_layout=0x7f030112;

		public static final int task_detail_activity_layout=0x7f030113;

		public static final int task_dialog_layout=0x7f030114;

		public static final int task_manager_main_activity_layout=0x7f030115;

		public static final int task_manager_main_itemlayout=0x7f030116;

		public static final int task_reply_item=0x7f030117;

		public static final int task_select_reciever_layout=0x7f030118;

		public static final int tb_munion_aditem=0x7f030119;

		public static final int temp_user_main=0x7f03011a;

		public static final int tfw_basic_listview=0x7f03011b;

		public static final int tfw_contacts_list_item=0x7f03011c;

		public static final int tfw_contacts_multimode_activity=0x7f03011d;

		public static final int tfw_contacts_multimode_dep_activity=0x7f03011e;

		public static final int tfw_contacts_multimode_dep_item=0x7f03011f;

		public static final int tfw_contacts_search_bar=0x7f030120;

		public static final int tfw_contacts_selectedbar_item=0x7f030121;

		public static final int tfw_contacts_topbar=0x7f030122;

		public static final int tfw_desktop_activity=0x7f030123;

		public static final int tfw_desktop_item=0x7f030124;

		public static final int tfw_h5_main=0x7f030125;

		public static final int tfw_h5_main_titlebar=0x7f030126;

		public static final int tfw_line=0x7f030127;

		public static final int tfw_line_horizontal=0x7f030128;

		public static final int tfw_listview_footer=0x7f030129;

		public static final int tfw_listview_head=0x7f03012a;

		public static final int tfw_notice_detail_layout=0x7f03012b;

		public static final int tfw_notice_listview_item=0x7f03012c;

		public static final int tfw_notice_listview_layout=0x7f03012d;

		public static final int tfw_patrol_action_layout=0x7f03012e;

		public static final int tfw_patrol_dialog=0x7f03012f;

		public static final int tfw_patrol_grid_list_all=0x7f030130;

		public static final int tfw_patrol_grid_list_all_first=0x7f030131;

		public static final int tfw_patrol_grid_list_all_tag=0x7f030132;

		public static final int tfw_patrol_grid_list_all_tital=0x7f030133;

		public static final int tfw_patrol_grid_list_content=0x7f030134;

		public static final int tfw_patrol_history_list_all=0x7f030135;

		public static final int tfw_patrol_history_list_content=0x7f030136;

		public static final int tfw_patrol_history_map=0x7f030137;

		public static final int tfw_patrol_instrument_panel=0x7f030138;

		public static final int tfw_patrol_list_item_all=0x7f030139;

		public static final int tfw_patrol_list_item_content=0x7f03013a;

		public static final int tfw_patrol_list_item_header=0x7f03013b;

		public static final int tfw_patrol_lock_panel=0x7f03013c;

		public static final int tfw_patrol_mainlist_activity=0x7f03013d;

		public static final int tfw_patrol_operate_layout=0x7f03013e;

		public static final int tfw_patrol_screen_lock=0x7f03013f;

		public static final int tfw_patrol_start_waiting_dialog=0x7f030140;

		public static final int tfw_progressbar=0x7f030141;

		public static final int tfw_progressbar_no_message=0x7f030142;

		public static final int tfw_progressbar_rect=0x7f030143;

		public static final int tfw_sys_file_item=0x7f030144;

		public static final int tfw_sys_file_main=0x7f030145;

		public static final int tfw_xms_desc_layout=0x7f030146;

		public static final int tfw_xms_item=0x7f030147;

		public static final int tfw_xms_list_layout=0x7f030148;

		public static final int tree_list_item=0x7f030149;

		public static final int umeng_common_download_notification=0x7f03014a;

		public static final int umeng_update_dialog=0x7f03014b;

		public static final int video_player_activity=0x7f03014c;

		public static final int view_image_cycle=0x7f03014d;


	}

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

	public static final class anim {
		public static final int one_key_alarm_anim=0x7f040000;
		public static final int one_key_suport_anim=0x7f040001;
		public static final int tfw_slide_right_in=0x7f040002;
		public static final int tfw_slide_right_out=0x7f040003;
		public static final int voice_loading_anim=0x7f040004;
	}

	public static final class color {
		public static final int black=0x7f0a0000;
		public static final int fontcolor_white=0x7f0a0001;
		public static final int gray06_1=0x7f0a0002;
		public static final int gray_676767=0x7f0a0003;
		public static final int gray_light=0x7f0a0004;
		public static final int red=0x7f0a0005;
		public static final int red_n=0x7f0a0006;
		public static final int sc_data_bg=0x7f0a0007;
		public static final int sc_data_bg1=0x7f0a0008;
		public static final int sdj_bule=0x7f0a0009;
		public static final int tel_greed=0x7f0a000a;
		public static final int tel_txv_dk=0x7f0a000b;
		public static final int tel_vp_color=0x7f0a000c;
		public static final int text_red=0x7f0a000d;
		public static final int text_white=0x7f0a000e;
		public static final int tfw_white_no_select=0x7f0a000f;
		public static final int transparent=0x7f0a0010;
	}

	public static final class menu {
		public static final int personnel_distribution_activity=0x7f0d0000;
	}

	public static final class raw {
		public static final int aaa=0x7f060000;
		public static final int alarm=0x7f060001;
		public static final int bbeating=0x7f060002;
		public static final int cchocolate=0x7f060003;
		public static final int ccleverer=0x7f060004;
		public static final int ddoorbell=0x7f060005;
		public static final int rripples=0x7f060006;
		public static final int rwj=0x7f060007;
		public static final int sspining=0x7f060008;
		public static final int ttriumph=0x7f060009;
		public static final int voice=0x7f06000a;
	}

	public static final class string {
		public static final int collection_car_plate_tips=0x7f070000;
		public static final int network_isnot_available=0x7f070001;
	}

	public static final class style {
		public static final int MyDialog_three=0x7f0b0000;
		public static final int MyDialog_two=0x7f0b0001;
		public static final int Theme_Dialog=0x7f0b0002;
		public static final int cx_ContentOverlay=0x7f0b0003;
		public static final int tfw_dialog=0x7f0b0004;
		public static final int tfw_dialog_full=0x7f0b0005;
	}
}
