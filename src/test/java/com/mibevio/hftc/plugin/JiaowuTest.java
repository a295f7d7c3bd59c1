/*
 * Drives the grades, exams and course-table screens through the school password dialog and checks
 * what each shows, what it stores through SpUtil and how it reopens. Each screen test builds its
 * activity, then calls passwords(), which takes the dialog that screen raised and answers it twice
 * through enter(). The shared dialog field carries that dialog between them. Answers arrive later,
 * so checks poll with waitFor.
 */
package com.mibevio.hftc.plugin;

import static com.mibevio.hftc.act.activity.AccountKit.captcha;
import static com.mibevio.hftc.act.activity.AccountKit.text;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static com.mibevio.hftc.act.activity.AccountKit.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.plugin.grade.Act_Grade;
import com.mibevio.hftc.plugin.grade.Grade;
import com.mibevio.hftc.plugin.grade.Xueqi;
import com.mibevio.hftc.plugin.grade.XueqiAdapter;
import com.mibevio.hftc.plugin.kcb.Act_CourseTable;
import com.mibevio.hftc.plugin.kscx.Act_Exam;
import com.mibevio.hftc.plugin.kscx.Fgm_1;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.SpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The screens behind the school password (S2013001's, a captcha each time; T0001's, none): grades, exams, course table. */
@RunWith(RobolectricTestRunner.class)
public class JiaowuTest {
	/**
	 * Set by passwords() or directly in a test, then read by enter() and the waits; it must hold
	 * the dialog currently on screen.
	 */
	private JiaowuPasswordDialog dialog;

	@Before
	public void login() {
		// Every test starts as S2013001; the two T0001 tests log in again over it.
		AccountKit.login("S2013001", "abc123");
	}

	/** a wrong school password is cleared and asked again; then the right one */
	private void passwords() throws Exception {
		// Must follow building a screen that raises the password dialog, since getLatestDialog
		// returns whichever dialog was shown last.
		dialog = (JiaowuPasswordDialog) ShadowDialog.getLatestDialog();
		// A null lastCaptcha lets the first captcha offered count as new.
		String captcha = enter("jw2013000", null);
		waitForToast("教务系统密码错误");
		// After the rejected password, the saved one is the empty string rather than the old
		// value.
		assertEquals("", SpUtil.loadString(SpKey.TOOL_STU_PASSWORD_STRING));
		// Passing the first captcha URL makes enter() wait for a new captcha before answering.
		enter("jw2013001", captcha);
	}

	@Test
	public void gradesGpaSemestersAndACourseThenTheCacheAndTheSavedPassword() throws Exception {
		Act_Grade grade = Robolectric.buildActivity(Act_Grade.class).setup().get();
		passwords();
		waitFor(() -> text(grade, R.id.tvAllGPA).equals("3.24"));
		// Act_Grade gives its pager an id of its own
		ViewPager pages = (ViewPager) grade.findViewById("vp".hashCode());
		// Waits until the pager holds three page views.
		waitFor(() -> pages.getChildCount() == 3);
		assertEquals("2014-2015学年 第1学期", text(grade, R.id.tvXueQi));
		// Page 0's first child is its list; row 0 is the rank line and row 1 the first course.
		ViewGroup newest = (ViewGroup) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
		assertEquals("排名 第2名", text(newest.getChildAt(0), R.id.tvRank));
		assertEquals("数据结构", text(newest.getChildAt(1), R.id.tvName));
		// Tapping a course opens an alert listing number, credit, score and grade point, each line
		// ending in a newline.
		newest.getChildAt(1).performClick();
		assertEquals("课程编号：200031342101\n学分：4\n分数：90\n绩点：4.0\n",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// after a restart: the cached grades, and the dialog filled with the saved password
		JiaowuPasswordDialog.password = null;
		// Checked without waitFor, so the cached GPA must be on screen as soon as setup returns.
		Act_Grade again = Robolectric.buildActivity(Act_Grade.class).setup().get();
		assertEquals("3.24", text(again, R.id.tvAllGPA));
		((NewActionBarLayout) again.findViewById(R.id.actionbar)).getOperateButtonList().get(0).performClick();
		// The first operate button in the action bar raises the password dialog again.
		dialog = (JiaowuPasswordDialog) ShadowDialog.getLatestDialog();
		// Once the captcha URL is set, the password field should already hold the saved jw2013001.
		waitFor(() -> dialog.captchaUrl != null);
		assertEquals("jw2013001", text(dialog.findViewById(R.id.fillLayout), R.id.etPassword));
	}

	@Test
	public void examsByDateWithPlaceAndSeat() throws Exception {
		Act_Exam exam = Robolectric.buildActivity(Act_Exam.class).setup().get();
		passwords();
		ListView list = (ListView) exam.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 4 && list.getChildCount() > 0);
		assertEquals("编译原理", text(list.getChildAt(0), R.id.tvName));
		assertEquals("09:00-11:00\n计算机楼302\n座位号5", text(list.getChildAt(0), R.id.tvText));
		// Built from the adapter, because the list's children hold only rows that are laid out.
		View last = list.getAdapter().getView(3, null, list);
		assertEquals("体育", text(last, R.id.tvName));
		// An exam without a date shows 未安排 in the countdown field.
		assertEquals("未安排", text(last, R.id.tvDaojishi2));
	}

