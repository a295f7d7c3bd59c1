/*
 * Opens the bus timetable from the discover tab and checks its three pages, their lists and
 * titles, and row contents. It then runs a refresh from the action bar, and finally builds a
 * second instance that must fill its lists without starting a network thread.
 */
package com.mibevio.hftc.act.activity.tool.banche;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.mibevio.hftc.act.activity.main.ToolTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityBancheTest {

	@Test
	public void openedFromDiscoverThreeTabsTwoCampusesRefreshAndTheCachedCopyNextTime() throws Exception {
		ActivityBanche bus = ToolTabsTest.openDiscoverTool("班车时刻", ActivityBanche.class);
		// The first list reaching 6 rows marks the initial load as done.
		waitFor(() -> bus.lists[0].getAdapter().getCount() == 6);
		assertEquals(3, bus.vp.getAdapter().getCount());
		assertEquals("周六", bus.vp.getAdapter().getPageTitle(1));
		// Saturday at 龙河: the campus title, then the departures in time order
		assertEquals(4, bus.lists[3].getAdapter().getCount());
		assertEquals("龙河校区", row(bus, 3, 0));
		assertEquals("07:30", row(bus, 3, 1));
		assertEquals("17:00", row(bus, 5, 2));

		bus.getActionBarM().getOperateButtonList().get(0).performClick();
		// The refresh runs on netThread, so the adapters are read only once that thread has ended.
		waitFor(() -> !bus.netThread.isAlive());
		assertEquals(6, bus.lists[1].getAdapter().getCount());

		ActivityBanche again = Robolectric.buildActivity(ActivityBanche.class).setup().get();
		// A null netThread shows the second instance did not start a network fetch, yet its first
		// list is already full.
		assertNull(again.netThread);
		assertEquals(6, again.lists[0].getAdapter().getCount());
		assertEquals("07:10", row(again, 0, 1));
	}

	/**
	 * Builds each row's view straight from the adapter with no convertView, so off-screen rows
	 * work too; every row must be a TextView.
	 */
	private static String row(ActivityBanche bus, int list, int position) {
		return ((TextView) bus.lists[list].getAdapter().getView(position, null, bus.lists[list])).getText().toString();
	}
}
