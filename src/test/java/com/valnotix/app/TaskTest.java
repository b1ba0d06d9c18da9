package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.TaskCreateActivity;
import com.valnotix.app.activity.TaskDetailActivity;
import com.valnotix.app.activity.TaskManagerMainActivity;
import com.valnotix.app.activity.TaskSelectOrgActivity;
import com.valnotix.app.activity.TaskSelectRecActivity;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.basic.model.InboxMessage;
import com.valnotix.app.basic.ui.activity.InboxMessageActivity;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.dialog.TaskReplyDialog;
import com.valnotix.app.hx.self.bean.TaskSelectIdBean;
import com.valnotix.app.hx.self.dao.TaskSelectIdAllDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.receiver.MyJPushReceiver;
import com.valnotix.app.sys.SPManager;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Tasks: my tasks, creating a task with its receivers, reading and replying, against the backend stand-in. */
public class TaskTest extends AppTest {

	/** 任务 on the main screen: the task list, once its first page is shown. */
	TaskManagerMainActivity taskList(MainActivityV2 main) throws InterruptedException {
		main.findViewById(R.id.mission_iv).performClick();
		TaskManagerMainActivity list = next(main, TaskManagerMainActivity.class);
		await(() -> list.<ListView>findViewById(R.id.sv_content).getAdapter() != null);
		return list;
	}

	static ListView rows(Activity a) {
		return a.findViewById(R.id.sv_content);
	}

