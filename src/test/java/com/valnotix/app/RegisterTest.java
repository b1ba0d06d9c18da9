package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.activity.LoginTempActivity;
import com.valnotix.app.activity.LookApplyStuatsActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.RegisterActivity;
import com.valnotix.app.utils.IDCardUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Registration, temporary sign-in, the application's status and WeChat sign-in, against the stand-in. */
public class RegisterTest extends AppTest {

	static final String NEW_PHONE = "13900000005", REJECTED_PHONE = "13900000003";

	LoginActivity login() {
		return openLogin(Robolectric.buildActivity(LaunchActivity.class));
	}

	/** The shown view whose text is the given one, under the activity's content. */
	static View byText(Activity activity, String text) {
		return byText(activity.getWindow().getDecorView(), text);
	}

	private static View byText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = byText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Asks for a code with the screen's button and answers the code the SMS brings. */
	String requestCode(Activity activity, String phone) throws InterruptedException {
		Thread.sleep(350); // xUtils drops a click within 300 ms of the one before
		ShadowToast.reset();
		activity.findViewById(R.id.btn_code).performClick();
		awaitToast("短信验证码发送成功"); // the app has the answer, so its toast comes before later ones
		return backend.code(phone);
	}

	/** Signs in on the temporary sign-in screen with phone and code: the temporary home. */
	MainActivityV2 tempSignIn(String phone) throws InterruptedException {
		LoginActivity login = login();
		login.findViewById(R.id.tv_last_user).performClick();
		LoginTempActivity temp = next(login, LoginTempActivity.class);
		type(temp, R.id.tv_phone, phone);
		type(temp, R.id.edt_code, requestCode(temp, phone));
		temp.findViewById(R.id.btn_login).performClick();
		await(temp::isFinishing);
		return next(temp, MainActivityV2.class);
	}

	/** Fills the form's passwords, code and the three popups (女, 备勤人员, leader 张伟 of 城东一分队). */
	void fillRegister(RegisterActivity register, String phone) throws InterruptedException {
		type(register, R.id.ed_tel, phone);
		type(register, R.id.ed_code, requestCode(register, phone));
		type(register, R.id.ed_pwd, "reg2024");
		type(register, R.id.ed_qdpwd, "reg2024");
		register.findViewById(R.id.ed_sex).performClick();
		shadowOf((ListView) popup().getContentView().findViewById(R.id.lv_content)).performItemClick(1);
		register.findViewById(R.id.ed_sort).performClick();
		shadowOf((ListView) popup().getContentView().findViewById(R.id.lv_content)).performItemClick(1);
		register.findViewById(R.id.ed_duty).performClick();
		await(() -> popup().getContentView().findViewById(R.id.el) != null);
		ExpandableListView orgs = popup().getContentView().findViewById(R.id.el);
		assertEquals(3, orgs.getExpandableListAdapter().getGroupCount());
		orgs.expandGroup(1);
		orgs.performItemClick(new View(register), 2, 0);
	}

