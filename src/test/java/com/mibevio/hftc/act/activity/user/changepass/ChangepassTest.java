/*
 * Changes a password through Act_Changepass and confirms it with direct NetworkUser calls. A wrong
 * old password is refused with a toast while the screen stays open. A correct one closes the
 * screen, after which the new password must log in and the previous one is set back.
 */
package com.mibevio.hftc.act.activity.user.changepass;

import static com.mibevio.hftc.act.activity.AccountKit.PW;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.network.NetworkUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangepassTest {

	@Test
	public void oldPasswordCheckedThenNewOneSet() throws Exception {
		AccountKit.loginRegistered(3, "G2012001", "yj2012001");
		final Act_Changepass act = Robolectric.buildActivity(Act_Changepass.class).setup().get();
		((EditText) act.findViewById(R.id.etOld)).setText("wrong1");
		((EditText) act.findViewById(R.id.etNew1)).setText("chg789");
		((EditText) act.findViewById(R.id.etNew2)).setText("chg789");
		act.findViewById(R.id.btComfirm).performClick();
		AccountKit.waitForToast("密码错误");
		// A refused old password must leave the screen open for another attempt.
		assertFalse(act.isFinishing());

		((EditText) act.findViewById(R.id.etOld)).setText(PW);
		// Only the old-password field changes; both new-password fields keep the value typed
		// earlier.
		act.findViewById(R.id.btComfirm).performClick();
		waitFor(act::isFinishing);
		// The toast is read after the screen finishes, so it must be the last toast shown.
		assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
		// Logs in with the new password over the network, which shows the change reached the
		// server.
		assertTrue(NetworkUser.UserLogin("G2012001", "chg789").isSucc());
		// back to the password the other tests log in with
		assertTrue(NetworkUser.UserAlterPassword("G2012001", PW).isSucc());
	}
}
