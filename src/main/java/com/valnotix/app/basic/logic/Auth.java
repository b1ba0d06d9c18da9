/*
 * Runs the app's login flows (manual, automatic, retry and chat-only) and logout, and reports
 * progress by posting Handler messages. A static entry point builds an Auth instance and calls
 * internalLogin, which stores the credentials and calls getTattedCode. getTattedCode fetches a
 * one-time value from the server and then calls loginNet, which posts the hashed login. On
 * success, loginNet saves the account data and continues to loginHx for the chat SDK session. The
 * static isHxLogined flag is shared by every instance and by logout, so it records the session
 * state for the whole process.
 */
package com.valnotix.app.basic.logic;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valnotix.app.MyApplication;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.BindKeyDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.UserLoginReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetNounceRespBean;
import com.valnotix.app.net.response.UserLoginRespBean;
import com.valnotix.app.service.CheckInService;
import com.valnotix.app.sys.AppUpdateManager;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.AppPhoneUtils;
import com.valnotix.app.utils.EncodeUtil;
import com.valnotix.app.utils.PrivilegeManagement;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHelper;

import java.util.List;

import org.apache.cordova.LOG;

/**
 * 登录接口
 */
public class Auth {
	private static final String TAG = Auth.class.getName();
	/**
	 * Message codes posted to callbackHandler through sendMessage; the later 0x0b–0x0e group
	 * reports the chat-session stage that follows a server login.
	 */
	public static final int MSG_LOGIN_INIT = 0x01;
	public static final int MSG_LOGIN_SUCCESS = 0x02;
  public static final int MSG_LOGIN_FAIL = 0x03;
	/**
	 * Compared for exact equality with ComponentName.toString() of the front task's top activity
	 * in isTopActivy, so renaming the package or LoginActivity requires changing this string.
	 */
	public static final String LOGINAC = "ComponentInfo{com.valnotix.app/com.valnotix.app.activity.LoginActivity}";

  public static final int MSG_LOGIN_HX_INIT = 0x0b;    // 环信login，开始
  public static final int MSG_LOGIN_HX_SUCCESS = 0x0c; // 环信login，成功
  public static final int MSG_LOGIN_HX_SUCCESS_BEFORE = 0x0d; // 环信login，检查后成功
  public static final int MSG_LOGIN_HX_FAIL = 0x0e; // 环信login，失败

  /**
   * Values for loginType: only MANUAL shows the progress dialog in loginNet, and only RETRY lets
   * gotoLoginActivity open the login screen.
   */
  private static final int TYPE_LOGIN_MANUAL = 1;
  private static final int TYPE_LOGIN_AUTO = 2;
  private static final int TYPE_LOGIN_RETRY = 3;
  private static final int TYPE_LOGIN_HX = 4;
  private String user;
  private String password;
  /**
   * Fetched fresh by getTattedCode before each loginNet, then both hashed into the password and
   * sent alongside it.
   */
  private String tattedCode;
  protected Context context;
  protected int loginType;
  /**
   * Static, so all instances share it; set true after a chat login succeeds or is found already
   * active, and false when logout or a user switch ends the session.
   */
  private static boolean isHxLogined = false;
	protected ProgressDialog pd;
	/**
	 * May be null, in which case sendMessage drops every result, as happens for reLogin.
	 */
	protected Handler callbackHandler;
	/**
	 * Null until the user enters a key in BindKeyDialog; once set, it is sent with every later
	 * loginNet call on this instance.
	 */
	private String bindKey;
	
  public static boolean isHxLogined() {
    return isHxLogined;
  }

	public Auth(Context context, int type) {
		this.context = context;
		this.loginType = type;
	}

	/**
	 * If a different user than the last stored one is logging in, an open chat session is closed
	 * first, so loginHx later logs the new account in instead of reporting the old session as
	 * current.
	 */
	public static void login(String user, String password, Handler handler,Activity context) {
	  String lastUser = SPManager.Login.getLoginUser();
    if (!TextUtils.isEmpty(lastUser) && !lastUser.equals(user)) {
      if (EMChat.getInstance().isLoggedIn()) {
        DemoHelper.getInstance().logout(false, null);
        isHxLogined = false;
      }
    }

		Auth login = new Auth(context, TYPE_LOGIN_MANUAL);
		if (null != handler) {
			login.callbackHandler = handler;
		}
		login.internalLogin(user, password);
	}
  
  /**
   * Uses the stored credentials; if none are stored, no message ever reaches handler, because
   * gotoLoginActivity acts only for the retry type.
   */
  public static void login(Handler handler) {
    Auth login = new Auth(MyApplication.applicationContext, TYPE_LOGIN_AUTO);
    login.callbackHandler = handler;
    login.internalLogin();
  }
  
  /**
   * No handler is set, so results go unreported, but missing credentials or code 10101005 open
   * LoginActivity.
   */
  public static void reLogin() {
    Auth login = new Auth(MyApplication.applicationContext, TYPE_LOGIN_RETRY);
    login.internalLogin();
  }
  
