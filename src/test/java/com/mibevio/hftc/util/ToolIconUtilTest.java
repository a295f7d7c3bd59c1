package com.mibevio.hftc.util;

import android.view.View;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.component.toolicon.NewIcon;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.NewToolInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The texts the discover page's tool icons fill in: S2013001 has three books out. */
@RunWith(RobolectricTestRunner.class)
public class ToolIconUtilTest {

	@Test
	public void todaysClassesGpaBooksOnLoanAndActivitiesGoingOn() throws Exception {
		AccountKit.login("S2013001", "abc123");
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Minus 1 with 0 mapped to 7 gives Monday 1
		// through Sunday 7.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		today = today == 0 ? 7 : today;
		// week 3: two blocks of one course today make one; odd weeks only counts, even weeks only,
		// weeks 5-8 and another day do not
		SpUtil.saveString(SpKey.TOOL_KCB_INFO_STRING, "{\"week\":3,\"kb\":["
				+ "{\"subname\":\"高等数学\",\"teacher\":\"张三\",\"info\":{\"times\":2,\"week\":[[1,16],[1,16]],\"jc\":[[1,2],[3,4]],"
				+ "\"weekday\":[" + today + "," + today + "],\"area\":[\"A101\",\"A101\"],\"ds_week\":[0,0]}},"
				+ course("大学物理", "[1,16]", today, 1) + "," + course("体育", "[1,16]", today, 2) + ","
				+ course("线性代数", "[5,8]", today, 0) + "," + course("英语", "[1,16]", today % 7 + 1, 0) + "]}");
		// The average point pjjd is what the icon shows, as 绩点3.24.
		SpUtil.saveString(SpKey.TOOL_SCORE_INFO_STRING, "{\"pjjd\":\"3.24\",\"zdjd\":5}");

		// Two classes today: 高等数学's two blocks count as one, plus 大学物理.
		shows("do://jump/course", "今天2节课");
		shows("do://jump/score", "绩点3.24");
		shows("do://jump/library", "3本在借");
		// The activity count comes from the server for this user.
		shows("do://jump/yiqi", "2个活动ing");
	}

	/**
	 * ds is ds_week: 1 odd weeks, 2 even weeks, 0 every week. Week 3 is odd, so 体育 does not count.
	 * today % 7 + 1 is the next day, so 7 becomes 1.
	 */
	private static String course(String name, String weeks, int day, int ds) {
		return "{\"subname\":\"" + name + "\",\"teacher\":\"李四\",\"info\":{\"times\":1,\"week\":[" + weeks
				+ "],\"jc\":[[5,6]],\"weekday\":[" + day + "],\"area\":[\"B202\"],\"ds_week\":[" + ds + "]}}";
	}

	/** the icon the discover page makes for this action comes to show this text */
	private static void shows(String action, String text) throws Exception {
		NewToolInfo tool = new NewToolInfo();
		tool.setDoUrl("{\"action\":\"" + action + "\",\"params\":{\"id\":0,\"value\":\"\"}}");
		View icon = NewToolInfo.createLargeIcon(RuntimeEnvironment.getApplication(), tool, NewIcon.IconType.DISCOVER_LARGE);
		TextView content = (TextView) icon.findViewById(R.id.content);
		// The icon fills its text in the background, so it is polled.
		AccountKit.waitFor(() -> text.equals(content.getText().toString()));
	}
}
