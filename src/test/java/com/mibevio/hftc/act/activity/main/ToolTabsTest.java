/*
 * Checks the Discover and Mine tabs of Act_Main: each test logs in through setUp, opens a tab,
 * waits until its tool layout has children, compares the tool titles joined by spaces, then forces
 * a pull-to-refresh and waits for the tool list to be fetched again. pullRefetches clears the
 * stored tool list in SpUtil first, so a non-empty value afterwards shows a new fetch.
 * openDiscoverTool serves other tests: it builds its own instance, runs setUp by hand since JUnit
 * is not driving it, taps the Discover tool with the given title and builds the started screen
 * from its Intent.
 */
package com.mibevio.hftc.act.activity.main;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.activity.user.homepage.Act_PersonPage;
import com.mibevio.hftc.component.push2refresh.PullToRefreshLayout;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The discover and mine tabs of the main screen: tools from the tools config, pull to refresh, my page (settings: MainTest). */
@RunWith(RobolectricTestRunner.class)
public class ToolTabsTest {

	private Act_Main act;

	@Before
	public void setUp() {
		AccountKit.login("S2013002", "abc123");
		act = Robolectric.buildActivity(Act_Main.class).setup().get();
	}

	/** the screen a tap on the Discover tool with that title opens */
	public static <T extends Activity> T openDiscoverTool(String title, Class<T> screen) throws Exception {
		ToolTabsTest tabs = new ToolTabsTest();
		// Run by hand: outside JUnit no @Before fires, and act would stay null.
		tabs.setUp();
		ViewGroup small = (ViewGroup) tabs.open(R.id.tabDiscover).findViewById(R.id.smallLayout);
		// Every child whose title matches is clicked; with no match nothing starts.
		for (int i = 0; i < small.getChildCount(); i++)
			if (AccountKit.text(small.getChildAt(i), R.id.title).equals(title)) small.getChildAt(i).findViewById(R.id.ripple).performClick();
		Intent started = shadowOf(tabs.act).getNextStartedActivity();
		// A null Intent is compared as null, so a missing start fails on the class name rather
		// than with a NullPointerException.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** the tab's page once its tools are in */
	private View open(int tab) throws Exception {
		act.findViewById(tab).performClick();
		// Fragment 2 for Discover and 3 for any other tab, which assumes the fragments are held in
		// tab order.
		View page = act.getFragmentManager().getFragments().get(tab == R.id.tabDiscover ? 2 : 3).getView();
		// Discover counts as loaded once largeLayout has a child, Mine once availableLayout has
		// one.
		waitFor(() -> ((ViewGroup) page.findViewById(tab == R.id.tabDiscover ? R.id.largeLayout : R.id.availableLayout)).getChildCount() > 0);
		return page;
	}

	private static String titles(View layout) {
		// Each title gets a trailing space, which trim removes; an empty layout yields "".
		String titles = "";
		for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++)
			titles += ((TextView) ((ViewGroup) layout).getChildAt(i).findViewById(R.id.title)).getText() + " ";
		return titles.trim();
	}

	/** a pull down by hand, then the tools are in from the server again */
	private static void pullRefetches(PullToRefreshLayout ptr) throws Exception {
		// Emptying the stored list lets the loop below tell a fresh fetch from the old value.
		SpUtil.saveString(SpKey.TOOL_LIST_STRING, "");
		PostKit.pullDown(ptr);
		// the pull's scroll re-posts itself at once until its time is up, so the clock moves on task by task
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// At most 5000 steps of 5 ms on the simulated clock; the loop stops once the list is
		// stored again and the layout has stopped refreshing.
		for (int i = 0; i < 5000 && (SpUtil.loadString(SpKey.TOOL_LIST_STRING).isEmpty() || ptr.isRefreshing()); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(5));
			// An idle looper means the fetch is still running elsewhere, so real time passes
			// before the next check.
			if (main.isIdle()) Thread.sleep(5);
			else main.runOneTask();
		}
		// Fails if the step cap ran out first.
		assertFalse(SpUtil.loadString(SpKey.TOOL_LIST_STRING).isEmpty() || ptr.isRefreshing());
	}

	@Test
	public void discoverShowsThePageOneToolsAndPullRefetches() throws Exception {
		View page = open(R.id.tabDiscover);
		assertEquals("课程表 成绩单", titles(page.findViewById(R.id.largeLayout)));
		assertEquals("考试安排 图书馆 班车时刻 通知播报 生活指南", titles(page.findViewById(R.id.smallLayout)));
		pullRefetches((PullToRefreshLayout) page.findViewById(R.id.ptrLayout));
	}

	@Test
	public void mineShowsMeAndThePageTwoToolsPullRefetchesAndIOpenMyPage() throws Exception {
		View page = open(R.id.tabMine);
		assertEquals("学校主页", titles(page.findViewById(R.id.availableLayout)));
		assertEquals("夜聊", titles(page.findViewById(R.id.unavailableLayout)));
		pullRefetches((PullToRefreshLayout) page.findViewById(R.id.ptrLayout));
		View me = page.findViewById(R.id.iconMine);
		assertEquals("小红", ((TextView) me.findViewById(R.id.ivNick)).getText().toString());
		assertEquals("喜欢读书", ((TextView) me.findViewById(R.id.ivSign)).getText().toString());

		me.findViewById(R.id.ripple).performClick();
		Intent my = shadowOf(act).getNextStartedActivity();
		assertEquals(Act_PersonPage.class.getName(), my.getComponent().getClassName());
		// 10003 is the id of account S2013002, the same id EntranceTest expects after its login.
		assertEquals(10003, my.getLongExtra("personId", 0));
	}
}
