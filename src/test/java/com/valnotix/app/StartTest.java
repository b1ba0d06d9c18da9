package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.BindKeyDialog;
import com.valnotix.app.net.response.UserLoginRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.EncodeUtil;
import com.valnotix.app.utils.PrivilegeManagement;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** The start: launch, sign-in and the main screen, against the backend stand-in. */
public class StartTest extends AppTest {

	@Test
	public void signInFromLoginScreenReachesMainScreen() throws Exception {
		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class);
		LoginActivity login = openLogin(launch);
		signIn(login, USER, PASSWORD);
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		shadowOf(launch.get()).receiveResult(shadowOf(launch.get()).peekNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent());
		MainActivityV2 main = next(launch.get(), MainActivityV2.class);
		assertEquals(1, main.getIntent().getIntExtra("login_type", -1));
		assertNotNull(main.findViewById(R.id.icv_topView));

		main.findViewById(R.id.main_tab_person).performClick();
		TextView name = main.findViewById(R.id.txv_person_name);
		await(() -> "张伟".equals(name.getText().toString()));
		assertTrue(name.isShown());
	}

	@Test
	public void storedLoginSignsInByItself() throws Exception {
		SPManager.Login.putLoginInfo(USER, EncodeUtil.encode_MD5(PASSWORD));
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		await(() -> shadowOf(launch).peekNextStartedActivity() != null);
		next(launch, MainActivityV2.class);
		assertEquals(1001, SPManager.Profile.getUid());
	}

	@Test
	public void wrongPasswordAndEmptyNameStayOnLoginScreen() throws Exception {
		LoginActivity login = openLogin(Robolectric.buildActivity(LaunchActivity.class));
		signIn(login, "", PASSWORD);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

		signIn(login, USER, "wrong");
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", SPManager.Login.getLoginUser());
	}

	@Test
	public void signInStoresLoginProfileAndPrivileges() throws Exception {
		LoginActivity login = openLogin(Robolectric.buildActivity(LaunchActivity.class));
		signIn(login, USER, PASSWORD);
		await(login::isFinishing);
		assertEquals(USER, SPManager.Login.getLoginUser());
		assertEquals(EncodeUtil.encode_MD5(PASSWORD), SPManager.Login.getLoginPassword());
		assertEquals("张伟", SPManager.Profile.getUname());
		assertEquals("城东一分队", SPManager.Profile.getOrgName());
		assertEquals("1001", SPManager.Login.getHxUser());
		assertTrue(PrivilegeManagement.getInstance().isHasAuthPage(login, "user/get_my_info"));
		assertFalse(PrivilegeManagement.getInstance().isHasAuthPage(login, "app/no_such_page"));
	}

	@Test
	public void accountBoundToAnotherPhoneIsRefused() throws Exception {
		LoginActivity login = openLogin(Robolectric.buildActivity(LaunchActivity.class));
		signIn(login, "13800000002", "guard2024");
		await(() -> "此账号已绑定到其他手机，请使用绑定手机登录。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals(0, SPManager.Profile.getUid());
	}

	@Test
	public void bindKeyDialogBindsThisPhone() throws Exception {
		backend.user(1002).addProperty("bindKey", "K7Q2");
		LoginActivity login = openLogin(Robolectric.buildActivity(LaunchActivity.class));
		signIn(login, "13800000002", "guard2024");
		await(() -> ShadowDialog.getLatestDialog() instanceof BindKeyDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("绑定的KEY不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.edt_bindkey)).setText("K7Q2");
		dialog.findViewById(R.id.btn_ok).performClick();
		await(login::isFinishing);
		assertEquals(1002, SPManager.Profile.getUid());
	}

	@Test
	public void expiredSessionSignsOut() throws Exception {
		SPManager.Login.putLoginInfo(USER, EncodeUtil.encode_MD5(PASSWORD));
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		await(() -> shadowOf(launch).peekNextStartedActivity() != null);
		backend.stop();
		backend = new Backend();
		CSUrl.SERVER_ADDRESS = backend.address();
		CSUrl.mySetUrl();
		next(launch, MainActivityV2.class);
		await(SPManager.Login::getManualLogin);
		Intent signOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), signOut.getComponent().getClassName());
	}

	@Test
	public void pageUrlAfterItsNameIsStored() {
		UserLoginRespBean bean = new Gson().fromJson(
				"{\"data\":{\"authPage\":{\"pages\":[{\"name\":\"info\",\"url\":\"/user/get_my_info\"}]}}}",
				UserLoginRespBean.class);
		PrivilegeManagement.getInstance().saveUserPrivileges(RuntimeEnvironment.getApplication(), bean);
		assertTrue(PrivilegeManagement.getInstance().isHasAuthPage(RuntimeEnvironment.getApplication(), "user/get_my_info"));
	}

	@Test
	public void logoutWithNoRunningTaskOpensLogin() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setTasks(Collections.emptyList());
		Auth.logout(RuntimeEnvironment.getApplication());
		Intent signOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), signOut.getComponent().getClassName());
	}

	@Test
	public void recreatedMainScreenKeepsOneFragmentPerTab() {
		ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class).setup();
		main.recreate();
		assertEquals(2, main.get().getSupportFragmentManager().getFragments().size());
	}
}
