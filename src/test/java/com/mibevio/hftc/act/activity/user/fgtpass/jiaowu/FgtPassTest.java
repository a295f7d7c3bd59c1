/*
 * Walks the forgotten-password path for a teacher. The test picks a verification system, checks
 * the account against it and resets the password in Act_ResetPass. It then hands the result back
 * by hand so the first screen closes. Network logins finally show that the old password is refused
 * and the new one accepted, before the old one is set back.
 */
package com.mibevio.hftc.act.activity.user.fgtpass.jiaowu;

import static com.mibevio.hftc.act.activity.AccountKit.PW;
import static com.mibevio.hftc.act.activity.AccountKit.dialog;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.user.resetpass.Act_ResetPass;
import com.mibevio.hftc.network.NetworkUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FgtPassTest {

	@Test
	public void teacherVerifiedResetsAndLogsInWithTheNewPassword() throws Exception {
		AccountKit.loginRegistered(2, "T0001", "jsT0001");
		final Act_FgtPass_Jiaowu act = Robolectric.buildActivity(Act_FgtPass_Jiaowu.class).setup().get();
		// The screen opens with a system picker; the pick sets presenter.currentSystem
		// asynchronously, so the test waits for it.
		dialog().clickOnItem(1);
		waitFor(() -> act.presenter.currentSystem != null);
		assertEquals("教职工信息门户", act.presenter.currentSystem.getSystemName());

		((EditText) act.findViewById(R.id.etAccount)).setText("t0001");
		((EditText) act.findViewById(R.id.etPassword)).setText("jsT0001");
		// The account is typed in lower case, yet the reset intent must carry it as "T0001".
		act.findViewById(R.id.btCheck).performClick();
		// The check runs asynchronously and ends by starting the reset screen for a result, so the
		// test waits for that start.
		waitFor(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
		Intent reset = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals("T0001", reset.getStringExtra("funId"));

		Act_ResetPass resetAct = Robolectric.buildActivity(Act_ResetPass.class, reset).setup().get();
		((EditText) resetAct.findViewById(R.id.etPW1)).setText("new567");
		((EditText) resetAct.findViewById(R.id.etPW2)).setText("new567");
		resetAct.findViewById(R.id.btnConfirm).performClick();
		waitFor(resetAct::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(resetAct).getResultCode());
		// Results are not routed between separately built activities, so the reset's RESULT_OK is
		// delivered by hand, and the first screen must finish on it.
		shadowOf(act).receiveResult(reset, Activity.RESULT_OK, null);
		assertTrue(act.isFinishing());

		// PW must now fail, showing the reset replaced the earlier password on the server.
		assertFalse(NetworkUser.UserLogin("T0001", PW).isSucc());
		assertTrue(NetworkUser.UserLogin("T0001", "new567").isSucc());
		// back to the password the other tests log in with
		assertTrue(NetworkUser.UserAlterPassword("T0001", PW).isSucc());
	}
}
