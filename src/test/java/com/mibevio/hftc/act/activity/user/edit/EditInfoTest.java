/*
 * Edits a profile as a student, a teacher and an organisation, each through its own edit screen.
 * After each screen closes, the stored person is read back from DbUser to check the saved values.
 * Picker dialogs are driven through AccountKit.dialog(), which each time returns the dialog shown
 * last.
 */
package com.mibevio.hftc.act.activity.user.edit;

import static com.mibevio.hftc.act.activity.AccountKit.dialog;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditInfoTest {

	/** taps the action bar's confirm button and waits for the screen to close; the saved person as DbUser now has it */
	private static Person confirm(final Act_Common_Linear act) throws Exception {
		act.getActionBarM().getOperateButtonList().get(0).performClick();
		waitFor(act::isFinishing);
		// Checking the result code before loading makes a failed save show up as a wrong code, not
		// as stale data.
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		return DbUser.getInstance().loadPerson(User.loadUid());
	}

	@Test
	public void studentProfileSavedAndReadBack() throws Exception {
		AccountKit.loginRegistered(3, "G2012001", "yj2012001");
		Act_EditInfo act = Robolectric.buildActivity(Act_EditInfo.class).setup().get();
		assertEquals(User.getSelf().getNickName(), act.etNick.getText().toString());
		// A one-character nickname is refused with a toast, and the screen must stay open.
		act.etNick.setText("周");
		act.getActionBarM().getOperateButtonList().get(0).performClick();
		assertEquals("昵称应在2～12个字", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());

		act.etNick.setText("周同学");
		act.etHobby.setText("跑步");
		// The department button opens two pickers in a row; the second dialog() call reaches the
		// one the first pick opened, and the final pick is stored as the major name.
		act.btDepart.performClick();
		dialog().clickOnItem(1);
		dialog().clickOnItem(1);
		act.btEnterYear.performClick();
		dialog().clickOnItem(2);
		Person saved = confirm(act);
		assertEquals("周同学", saved.getNickName());
		assertEquals("跑步", saved.getHobby());
		assertEquals("统计学", saved.getMajName());
		// Compared against the button's own text, so the test does not fix which year item 2
		// stands for.
		assertEquals(act.btEnterYear.getText().toString(), saved.getEnrDate() + "");
		// The in-memory self user must carry the new nickname as well as the database.
		assertEquals("周同学", User.getSelf().getNickName());
	}

	@Test
	public void teacherPicksAStaffDepartment() throws Exception {
		AccountKit.loginRegistered(2, "T0001", "jsT0001");
		Act_EditInfo_Teacher act = Robolectric.buildActivity(Act_EditInfo_Teacher.class).setup().get();
		// The teacher screen hides the student-only section.
		assertEquals(View.GONE, act.findViewById(R.id.llStudent).getVisibility());
		act.etIntro.setText("欢迎选课");
		act.btDepart.performClick();
		dialog().clickOnItem(0);
		dialog().clickOnItem(1);
		Person saved = confirm(act);
		assertEquals("学生处", saved.getMajName());
		assertEquals("欢迎选课", saved.getIntro());
	}

	@Test
	public void organisationHometownSavedAndReadBack() throws Exception {
		AccountKit.login("ORG001", "org123");
		Act_EditInfo_ORG act = Robolectric.buildActivity(Act_EditInfo_ORG.class).setup().get();
		// The organisation screen is filled in advance with the stored nickname.
		assertEquals("校学生会", act.etNick.getText().toString());
		((EditText) act.findViewById(R.id.etHomeNotice)).setText("合肥");
		// The etHomeNotice field is saved as the person's hometown.
		assertEquals("合肥", confirm(act).getHometown());
	}
}
