/*
 * Binds an Item_Yiqi to a Yiqi whose array fields are all empty, then waits until the cover
 * ImageView receives a drawable, which is the default cover being set.
 */
package com.mibevio.hftc.act.activity.tool.yiqi;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;

import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Yiqi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Item_YiqiTest {

	@Test
	public void withoutPicturesShowsTheDefaultCover() throws Exception {
		Yiqi yiqi = new Yiqi(1L, 0L, "周末爬山", "", 10, "[]", "[]", 0L, "校门口", 0L, 0, 1, 0.0, "", 0, 1, 10002L, "[]");
		yiqi.setPerson(new Person(10002L));
		Item_Yiqi item = new Item_Yiqi(RuntimeEnvironment.getApplication());
		item.updateUI(yiqi);
		waitFor(() -> item.ivCover.getDrawable() != null);
	}
}