  private void internalLogin() {
    String loginName = SPManager.Login.getLoginUser();
    String password = SPManager.Login.getLoginPassword();
    if(loginName != null && loginName.length() > 0 && password != null && password.length() > 0) {
      internalLogin(loginName, password);
    } else {
      gotoLoginActivity(context);
    }
  }

  /**
   * NEW_TASK is needed because callers may pass the application context; SINGLE_TOP avoids
   * stacking a second LoginActivity when one is already on top.
   */
  private void gotoLoginActivity(Context context) {
    if (loginType == TYPE_LOGIN_RETRY) {
      Intent intent = new Intent(context, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
   
	/**
	 * Locks only this instance, and the network calls it starts finish asynchronously, so the lock
	 * does not serialize whole login attempts.
	 */
	private synchronized void internalLogin(String user, String password) {
		this.user = user;
		this.password = password;
		getTattedCode();
	}

	protected void getTattedCode() {
		// GET with no parameters and no dialog; success hands control to loginNet, and any failure
		// ends the flow with MSG_LOGIN_FAIL.
		BaseNetEntity.getInstance().sendGetParams(context, null, false, new AsyncHttpResponseCallback<GetNounceRespBean>(
			GetNounceRespBean.class) {

      @Override
      public void onSuccess(GetNounceRespBean bean) {
        tattedCode = bean.data;
        loginNet();
      }

      @Override
      public void onResponeFailure(BaseNetBean baseBean) {
        super.onResponeFailure(baseBean);

        sendMessage(MSG_LOGIN_FAIL);
      }

      @Override
      public void onFailure(Throwable error) {
        super.onFailure(error);

        sendMessage(MSG_LOGIN_FAIL);
      }
		}, CSUrl.GET_NOUNCE);
	}

	protected void loginNet() {
		UserLoginReqBean userLoginReqBean = new UserLoginReqBean();
		userLoginReqBean.userName = user;
		// The password goes out as the MD5 of user, password and tattedCode concatenated; e.g.
		// user "a", password "b", code "c" hashes the string "abc".
		userLoginReqBean.password = EncodeUtil.encode_MD5(user + password + tattedCode);
		userLoginReqBean.tattedCode = tattedCode;
		userLoginReqBean.loginClient = "android";
		userLoginReqBean.deviceId = AppPhoneUtils.getIMIE();
		userLoginReqBean.deviceNumber = AppPhoneUtils.getDevPhoneNumber();
		userLoginReqBean.appVersion = AppPhoneUtils.getVersionName();
		userLoginReqBean.osVersion = "android" + android.os.Build.VERSION.RELEASE;
		userLoginReqBean.osModel = android.os.Build.MODEL;
		userLoginReqBean.osManufacturer = android.os.Build.BRAND;
		if (null != bindKey) {
			userLoginReqBean.bindKey = bindKey;
		}
		
		// Only a manual login shows the "登录中" dialog; automatic and retry logins run without one.
		boolean isShowDlg = loginType == TYPE_LOGIN_MANUAL;;
		BaseNetEntity.getInstance().sendPost(context, "登录中", isShowDlg, new AsyncHttpResponseCallback<UserLoginRespBean>(
			UserLoginRespBean.class) {

      @Override
      public void onSuccess(UserLoginRespBean bean) {
    	  String lastLoginUser = SPManager.Login.getLoginUser();
    	  int uid = bean.getData().getBasic().getUid();
		  // When the account changes, the previous account's local data, notice date and inbox
		  // load marker are reset before the new data is saved; a first login (empty stored user)
		  // skips this.
		  if (!TextUtils.isEmpty(lastLoginUser) && !user.equals(lastLoginUser)){
    	  		//不同登录用户的登录,需要清除数据库
		    	AppUpdateManager.clearUserAllData(context,uid);
		    	SPManager.SystemInfo.setNoticeMinDate(0);
		        saveInboxMessageLoadInfo(context);
    	  }
		  
        // Keeps the password as entered, because internalLogin() later reads it back to log in
        // automatically.
        SPManager.Login.putLoginInfo(user, password);
        SPManager.Profile.setBasicData(bean);
        
        UserLoginRespBean.Basic basicObj=bean.getData().getBasic();
        PrivilegeManagement.getInstance().saveUserPrivileges(context,bean);
        // Posted before the chat login starts, so the handler sees MSG_LOGIN_SUCCESS followed by
        // the MSG_LOGIN_HX_* messages.
        sendMessage(MSG_LOGIN_SUCCESS);
        loginHx(String.valueOf(basicObj.getUid()),basicObj.getHxPassword());
      }

      @Override
      public void onResponeFailure(BaseNetBean baseBean) {
        // Failure is reported before the code is checked, so the bind-key path below can produce
        // MSG_LOGIN_FAIL and then a later MSG_LOGIN_SUCCESS.
        sendMessage(MSG_LOGIN_FAIL);
        if (baseBean.getCode() == 10101005) {
          Toast.makeText(context, "此账号已绑定到其他手机，请使用绑定手机登录。", Toast.LENGTH_LONG).show();
          gotoLoginActivity(context);
        } else if (baseBean.getCode() == 10101006 && context instanceof Activity) {
        	BindKeyDialog bindKeyDialog = new BindKeyDialog(context, new BindKeyDialog.OnOKListener() {
				@Override
				public void onOk(String bindKey) {
					Auth.this.bindKey = bindKey;
					loginNet();
				}
			});
        	bindKeyDialog.show();
        } else {
          super.onResponeFailure(baseBean);
        }
      }

      @Override
      public void onFailure(Throwable error) {
        sendMessage(MSG_LOGIN_FAIL);

        super.onFailure(error);
      }
		}, userLoginReqBean, CSUrl.USER_LOGIN);
	}

  private boolean sendMessage(int type) {
    boolean result = false;
    if (callbackHandler != null) {
      Message.obtain(callbackHandler, type).sendToTarget();
      result = true;
    }
    
    return result;
  }
  
  /**
   * Does nothing, not even MSG_LOGIN_HX_INIT, if either value is empty; when the SDK is already
   * logged in with the same stored pair, it reports MSG_LOGIN_HX_SUCCESS_BEFORE without a network
   * call.
   */
  public void loginHx(final String user, final String password) {
    if(!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
      sendMessage(MSG_LOGIN_HX_INIT);
      
      if (EMChat.getInstance().isLoggedIn() && user.equals(SPManager.Login.getHxUser()) && 
          password.equals(SPManager.Login.getHxPassword())) {
        sendMessage(MSG_LOGIN_HX_SUCCESS_BEFORE);        
        isHxLogined = true;
      } else {
        // The stored pair is cleared first so that a failed attempt cannot match the shortcut
        // check above; it is saved again only in onSuccess.
        SPManager.Login.putHxCountInfo(null, null);
        EMChatManager.getInstance().login(user, password, new EMCallBack() {

          @Override
          public void onSuccess() {
            // A failed group fetch is only logged and does not fail the login.
            try {
              EMGroupManager.getInstance().getGroupsFromServer();
            } catch (Exception e) {
              LOG.e(TAG, "fail to query group info, " + e.getMessage());
            }

            EMChatManager.getInstance().updateCurrentUserNick(SPManager.Profile.getUname());
            SPManager.Login.putHxCountInfo(user, password);
            isHxLogined = true;
            // Runs after the SDK login completes, because initLocalContacts reads contacts only
            // while the SDK reports a logged-in state.
            UserModelHelper.getInstance().initLocalContacts();
            sendMessage(MSG_LOGIN_HX_SUCCESS);

          }

          @Override
          public void onProgress(int progress, String status) {
    
          }

          @Override
          public void onError(int code, String message) {
            sendMessage(MSG_LOGIN_HX_FAIL);
          }
        });
      }
    }
  }

  /**
   * Relies on the uid and hxPassword saved by an earlier server login; if no password is stored,
   * the default "" makes loginHx do nothing.
   */
  public static void loginHx(Activity context, Handler handler) {
	 
    Auth auth = new Auth(context, TYPE_LOGIN_HX);
    auth.callbackHandler = handler;
    int uid = SPManager.Profile.getUid();
	String hxPassword=SPManager.Profile.getBasic("hxPassword", "");
	auth.loginHx(String.valueOf(uid), hxPassword);
  }
  
  public static void logout(Context context) {
    logout(context, true);
  }
  
  /**
   * Stops CheckInService, optionally ends the chat session, sets the manual-login flag, and opens
   * LoginActivity only if it is not already in front.
   */
  public static void logout(Context context, boolean isLogoutHx) { 
    Intent checkInServiceIntent = new Intent(context, CheckInService.class);
    context.stopService(checkInServiceIntent);
    
    if (isLogoutHx && EMChat.getInstance().isLoggedIn()) {
      DemoHelper.getInstance().logout(false, null);
      isHxLogined = false;
    }
 
    // 设置手动登录标志位
    SPManager.Login.setManualLogin(true);
    if (!isTopActivy(LOGINAC, context)) {
      Intent intent = new Intent(context, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
  
  /**
   * Resets the "inbox" value to 0 in the INBOX_LOAD_INFO preferences; commit writes it
   * synchronously.
   */
  private void saveInboxMessageLoadInfo(Context context) {
	    final SharedPreferences sp = context.getSharedPreferences("INBOX_LOAD_INFO", Context.MODE_PRIVATE);
	    final SharedPreferences.Editor editor = sp.edit();
	    editor.putInt("inbox", 0);
	    editor.commit();
	  }
  
  //activityName为activity的全名
	public static boolean isTopActivy(String activityName,Context context) {

		ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

		// Asks for at most one task, the front one; only its top activity is compared.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		String cmpNameTemp = null;

		if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {

			cmpNameTemp = runningTaskInfos.get(0).topActivity.toString();
			Log.i("cmpname", "cmpname:"+cmpNameTemp + (cmpNameTemp).equals(activityName));
		}

		// A null or empty task list yields false, so logout will still open LoginActivity.
		if (null == cmpNameTemp)
			return false;

		return (cmpNameTemp).equals(activityName);

	}
}
