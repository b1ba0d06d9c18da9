package com.valnotix.app;

public final class R {
	public static final class id {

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

}
