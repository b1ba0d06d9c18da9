package com.valnotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.constant.CSUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Backend;

/**
 * The README's start: the backend stand-in, LaunchActivity as the launcher opens it, a seeded user's
 * sign-in, and what the main screen shows. Run with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Backend backend = new Backend();
		CSUrl.SERVER_ADDRESS = backend.address();
		CSUrl.mySetUrl();
		System.out.println("backend stand-in at " + backend.address());

		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class);
		LoginActivity login = new StartTest().openLogin(launch);
		System.out.println("sign-in screen, signing in as " + StartTest.USER);
		StartTest.signIn(login, StartTest.USER, StartTest.PASSWORD);
		StartTest.await(login::isFinishing);
		shadowOf(launch.get()).receiveResult(shadowOf(launch.get()).peekNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent());
		MainActivityV2 main = StartTest.next(launch.get(), MainActivityV2.class);
		StartTest.await(() -> true);
		System.out.println("main screen (首页):");
		print(main.findViewById(R.id.tab_container), "  ");
		main.findViewById(R.id.main_tab_person).performClick();
		TextView name = main.findViewById(R.id.txv_person_name);
		StartTest.await(() -> name.getText().length() > 0);
		System.out.println("personal centre (我的): " + name.getText() + ", "
				+ ((TextView) main.findViewById(R.id.txv_person_tel)).getText() + ", "
				+ ((TextView) main.findViewById(R.id.txv_dj)).getText());
		backend.stop();
	}

	/** Prints the shown views that carry a text or a description, one a line. */
	static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		if (text != null && text.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
