/*
 * Wraps the panel's callback in a reflective proxy that records each invoked method name, so the
 * test sees which callback each option fires, and in what order, without a hand-written listener.
 */
package com.mibevio.hftc.act.widget;

import static org.junit.Assert.assertEquals;

import com.mibevio.hftc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperPostTest {

	@Test
	public void optionTapsReachTheCallback() {
		List<String> taps = new ArrayList<String>();
		SuperPost panel = new SuperPost(RuntimeEnvironment.getApplication());
		panel.setCallBack((SuperPost.IPopupItemClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SuperPost.IPopupItemClickListener.class }, (p, m, a) -> {
					taps.add(m.getName());
					return null;
				}));
		panel.showPanel();
		panel.findViewById(R.id.postYiqi).performClick();
		panel.findViewById(R.id.postText).performClick();
		// The list compares taps in sequence, so the order Yiqi then Text is part of what is
		// checked.
		assertEquals(Arrays.asList("onPostYiqiClick", "onPostTextClick"), taps);
	}
}
