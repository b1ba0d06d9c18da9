/*
 * Password login screen. It prefills the phone from saved preferences; if a saved password exists
 * it shows a mask and keeps the stored value in password, with pwdEncrypted set so it is sent as
 * it is. toLogin validates input, MD5-hashes a newly typed password and calls Auth.login only when
 * controller.start() allows it. Auth reports back through handler messages, which show and dismiss
 * a progress dialog and end the screen with RESULT_OK. A static loginActivity field refers to the
 * live instance from initData until onDestroy.
 */
package com.valnotix.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.basic.utils.SerialOperateController;
import com.valnotix.app.net.request.UserLoginReqBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.EncodeUtil;
import com.valnotix.app.widget.TopBarLayout;
import com.valnotix.app.wxapi.WXLoginHelper;

public class LoginActivity extends BaseActivity {

	private TextView lastUserTv;
	private EditText phoneEdt, pwdEdt, urlEdt;
	private String tempLogin = "临时用户登录";
	private String userLogin = "用户登录";
	private UserLoginReqBean userbeanrep;
	private ProgressDialog pd;

	/**
	 * Cleared in onDestroy only if it still refers to this instance, so destroying an older
	 * instance does not wipe a newer one's reference.
	 */
	public static LoginActivity loginActivity;

	// 微信登录
	private WXLoginHelper wxLoginHelper;

	@Override
	protected void initData() {
		loginActivity = this;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.login_activity_layout);

		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.tbl_title);
		topbar.setTitle("登录");
		topbar.setleftBackViewTypeMode();
		topbar.setLeftTxvOnClickListener(null);

		phoneEdt = (EditText) findViewById(R.id.edt_phone);
		pwdEdt = (EditText) findViewById(R.id.edt_pwd);

		lastUserTv = (TextView) findViewById(R.id.tv_last_user);
		lastUserTv.setText(Html.fromHtml("<u>" + tempLogin + "</u>"));
		urlEdt = (EditText) findViewById(R.id.edt_url);

		MyApplication.getInstance();

		pwdEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit, including one to the mask, means the field now holds plain text that
				// toLogin must hash.
				pwdEncrypted = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 初始化手机号和密码
		String name = SPManager.Login.getLoginUser();
		phoneEdt.setText(name);
		if (TextUtils.isEmpty(name)) {
			phoneEdt.requestFocus();
		} else {
			password = SPManager.Login.getLoginPassword();
			if (TextUtils.isEmpty(password)) {
				pwdEdt.requestFocus();
			} else {
				// The mask is shown instead of the stored value; password keeps the saved value
				// ready to send.
				pwdEdt.setText("********");
				pwdEncrypted = true;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		JPushInterface.stopPush(MyApplication.getInstance());
	}

	@Override
	protected void onDestroy() {
		if (loginActivity == this) {
			loginActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the home screen instead of closing the login screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String password;

	/**
	 * True when password already holds the value to send, either saved or hashed by an earlier
	 * toLogin, so it is not hashed twice.
	 */
	private boolean pwdEncrypted = false;
	// 用户操作：登录 -- 转轮
	private SerialOperateController controller = new SerialOperateController();
	/**
	 * Receives Auth.login progress; pd is created on MSG_LOGIN_HX_INIT, and the later cases
	 * dismiss it, so they rely on that message coming first.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Auth.MSG_LOGIN_HX_INIT: // 登陆服务器开始，展示转轮 开始

				pd = new ProgressDialog(LoginActivity.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setMessage("请稍后,正在获取数据中……");
				pd.show();
				break;
			case Auth.MSG_LOGIN_HX_SUCCESS: // 登陆结束，展示转轮 结束
			case Auth.MSG_LOGIN_HX_SUCCESS_BEFORE:
				pd.dismiss();
				finishUserLogin();
				break;
			case Auth.MSG_LOGIN_HX_FAIL:
				// Failure to reach the communication server still ends the screen as a successful
				// login, after the toast.
				Toast.makeText(getApplicationContext(), "通讯服务器无法连接...",
						Toast.LENGTH_LONG).show();
				pd.dismiss();
				finishUserLogin();
				break;
			case Auth.MSG_LOGIN_FAIL:
				// A failed login only releases the controller, leaving the screen open for another
				// try.
				controller.finish();
				break;
			}
		};
	};

	/*
	 * 用户登录
	 */
	public void toLogin(View view) {
		// 登录的手机号
		String phone = phoneEdt.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!CommonUtils.IsMobileNum(phone)) {
			Toast.makeText(this, "手机号码格式不对，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}

		// 登录的密码
		String pwd = pwdEdt.getText().toString().trim();
		if ("".equals(pwd)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Example: typing a new password clears pwdEncrypted, so it is hashed here; a second tap
		// sends the same hash without hashing again.
		if (!pwdEncrypted) {
			password = EncodeUtil.encode_MD5(pwd);
			pwdEncrypted = true;
		}

		// The controller is finished again in finishUserLogin or on MSG_LOGIN_FAIL.
		if (controller.start()) {
			Auth.login(phone, password, handler, LoginActivity.this);
		}
	}

	/*
	 * 转轮，登录成功信息返回
	 */
	private void finishUserLogin() {

		controller.finish();

		Intent i = new Intent();
		this.setResult(RESULT_OK, i);
		this.finish();
	}

	/*
	 * 跳转注册
	 */
	public void toRegester(View view) {
		Intent i = new Intent(this, RegisterActivity.class);
		i.putExtra("register_type", 0);
		startActivity(i);
	}

	/*
	 * 跳转临时用户登陆界面
	 */
	public void toLastUser(View view) {
		startActivity(new Intent(this, LoginTempActivity.class));
		// Finished so that the two login screens replace each other instead of stacking.
		this.finish();
	}

	/*
	 * 跳转微信登录
	 */
	public void toWechatLogin(View view) {
		{
			// 登录的手机号
			String phone = phoneEdt.getText().toString().trim();

			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!CommonUtils.IsMobileNum(phone)) {
				Toast.makeText(this, "手机号码格式不对，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}

			// WeChat login needs only a valid phone number, not a password.
			wxLoginHelper = WXLoginHelper.getInstance(LoginActivity.this);
			wxLoginHelper.WXLogin(this, phone);

		}
	}
}
