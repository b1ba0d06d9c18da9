/*
 * Launch screen that chooses between automatic and manual login. With saved credentials and manual
 * login off, it calls Auth.login, and LoginHandler then routes the outcome. Otherwise it opens
 * LoginActivity after 500 ms. Returning from LoginActivity and every handled message except
 * MSG_LOGIN_FAIL end in finishLogin, which may start the check-in service and opens MainActivityV2
 * with the login type.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.service.CheckInService;
import com.valnotix.app.sys.AppUpdateManager;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CheckInUtils;

public class LaunchActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the return from LoginActivity.
     */
    static final public int ACT_REQ_LOGIN  = 1001;

    private LoginHandler    handler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result code is accepted, including a cancelled login, and all of them lead to
        // finishLogin.
        if (requestCode == ACT_REQ_LOGIN) {
            finishLogin();
        }
    }
    
    protected void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, ACT_REQ_LOGIN);
    }

    protected void finishLogin() {
        startService();
        Intent i = new Intent(this, MainActivityV2.class);
        int loginType = 1;
        // The login type is 1 when an HX user name is stored and 2 when it is empty; it is saved
        // in UserModelHelper and also passed as an extra.
        if(TextUtils.isEmpty(SPManager.Login.getHxUser()))loginType = 2;
        UserModelHelper.getInstance().setLoginType(loginType);
        i.putExtra("login_type", loginType);
        startActivity(i);
    }
    
    protected void startService(){
        // 需要自动签到时启动签到服务
        Intent i = new Intent(this,CheckInService.class);
        // The service starts only when the autoCheckIn listener reports that a check-in is due and
        // CheckInService is not already running.
        CheckInUtils.autoCheckIn(new CheckInUtils.RecentlyHitCardRecordsListener() {
            @Override
            public void shouldHitcard() {
                if(!CheckInService.isRunning)getBaseContext().startService(i);
            }
        });
    }

    private void login() {
    	
    	AppUpdateManager.appUpdateInit(this);
        String loginName = SPManager.Login.getLoginUser();
        String password = SPManager.Login.getLoginPassword();
        boolean manuaLogin = SPManager.Login.getManualLogin();
        // Manual login mode, or a missing name or password, sends the user to the login screen
        // instead of calling Auth.login.
        if (manuaLogin || TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoLoginActivity();
                }
            }, 500);
        } else {
            Auth.login(handler);
        }
    }

    @Override
    protected void initData() {
        handler = new LoginHandler(this);
        login();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.launch_layout);



        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo("com.valnotix.app", PackageManager.GET_CONFIGURATIONS);
            String versionName = pinfo.versionName;
            TextView appVersion = (TextView) findViewById(R.id.app_version);
            appVersion.setText("V"+versionName+".201608101800.beta");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class LoginHandler extends Handler {
        LaunchActivity activity;

        public LoginHandler(LaunchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // The two HX success messages and the HX failure message all finish login; only
            // MSG_LOGIN_FAIL goes back to the login screen. Other messages are ignored.
            switch (msg.what) {
                case Auth.MSG_LOGIN_HX_SUCCESS:
                case Auth.MSG_LOGIN_HX_SUCCESS_BEFORE:
                case Auth.MSG_LOGIN_HX_FAIL:
                    activity.finishLogin();
                    break;
                case Auth.MSG_LOGIN_FAIL:
                    activity.gotoLoginActivity();
                    break;
            }
        }

    }
}
