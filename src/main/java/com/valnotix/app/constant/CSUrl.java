/*
 * Builds the full URL of every server endpoint the app calls by joining one base address with a
 * relative path, and stores each result in a public static String. The static block runs mySetUrl
 * once when the class loads, after SERVER_ADDRESS has its initial value, so every endpoint field
 * is filled before any caller reads it. Both the base and the endpoint fields are writable, and
 * the endpoints are only derived values. Changing SERVER_ADDRESS alone leaves them pointing at the
 * old host until mySetUrl runs again.
 */
package com.valnotix.app.constant;

public class CSUrl {
	/**
	 * server address
	 */
	public static String SERVER_ADDRESS = "https://server.example/";
	
	
	
	static {
		// Static initializers run in source order, so this call sees SERVER_ADDRESS already set
		// because its declaration comes first. If that declaration moved below the block, the base
		// would still be null here and GET_NOUNCE would become the text nullindex/get_nounce.
		mySetUrl();
	}

	/**
	 * 用这个方法去附url
	 */
	public static void mySetUrl() {
		// The paths carry no leading slash, so SERVER_ADDRESS must end with one; without it the
		// last segment of the base would fuse with index. Each call reassigns every field from the
		// current base, so repeating the call with an unchanged base gives the same strings.
		GET_NOUNCE = SERVER_ADDRESS + "index/get_nounce";
		GET_VERFYCODE = SERVER_ADDRESS + "app/get_verification_code";
		USER_LOGIN = SERVER_ADDRESS + "index/app_login";
		TEMP_LOGIN = SERVER_ADDRESS + "index/temp_user_login";
		WEIXIN_LOGIN = SERVER_ADDRESS + "index/weixin_login";
		REGISTER = SERVER_ADDRESS + "index/register_user";
		GET_RESUE_USERS = SERVER_ADDRESS + "app/get_rescue_users";
		ALARM_CENTER = SERVER_ADDRESS + "app/alarm_center";
		GET_HANDLE_INFO = SERVER_ADDRESS + "app/get_handle_info";
		GET_PUBLIC_KEY = SERVER_ADDRESS + "user/get_public_key";
		// GET_ALL_ORGZ and GET_ORGZ below resolve to the same path, as do GET_ORG_USERS,
		// GET_AO_SELECT and MONITORING_MANAGES_ORGZES. Each is a separate field, so editing one
		// path leaves the others unchanged.
		GET_ALL_ORGZ = SERVER_ADDRESS + "app/get_all_orgz";
		GET_APPLY_RESULT = SERVER_ADDRESS + "temporary/get_apply_result";
		// MODIFY_REGISTER is built further down from this same temporary/update_user_info path.
		UPDATE_USER_INFO = SERVER_ADDRESS + "temporary/update_user_info";
		GET_SEND_TASK = SERVER_ADDRESS + "app/get_send_task_list";
		GET_RECEIVE_TASK = SERVER_ADDRESS + "app/get_receive_task_list";
		NEW_TASK = SERVER_ADDRESS + "app/save_task";
		REPLY_TASK = SERVER_ADDRESS + "app/task_reply";
		GET_TASK_DETAILS = SERVER_ADDRESS + "app/get_task_details";
		GET_RECIEVER_USERS = SERVER_ADDRESS + "app/get_users";
		GET_ORG_USERS = SERVER_ADDRESS + "user/get_manage_orgzs";
		GET_POLICE_AFFAIRS = SERVER_ADDRESS + "app/messages";
		GET_ALARM_TYPE = SERVER_ADDRESS + "app/get_message_types";
		NEW_CREAT_ALARM = SERVER_ADDRESS + "app/save_message";
		NEW_CREAT_ALARM1 = SERVER_ADDRESS + "app/save_police";
		GET_OWER_SEND_MESSAGES = SERVER_ADDRESS + "app/get_owner_send_messages";
		GET_LIKES_MESSAGE = SERVER_ADDRESS + "app/likes_message";
		GET_FEED_MESSAGE  = SERVER_ADDRESS + "app/feed_message";
		//考勤
		GET_AO_DETAIL = SERVER_ADDRESS+"attendance/get_attendance_history_details_by_org_ids";
		GET_AO = SERVER_ADDRESS+"attendance/get_attendance_history_by_org_ids";
		GET_AO_SELECT = SERVER_ADDRESS+"user/get_manage_orgzs";
		GET_MY_AO = SERVER_ADDRESS+"attendance/get_attendance_history_by_uid";
		GET_ORGZ = SERVER_ADDRESS+"app/get_all_orgz";
		//勤务
		LP_WORK = SERVER_ADDRESS + "schedule/get_owner_schedule";
		LP_TODAYORMT = SERVER_ADDRESS + "schedule/get_recently_schedule";
		LP_MYAPPLY = SERVER_ADDRESS + "schedule/fix_schedule";
		LP_MYAPPLYDH = SERVER_ADDRESS + "app/get_own_orgz_users";
		LP_MYAPPLYZR = SERVER_ADDRESS + "app/get_own_leader";
		HX_GET_CONTANTS_IF = SERVER_ADDRESS+"app/search_user";
		HX_Add_CONTANTS = SERVER_ADDRESS+"app/add_friend";
		HX_DELETE_CONTANTS = SERVER_ADDRESS+"app/delete_friend";
		//审批
		LP_MYAPPLY_SP = SERVER_ADDRESS + "schedule/get_my_fix_schedule";
		LP_SP_OK = SERVER_ADDRESS + "schedule/approval_fix_schedule";
		HITCARD = SERVER_ADDRESS+"app/check_in";
		GET_ATTENDANCE = SERVER_ADDRESS+"attendance/get_recently_attendance_by_uid";
		SJ_NEWSPAPERS = SERVER_ADDRESS+"app/save_tracking";
		REALTIMES_DD = SERVER_ADDRESS +"attendance/get_today_schedule_by_org_ids";
		REALTIMES_DD_POP = SERVER_ADDRESS +"app/get_schedule_members";
		GET_MY_INFO = SERVER_ADDRESS+"user/get_my_info";
		// ADD_FEEDBACK later uses the same app/create_feedback path as FEED_BACK, so the two must
		// be edited together to stay equal.
		FEED_BACK = SERVER_ADDRESS + "app/create_feedback";
		UPDATE_USER_AVATAR = SERVER_ADDRESS + "user/update_user_avatar";
		UPDATE_PASSWORD = SERVER_ADDRESS + "app/update_password";
		UPDATE_MOBILE = SERVER_ADDRESS + "app/update_mobile";
		GET_BIND_KEY = SERVER_ADDRESS + "app/get_bind_key";
		GET_INTEGRAL = SERVER_ADDRESS +"app/experiences";
		GET_FRIENDS_ALL = SERVER_ADDRESS +"user/get_same_orgz_user";
		GET_FRIENDS_DETAIL = SERVER_ADDRESS +"user/get_user_details";
		MODIFY_REGISTER = SERVER_ADDRESS  + "temporary/update_user_info";
		BBS = SERVER_ADDRESS  + "index/bbs";
		GET_NOTICES = SERVER_ADDRESS  + "app/get_notices";
		ADD_FEEDBACK = SERVER_ADDRESS  + "app/create_feedback";
		LOGOUT = SERVER_ADDRESS+"index/app_ajax_logout";
		MONITORING_COMMIT = SERVER_ADDRESS+"app/save_monitor_room";
		MONITORING_LIST = SERVER_ADDRESS+"app/monitor_rooms";
		MONITORING_GATHER_LIST = SERVER_ADDRESS+"app/show_monitor_rooms";
		CAPTURE_COMMIT = SERVER_ADDRESS+"app/save_monitor";
		CAPTURE_GATHER_LIST = SERVER_ADDRESS+"app/show_monitors";
		MONITORING_MANAGES_ORGZES = SERVER_ADDRESS+"user/get_manage_orgzs";
		USER_DISTR_ALL = SERVER_ADDRESS+"user/user_distr_all";
		
		PATROL_HISTORY_LIST = SERVER_ADDRESS+"patrol/get_patrol_history_list";
		PATROL_HISTORY_DETAILS = SERVER_ADDRESS+"patrol/get_patrol_history_details";
		PATROL_GRID=SERVER_ADDRESS+"patrol/get_patrol_grid";
		PATROL_SAVE = SERVER_ADDRESS+"patrol/save_patrol_info";
		SAVE_SIGN_INFO = SERVER_ADDRESS+"sign/save_sign";
		SIGN_LIST = SERVER_ADDRESS+"sign/signs";
		SIGN_INFO = SERVER_ADDRESS+"sign/get_sign_info";
	
	}


