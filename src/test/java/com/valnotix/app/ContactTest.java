package com.valnotix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.basic.model.SelectItemInfo;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.basic.ui.activity.ContactsMultiSelectActivity;
import com.valnotix.app.basic.ui.activity.ContactsMultiSelectByDepActivity;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.basic.ui.view.SideBar;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.dialog.ContactAddPop;
import com.valnotix.app.hx.activity.AddContactActivity;
import com.valnotix.app.hx.activity.GroupPickContactsActivity;
import com.valnotix.app.hx.activity.ShowPersonActivity;
import com.valnotix.app.hx.self.bean.ContantsAll;
import com.valnotix.app.hx.self.dao.ContantsAllDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contacts jobs: picking colleagues by name and by department, adding contacts, a person's page, group pick. */
public class ContactTest extends AppTest {

	/** The references of the seeded inbox messages of 王强 (msgId 101 and 102 of "inbox" in seed.json). */
	static final String BY_NAME = "{\"activity\": \"com.valnotix.app.basic.ui.activity.ContactsMultiSelectActivity\"}";
	static final String BY_DEP = "{\"activity\": \"com.valnotix.app.basic.ui.activity.ContactsMultiSelectByDepActivity\"}";
	static final String WANG = "13800000003", WANG_PASSWORD = "patrol2025";

	/**
	 * Signs in on an empty local database and runs the app's contact sync from the Easemob contact list
	 * (what a picker's first open starts when no contact is stored), waiting for the contacts it stores.
	 */
	MainActivityV2 synced(String user, String password, int contacts) throws InterruptedException {
		MainActivityV2 main = mainScreen(user, password);
		// xUtils keeps the signed-in user's database open across tests: start each test on an empty one
		LocalDbHelper.clear(main);
		UserModelHelper.resetContactListNeedUpdate();
		UserModelHelper.getInstance().initLocalContacts();
		await(() -> stored().size() == contacts);
		return main;
	}

	static List<UserInfo> stored() {
		List<UserInfo> all = LocalDbHelper.getInstance(RuntimeEnvironment.getApplication()).findAll(UserInfo.class);
		return all == null ? new ArrayList<UserInfo>() : all;
	}

	ContactsMultiSelectActivity namePicker() throws InterruptedException {
		MainActivityV2 main = synced(WANG, WANG_PASSWORD, 2);
		assertTrue(FuncGoto.to(main, BY_NAME));
		return next(main, ContactsMultiSelectActivity.class);
	}

