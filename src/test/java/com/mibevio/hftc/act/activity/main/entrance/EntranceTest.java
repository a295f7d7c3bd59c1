/*
 * Drives the login screen: StandInServer is started before each activity is built, and login fills
 * both fields, taps the button and waits until it is enabled again or the activity finishes, so a
 * failed attempt's toast can be read right after. main waits for the finish and builds Act_Main
 * from the started Intent, letting a test inspect the user and the tabs that the login set up.
 */
package com.mibevio.hftc.act.activity.main.entrance;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.dao.dominother.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Log in: account and password, a wrong password, an empty field, the guest button. */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

	private Act_Entrance act;

	@Before
	public void setUp() {
		StandInServer.start();
		act = Robolectric.buildActivity(Act_Entrance.class).setup().get();
	}

	private void login(String account, String password) throws Exception {
		((EditText) act.findViewById(R.id.etAccount)).setText(account);
		((EditText) act.findViewById(R.id.etPassword)).setText(password);
		act.findViewById(R.id.btLogin).performClick();
		// A failed attempt re-enables the button; a successful one finishes the activity instead.
		waitFor(() -> act.findViewById(R.id.btLogin).isEnabled() || act.isFinishing());
	}

	/** the main screen the entrance went to */
	private Act_Main main() throws Exception {
		// Waiting on the finish lets the guest test call this without going through login.
		waitFor(act::isFinishing);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Act_Main.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Act_Main.class, intent).setup().get();
	}

	@Test
	public void emptyAndWrongAreCaughtThenTheAccountOpensMainWithItsTabs() throws Exception {
		// A blank password counts as empty and stops before any request.
		login("S2013002", " ");
		assertEquals("童鞋，你账号或密码还空着哟", ShadowToast.getTextOfLatestToast());
		login("S2013002", "abc124");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt starts a screen.
		assertNull(shadowOf(act).getNextStartedActivity());

		login("S2013002", "abc123");
		Act_Main main = main();
		// Account S2013002 maps to user id 10003.
		assertEquals(10003, User.getSelf().getId().longValue());
		int[] tabs = {R.id.tabSquare, R.id.tabCommunication, R.id.tabDiscover, R.id.tabMine};
		String names = "";
		for (int tab : tabs) names += ((TextView) main.findViewById(tab).findViewById(R.id.tvName)).getText() + " ";
		// The trailing space comes from the loop's separator.
		assertEquals("广场 交流 发现 我 ", names);
		List<String> fragments = new ArrayList<>();
		for (Fragment f : main.getFragmentManager().getFragments()) fragments.add(f.getClass().getSimpleName());
		// The fragments are held in the same order as the tabs.
		assertEquals("[Fgm_BlogSquare, Fgm_Communication, Fgm_Discover, Fgm_Mine]", fragments.toString());
	}

	@Test
	public void guestButtonLogsInAsTheGuest() throws Exception {
		act.findViewById(R.id.btGuest).performClick();
		// The guest button fills the account field itself and logs in with no further tap.
		assertEquals("游客账号", ((EditText) act.findViewById(R.id.etAccount)).getText().toString());
		main();
		assertEquals(22941, User.getSelf().getId().longValue());
		// The guest login stores CU002 as the fun id.
		assertEquals("CU002", User.loadFunId());
	}
}
