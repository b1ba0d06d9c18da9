/*
 * Collects app-wide values in static fields. These are integer codes for login and registration
 * modes, key strings, file-suffix pattern strings, folder paths under external storage and HX
 * login result strings, plus three shared mutable values: a phone number, a check-in data holder
 * and a capture flag.
 */
package com.valnotix.app.constant;

import android.os.Environment;

import com.valnotix.app.net.request.NewspapersJsonArrayData;

public class Constant {

	/**
	 * Codes from different groups reuse values. NORMAL_LOGIN and LOGIN_TYPE are both 1, and
	 * TMEP_LOGIN, NEW_REGISTER and AUTO_MATIC_TYPE are all 0, so a bare int cannot show which
	 * group it came from.
	 */
	public static final int NORMAL_LOGIN = 1;

	public static final int NOT_HX_LOGIN = 2;

	public static final int LOGIN_TYPE = 1;

	public static final int AUTO_MATIC_TYPE = 0;

	public static final int TMEP_LOGIN = 0;

	public static final int NEW_REGISTER = 0;

	public static final int MODIFY_REGISTER = 1;

	public static final String IS_SOUND = "IS_SOUND";

	public static final String IS_VIBRATE = "IS_VIBRATE";
	
	public static final String SOUND_ID = "SOUND_ID";
	
	public static String Suffx_Video ="*.avi *.3gp"
									+"*.rmvb *.rm"
									+" *.asf *.divx *.mpg *.mpeg *.mpe"
									+" *.wmv" 
									+" *.mp4" 
									+" *.mkv" 
									+" *.vob";
	
	public static String Suffx_Audio = "*.mp3"
									+"*.wma"
									+"*.aac"
									+"*.aac"
									+"*.flac"
									+"*.ape"
									+"*.m4a"
									+"*.amr"
									+"*.wav"
									+"*.pcm"
									+"*.ogg";
	
	public static String Suffx_Picture =  "*.bmp"
										+"*.jpg"
										+"*.jpeg"
										+"*.png"
										+"*.gif";
	
	/**
	 * These paths are computed once, when Constant is first loaded, from the external storage
	 * directory at that moment, and are not recomputed afterwards.
	 */
	public static String AudioDic =  Environment
											.getExternalStorageDirectory()
											.getAbsolutePath()+
											"/towermanagement/audio";
	
	public static String picTempDic =  Environment
			.getExternalStorageDirectory()
			.getAbsolutePath()+ "/towermanagement/temp";
	
	public  static String videoTempDic =  Environment
			.getExternalStorageDirectory()
			.getAbsolutePath()+ "/towermanagement/video";
	
	public static String phoneNum;
	
	public static final String HX_LOGIN_SUCCESS = "success";
	
	public static final String HX_LOGIN_FAIL = "fail";
	
	/**
	 * One instance is created at class load and shared, so every reader of checkInArrays sees the
	 * same object until someone reassigns the field.
	 */
	public static NewspapersJsonArrayData checkInArrays = new NewspapersJsonArrayData();
	
	public static boolean isCaptureBg = true;
}
