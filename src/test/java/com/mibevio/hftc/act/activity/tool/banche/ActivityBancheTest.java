package com.mibevio.hftc.act.activity.tool.banche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityBancheTest {

	@Before
	public void server() {
		StandInServer.start();
	}

	@Test
	public void threeTabsTwoCampusesRefreshAndTheCachedCopyNextTime() throws Exception {
		ActivityBanche bus = Robolectric.buildActivity(ActivityBanche.class).setup().get();
		until(() -> bus.lists[0].getAdapter().getCount() == 6);
		assertEquals(3, bus.vp.getAdapter().getCount());
		assertEquals("周六", bus.vp.getAdapter().getPageTitle(1));
		// Saturday at 龙河: the campus title, then the departures in time order
		assertEquals(4, bus.lists[3].getAdapter().getCount());
		assertEquals("龙河校区", row(bus, 3, 0));
		assertEquals("07:30", row(bus, 3, 1));
		assertEquals("17:00", row(bus, 5, 2));

		bus.getActionBarM().getOperateButtonList().get(0).performClick();
		until(() -> !bus.netThread.isAlive());
		assertEquals(6, bus.lists[1].getAdapter().getCount());

		ActivityBanche again = Robolectric.buildActivity(ActivityBanche.class).setup().get();
		assertNull(again.netThread);
		assertEquals(6, again.lists[0].getAdapter().getCount());
		assertEquals("07:10", row(again, 0, 1));
	}

	private static String row(ActivityBanche bus, int list, int position) {
		return ((TextView) bus.lists[list].getAdapter().getView(position, null, bus.lists[list])).getText().toString();
	}

	private static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.call());
	}
}
