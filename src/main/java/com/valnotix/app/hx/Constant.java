/*
 * String constants used as names and keys for chat groups, robots, message attributes, account
 * removal, cached group contacts and new friends.
 */
package com.valnotix.app.hx;

public class Constant {
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROBOT = "item_robots";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	// account changed
	public static final String ACCOUNT_REMOVED = "account_removed";

	/**
	 * Message attribute names that mark a message as a voice or video call.
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	// =============缓存群联系人相关===============
	public static final String ADD_CONTANTS = "item_contants";
	// 保存群内id
	public static final String ADD_ORGIDS_CONTANTS = "item_orgids_contants";
	// -------------------------------------------------
	//新朋友
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

}
