/*
 * Builds the guide screen and checks its five dots at 12dp high. Moving to the last page moves the
 * dot marker and records the guide version as seen. The second child of the last page closes the
 * screen.
 */
package com.mibevio.hftc.act.activity.assist.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.mibevio.hftc.S;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void pagesSwipeWithTheirDotsAndStartCloses() {
		Act_Guide act = Robolectric.buildActivity(Act_Guide.class).setup().get();
		assertEquals(5, act.dotGroup.getChildCount());
		// The height is an int, hence the tolerance of 1; at density 2.0 it should be 24.
		assertEquals(12 * act.getResources().getDisplayMetrics().density, act.dotGroup.getChildAt(0).getLayoutParams().height, 1);
		act.viewpager.setCurrentItem(4);
		assertEquals(4, act.dotGroup.current);
		// The value is read back with a default of 0, so a version that was never written fails
		// here.
		assertEquals(S.GUIDE_VERSION, SpUtil.loadInt(SpKey.GUIDE_VERSION_SEEN, 0));

		((ViewGroup) act.imageList[4]).getChildAt(1).performClick();
		assertTrue(act.isFinishing());
	}
}