	/** Taps item position of the drop-down list the screen shows last. */
	static void pick(int position) {
		ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_content);
		lv.performItemClick(null, position, position);
	}

	static void click(Activity a, String text) {
		withText(a.getWindow().getDecorView(), text).performClick();
	}

	/** 菜单 → 新建任务. */
	static TaskCreateActivity newTask(TaskManagerMainActivity list) throws InterruptedException {
		click(list, "菜单");
		MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
		// the menu takes taps a second after it opens, by the wall clock
		Thread.sleep(1100);
		assertEquals("新建任务", ((TextView) menu.findViewById(R.id.tv_item)).getText().toString());
		menu.findViewById(R.id.ll_menu_item).performClick();
		return next(list, TaskCreateActivity.class);
	}

	static void switchTo(TaskManagerMainActivity list, int choice) {
		list.findViewById(R.id.tv_classify).performClick();
		pick(choice);
	}

	/** The second seeded user, whose phone binding the test lifts. */
	MainActivityV2 signInAsLiNa() throws InterruptedException {
		backend.user(1002).remove("device");
		return mainScreen("13800000002", "guard2024");
	}

	@Test
	public void myTasksPageSwitchAndSwipeDelete() throws Exception {
		TaskManagerMainActivity list = taskList(mainScreen(USER, PASSWORD));
		ListView rows = rows(list);
		assertEquals(10, rows.getAdapter().getCount());
		View first = row(rows, 0);
		assertEquals("设卡盘查", text(first, R.id.tv_type));
		assertEquals("李娜", text(first, R.id.tv_uname));
		assertEquals("临检设卡，请按时到位。", text(first, R.id.tv_content));
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_ovl).getVisibility());

		list.onFooterRefresh(list.findViewById(R.id.main_pull_refresh_view));
		await(() -> rows.getAdapter().getCount() == 11);
		((SwipeMenuListView) rows).clickMenuItem(0, 0);
		assertEquals(10, rows.getAdapter().getCount());
		assertEquals("月度会议，请按时到位。", text(row(rows, 0), R.id.tv_content));
		list.onHeaderRefresh(list.findViewById(R.id.main_pull_refresh_view));
		await(() -> rows.getAdapter().getCount() == 10 && text(row(rows, 0), R.id.tv_content).startsWith("临检设卡"));

		switchTo(list, 1);
		assertEquals("发送", ((TextView) list.findViewById(R.id.tv_classify)).getText().toString());
		await(() -> rows.getAdapter().getCount() == 0);
	}

	@Test
	public void createTaskWithReceiverAndPictureReachesReceiver() throws Exception {
		TaskManagerMainActivity list = taskList(signInAsLiNa());
		switchTo(list, 1);
		TaskCreateActivity create = newTask(list);
		create.findViewById(R.id.tv_type).performClick();
		pick(2);
		assertEquals("会议通知", ((TextView) create.findViewById(R.id.tv_type)).getText().toString());
		click(create, "提交");
		assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());

		create.findViewById(R.id.tv_receiver).performClick();
		pick(1);
		TaskSelectRecActivity people = next(create, TaskSelectRecActivity.class);
		ListView users = people.findViewById(R.id.lv_receiver);
		await(() -> users.getAdapter() != null);
		users.performItemClick(null, 0, 0);
		people.findViewById(R.id.btn_ok).performClick();
		shadowOf(create).receiveResult(people.getIntent(), Activity.RESULT_OK, null);
		assertEquals("张伟", ((TextView) create.findViewById(R.id.tv_receiver)).getText().toString());

		create.<android.widget.GridView>findViewById(R.id.mgv_gridview).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
		Intent camera = shadowOf(create).getNextStartedActivity();
		File photo = new File(((Uri) camera.getParcelableExtra("output")).getPath());
		photo.getParentFile().mkdirs();
		try (InputStream png = Backend.class.getResourceAsStream("files/upload/notice1.png")) {
			Files.write(photo.toPath(), png.readAllBytes());
		}
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent());

		((EditText) create.findViewById(R.id.edt_theme)).setText("周五例会");
		((EditText) create.findViewById(R.id.edt_description)).setText("周五下午三点中队会议室开会");
		click(create, "提交");
		await(create::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		shadowOf(list).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
		await(() -> text(row(rows(list), 0), R.id.tv_content).equals("周五下午三点中队会议室开会"));
		assertEquals("会议通知", text(row(rows(list), 0), R.id.tv_type));

		SPManager.Login.setManualLogin(true);
		TaskManagerMainActivity received = taskList(mainScreen(USER, PASSWORD));
		View first = row(rows(received), 0);
		assertEquals("周五下午三点中队会议室开会", text(first, R.id.tv_content));
		assertEquals("李娜", text(first, R.id.tv_uname));
		rows(received).performItemClick(null, 0, 0);
		TaskDetailActivity detail = next(received, TaskDetailActivity.class);
		await(() -> detail.<android.widget.GridView>findViewById(R.id.mgv_gridview).getAdapter() != null);
		assertEquals(1, detail.<android.widget.GridView>findViewById(R.id.mgv_gridview).getAdapter().getCount());

		// the task also lands in 张伟's inbox, newest first, and its message opens it
		HomeTest.push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"105\"}");
		InboxMessageActivity inbox = HomeTest.open(HomeTest.nextFromApp(), InboxMessageActivity.class);
		CustomListview messages = inbox.findViewById(R.id.tfw_inbox_listview);
		HomeTest.pullDown(messages);
		await(() -> HomeTest.items(messages) == 4);
		assertEquals("新任务：周五例会", ((InboxMessage) messages.getAdapter().getItem(1)).getContent());
		HomeTest.click(messages, 1);
		TaskDetailActivity fromInbox = next(inbox, TaskDetailActivity.class);
		await(() -> "周五例会".equals(((TextView) fromInbox.findViewById(R.id.tv_theme)).getText().toString()));
	}

	@Test
	public void receiversByOrganisationTreeAndByPerson() throws Exception {
		TaskCreateActivity create = newTask(taskList(signInAsLiNa()));
		create.findViewById(R.id.tv_receiver).performClick();
		pick(0);
		TaskSelectOrgActivity orgs = next(create, TaskSelectOrgActivity.class);
		ListView tree = orgs.findViewById(R.id.lv_receiver);
		await(() -> tree.getAdapter() != null);
		assertEquals(1, tree.getAdapter().getCount());
		tree.getAdapter().getView(0, null, tree).findViewById(R.id.select_checkbox).performClick();
		orgs.findViewById(R.id.btn_ok).performClick();
		shadowOf(create).receiveResult(orgs.getIntent(), Activity.RESULT_OK, null);
		assertEquals("城东巡防中队,城东一分队,城东二分队", ((TextView) create.findViewById(R.id.tv_receiver)).getText().toString());

		SPManager.Login.setManualLogin(true);
		TaskCreateActivity again = newTask(taskList(mainScreen(USER, PASSWORD)));
		again.findViewById(R.id.tv_receiver).performClick();
		pick(1);
		TaskSelectRecActivity people = next(again, TaskSelectRecActivity.class);
		await(() -> people.<ListView>findViewById(R.id.lv_receiver).getAdapter() != null);
		people.findViewById(R.id.select_checkbox).performClick();
		people.findViewById(R.id.btn_ok).performClick();
		shadowOf(again).receiveResult(people.getIntent(), Activity.RESULT_OK, null);
		assertEquals("张伟,李娜,王强,赵敏,陈刚", ((TextView) again.findViewById(R.id.tv_receiver)).getText().toString());
	}

	@Test
	public void cancelKeepsReceiversPickedEarlier() throws Exception {
		TaskCreateActivity create = newTask(taskList(signInAsLiNa()));
		create.findViewById(R.id.tv_receiver).performClick();
		pick(1);
		TaskSelectRecActivity first = next(create, TaskSelectRecActivity.class);
		await(() -> first.<ListView>findViewById(R.id.lv_receiver).getAdapter() != null);
		first.<ListView>findViewById(R.id.lv_receiver).performItemClick(null, 0, 0);
		first.onOk(null);
		shadowOf(create).receiveResult(first.getIntent(), Activity.RESULT_OK, null);

		// a second visit unpicks 张伟, then is cancelled
		create.findViewById(R.id.tv_receiver).performClick();
		TaskSelectRecActivity second = next(create, TaskSelectRecActivity.class);
		await(() -> second.<ListView>findViewById(R.id.lv_receiver).getAdapter() != null);
		second.<ListView>findViewById(R.id.lv_receiver).performItemClick(null, 0, 0);
		second.onCancel(null);
		shadowOf(create).receiveResult(second.getIntent(), Activity.RESULT_OK, null);
		assertEquals("张伟", ((TextView) create.findViewById(R.id.tv_receiver)).getText().toString());
	}

	@Test
	public void readTaskAndReplyOnce() throws Exception {
		TaskManagerMainActivity list = taskList(mainScreen(USER, PASSWORD));
		rows(list).performItemClick(null, 0, 0);
		TaskDetailActivity detail = next(list, TaskDetailActivity.class);
		await(() -> "设卡盘查".equals(((TextView) detail.findViewById(R.id.tv_type)).getText().toString()));
		assertEquals("李娜", ((TextView) detail.findViewById(R.id.tv_sender)).getText().toString());
		assertEquals("临检设卡", ((TextView) detail.findViewById(R.id.tv_theme)).getText().toString());
		detail.findViewById(R.id.ll_receiver).performClick();
		assertEquals("张伟", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nametask_txv)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_task_reply).getVisibility());

		detail.findViewById(R.id.btn_task_reply).performClick();
		TaskReplyDialog reply = (TaskReplyDialog) ShadowDialog.getLatestDialog();
		reply.findViewById(R.id.tv_select).performClick();
		pick(1);
		assertEquals("收到", ((EditText) reply.findViewById(R.id.edt_input)).getText().toString());
		reply.findViewById(R.id.btn_send).performClick();
		ListView replies = detail.findViewById(R.id.mlv_reply);
		await(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
		View first = replies.getAdapter().getView(0, null, replies);
		assertEquals("张伟", text(first, R.id.tv_name));
		assertEquals("收到", text(first, R.id.tv_content));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_task_reply).getVisibility());
	}

	@Test
	public void taskPushOpensItsDetail() throws Exception {
		mainScreen(USER, PASSWORD);
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"from\":\"101\",\"id\":3}");
		new MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
		TaskDetailActivity detail = org.robolectric.Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
		await(() -> "周例会".equals(((TextView) detail.findViewById(R.id.tv_theme)).getText().toString()));
		assertEquals("会议通知", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
	}

	@Test
	public void orgTreeTicksAndUnticksChildren() throws Exception {
		TaskCreateActivity create = newTask(taskList(signInAsLiNa()));
		create.findViewById(R.id.tv_receiver).performClick();
		pick(0);
		TaskSelectOrgActivity orgs = next(create, TaskSelectOrgActivity.class);
		ListView tree = orgs.findViewById(R.id.lv_receiver);
		await(() -> tree.getAdapter() != null);
		tree.performItemClick(null, 0, 0);
		assertEquals(3, tree.getAdapter().getCount());
		View root = tree.getAdapter().getView(0, null, tree);
		root.findViewById(R.id.select_checkbox).performClick();
		assertEquals(3, OrgTreeAdapter.getNodes().size());
		assertTrue(((android.widget.CheckBox) tree.getAdapter().getView(1, null, tree).findViewById(R.id.select_checkbox)).isChecked());
		root.findViewById(R.id.select_checkbox).performClick();
		assertEquals(0, OrgTreeAdapter.getNodes().size());

		tree.getAdapter().getView(1, null, tree).findViewById(R.id.select_checkbox).performClick();
		orgs.findViewById(R.id.btn_ok).performClick();
		shadowOf(create).receiveResult(orgs.getIntent(), Activity.RESULT_OK, null);
		assertEquals("城东一分队", ((TextView) create.findViewById(R.id.tv_receiver)).getText().toString());
		((EditText) create.findViewById(R.id.edt_theme)).setText("分队集合");
		((EditText) create.findViewById(R.id.edt_description)).setText("全体分队队员到岗");
		click(create, "提交");
		await(create::isFinishing);

		SPManager.Login.setManualLogin(true);
		TaskManagerMainActivity received = taskList(mainScreen(USER, PASSWORD));
		assertEquals("全体分队队员到岗", text(row(rows(received), 0), R.id.tv_content));
	}

	@Test
	public void readMarksStayOnceAndPerTask() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		TaskManagerMainActivity list = taskList(main);
		ListView rows = rows(list);
		for (int i = 0; i < 2; i++) {
			rows.performItemClick(null, 0, 0);
			Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
			shadowOf(list).receiveResult(detail, Activity.RESULT_CANCELED, null);
		}
		assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_ovl).getVisibility());
		assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.iv_ovl).getVisibility());
		TaskSelectIdAllDao dao = DaoManagerFactory.getDaoManager().getDataHelper(TaskSelectIdAllDao.class, TaskSelectIdBean.class);
		assertEquals(1, dao.queryChat("1001").size());

		TaskManagerMainActivity again = taskList(main);
		assertEquals(View.GONE, row(rows(again), 0).findViewById(R.id.iv_ovl).getVisibility());
	}
}
