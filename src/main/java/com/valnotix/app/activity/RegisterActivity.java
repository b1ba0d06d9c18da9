/*
 * Drives a registration form that either creates an account or, when started with register_type 1,
 * edits a pending application whose saved details prefill the form. Sex, category and responsible
 * leader are chosen from popup lists whose handlers store coded values in fields, while
 * checkRegister copies every text field into the string fields the requests later read. Submitting
 * first fetches a public key, encrypts the password with it and posts the form to the register or
 * modify URL. A new registration then logs in through the temporary-login endpoint with the same
 * phone and verification code, saves the returned menu and page privileges and opens the main
 * screen. A separate button requests an SMS code and runs a 60-second countdown on its own label.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.OrgExpandableListAdapter;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.RegisterReqBean;
import com.valnotix.app.net.request.TempLoginReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetApplyStuatsRespBean;
import com.valnotix.app.net.response.GetOrganizationDataBean;
import com.valnotix.app.net.response.GetPublicKeyBean;
import com.valnotix.app.net.response.TempLoginRespBean;
import com.valnotix.app.net.response.UserLoginRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.AppPhoneUtils;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.EncodeUtil;
import com.valnotix.app.utils.IDCardUtil;
import com.valnotix.app.utils.PrivilegeManagement;
import com.valnotix.app.widget.TopBarLayout;
import com.google.gson.JsonObject;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * Title:RegisterActivity.java  <br/>
 * description 注册<br/>
 */

 public class RegisterActivity extends BaseActivity{


	/**
	 * Snapshots of the form text, filled by checkRegister on each submit; the register request and
	 * userLogin read these rather than the views, so checkRegister must run before either.
	 */
	private String phone = "";
	private String pwd = "";
	private String code = "";
	private String mName = "";
	private String mIdentity = "";
	private String mSex = "";
	private String mSort = "";
	private String mDuty = "";
	private String mTjTel = "";
	private CountDownTimer countDownTimer;

	@ViewInject(R.id.ed_tel)
	private EditText mtelEd;
	@ViewInject(R.id.ed_code)
	private EditText mCodeEd;
	@ViewInject(R.id.ed_pwd)
	private EditText mPwdEd;
	@ViewInject(R.id.ed_qdpwd)
	private EditText mPwdQdEd;
	@ViewInject(R.id.ed_name)
	private EditText mNameEd;
	@ViewInject(R.id.ed_identity)
	private EditText mIdentityEd;
	@ViewInject(R.id.ed_sex)
	private EditText mSexTxv;
	@ViewInject(R.id.ed_sort)
	private EditText mSortTxv;
	@ViewInject(R.id.ed_duty)
	private EditText mDutyTxv;
	@ViewInject(R.id.ed_tj_tel)
	private EditText mTjTelTxv;
	@ViewInject(R.id.btn_code)
	private Button mBtnButton;
	/**
	 * Fixed option labels for the two simple popups; the item click handler in popAwindow matches
	 * these exact strings to pick a code, so a label changed here must change there too.
	 */
	private List<String> sexList = new ArrayList<>();
	private List<String> sortList = new ArrayList<>();
	/**
	 * Organisation tree for the leader picker, loaded in initData and loaded again by popElwindow
	 * while it is still null or empty.
	 */
	private List<GetOrganizationDataBean.OrganizationData> orgList = new ArrayList<>();
	private Map<String, Integer> orgMap = new HashMap<>();
	private View popupView;
	private ListView memberLv;
	private int orgId;
	/**
	 * Most recently created sex or category popup; the focus listeners of both fields dismiss it
	 * when focus leaves them.
	 */
	PopupWindow window;

	/**
	 * Leader picker popup, rebuilt by each createElPopuWindow call.
	 */
	PopupWindow orgWindow;
	private ExpandableListView orgEl;

	private Member selectMember;
	/**
	 * type, sex and uid, together with orgId, are the coded values the request sends; they are set
	 * by the popup handlers or, in edit mode, from the prefilled application, and stay 0 until one
	 * of those runs.
	 */
	private int type;
	private int sex;
	private int uid;
	private String leaderName;

	@Override
	protected void initView() {
		setContentView(R.layout.register_activity);
	}

	@Override
	protected void initData() {

		// register_type 1 selects edit mode, where the form is prefilled from the serialized
		// application in the info extra and the submit goes to the modify URL; any other value,
		// including the default 0, is a fresh registration.
		Intent i=getIntent();
		int registerType=i.getIntExtra("register_type",0);
		if(registerType==1){

			GetApplyStuatsRespBean  applyStatusBean= (GetApplyStuatsRespBean) i.getSerializableExtra("info");
					if(applyStatusBean!=null&&(applyStatusBean.getData()!=null)){
					mtelEd.setText(  applyStatusBean.getData().getMobile());
					mNameEd.setText(applyStatusBean.getData().getUname());
					mIdentityEd.setText(applyStatusBean.getData().getIdNumber());
						sex=applyStatusBean.getData().getSex();


						String sex_str="";

						// Any sex code other than 1 shows 女, which matches popAwindow storing 1
						// for 男 and 0 for 女.
						if (sex == 1) {

							  sex_str="男";

						} else {
							 sex_str="女";

						}

						mSexTxv.setText(sex_str);
						type=applyStatusBean.getData().getType();
						String tye_str="";

						// Category code 101 shows 信息员 and every other code 备勤人员; the popup stores
						// 101 and 102 for these labels.
						if(type==101){

							 tye_str="信息员";

						}else{

							tye_str="备勤人员";
						}

						mSortTxv.setText(tye_str);
						mDutyTxv.setText( applyStatusBean.getData().getLeaderName());

						// The leader id and its organisation are kept so the edit request can resend
						// them without the user picking again.
						uid=applyStatusBean.getData().getLeader();
						orgId=applyStatusBean.getData().getOrgId();

						String recommondMobile=	applyStatusBean.getData().getRecommendMobile();

						// The recommender mobile is optional, so the field stays blank when the
						// application has none.
						if(!TextUtils.isEmpty(recommondMobile)){

							mTjTelTxv.setText( applyStatusBean.getData().getRecommendMobile());

						}
					}

		}


		final View rootLL = findViewById(R.id.register_ll);

//		点击空白处隐藏输入法
		rootLL.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				hideSoftKeyboard(rootLL);

			}
		});
		TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
		mTbContent.setTitle("注册");

		mTbContent.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT);
		mTbContent.setRightViewText("确定");
		mTbContent.setRightTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取公钥
				if (checkRegister()) {
					final  BaseNetEntity netEntity = BaseNetEntity.getInstance();
					netEntity.sendGetParams(RegisterActivity.this,null, false, new AsyncHttpResponseCallback<GetPublicKeyBean>(GetPublicKeyBean.class) {
						@Override public void onSuccess(GetPublicKeyBean publicKeyBean) {
							String publicKey = publicKeyBean.getData();
							try {     //用公钥对密码加密
								String pwdStr = mPwdEd.getText().toString();
								// The password is read again from the view and encrypted with the
								// server key; this local pwd shadows the field of the same name,
								// so the request carries the encrypted value.
								String pwd = EncodeUtil.getPublicKey(publicKey, pwdStr);
								//注册
								//拼接注册信息
								RegisterReqBean bean = new RegisterReqBean();
								bean.setMobile(phone);
								bean.setPassword(pwd);
								// sex, type, uid and orgId come from the popup choices or the
								// edit-mode prefill, not from the text shown in those fields.
								bean.setSex(sex);
								bean.setUserName(mName);
								bean.setIdNumber(mIdentity);
								bean.setType(type);
								bean.setLeader(uid);
								bean.setVerificationCode(code);
								bean.setRecommendMobile(mTjTel);


								bean.setOrgId(orgId);
								String registerUrl;
								// registerType is the value read at the top of initData, so one
								// submit path serves both creating and editing.
								if(registerType==1){
									registerUrl=CSUrl.MODIFY_REGISTER;
								}else{

									registerUrl=CSUrl.REGISTER;
								}
								netEntity.sendPost(RegisterActivity.this, "正在注册中。。。", true,
										   new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
													  @Override
													  public void onSuccess(BaseNetBean baseBean) {
														  // Edit mode only closes the screen; a new account is
														  // logged in straight away with the phone and code
														  // from this submission.
														  if(registerType==1){
															  showToast("修改成功");
																  RegisterActivity.this.finish();


														  }else{

														  userLogin();
														  }
													  }

													  @Override
													  public void onResponeFailure(BaseNetBean baseBean) {
														  super.onResponeFailure(baseBean);
													  }
												  },
										   bean,
										   registerUrl,
										   false);

							} catch (Exception e) {
								// Encryption or request-building errors are printed, and the user
								// sees a failure message.
								e.printStackTrace();
								showToast("注册失败");
							}
						}

						@Override public void onResponeFailure(BaseNetBean baseBean) {
							// Without a key nothing is posted, and the user has to submit again.
							showToast("获取公钥失败");
						}
					}, CSUrl.GET_PUBLIC_KEY);
				}
			}
		});
		sexList.add("男");
		sexList.add("女");
		sortList.add("信息员");
		sortList.add("备勤人员");
		mSexTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popAwindow(mSexTxv, sexList);
			}
		});
		// The popup opens when the field gains focus as well as on click, and the shared window is
		// dismissed when focus leaves.
		mSexTxv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocuable) {
				if (isFocuable) {
					popAwindow(mSexTxv, sexList);
				} else {
					if (window != null && window.isShowing()) {
						window.dismiss();
					}
				}
			}
		});
		mSortTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popAwindow(mSortTxv, sortList);
			}
		});

		mSortTxv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocuable) {
				if (isFocuable) {
					popAwindow(mSortTxv, sortList);
				} else {
					if (window != null && window.isShowing()) {
						window.dismiss();
					}
				}
			}
		});
		mDutyTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popElwindow(mDutyTxv);
			}
		});
		// Same focus handling for the leader field, but against orgWindow.
		mDutyTxv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					popElwindow(mDutyTxv);
				} else {
					if (orgWindow != null && orgWindow.isShowing()) {
						orgWindow.dismiss();
					}
				}
			}
		});


		//获取所有组织机构数据

		BaseNetEntity.getInstance().sendGetParams(this, null, false, new AsyncHttpResponseCallback<GetOrganizationDataBean>(GetOrganizationDataBean.class) {
			@Override
			public void onSuccess(GetOrganizationDataBean bean) {

				orgList = bean.getData();

			}
		}, CSUrl.GET_ALL_ORGZ);
	}


	@Event(value = R.id.btn_code)
	private void codeOnClick(View view) {
		String mPhone = mtelEd.getText().toString();
		if (checkMobile()) {
			// The button label acts as state: while the countdown shows seconds this comparison
			// fails, so repeated taps send no second SMS request.
			if ("获取验证码".equals(mBtnButton.getText())) {
				//验证码
				BaseNetEntity.getInstance().sendGetParams(this, null, false, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
					@Override
					public void onSuccess(BaseNetBean bean) {
						RegisterActivity.this.showToast("短信验证码发送成功");

					}

					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);
						// Stopping the countdown and restoring the label lets the user retry at
						// once instead of waiting out the 60 seconds.
						countDownTimer.cancel();
						// 发送失败后恢复按钮，允许重新获取
						mBtnButton.setEnabled(true);
						mBtnButton.setText("获取验证码");
					}
				}, CSUrl.GET_VERFYCODE + "?mobile=" + mPhone);
				// The countdown and disabling start right after the request is sent, without
				// waiting for its response.
				startCodeTime();
				mBtnButton.setEnabled(false);
			}
		}
	}

	/**
	 * 登陆接口
	 */
	public void userLogin() {
		// A stricter format check than checkRegister, which only required 11 characters.
		if (!CommonUtils.IsMobileNum(phone)) {
			Toast.makeText(RegisterActivity.this, "手机号码格式不对，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		} else if ("".equals(code)) {
			Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String phoneNumber = AppPhoneUtils.getDevPhoneNumber();
		TempLoginReqBean tempBean = new TempLoginReqBean();
		tempBean.setMobile(phone);
		tempBean.setDeviceNumber(phoneNumber);
		tempBean.setVerificationCode(code);
		BaseNetEntity.getInstance().sendPost(this, "登录中", true, new AsyncHttpResponseCallback<TempLoginRespBean>(TempLoginRespBean.class) {
			@Override
			public void onSuccess(TempLoginRespBean bean) {
				// Only code 0 counts as success; any other code leaves the user on this screen
				// with no message from this method.
				if (bean.getCode() == 0) {
					showToast("注册成功");
					com.valnotix.app.constant.Constant.phoneNum = phone;

					// A login bean holding only the uid is built and saved through
					// SPManager.Profile; no other profile data from the response is kept here.
					UserLoginRespBean uBean = new UserLoginRespBean();
					UserLoginRespBean.UserLoginData data = uBean.new UserLoginData();
					UserLoginRespBean.Basic basic = uBean.new Basic();
					basic.setUid(bean.getData().getBasic().getUid());
					data.setBasic(basic);
					uBean.setData(data);
					//设置登录类型  0登录的事临时账号
					UserModelHelper.getInstance().setLoginType(0);
					SPManager.Profile.setBasicData(uBean);
					//设置权限
					saveTempUserPrivileges(bean);
					Intent i = new Intent(RegisterActivity.this, MainActivityV2.class);
					i.putExtra("login_type", 0);
					startActivity(i);
					finish();
					// The login screen is also closed through its static reference, when one is
					// set, so going back does not return to it.
					if (LoginActivity.loginActivity != null) {
						LoginActivity.loginActivity.finish();
					}
				}
			}

			@Override
			public void onResponeFailure(BaseNetBean baseBean) {
				super.onResponeFailure(baseBean);

			}
		}, tempBean, CSUrl.TEMP_LOGIN);

	}

	/**
	 * Collects menu codes from authMenu.app.children and page URLs from authPage, then saves both
	 * sets together; nothing is saved when the response has no data, and a missing part just
	 * yields an empty set.
	 */
	private void saveTempUserPrivileges(TempLoginRespBean bean) {
		TempLoginRespBean.Data data = bean.getData();
		if (data != null) {
			UserLoginRespBean.AuthMenu authMenu = data.getAuthMenu();
			JsonObject authPage = data.getAuthPage();
			final Set<String> authMenuCodeSet = new HashSet<>();
			if (authMenu != null) {
				UserLoginRespBean.AuthMenu.App app = authMenu.getApp();
				if (app != null) {
					List<UserLoginRespBean.AuthMenu.App.Child> children = app.getChildren();
					if (children != null) {
						for (UserLoginRespBean.AuthMenu.App.Child child : children) {
							String code = child.getCode();
							authMenuCodeSet.add(code);
						}
					}
				}
			}
			Set<String> authPageUrl = new HashSet<>();
			if (authPage != null) {
				// Page URLs are pulled from the JSON text rather than by walking the tree; for
				// {"a":{"url":"/x/y","name":"n"}} the split gives {"a":{ and "/x/y","name":"n"}},
				// and only the second piece is used.
				String[] splits = authPage.toString().split("\"url\":");
				for (String split : splits) {
					// Only url values that start with a slash are kept.
					if (split.startsWith("\"/")) {
						int index = split.indexOf("\",");
						if (index < 0) {
							// When url is the last member no quote-comma follows it, so the next
							// quote after position 2 closes the value; for "/z"}} that is index 3,
							// giving z.
							index = split.indexOf("\"", 2);
						}
						if (split.length() > 2) {
							// Starting at 2 skips the opening quote and the leading slash; in the
							// first example the closing quote is at index 5, so substring(2, 5)
							// yields x/y.
							String subStr = split.substring(2, index);
							authPageUrl.add(subStr);
						}
					}
				}
			}

			PrivilegeManagement.getInstance().savePrivileges(RegisterActivity.this, authMenuCodeSet, authPageUrl);
		}
	}

	/**
	 * 隐藏软键盘
	 *
	 */
	private void hideSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void startCodeTime() {

		// 60 seconds in 1-second ticks; the label shows whole seconds left, such as 59秒 after the
		// first tick, and is reset and re-enabled when the timer finishes.
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mBtnButton.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				mBtnButton.setEnabled(true);
				mBtnButton.setText("获取验证码");
			}
		};
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelled here so the timer stops updating the button once the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private boolean checkMobile() {
		boolean checkMobile = false;
		String mPhone = mtelEd.getText().toString();
		if (TextUtils.isEmpty(mPhone)) {
			showToast("手机号不能为空");
		} else if (!TextUtils.isEmpty(mPhone) && (CommonUtils.IsMobileNum(mPhone))) {
			checkMobile = true;
		} else {
			showToast("手机号码格式不对，请重新输入");
		}
		return checkMobile;
	}

	/**
	 * 检查注册是填写是否正确
	 */
	private boolean checkRegister() {

		boolean check = false;

		// Every field is copied before any check, so the snapshot reflects the latest submit
		// attempt even when validation then fails.
		phone = mtelEd.getText().toString();
		code = mCodeEd.getText().toString();
		pwd = mPwdEd.getText().toString();
		String rePwd = mPwdQdEd.getText().toString();
		mName = mNameEd.getText().toString();
		mIdentity = mIdentityEd.getText().toString();
		mSex = mSexTxv.getText().toString();
		mSort = mSortTxv.getText().toString();
		mDuty = mDutyTxv.getText().toString();
		mTjTel = mTjTelTxv.getText().toString();


		// Checks run in this order and only the first failure is shown; required fields come
		// first, and the ID-card format is tested last.
		if (TextUtils.isEmpty(phone)) {
			showToast("手机号不能为空");
		} else if (phone.length() != 11) {
			showToast("手机格式不对");
		} else if (TextUtils.isEmpty(code)) {
			showToast("验证码不能为空");
		} else if (code.length() != 6) {
			showToast("验证码不能必须为6位");
		} else if (TextUtils.isEmpty(pwd)) {
			showToast("密码不能为空");
		} else if (TextUtils.isEmpty(rePwd)) {
			showToast("确认密码不能为空");
		} else if (!pwd.equals(rePwd)) {
			showToast("两次输入的密码不一致");
		} else if (TextUtils.isEmpty(mName)) {
			showToast("名字不能为空");
		} else if (TextUtils.isEmpty(mIdentity)) {
			showToast("身份证不能为空");
		} else if (TextUtils.isEmpty(mSex)) {
			showToast("性别不能为空");
		} else if (TextUtils.isEmpty(mSort)) {
			showToast("类别不能为空");
		} else if (TextUtils.isEmpty(mDuty)) {
			showToast("责任人不能为空");
		} else if (!TextUtils.isEmpty(mTjTel) && (!CommonUtils.IsMobileNum(mTjTel))) {
			showToast("推荐人手机号格式不对");
		} else if (!IDCardUtil.isIDCard(mIdentity)) {
			showToast("身份证号码格式不对");
		} else {
			check = true;
		}
		return check;
	}

	public void popAwindow(View rl, final List<String> textList) {
		// A new view, adapter and PopupWindow are built on every call, and the window field is
		// replaced by the new popup.
		popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.register_popwindow, null);

		memberLv = (ListView) popupView.findViewById(R.id.lv_content);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.popwindow_item, R.id.item_tv);

		for (String text : textList) {
			adapter.add(text);
		}

		memberLv.setAdapter(adapter);
		window = new PopupWindow(popupView);
		window.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		memberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The choice is matched by label text, so one listener serves both lists; each
				// branch writes the code and the matching field.
				String text = textList.get(i);
				if ("男".equals(text)) {
					sex = 1;
					mSexTxv.setText("男");

				} else if ("女".equals(text)) {
					mSexTxv.setText("女");
					sex = 0;
				} else if ("信息员".equals(text)) {
					type = 101;
					mSortTxv.setText("信息员");
				} else if ("备勤人员".equals(text)) {
					type = 102;
					mSortTxv.setText("备勤人员");
				}

				if (window != null && window.isShowing()) {
					window.dismiss();
				}

			}
		});
		window.update();
		window.setFocusable(true);
		window.setTouchable(true);
		window.showAsDropDown(rl);
		// A release above the top of the list container or below the popup height dismisses the
		// popup; returning true consumes every touch on the popup root.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int height = popupView.findViewById(R.id.ll_popwindow).getTop();
				int y = (int) motionEvent.getY();
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if ((y < height) || (y > popupView.getHeight())) {
						if (window != null && window.isShowing()) {
							window.dismiss();
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Opens at once when organisations are already loaded; otherwise it fetches them and opens the
	 * popup from the response callback.
	 */
	public void popElwindow(View ev) {
		//如果已经存在组织机构直接显示，否则网络请求

		if (orgList == null || orgList.size() == 0) {
			BaseNetEntity.getInstance().sendGetParams(this, null, false, new AsyncHttpResponseCallback<GetOrganizationDataBean>(GetOrganizationDataBean.class) {
				@Override
				public void onSuccess(GetOrganizationDataBean bean) {

					orgList = bean.getData();

					createElPopuWindow(ev);
				}
			}, CSUrl.GET_ALL_ORGZ);
		} else {
			createElPopuWindow(ev);
		}
	}

	private void createElPopuWindow(View ev) {
		// This local popupView shadows the field used by popAwindow. Only orgWindow is shared.
		View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.org_expandable_popwindow, null);

		orgEl = (ExpandableListView) popupView.findViewById(R.id.el);
		// Groups are organisations and children are their leaders, as the click handler reads them
		// back through the adapter.
		final OrgExpandableListAdapter adapter = new OrgExpandableListAdapter(this, orgList);
		orgEl.setAdapter(adapter);
		orgWindow = new PopupWindow(popupView);
		orgWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		orgWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		orgEl.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
				// Picking a leader sets the shown name plus the uid and orgId the request sends.
				GetOrganizationDataBean.OrganizationData group = adapter.getGroup(groupPosition);
				GetOrganizationDataBean.OrganizationData.Leader leader = adapter.getChild(groupPosition, childPosition);
				mDutyTxv.setText(leader.getUname());
				orgId = group.getOrgId();
				uid = leader.getUid();
				leaderName = leader.getUname();
				if (orgWindow != null && orgWindow.isShowing()) {
					orgWindow.dismiss();
				}
				return false;
			}
		});

		orgWindow.update();
		orgWindow.setFocusable(true);
		orgWindow.setTouchable(true);
		// Same outside-touch dismissal as popAwindow, measured against the expandable list
		// container.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int height = popupView.findViewById(R.id.ll_expandable_popwindow).getTop();
				int y = (int) motionEvent.getY();
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if ((y < height) || (y > popupView.getHeight())) {
						if (orgWindow != null && orgWindow.isShowing()) {
							orgWindow.dismiss();
						}
					}
				}
				return true;
			}
		});
		orgWindow.showAsDropDown(ev);
	}

}
