/*
 * Temporary-user login by phone number and SMS verification code. getCode checks the phone,
 * requests a code and starts a 60-second countdown that disables the code button and writes the
 * seconds left on it. The button's own text decides whether another request may be sent. userLogin
 * posts the phone, device number and code. A response code of 0 stores the returned uid as profile
 * data, saves temp-user privileges, sets login type 0 and opens MainActivityV2. Back and the
 * user-login link both return to LoginActivity.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.TempLoginReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.TempLoginRespBean;
import com.valnotix.app.net.response.UserLoginRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.AppPhoneUtils;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.PrivilegeManagement;
import com.valnotix.app.widget.TopBarLayout;
import com.valnotix.app.wxapi.WXLoginHelper;

public class LoginTempActivity extends BaseActivity {

	private EditText phoneTv;
	private EditText codeEdt;
	private Button codeBtn;
	/**
	 * Created for each code request in startCodeTime; cancelled in onDestroy and when a code
	 * request fails.
	 */
	private CountDownTimer countDownTimer;
	// 微信登录
	private WXLoginHelper wxLoginHelper;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.login_temp_activity_layout);

		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.tbl_title);
		topbar.setTitle("临时用户登录");
		topbar.setleftBackViewTypeMode();
		topbar.setLeftTxvOnClickListener(null);

		TextView lastUserTv = (TextView) findViewById(R.id.tv_last_user);
		lastUserTv.setText(Html.fromHtml("<u>用户登录</u>"));
		// 手机号
		phoneTv = (EditText) findViewById(R.id.tv_phone);
		codeEdt = (EditText) findViewById(R.id.edt_code);
		codeBtn = (Button) findViewById(R.id.btn_code);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back replaces this screen with the password login screen; the super call still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Ticks once per second for 60 s. Each tick shows whole seconds by integer division, e.g.
	 * 59500 ms left shows as 59秒, and onFinish restores the label that getCode checks for.
	 */
	public void startCodeTime() {

		// CountDownTimer总时长， 间隔时间（毫秒）
		countDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				codeBtn.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				codeBtn.setEnabled(true);
				codeBtn.setText("获取验证码");
			}
		};
		countDownTimer.start();

	}

	/**
	 * 检验手机号
	 */
	private boolean checkMobile() {
		boolean result = false;
		String mPhone = phoneTv.getText().toString();
		if (TextUtils.isEmpty(mPhone)) {
			showToast("手机号不能为空");
		} else if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11) {
			showToast("手机格式不对");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 获取验证码
	 * 
	 * @param view
	 */
	public void getCode(View view) {
		String mPhone = phoneTv.getText().toString();
		if (checkMobile()) {
			// While the countdown shows seconds, the text differs and taps send nothing.
			if ("获取验证码".equals(codeBtn.getText())) {
				// get verify code
				BaseNetEntity.getInstance().sendGetParams(this, null, false,
						new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
							@Override
							public void onSuccess(BaseNetBean bean) {
								showToast("短信验证码发送成功");
							}

							@Override
							public void onResponeFailure(BaseNetBean baseBean) {
								super.onResponeFailure(baseBean);
								// Stops the countdown and re-enables the button so the user can
								// ask for a code again.
								countDownTimer.cancel();
								// 发送失败后恢复按钮，允许重新获取
								codeBtn.setEnabled(true);
								codeBtn.setText("获取验证码");
							}
						},
						CSUrl.GET_VERFYCODE + "?" + "mobile=" + Uri.encode(mPhone));
				// start timer
				startCodeTime();
				codeBtn.setEnabled(false);
			}

		}
	}

	public void toLogin(View view) {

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
	 * 跳转用户登陆界面
	 */
	public void toLastUser(View view) {

		startActivity(new Intent(this, LoginActivity.class));
		this.finish();
	}

	/*
	 * 微信登录
	 */
	public void toWechatLogin(View view) {
		{
			// 登录的手机号
			String phone = phoneTv.getText().toString().trim();

			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!CommonUtils.IsMobileNum(phone)) {
				Toast.makeText(this, "手机号码格式不对，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}

			wxLoginHelper = WXLoginHelper.getInstance(LoginTempActivity.this);
			wxLoginHelper.WXLogin(this, phone);

		}
	}

	/*
	 * 临时用户登录
	 */
	public void userLogin(View view) {

		// 登录的手机号
		String phone = phoneTv.getText().toString().trim();

		// Checks the phone with CommonUtils.IsMobileNum, not with checkMobile's length rule.
		if (!CommonUtils.IsMobileNum(phone)) {
			Toast.makeText(this, "手机号码格式不对，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}

		// 登录的验证码
		String verificationCode = codeEdt.getText().toString().trim();
		if ("".equals(verificationCode)) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The device's own number is sent along with the number typed in.
		String phoneNumber = AppPhoneUtils.getDevPhoneNumber();
		TempLoginReqBean tempBean = new TempLoginReqBean();
		tempBean.setMobile(phone);
		tempBean.setDeviceNumber(phoneNumber);
		tempBean.setVerificationCode(verificationCode);
		BaseNetEntity.getInstance().sendPost(this, "登录中", true,
				new AsyncHttpResponseCallback<TempLoginRespBean>(
						TempLoginRespBean.class) {
					@Override
					public void onSuccess(TempLoginRespBean bean) {
						// Only code 0 counts as success; any other code leaves the screen as it
						// is.
						if (bean.getCode() == 0) {
							showToast("登录成功");
							Constant.phoneNum = phone;
							// 保存 登录信息 uid
							UserLoginRespBean uBean = new UserLoginRespBean();

							// UserLoginData and Basic are inner classes, so they are created
							// through uBean; only basic.uid is filled before
							// SPManager.Profile.setBasicData stores it.
							UserLoginRespBean.UserLoginData data = uBean.new UserLoginData();
							UserLoginRespBean.Basic basic = uBean.new Basic();
							basic.setUid(bean.getData().getBasic().getUid());
							data.setBasic(basic);

							uBean.setData(data);

							SPManager.Profile.setBasicData(uBean);
							// 保存权限 菜单数据
							PrivilegeManagement.getInstance()
									.saveTempUserPrivileges(LoginTempActivity.this,
											bean);

							// Login type 0 is also passed to MainActivityV2 as the login_type
							// extra.
							UserModelHelper.getInstance().setLoginType(0);

							Intent i = new Intent(LoginTempActivity.this,
									MainActivityV2.class);
							i.putExtra("login_type", 0);
							startActivity(i);

							// Finished so that back from the main screen does not return here.
							LoginTempActivity.this.finish();

						}
					}

					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);

					}
				}, tempBean, CSUrl.TEMP_LOGIN);

	}

}
