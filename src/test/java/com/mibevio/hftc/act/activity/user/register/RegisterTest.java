/*
 * Drives the registration activity for user type 1 against the server started first, page by page:
 * page one rejects an empty student number and a wrong password, page two sets a password, and
 * page three picks department, enrolment date and nickname. Each network step is awaited with
 * waitFor on a visible effect (a new cookie, a page change, the activity finishing) before
 * asserting. The test ends by logging in again with the stored account.
 */
package com.mibevio.hftc.act.activity.user.register;

import static com.mibevio.hftc.act.activity.AccountKit.captcha;
import static com.mibevio.hftc.act.activity.AccountKit.dialog;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mibevio.hftc.F;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void studentRegistersThroughTheSchoolSystem() throws Exception {
		StandInServer.start();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), Act_Register.class).putExtra("userType", 1);
		final Act_Register act = Robolectric.buildActivity(Act_Register.class, it).setup().get();
		// The cookie arrives asynchronously, and the captcha image URLs below are built from it,
		// so nothing can be typed before it is set.
		waitFor(() -> act.presenter.cookie != null);
		assertEquals(3, act.dotGroup.getChildCount());
		assertEquals("本科生教务系统", act.btSystemS1.getTextView().getText().toString());

		act.btNextS1.performClick();
		assertEquals("你还没填学号呐⊙▽⊙。", ShadowToast.getTextOfLatestToast());

		// A failed login replaces the cookie, so the old value is kept to wait for that change;
		// the retry must then use a captcha fetched for the new cookie.
		final String firstCookie = act.presenter.cookie;
		act.etAccountS1.setText("S2014001");
		act.etPasswordS1.setText("wrong");
		act.etCaptchaS1.setText(captcha(F.SERVER_URL + "/captcha/" + firstCookie + ".png"));
		act.btNextS1.performClick();
		waitFor(() -> !firstCookie.equals(act.presenter.cookie));
		assertEquals("学号或密码错误", ShadowToast.getTextOfLatestToast());

		act.etPasswordS1.setText("jw2014001");
		act.etCaptchaS1.setText(captcha(F.SERVER_URL + "/captcha/" + act.presenter.cookie + ".png"));
		act.btNextS1.performClick();
		waitFor(() -> act.viewpager.getCurrentItem() == 1);
		assertEquals(1, act.dotGroup.current);

		act.etPassword1S2.setText("reg2014");
		act.etPassword2S2.setText("reg2014");
		act.btNextS2.performClick();
		assertEquals(2, act.viewpager.getCurrentItem());

		act.btnDepart.performClick();
		// The department dialog has two levels: the first click picks the college, the second
		// picks the major inside it, and the button then shows both joined by a space.
		dialog().clickOnItem(0);
		dialog().clickOnItem(1);
		assertEquals("计算机学院 软件工程", act.btnDepart.getText().toString());
		act.btnSetEnrDate.performClick();
		dialog().clickOnItem(0);
		act.etNickS3.setText("三丰");
		act.btEnterS3.performClick();
		waitFor(act::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("S2014001", User.loadFunId());
		assertTrue(NetworkUser.UserLogin(User.loadFunId(), User.loadPassword()).isSucc());
	}
}