	/**
	 * These declarations have no initializer, so class loading leaves in place the values that the
	 * earlier static block wrote. Giving any of them an initializer, even = null, would run after
	 * the block and overwrite the built URL.
	 */
	public static String GET_NOUNCE;

	public static String GET_VERFYCODE;
	
	public static String USER_LOGIN;
	
	public static String TEMP_LOGIN;
	
	public static String WEIXIN_LOGIN;
	
	public static String REGISTER;

	public static String GET_RESUE_USERS;
	
	public static String ALARM_CENTER;
	
	public static String GET_HANDLE_INFO;
	
	public static String GET_PUBLIC_KEY;
	
	public static String GET_ALL_ORGZ;
	
	public static String GET_APPLY_RESULT;
	
	public static String UPDATE_USER_INFO;
	
	public static String GET_SEND_TASK;

	public static String GET_RECEIVE_TASK;

	public static String NEW_TASK;

	public static String REPLY_TASK;

	public static String GET_TASK_DETAILS;

	public static String GET_RECIEVER_USERS;

	public static String GET_ORG_USERS;

	public static String GET_POLICE_AFFAIRS;

	public static String GET_ALARM_TYPE;

	public static String NEW_CREAT_ALARM;

	public static String NEW_CREAT_ALARM1;
	