	/** the old exam fragment: T0001 has no exams; then turned, the system makes it again */
	@Test
	public void theOldExamFragmentWithNoExamsAndAfterARotation() throws Exception {
		AccountKit.loginRegistered(2, "T0001", "jsT0001");
		ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
		// Writes the school password as STUPASS into the "user" preferences before the fragment is
		// added.
		host.get().getSharedPreferences("user", 0).edit().putString("STUPASS", "jsT0001").commit();
		Thread[] fetch = {null};
		// Fgm_1 takes a function (url, params) -> answer; this one records the thread it runs on,
		// then calls NetWorkUtils.remoteServer.
		Fgm_1 exams = new Fgm_1((url, params) -> {
			fetch[0] = Thread.currentThread();
			return NetWorkUtils.remoteServer(url, params);
		}, null);
		host.get().getFragmentManager().beginTransaction().add(android.R.id.content, exams, "exams").commitNow();
		waitFor(() -> fetch[0] != null);
		// Joining ensures the fetch has returned; idling the main looper then runs what the
		// fragment posted before the row count is read.
		fetch[0].join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) ((ViewGroup) exams.getView()).getChildAt(0)).getAdapter().getCount());

		// recreate() rebuilds the activity; the fragment is found again under its tag, and its new
		// view must be a RelativeLayout.
		host.recreate();
		assertTrue(host.get().getFragmentManager().findFragmentByTag("exams").getView() instanceof RelativeLayout);
	}

	/** a screen with an action bar, as the old exam fragment's host */
	public static class Host extends Activity {
		@Override
		protected void onCreate(Bundle state) {
			// Set before super.onCreate so the window is built with Holo Light, a theme with an
			// action bar.
			setTheme(android.R.style.Theme_Holo_Light);
			super.onCreate(state);
		}
	}

	/** a school system without captcha: the saved password goes by itself once; after a failure the user confirms */
	@Test
	public void aSavedPasswordIsSentByItselfOnceWhenTheAnswerIsAnError() throws Exception {
		AccountKit.loginRegistered(2, "T0001", "jsT0001");
		SpUtil.saveString(SpKey.TOOL_STU_PASSWORD_STRING, "jsT0001");
		dialog = new JiaowuPasswordDialog(Robolectric.buildActivity(Activity.class).setup().get());
		int[] sent = {0};
		// as the screens do on an error other than a wrong password: the dialog again
		dialog.orginStart(new JiaowuPasswordDialog.ConfirmListener() {
			@Override
			public void onClick(String password, String captcha, String ext, String cookie) {
				sent[0]++;
				// The listener shows the dialog again and restarts it; this second start must show
				// the fill layout instead of sending by itself.
				dialog.show();
				dialog.orginStart(this);
			}
		});
		waitFor(() -> sent[0] > 0 && dialog.findViewById(R.id.fillLayout).getVisibility() == View.VISIBLE);
		// Exactly one send: the saved password went out only on the first start.
		assertEquals(1, sent[0]);
		assertEquals("jsT0001", text(dialog.findViewById(R.id.fillLayout), R.id.etPassword));
	}

	@Test
	public void aSemesterListRowShowsItsGrade() {
		Grade grade = new Grade();
		grade.setSubname("数据结构");
		grade.setPoint("90");
		Xueqi xueqi = new Xueqi();
		xueqi.getGradeList().add(grade);
		// Position 1 is the grade row, since position 0 holds the rank line.
		View row = new XueqiAdapter(Robolectric.buildActivity(Activity.class).setup().get(), xueqi, 5).getView(1, null, null);
		assertEquals("数据结构", text(row, R.id.tvName));
		assertEquals("90", text(row, R.id.tvGrade));
	}

	@Test
	public void courseTableStoredForTheIconAndShownByWeekAndDay() throws Exception {
		Act_CourseTable table = Robolectric.buildActivity(Act_CourseTable.class).setup().get();
		passwords();
		// An empty stored string means the course table has not been saved yet.
		waitFor(() -> SpUtil.loadString(SpKey.TOOL_KCB_INFO_STRING).length() > 0);
		JSONObject stored = new JSONObject(SpUtil.loadString(SpKey.TOOL_KCB_INFO_STRING));
		assertEquals(5, stored.getJSONArray("kb").length());
		int week = stored.getInt("week");
		waitFor(() -> text(table, R.id.tvWeek).equals("第" + week + "周（本周）"));

		// Steps back to week 2. From week 5 that takes three clicks (5 to 4, 4 to 3, 3 to 2), and
		// from week 2 none; from week 1 the next line steps forward once.
		for (int i = week; i > 2; i--) table.findViewById(R.id.tvPrevWeek).performClick();
		if (week == 1) table.findViewById(R.id.tvNextWeek).performClick();
		assertTrue(text(table, R.id.tvWeek).startsWith("第2周"));
		// Monday of an even week: sections 1-2, then the even-week course's two blocks as one of four sections
		ViewGroup monday = (ViewGroup) ((LinearLayout) table.findViewById(R.id.table)).getChildAt(1);
		assertEquals("周一", ((TextView) monday.getChildAt(0)).getText().toString());
		assertEquals("操作系统\n@博学楼B201", ((TextView) monday.getChildAt(1)).getText().toString());
		assertEquals("数据库系统\n@博学楼C101", ((TextView) monday.getChildAt(3)).getText().toString());
		// One block over four sections is four times the 56dp section height, in pixels.
		assertEquals(4 * DensityUtil.dip2px(56), monday.getChildAt(3).getLayoutParams().height);
		ViewGroup thursday = (ViewGroup) ((LinearLayout) table.findViewById(R.id.table)).getChildAt(4);
		// In week 2, Thursday holds only its label.
		assertEquals(1, thursday.getChildCount());

		table.findViewById(R.id.tvNextWeek).performClick();
		monday = (ViewGroup) ((LinearLayout) table.findViewById(R.id.table)).getChildAt(1);
		thursday = (ViewGroup) ((LinearLayout) table.findViewById(R.id.table)).getChildAt(4);
		// In week 3, Monday has its label and one block, and Thursday shows 計算机网络 third.
		assertEquals(2, monday.getChildCount());
		assertEquals("计算机网络\n@博学楼A305", ((TextView) thursday.getChildAt(2)).getText().toString());

		// opened again a week later (the table stored a week before now): this week is the next one
		SpUtil.saveLong(SpKey.TOOL_KCB_INFO_TIME_LONG, SpUtil.loadLong(SpKey.TOOL_KCB_INFO_TIME_LONG, 0) - 7 * 24 * 3600 * 1000L);
		Act_CourseTable later = Robolectric.buildActivity(Act_CourseTable.class).setup().get();
		// The current week is now one later, read from the stored table and time.
		assertEquals("第" + (week + 1) + "周（本周）", text(later, R.id.tvWeek));
	}

	/** waits for the dialog to ask, with a captcha other than the last, and answers it */
	private String enter(String password, String lastCaptcha) throws Exception {
		// Waits for the dialog to be showing, with a captcha URL other than lastCaptcha and its
		// fill layout visible.
		waitFor(() -> dialog.isShowing() && dialog.captchaUrl != null && !dialog.captchaUrl.equals(lastCaptcha)
				&& dialog.findViewById(R.id.fillLayout).getVisibility() == View.VISIBLE);
		((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
		((EditText) dialog.findViewById(R.id.etCaptcha)).setText(captcha(dialog.captchaUrl));
		dialog.findViewById(R.id.btConfirm).performClick();
		// Read right after the click, this is the captcha just answered; the next call passes it
		// as lastCaptcha.
		return dialog.captchaUrl;
	}
}