	@Test
	public void registerStoresApplicationAndSignsInTemporarily() throws Exception {
		LoginActivity login = login();
		byText(login, "注册").performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		fillRegister(register, NEW_PHONE);
		type(register, R.id.ed_name, "赵敏");
		type(register, R.id.ed_identity, "110105199803090040");
		assertEquals("女", ((EditText) register.findViewById(R.id.ed_sex)).getText().toString());
		assertEquals("张伟", ((EditText) register.findViewById(R.id.ed_duty)).getText().toString());
		byText(register, "确定").performClick();
		await(register::isFinishing);
		assertTrue(login.isFinishing());

		MainActivityV2 main = next(register, MainActivityV2.class);
		assertEquals(0, main.getIntent().getIntExtra("login_type", -1));
		main.findViewById(R.id.shenhe_iv).performClick();
		LookApplyStuatsActivity look = next(main, LookApplyStuatsActivity.class);
		TextView status = look.findViewById(R.id.tv_stuats);
		await(() -> "待审核".equals(status.getText().toString()));
		assertEquals("赵敏", ((TextView) look.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("城东一分队", ((TextView) look.findViewById(R.id.tv_org_name)).getText().toString());
	}

	@Test
	public void temporarySignInOpensTemporaryHome() throws Exception {
		MainActivityV2 main = tempSignIn("13900000007");
		assertEquals(0, main.getIntent().getIntExtra("login_type", -1));
		assertTrue(main.findViewById(R.id.shenhe_iv).isShown());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rejectedApplicationIsEditedBackToPending() throws Exception {
		MainActivityV2 main = tempSignIn(REJECTED_PHONE);
		main.findViewById(R.id.shenhe_iv).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		while (!intent.getComponent().getClassName().equals(LookApplyStuatsActivity.class.getName())) {
			intent = shadowOf(main).getNextStartedActivity();
		}
		ActivityController<LookApplyStuatsActivity> lookController = Robolectric
				.buildActivity(LookApplyStuatsActivity.class, intent).setup();
		LookApplyStuatsActivity look = lookController.get();
		TextView status = look.findViewById(R.id.tv_stuats);
		await(() -> "驳回".equals(status.getText().toString()));
		assertEquals("身份证号与姓名不符", ((TextView) look.findViewById(R.id.tv_note)).getText().toString());
		assertTrue(look.findViewById(R.id.btn_cancel).isShown());

		look.findViewById(R.id.btn_cancel).performClick();
		RegisterActivity register = next(look, RegisterActivity.class);
		assertEquals(REJECTED_PHONE, ((EditText) register.findViewById(R.id.ed_tel)).getText().toString());
		assertEquals("张伟", ((EditText) register.findViewById(R.id.ed_duty)).getText().toString());
		type(register, R.id.ed_code, requestCode(register, REJECTED_PHONE));
		type(register, R.id.ed_pwd, "apply2025");
		type(register, R.id.ed_qdpwd, "apply2025");
		type(register, R.id.ed_name, "王蕾");
		byText(register, "确定").performClick();
		await(register::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		lookController.pause().resume();
		await(() -> "待审核".equals(status.getText().toString()));
		assertEquals("王蕾", ((TextView) look.findViewById(R.id.tv_name)).getText().toString());
		assertFalse(look.findViewById(R.id.btn_cancel).isShown());
	}

	@Test
	public void unregisteredPhoneCannotSeeApplication() throws Exception {
		MainActivityV2 main = tempSignIn("13900000007");
		await(() -> {
			main.findViewById(R.id.shenhe_iv).performClick();
			return "未注册用户不能使用本功能,请注册后使用".equals(ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void weChatSignInChecksPhoneThenIsUnavailable() throws Exception {
		LoginActivity login = login();
		View weChat = byText(login, "微信登录");
		type(login, R.id.edt_phone, "");
		weChat.performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_phone, "1380000");
		weChat.performClick();
		assertEquals("手机号码格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_phone, USER);
		weChat.performClick();
		assertEquals("微信登录不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void temporarySignInRefusesEmptyAndWrongCode() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.tv_last_user).performClick();
		LoginTempActivity temp = next(login, LoginTempActivity.class);
		type(temp, R.id.tv_phone, "13900000007");
		temp.findViewById(R.id.btn_login).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

		String code = requestCode(temp, "13900000007");
		type(temp, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
		temp.findViewById(R.id.btn_login).performClick();
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(temp.isFinishing());
	}

	@Test
	public void refusedCodeRequestFreesTheCodeButton() throws Exception {
		LoginActivity login = login();
		byText(login, "注册").performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.ed_tel, NEW_PHONE);
		requestCode(register, NEW_PHONE);
		assertFalse(register.findViewById(R.id.btn_code).isEnabled());

		login.findViewById(R.id.tv_last_user).performClick();
		LoginTempActivity temp = next(login, LoginTempActivity.class);
		type(temp, R.id.tv_phone, NEW_PHONE);
		Button tempCode = temp.findViewById(R.id.btn_code);
		tempCode.performClick();
		await(() -> "验证码已发送，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(tempCode.isEnabled());
		assertEquals("获取验证码", tempCode.getText().toString());

		byText(temp, "注册").performClick();
		RegisterActivity again = next(temp, RegisterActivity.class);
		type(again, R.id.ed_tel, NEW_PHONE);
		Button registerCode = again.findViewById(R.id.btn_code);
		ShadowToast.reset();
		Thread.sleep(350); // xUtils drops a click within 300 ms of the one before
		registerCode.performClick();
		await(() -> "验证码已发送，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(registerCode.isEnabled());
		assertEquals("获取验证码", registerCode.getText().toString());
	}

	@Test
	public void registerChecksStopAtTheFirstFault() throws Exception {
		LoginActivity login = login();
		byText(login, "注册").performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		View confirm = byText(register, "确定");
		String[][] steps = {
				{"", "手机号不能为空"}, {"1390000000", "手机格式不对"},
				{NEW_PHONE, "验证码不能为空"}, {"12345", "验证码不能必须为6位"},
				{"123456", "密码不能为空"}, {"reg2024", "确认密码不能为空"},
				{"reg2025", "两次输入的密码不一致"}, {"reg2024", "名字不能为空"},
				{"赵敏", "身份证不能为空"}, {"110105199803090041", "性别不能为空"}};
		int[] fields = {R.id.ed_tel, R.id.ed_tel, R.id.ed_tel, R.id.ed_code, R.id.ed_code, R.id.ed_pwd,
				R.id.ed_qdpwd, R.id.ed_qdpwd, R.id.ed_name, R.id.ed_identity};
		for (int i = 0; i < steps.length; i++) {
			type(register, fields[i], steps[i][0]);
			confirm.performClick();
			assertEquals(steps[i][0], steps[i][1], ShadowToast.getTextOfLatestToast());
		}
		fillRegister(register, NEW_PHONE);
		type(register, R.id.ed_tj_tel, "2390000000");
		confirm.performClick();
		assertEquals("推荐人手机号格式不对", ShadowToast.getTextOfLatestToast());
		type(register, R.id.ed_tj_tel, "");
		confirm.performClick();
		assertEquals("身份证号码格式不对", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
	}

	@Test
	public void idCardRuleChecksTheLastCharacter() {
		assertTrue(IDCardUtil.isIDCard("110105199803090040"));
		assertFalse(IDCardUtil.isIDCard("110105199803090041"));
		assertTrue(IDCardUtil.isIDCard("11010519980309018x"));
		assertTrue(IDCardUtil.isIDCard("110105980309004"));
		assertFalse(IDCardUtil.isIDCard("11010519980309004"));
		assertFalse(IDCardUtil.isIDCard("11010519980309004A"));
		assertEquals("Female", IDCardUtil.getGender("110105199803090040"));
	}
}
