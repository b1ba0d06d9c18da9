package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.activity.FeedBackActivity;
import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.activity.LookIntegralActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.ModPhoneActivity;
import com.valnotix.app.activity.ModPwdActivity;
import com.valnotix.app.activity.ReBindPhoneActivity;
import com.valnotix.app.dialog.BindKeyDialog;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.bean.PersonCenterName;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.view.MyGridView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's account jobs ("我的" tab), against the backend stand-in. */
public class AccountTest extends AppTest {

	/** Signs in, opens the "我的" tab and taps the row of the personal centre's list. */
	MainActivityV2 openRow(String row) throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_tab_person).performClick();
		ListView list = main.findViewById(R.id.person_listview);
		await(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((PersonCenterName) list.getAdapter().getItem(i)).getName().equals(row)) {
				list.performItemClick(null, i, i);
			}
		}
		return main;
	}

	/** Taps the top bar's right-hand text, such as "确定". */
	static void topRight(Activity activity, String text) {
		ViewGroup bar = activity.findViewById(R.id.topbar);
		ViewGroup right = (ViewGroup) bar.getChildAt(2);
		TextView button = (TextView) right.getChildAt(0);
		assertEquals(text, button.getText().toString());
		button.performClick();
	}

	@Test
	public void changePasswordSignsOutAndOnlyTheNewPasswordSignsIn() throws Exception {
		ModPwdActivity mod = next(openRow("修改密码"), ModPwdActivity.class);
		type(mod, R.id.edt_old_pwd, PASSWORD);
		type(mod, R.id.edt_new_pwd, "night2025");
		type(mod, R.id.edt_ok_pwd, "night2025");
		topRight(mod, "确定");
		awaitToast("修改成功");
		assertTrue(mod.isFinishing());
		LoginActivity login = next(mod, LoginActivity.class);
		assertEquals("", ((EditText) login.findViewById(R.id.edt_pwd)).getText().toString());

		signIn(login, USER, PASSWORD);
		awaitToast("用户名或密码错误");
		signIn(login, USER, "night2025");
		await(login::isFinishing);
	}

	@Test
	public void passwordChangeChecksFieldsAndOldPassword() throws Exception {
		ModPwdActivity mod = next(openRow("修改密码"), ModPwdActivity.class);
		topRight(mod, "确定");
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(mod, R.id.edt_old_pwd, "wrong");
		type(mod, R.id.edt_new_pwd, "night2025");
		type(mod, R.id.edt_ok_pwd, "night2026");
		topRight(mod, "确定");
		assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());

		type(mod, R.id.edt_ok_pwd, "night2025");
		topRight(mod, "确定");
		awaitToast("原密码错误");
		assertFalse(mod.isFinishing());
		assertEquals(PASSWORD, backend.user(1001).get("password").getAsString());
	}

	@Test
	public void changePhoneWithCodeSignsInWithNewNumber() throws Exception {
		ModPhoneActivity mod = next(openRow("修改手机号码"), ModPhoneActivity.class);
		assertEquals(USER, ((EditText) mod.findViewById(R.id.edt_old_phone)).getText().toString());
		type(mod, R.id.edt_new_phone, "13800000009");
		mod.findViewById(R.id.btn_code).performClick();
		awaitToast("短信验证码发送成功");
		type(mod, R.id.edt_pwd, PASSWORD);
		type(mod, R.id.edt_valicode, backend.code("13800000009"));
		topRight(mod, "确定");
		awaitToast("号码修改成功");
		assertTrue(mod.isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		signIn(login, "13800000009", PASSWORD);
		await(login::isFinishing);
		assertEquals("13800000009", SPManager.Profile.getMobile());
	}

	@Test
	public void phoneChangeRefusesSameNumberAndWrongCode() throws Exception {
		ModPhoneActivity mod = next(openRow("修改手机号码"), ModPhoneActivity.class);
		type(mod, R.id.edt_pwd, PASSWORD);
		type(mod, R.id.edt_new_phone, USER);
		type(mod, R.id.edt_valicode, "123456");
		topRight(mod, "确定");
		assertEquals("新号码不能和原号码一样", ShadowToast.getTextOfLatestToast());

		type(mod, R.id.edt_new_phone, "13800000009");
		mod.findViewById(R.id.btn_code).performClick();
		awaitToast("短信验证码发送成功");
		type(mod, R.id.edt_valicode, backend.code("13800000009").equals("000000") ? "000001" : "000000");
		topRight(mod, "确定");
		awaitToast("验证码错误");
		assertEquals(USER, backend.user(1001).get("mobile").getAsString());
	}

	@Test
	public void rebindKeyIsTheOneTheNextPhoneSignsInWith() throws Exception {
		ReBindPhoneActivity rebind = next(openRow("重新绑定手机"), ReBindPhoneActivity.class);
		TextView key = rebind.findViewById(R.id.tv_bind_code_data);
		rebind.findViewById(R.id.tv_bind_code).performClick();
		await(key::isShown);
		assertEquals(backend.user(1001).get("bindKey").getAsString(), key.getText().toString());

		// The key was fetched on the bound phone; this phone now signs in with it.
		backend.user(1001).addProperty("device", "866000000000009");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		signIn(login, USER, PASSWORD);
		await(() -> ShadowDialog.getLatestDialog() instanceof BindKeyDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_bindkey)).setText(key.getText());
		dialog.findViewById(R.id.btn_ok).performClick();
		await(login::isFinishing);
		assertNotEquals("866000000000009", backend.user(1001).get("device").getAsString());
	}

	@Test
	public void pointsShowTotalsAndHistoryFromRecords() throws Exception {
		LookIntegralActivity look = next(openRow("查看积分"), LookIntegralActivity.class);
		ListView content = look.findViewById(R.id.lv_content);
		await(() -> content.getAdapter() != null && content.getAdapter().getCount() > 1);
		assertEquals("总积分：  120", content.getAdapter().getItem(0));
		assertEquals("昨天的积分：  30", content.getAdapter().getItem(1));
		ListView history = look.findViewById(R.id.lv_integral_record);
		assertEquals(4, history.getAdapter().getCount());
		View first = history.getAdapter().getView(0, null, history);
		assertEquals("巡逻签到", ((TextView) first.findViewById(R.id.tv_type_name)).getText().toString());
		assertEquals("10", ((TextView) first.findViewById(R.id.tv_integral)).getText().toString());
	}

	@Test
	public void avatarIsCroppedUploadedAndStored() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_tab_person).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.img_head).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SelectMediaDialog);
		dialog.findViewById(R.id.btn_photo).performClick();

		ShadowActivity shadow = shadowOf(main);
		Intent pick = shadow.peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadow.peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadow.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

		await(() -> !SPManager.Profile.getAvatar().isEmpty());
		String avatar = SPManager.Profile.getAvatar();
		assertEquals(avatar, backend.user(1001).get("avatar").getAsString());
		HttpURLConnection get = (HttpURLConnection) new URL(avatar).openConnection();
		assertEquals(200, get.getResponseCode());
		assertTrue(get.getContentLength() > 0);
	}

	@Test
	public void feedbackWithTwoPhotosIsStored() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_tab_person).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.scan_right).performClick();
		ListView more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.more_lv);
		more.performItemClick(null, 0, 0);
		FeedBackActivity feedback = next(main, FeedBackActivity.class);
		topRight(feedback, "提交");
		assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());

		type(feedback, R.id.ed_content, "东门路灯不亮");
		MyGridView grid = feedback.findViewById(R.id.mgv_gridview);
		for (int i = 0; i < 2; i++) {
			grid.performItemClick(null, i, i);
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
			Intent capture = shadowOf(feedback).peekNextStartedActivityForResult().intent;
			File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			assertTrue(photo.getName(), photo.getName().matches("\\d+\\.jpg"));
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(40, 30 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			shadowOf(feedback).receiveResult(capture, Activity.RESULT_OK, new Intent());
			Thread.sleep(2);
		}
		assertEquals(3, grid.getAdapter().getCount());
		topRight(feedback, "提交");
		awaitToast("提交成功");

		JsonObject stored = backend.db.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
		assertEquals("东门路灯不亮", stored.get("content").getAsString());
		assertEquals(2, stored.get("attachments").getAsString().split(",").length);
	}

	@Test
	public void feedbackWithoutPhotosIsSentAgainAfterAFailedRequest() throws Exception {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		type(feedback, R.id.ed_content, "东门路灯不亮");
		backend.stop();
		topRight(feedback, "提交");
		awaitToast("请求失败");
		ShadowToast.reset();
		topRight(feedback, "提交");
		awaitToast("请求失败");
		assertEquals(1, ((MyGridView) feedback.findViewById(R.id.mgv_gridview)).getAdapter().getCount());
	}

	@Test
	public void logoutEndsSessionAndAppNoLongerSignsInByItself() throws Exception {
		MainActivityV2 main = openRow("注销");
		String session = SPManager.App.getSessionId();
		await(SPManager.Login::getManualLogin);
		next(main, LoginActivity.class);
		HttpURLConnection get = (HttpURLConnection) new URL(backend.address() + "user/get_my_info").openConnection();
		get.setRequestProperty("Cookie", "JSESSIONID=" + session);
		assertTrue(new String(get.getInputStream().readAllBytes(), "UTF-8").contains("10100005"));

		LoginActivity login = openLogin(Robolectric.buildActivity(LaunchActivity.class));
		assertEquals("********", ((EditText) login.findViewById(R.id.edt_pwd)).getText().toString());
	}
}
