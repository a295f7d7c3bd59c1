/*
 * Covers Act_Main after a login: setUp logs in, logs the IM out, builds the activity and waits
 * until the Mine tab shows one available tool and Discover two large ones, so every test starts
 * from a loaded screen. badge reads a hidden unread view as "-". The tests switch tabs, drive the
 * IM connection listener directly, feed broken tab configs to fresh activities, replay the
 * start-up service from the Intent the activity started, and log out through the settings result.
 */
package com.mibevio.hftc.act.activity.main.main;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.assist.setting.Act_Setting;
import com.mibevio.hftc.act.activity.chat.ChatKit;
import com.mibevio.hftc.act.activity.main.entrance.Act_Entrance;
import com.mibevio.hftc.act.activity.main.mine.Fgm_Mine;
import com.mibevio.hftc.act.activity.main.welcome.Act_Welcome;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.VersionManage;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.service.OnMainCreateService;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.UnreadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The main screen: its tabs and badges, the start-up service, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Same order as the fragments, so index i addresses both a tab and fragments.get(i).
	 */
	private static final int[] TABS = {R.id.tabSquare, R.id.tabCommunication, R.id.tabDiscover, R.id.tabMine};

	private Act_Main act;
	private List<Fragment> fragments;

	@Before
	public void setUp() throws Exception {
		AccountKit.login("S2013002", "abc123");
		// Starting with the IM logged out lets the start-up service test show that the service
		// logs in.
		EMChatManager.getInstance().logout();
		act = Robolectric.buildActivity(Act_Main.class).setup().get();
		fragments = act.getFragmentManager().getFragments();
		// the tool lists of the discover and mine tabs are in
		waitFor(() -> ((ViewGroup) act.findViewById(R.id.availableLayout)).getChildCount() == 1
				&& ((ViewGroup) act.findViewById(R.id.largeLayout)).getChildCount() == 2);
	}

	private String badge(int tab) {
		TextView tv = (TextView) act.findViewById(TABS[tab]).findViewById(R.id.tvUnread);
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "-";
	}

	@Test
	public void tabsSwitchAndBadgesFollowUnreadUtil() {
		// After each click only fragment i may be visible, and only tab i's label is selected.
		for (int i = 3; i >= 0; i--) {
			act.findViewById(TABS[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < 4; j++) assertEquals(i == j, !fragments.get(j).isHidden());
			assertTrue(act.findViewById(TABS[i]).findViewById(R.id.tvName).isSelected());
		}
		assertEquals("- - - -", badge(0) + " " + badge(1) + " " + badge(2) + " " + badge(3));

		UnreadUtil.saveDynamicMsgUnreadCount(4);
		UnreadUtil.saveNewfriendUnreadCount(2);
		SpUtil.saveInt(SpKey.TOOL_CLICKED_VERSION_.setAppend("3"), 0);
		VersionManage.saveVersionList("[{\"verNum\":999}]");
		MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
		// With no idle before the assertion, the badges must update while the event is posted: 4
		// on the square tab, 2 on conversations, 1 each on discover and mine.
		assertEquals("4 2 1 1", badge(0) + " " + badge(1) + " " + badge(2) + " " + badge(3));
	}

	@Test
	public void imDisconnectShowsTheNetworkErrorBarUntilReconnected() {
		View bar = act.findViewById(R.id.networkErrorLayout);
		// Code -1008 shows the error bar; onConnected hides it again.
		act.emConnectionListener.onDisconnected(-1008);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		act.emConnectionListener.onConnected();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void anotherDeviceLogsOutUnderANoticeThatLeadsToTheWelcome() {
		act.emConnectionListener.onDisconnected(-1014);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("冲突下线通知", shadowOf(notice).getTitle());
		assertFalse(act.isFinishing());
		// The fun id is already cleared while the notice shows, before the user confirms it.
		assertEquals("", User.loadFunId());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
		assertEquals(Act_Welcome.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTabConfigShortOfFourTabsOrBrokenLogsOut() {
		// One config has only two tabs and the other is not valid JSON; each must make the
		// activity finish and start Act_Entrance.
		for (String config : new String[]{"[{\"type\":1,\"name\":\"广场\"},{\"type\":2,\"name\":\"交流\"}]", "{"}) {
			UserConfig.saveTabConfig(config);
			// create() alone is enough, since the activity finishes during onCreate.
			Act_Main broken = Robolectric.buildActivity(Act_Main.class).create().get();
			assertTrue(broken.isFinishing());
			assertEquals(Act_Entrance.class.getName(), shadowOf(broken).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void startUpServiceRunsItsTasksAgainstTheStandIn() throws Exception {
		Intent service;
		// Skips any other services the activity started until the start-up service's Intent comes
		// up.
		do service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!service.getComponent().getClassName().equals(OnMainCreateService.class.getName()));
		// Emptying the tool list and setting the count to -1 makes the wait below detect fresh
		// values.
		SpUtil.saveString(SpKey.TOOL_LIST_STRING, "");
		UnreadUtil.saveDynamicMsgUnreadCount(-1);
		Robolectric.buildService(OnMainCreateService.class, service).create().startCommand(0, 1);

		waitFor(() -> !VersionManage.getVersionList().isEmpty() && UnreadUtil.loadDynamicMsgUnreadCount() >= 0
				&& !Relation.getFriendList().isEmpty());
		assertEquals("http://api.campus-app.example/page/about", AppConfig.getAboutUsUrl());
		assertTrue(EMChat.getInstance().isLoggedIn());
		assertEquals("小明", Relation.getFriendList().get(0).getNickName());
		assertFalse(SpUtil.loadString(SpKey.TOOL_LIST_STRING).isEmpty());
		// The stored unread count must equal the data string the blog endpoint returns.
		assertEquals(NetworkBlog.MicroblogNoReadCountGet().getDataString(), "" + UnreadUtil.loadDynamicMsgUnreadCount());
		assertEquals("3.2.0", VersionManage.getVersionList().get(0).getShowName());
	}

	@Test
	public void logoutFromSettingsGoesToTheEntranceWithTheUserDataCleared() throws Exception {
		// Logging in as 10003 makes the IM logout below observable.
		EMChatManager.getInstance().login("10003", "", ChatKit.NONE);
		assertEquals("S2013002", User.loadFunId());
		// settingIcon is private, so it is read by reflection; its first child takes the click.
		Field setting = Fgm_Mine.class.getDeclaredField("settingIcon");
		setting.setAccessible(true);
		((ViewGroup) setting.get(fragments.get(3))).getChildAt(0).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Act_Setting.class.getName(), intent.getComponent().getClassName());

		// Result code 100 from settings makes the activity log out and open the entrance.
		shadowOf(act).receiveResult(intent, 100, null);
		assertTrue(act.isFinishing());
		assertEquals(Act_Entrance.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", User.loadFunId());
		// Logout resets the self id to 0, drops the cached person, empties the relation list and
		// logs out of the IM.
		assertEquals(0, User.getSelf().getId().longValue());
		assertNull(DbUser.getInstance().loadPerson(10003));
		assertTrue(Relation.getRelationList().isEmpty());
		assertFalse(EMChat.getInstance().isLoggedIn());
	}
}
