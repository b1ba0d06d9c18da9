package com.valnotix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.constant.CSUrl;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** What every test of the app shares: the backend stand-in, waiting on the main looper, the sign-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String USER = "13800000001", PASSWORD = "patrol2024";

	Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
		CSUrl.SERVER_ADDRESS = backend.address();
		CSUrl.mySetUrl();
	}

	@Before
	public void appInFront() {
		// As on a device, the running task list holds the app's task (Auth.logout reads its top).
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivityV2.class);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setTasks(Collections.singletonList(task));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until the condition holds, while Volley works on its own threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
			intent = shadowOf(from).getNextStartedActivity();
		}
		assertNotNull(type.getSimpleName() + " not started", intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	LoginActivity openLogin(ActivityController<LaunchActivity> launch) {
		launch.setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return next(launch.get(), LoginActivity.class);
	}

	static void signIn(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.edt_phone)).setText(user);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The list's row at the position, as its adapter makes it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The first text view in the tree that shows the text, or null. */
	static TextView withText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Launches the app as the launcher does and signs in as the user: the main screen. */
	MainActivityV2 mainScreen(String user, String password) throws InterruptedException {
		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class);
		LoginActivity login = openLogin(launch);
		signIn(login, user, password);
		await(login::isFinishing);
		shadowOf(launch.get()).receiveResult(shadowOf(launch.get()).peekNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent());
		return next(launch.get(), MainActivityV2.class);
	}
}