	public static String GET_OWER_SEND_MESSAGES;
	
	public static String GET_LIKES_MESSAGE;
	
	public static String GET_FEED_MESSAGE ;
	//考勤
	public static String GET_AO_DETAIL ;
	
	public static String GET_AO ;
	
	public static String GET_AO_SELECT ;
	public static String GET_MY_AO ;
	public static String GET_ORGZ ;
	//勤务
	public static String LP_WORK;
	
	public static String LP_TODAYORMT ;
	
	public static String LP_MYAPPLY ;
	
	public static String LP_MYAPPLYDH ;
	
	public static String LP_MYAPPLYZR ;
	
	public static String HX_GET_CONTANTS_IF;
	
	public static String HX_Add_CONTANTS;
	
	public static String HX_DELETE_CONTANTS;
	
	//审批
	public static String LP_MYAPPLY_SP;
	public static String LP_SP_OK;
	public static String HITCARD ;
	public static String GET_ATTENDANCE ;
	public static String SJ_NEWSPAPERS ;
	
	public static String REALTIMES_DD;
	
	public static String REALTIMES_DD_POP;
	//个人信息
	public static String GET_MY_INFO;
	
	public static String FEED_BACK;
	
	public static String UPDATE_USER_AVATAR;
	
	public static String UPDATE_PASSWORD;
	
	public static String UPDATE_MOBILE;
	
	public static String GET_BIND_KEY;
	
	public static String GET_INTEGRAL;
	
	public static String GET_FRIENDS_ALL;
	
	public static String GET_FRIENDS_DETAIL;
	
	public static String MODIFY_REGISTER;
	
	public static String BBS ;
	
	public static String GET_NOTICES ;
	
	public static String ADD_FEEDBACK ;
	
	public static String LOGOUT ;
	
	public static String MONITORING_COMMIT ;
	
	public static String MONITORING_LIST ;
	
	public static String MONITORING_GATHER_LIST ;
	
	public static String CAPTURE_COMMIT ;
	
	public static String CAPTURE_GATHER_LIST ;
	
	public static String MONITORING_MANAGES_ORGZES ;
	
	public static String USER_DISTR_ALL ;
	//巡更
	public static String PATROL_HISTORY_LIST;
	
	public static String PATROL_HISTORY_DETAILS;
	
	public static String PATROL_GRID;
	
	public static String PATROL_SAVE;
	
	
	//签到
	public static String SAVE_SIGN_INFO;
	
	public static String SIGN_LIST;
	
	/**
	 * An endpoint added later needs both a declaration here and an assignment in mySetUrl; a field
	 * declared without an assignment stays null.
	 */
	public static String SIGN_INFO;
	
}
