/*
 * Opens the update screen against StandInServer and waits for its fetch: the name is filled in and
 * the refresh animation cleared. It checks that the installed 3.2.0 is shown with no update button
 * and that two versions are cached. It then checks the history list, sharing, an update check with
 * and without a newer version, and an offline refresh whose tip names the installed version.
 */
package com.mibevio.hftc.act.activity.assist.update;

import static com.mibevio.hftc.act.activity.AccountKit.dialog;
import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.hftc.act.activity.assist.updatelist.Act_UpdateList;
import com.mibevio.hftc.dao.VersionManage;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Test
	public void versionsFetchedCachedListedSharedAndChecked() throws Exception {
		StandInServer.start();
		final Act_Update act = Robolectric.buildActivity(Act_Update.class).setup().get();
		// The fetch runs off the UI thread; the refresh button losing its animation marks the end,
		// and waitFor keeps the looper running meanwhile.
		waitFor(() -> act.tvName.getText().length() > 0 && act.ibtRefresh.getAnimation() == null);
		assertEquals("3.2.0", act.tvName.getText().toString());
		assertTrue(act.tvFeature.getText().toString().contains("考试安排查询"));
		assertEquals(View.GONE, act.btUpdate.getVisibility());
		assertEquals(2, VersionManage.getVersionList().size());

		act.tvMore.performClick();
		// Building from the intent the tap started gives the history screen that intent's extras.
		Act_UpdateList history = Robolectric.buildActivity(Act_UpdateList.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		ViewGroup parent = (ViewGroup) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
		// The list is the second child of the content view's first child.
		ListView list = (ListView) parent.getChildAt(1);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the older version: its text starts with its name and includes its features.
		TextView row = (TextView) list.getAdapter().getView(1, null, list);
		assertTrue(row.getText().toString().startsWith("3.1.5") && row.getText().toString().contains("修复若干问题"));

		// The second operate button of the action bar is share.
		act.getActionBarM().getOperateButtonList().get(1).performClick();
		assertEquals("分享", dialog().getTitle().toString());

		act.btUpdate.performClick();
		// The toast is checked right after the click, with no update response set.
		assertEquals("你已经是最新版本啦", ShadowToast.getTextOfLatestToast());
		// setResponse gives the next check this reply; it is cleared in finally so other tests get
		// none.
		UmengUpdateAgent.setResponse(new UpdateResponse("3.3.0", "更快更稳", null));
		try {
			act.btUpdate.performClick();
			assertEquals("发现新版本 3.3.0", dialog().getTitle().toString());
		} finally {
			UmengUpdateAgent.setResponse(null);
		}

		// offline, with a newer version on the list kept from before: the tip names the installed one
		VersionManage.saveVersionList("[{\"verNum\":87,\"showName\":\"3.3.0\",\"featureList\":[]}]");
		// No mobile network info leaves the device offline for the next refresh.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		act.ibtRefresh.performClick();
		waitFor(() -> act.ibtRefresh.getAnimation() == null);
		// The kept 3.3.0 entry is not shown; the tip names the installed 3.2.0.
		assertEquals("您的版本是3.2.0", act.tvTip.getText().toString());
	}
}