	static String names(ListView lv) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof UserInfo) {
				s.append(((UserInfo) item).getUname()).append(' ');
			} else if (item instanceof SelectItemInfo) {
				s.append(((SelectItemInfo) item).getName()).append(' ');
			}
		}
		return s.toString().trim();
	}

	/** A tap on the row of the contact at index (the list's header row comes first). */
	static void tapContact(CustomListview lv, int index) {
		int position = index + 1;
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	static View depRow(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	static void tick(ListView lv, int position) {
		depRow(lv, position).findViewById(R.id.tfw_contacts_multimode_dep_item_cb).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	// ---- jobs ----

	@Test
	public void pickColleaguesByName() throws Exception {
		ContactsMultiSelectActivity picker = namePicker();
		CustomListview lv = picker.findViewById(R.id.tfw_contacts_multimode_lv);
		// the signed-in user and the synced contacts, in pinyin order
		assertEquals("李娜 王强 张伟", names(lv));
		View first = lv.getAdapter().getView(1, null, lv);
		assertEquals("L", ((TextView) first.findViewById(R.id.tfw_contacts_mulitmode_tv_catlog)).getText().toString());
		assertEquals("城东巡防中队", ((TextView) first.findViewById(R.id.tfw_contacts_mulitmode_tv_position)).getText().toString());
		// a lift of the finger on the side bar's W shows the letter and moves the list to 王强
		SideBar bar = picker.findViewById(R.id.tfw_contacts_multimode_sidebar);
		// drawn, as the screen shows it before a finger reaches it
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		float y = bar.getHeight() * (Arrays.asList(SideBar.string).indexOf("W") + 0.5f) / SideBar.string.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		TextView letter = picker.findViewById(R.id.tfw_contacts_multimode_dialog);
		assertEquals("W", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());

		tapContact(lv, 2);
		tapContact(lv, 0);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.tfw_contacts_multimode_ll_select).getVisibility());
		Button ok = picker.findViewById(R.id.tfw_contacts_multimode_btn_select);
		assertEquals("确定(2)", ok.getText().toString());
		ok.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("1001,1002", shadowOf(picker).getResultIntent().getStringExtra("ids"));
		assertEquals("张伟,李娜", shadowOf(picker).getResultIntent().getStringExtra("names"));
	}

	@Test
	public void aPickerOpenedWithNoSelectionAfterAPickShowsNoTicks() throws Exception {
		MainActivityV2 main = synced(WANG, WANG_PASSWORD, 2);
		assertTrue(FuncGoto.to(main, BY_NAME));
		ContactsMultiSelectActivity first = next(main, ContactsMultiSelectActivity.class);
		tapContact(first.findViewById(R.id.tfw_contacts_multimode_lv), 0);
		first.findViewById(R.id.tfw_contacts_multimode_btn_select).performClick();
		assertEquals("1002", shadowOf(first).getResultIntent().getStringExtra("ids"));

		assertTrue(FuncGoto.to(main, BY_NAME));
		ContactsMultiSelectActivity again = next(main, ContactsMultiSelectActivity.class);
		CustomListview lv = again.findViewById(R.id.tfw_contacts_multimode_lv);
		for (int i = 1; i < lv.getAdapter().getCount(); i++) {
			assertFalse(((UserInfo) lv.getAdapter().getItem(i)).isChecked());
		}
		// a tap on the last pick's row ticks it
		tapContact(lv, 0);
		again.findViewById(R.id.tfw_contacts_multimode_btn_select).performClick();
		assertEquals("1002", shadowOf(again).getResultIntent().getStringExtra("ids"));
	}

	@Test
	public void theFirstPickerAfterSignInListsTheColleagues() throws Exception {
		boolean[] done = {false};
		UserModelHelper.getInstance().addSyncContactListener(success -> done[0] = success);
		MainActivityV2 main = mainScreen(WANG, WANG_PASSWORD);
		await(() -> done[0]); // the sign-in has brought the chat contacts into the local table
		assertTrue(FuncGoto.to(main, BY_NAME));
		assertEquals("李娜 王强 张伟", names(next(main, ContactsMultiSelectActivity.class).findViewById(R.id.tfw_contacts_multimode_lv)));
	}

	@Test
	public void pickByDepartmentFromTheNamePicker() throws Exception {
		ContactsMultiSelectActivity picker = namePicker();
		picker.findViewById(R.id.tfw_contacts_multimode_rl_dep).performClick();
		Intent open = shadowOf(picker).peekNextStartedActivityForResult().intent;
		ContactsMultiSelectByDepActivity deps = next(picker, ContactsMultiSelectByDepActivity.class);
		ListView lv = deps.findViewById(R.id.tfw_contacts_multimode_dep_lv);
		await(() -> lv.getAdapter() != null);
		// a root with fewer than three below it hands its departments up: each department with its people
		assertEquals("城东巡防中队 李娜 城东一分队 王强 张伟", names(lv));

		tick(lv, 2);
		TextView ok = deps.findViewById(R.id.tfw_contacts_topbar_tv_right);
		assertEquals("确定(2)", ok.getText().toString());
		ok.performClick();
		// only people come back, not the ticked department
		assertEquals("1003,1001", shadowOf(deps).getResultIntent().getStringExtra("ids"));
		assertEquals("王强,张伟", shadowOf(deps).getResultIntent().getStringExtra("names"));

		shadowOf(picker).receiveResult(open, shadowOf(deps).getResultCode(), shadowOf(deps).getResultIntent());
		assertEquals("确定(2)", ((Button) picker.findViewById(R.id.tfw_contacts_multimode_btn_select)).getText().toString());
		picker.findViewById(R.id.tfw_contacts_multimode_btn_select).performClick();
		assertEquals("1003,1001", shadowOf(picker).getResultIntent().getStringExtra("ids"));
	}

	@Test
	public void addAContactByNameAndTheWholeOrganisation() throws Exception {
		MainActivityV2 main = synced(USER, PASSWORD, 0);
		ContactAddPop pop = new ContactAddPop(main);
		ListView menu = pop.getContentView().findViewById(R.id.more_lv);
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		AddContactActivity add = next(main, AddContactActivity.class);

		add.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入要查找的用户", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.edt_input)).setText("李");
		add.findViewById(R.id.search_btn).performClick();
		ListView found = add.findViewById(R.id.list);
		await(() -> found.getAdapter().getCount() == 1);
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("李娜", ((TextView) row.findViewById(R.id.contants_name)).getText().toString());
		row.findViewById(R.id.contants_add).performClick();
		await(() -> stored().size() == 1);
		assertEquals("添加好友成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1002, stored().get(0).getUid());
		assertEquals(1, stored().get(0).getRelation());

		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		await(() -> stored().size() == 3);
		assertEquals("添加所有机构好友成功!", ShadowToast.getTextOfLatestToast());
		UserModelHelper.resetContactListNeedUpdate();
		List<String> uids = new ArrayList<>();
		for (UserInfo u : UserModelHelper.getInstance().queryContactList()) {
			uids.add(u.getUidStr());
		}
		assertEquals("[1002, 1003, 1004]", uids.toString());
	}

	@Test
	public void aPersonsPage() throws Exception {
		mainScreen(USER, PASSWORD);
		backend.user(1003).addProperty("avatar", backend.address() + "upload/notice1.png");
		ShowPersonActivity page = Robolectric.buildActivity(ShowPersonActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShowPersonActivity.class).putExtra("hxUid", "1003")).setup().get();
		TextView name = page.findViewById(R.id.txv_person_name);
		await(() -> "王强".equals(name.getText().toString()));
		assertEquals("13800000003", ((TextView) page.findViewById(R.id.hx_phone)).getText().toString());
		assertEquals("城东一分队", ((TextView) page.findViewById(R.id.hx_pname)).getText().toString());
		assertEquals("60", ((TextView) page.findViewById(R.id.hx_jifen)).getText().toString());
		ImageView head = page.findViewById(R.id.img_head);
		// Picasso hands decoded pictures on in batches 200 ms apart by the looper clock, so the clock has to move
		await(() -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.hx_head;
		});
	}

	@Test
	public void pickContactsIntoAGroup() throws Exception {
		synced(WANG, WANG_PASSWORD, 2);
		GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupPickContactsActivity.class).putExtra("groupId", "g1"))
				.setup().get();
		ListView lv = pick.findViewById(R.id.list);
		// row 0 is the search bar
		assertEquals(3, lv.getAdapter().getCount());
		View lina = lv.getAdapter().getView(1, null, lv);
		View zhang = lv.getAdapter().getView(2, null, lv);
		CheckBox member = zhang.findViewById(R.id.checkbox);
		assertTrue(member.isChecked());
		zhang.performClick();
		assertTrue(member.isChecked());
		assertFalse(((CheckBox) lina.findViewById(R.id.checkbox)).isChecked());
		lina.performClick();

		withText(pick.findViewById(R.id.topbar), "确定").performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertArrayEquals(new String[] {"1002"}, shadowOf(pick).getResultIntent().getStringArrayExtra("newmembers"));
	}

	@Test
	public void aStoredContactIsFoundByItsName() throws Exception {
		ContantsAllDao contacts = DaoManagerFactory.getDaoManager().getDataHelper(ContantsAllDao.class, ContantsAll.class);
		ContantsAll wang = new ContantsAll();
		wang.setUid("1001");
		wang.setUsername("王强");
		contacts.InsertContantsList(wang);
		assertEquals("1001", contacts.queryPersonUnickname("王强").getUid());
	}

	// ---- the pinyin search ----

	@Test
	public void searchMatchesNameOrPinyinAndShowsNoMatch() throws Exception {
		ContactsMultiSelectActivity picker = namePicker();
		CustomListview lv = picker.findViewById(R.id.tfw_contacts_multimode_lv);
		EditText query = picker.findViewById(R.id.tfw_contacts_query);

		query.setText("WANG");
		assertEquals("王强", names(lv));
		query.setText("wei");
		assertEquals("张伟", names(lv));
		query.setText("李");
		assertEquals("李娜", names(lv));
		assertEquals(View.VISIBLE, picker.findViewById(R.id.tfw_contacts_search_clear).getVisibility());
		// the match is picked from the filtered rows
		tapContact(lv, 0);
		assertEquals("确定(1)", ((Button) picker.findViewById(R.id.tfw_contacts_multimode_btn_select)).getText().toString());

		query.setText("xyz");
		assertEquals(View.GONE, lv.getVisibility());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.tfw_contacts_multimode_tv_nodata).getVisibility());

		picker.findViewById(R.id.tfw_contacts_search_clear).performClick();
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals("李娜 王强 张伟", names(lv));
	}

	// ---- the department tree's ticking ----

	ContactsMultiSelectByDepActivity depPicker() throws InterruptedException {
		MainActivityV2 main = synced(WANG, WANG_PASSWORD, 2);
		assertTrue(FuncGoto.to(main, BY_DEP));
		ContactsMultiSelectByDepActivity deps = next(main, ContactsMultiSelectByDepActivity.class);
		ListView lv = deps.findViewById(R.id.tfw_contacts_multimode_dep_lv);
		await(() -> lv.getAdapter() != null);
		return deps;
	}

	@Test
	public void tickingPeopleTicksTheirDepartmentAndUntickingOneClearsIt() throws Exception {
		ContactsMultiSelectByDepActivity deps = depPicker();
		ListView lv = deps.findViewById(R.id.tfw_contacts_multimode_dep_lv);
		SelectItemInfo dep = (SelectItemInfo) lv.getAdapter().getItem(2);
		tick(lv, 3);
		assertFalse(dep.isChecked());
		// a department with some people ticked hides its own box
		assertEquals(View.INVISIBLE, depRow(lv, 2).findViewById(R.id.tfw_contacts_multimode_dep_item_cb).getVisibility());
		tick(lv, 4);
		assertTrue(dep.isChecked());
		tick(lv, 3);
		assertFalse(dep.isChecked());
		TextView ok = deps.findViewById(R.id.tfw_contacts_topbar_tv_right);
		assertEquals("确定(1)", ok.getText().toString());

		// a tap on a department folds it, a tap on a person ticks them
		lv.performItemClick(depRow(lv, 2), 2, 2);
		assertEquals("城东巡防中队 李娜 城东一分队", names(lv));
		lv.performItemClick(depRow(lv, 1), 1, 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("确定(2)", ok.getText().toString());
		ok.performClick();
		assertEquals("1002,1001", shadowOf(deps).getResultIntent().getStringExtra("ids"));
	}

	@Test
	public void anUnansweredDepartmentRequestClosesTheSpinner() throws Exception {
		MainActivityV2 main = synced(WANG, WANG_PASSWORD, 2);
		backend.stop();
		assertTrue(FuncGoto.to(main, BY_DEP));
		next(main, ContactsMultiSelectByDepActivity.class);
		await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()) || "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void confirmBeforeTheDepartmentsArriveClosesThePicker() throws Exception {
		MainActivityV2 main = synced(WANG, WANG_PASSWORD, 2);
		backend.stop();
		assertTrue(FuncGoto.to(main, BY_DEP));
		ContactsMultiSelectByDepActivity deps = next(main, ContactsMultiSelectByDepActivity.class);
		deps.findViewById(R.id.tfw_contacts_topbar_tv_right).performClick();
		assertTrue(deps.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(deps).getResultCode());
	}
}
