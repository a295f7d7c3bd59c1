/*
 * Checks where the welcome screen routes a new install and a logged-in user. Started activities
 * are read from the application's shadow, not from one activity's, and the guide's return is
 * simulated by stopping and restarting the welcome screen.
 */
package com.mibevio.hftc.act.activity.main.welcome;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.mibevio.hftc.S;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.assist.guide.Act_Guide;
import com.mibevio.hftc.act.activity.main.entrance.Act_Entrance;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** The start: a new install goes Welcome → Guide → back → Entrance; a logged-in user goes Welcome → Main. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	/**
	 * Waits until some start is queued, then takes it; peek leaves the intent in place while get
	 * removes it, so successive calls see successive starts.
	 */
	private static Intent next() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitFor(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	@Test
	public void newInstallSeesTheGuideThenTheEntrance() throws Exception {
		ActivityController<Act_Welcome> welcome = Robolectric.buildActivity(Act_Welcome.class).setup();
		Intent guide = next();
		assertEquals(Act_Guide.class.getName(), guide.getComponent().getClassName());
		// The welcome screen must stay alive while the guide is up, because it routes again once
		// the guide returns.
		assertFalse(welcome.get().isFinishing());

		// Pausing and stopping the welcome screen mirrors it going behind the guide; the restart
		// below is what makes it route again.
		welcome.pause().stop();
		Act_Guide act = Robolectric.buildActivity(Act_Guide.class, guide).setup().get();
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key raises a dialog, and its negative button is what has to finish the guide.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(act::isFinishing);

		// Coming back to the front, the welcome screen must start the entrance and finish itself.
		welcome.restart().resume();
		assertEquals(Act_Entrance.class.getName(), next().getComponent().getClassName());
		assertTrue(welcome.get().isFinishing());
	}

	@Test
	public void loggedInUserGoesToMain() throws Exception {
		AccountKit.login("S2013002", "abc123");
		// Stores the value of S.GUIDE_VERSION under the seen key, so this run must skip the guide.
		SpUtil.saveInt(SpKey.GUIDE_VERSION_SEEN, S.GUIDE_VERSION);

		Act_Welcome act = Robolectric.buildActivity(Act_Welcome.class).setup().get();
		assertEquals(Act_Main.class.getName(), next().getComponent().getClassName());
		waitFor(act::isFinishing);
	}
}
