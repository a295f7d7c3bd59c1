/*
 * Tests the settings screen with two accounts. CU002 gets the guest dialog instead of the password
 * screen, and logging out finishes the screen with result 100. S2013002 opens each row's screen,
 * URL or dialog, and turns both reminders off. The update row's red dot follows whether the stored
 * version list holds a version newer than the installed one.
 */
package com.mibevio.hftc.act.activity.assist.setting;

import static com.mibevio.hftc.act.activity.AccountKit.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.assist.guide.Act_Guide;
import com.mibevio.hftc.act.activity.assist.update.Act_Update;
import com.mibevio.hftc.act.activity.user.changepass.Act_Changepass;
import com.mibevio.hftc.dao.VersionManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void guestGetsTheGuestDialogAndLogsOut() throws Exception {
		// The screen treats this account as a guest, as the dialog title checked next shows.
		AccountKit.login("CU002", "123456");
		Act_Setting act = Robolectric.buildActivity(Act_Setting.class).setup().get();
		act.itemChangepass.performClick();
		assertEquals("游客身份", dialog().getTitle().toString());
		// For a guest, the dialog takes the place of the password screen, so nothing was started.
		assertNull(shadowOf(act).getNextStartedActivity());

		act.itemLogout.performClick();
		assertTrue(act.isFinishing());
		// 100 is the result code the logout path leaves for the calling screen.
		assertEquals(100, shadowOf(act).getResultCode());
	}

	@Test
	public void rowsOpenTheirScreensAndKeepTheReminders() throws Exception {
		AccountKit.login("S2013002", "abc123");
		// The stored about URL is later expected as the startUrl extra of the screen the about row
		// opens.
		AppConfig.saveInitionConfig("{\"aboutUsUrl\":\"http://api.campus-app.example/page/about\"}");
		// verNum 87 makes the dot show, and 86 below makes it hide, so the installed version code
		// is at least 86 and below 87.
		VersionManage.saveVersionList("[{\"verNum\":87,\"showName\":\"3.3.0\",\"featureList\":[]}]");
		ActivityController<Act_Setting> controller = Robolectric.buildActivity(Act_Setting.class).setup();
		Act_Setting act = controller.get();
		ShadowActivity shadow = shadowOf(act);
		assertEquals(View.VISIBLE, act.itemUpdate.ivRedDot.getVisibility());

		act.itemGuide.performClick();
		assertEquals(Act_Guide.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		act.itemChangepass.performClick();
		assertEquals(Act_Changepass.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		act.itemUpdate.performClick();
		assertEquals(Act_Update.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		act.itemAbout.performClick();
		assertEquals(AppConfig.getAboutUsUrl(), shadow.getNextStartedActivity().getStringExtra("startUrl"));
		act.itemShare.performClick();
		assertEquals("分享", dialog().getTitle().toString());

		act.itemSound.performClick();
		// Sound is toggled by tapping its row and vibrate by tapping its checkbox; one tap each
		// takes both to 0.
		act.itemVibrate.cbox.performClick();
		assertEquals(0, UserConfig.loadEnableSoundRemind());
		assertEquals(0, UserConfig.loadEnableVibrateRemind());

		VersionManage.saveVersionList("[{\"verNum\":86,\"showName\":\"3.2.0\",\"featureList\":[]}]");
		// Pausing and resuming makes the screen read the list again; 86 is not newer, so the dot
		// goes.
		controller.pause().resume();
		assertEquals(View.GONE, act.itemUpdate.ivRedDot.getVisibility());
	}
}
