package com.mibevio.hftc.util;

import static org.junit.Assert.assertEquals;

import com.mibevio.hftc.constants.SpKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The badge counts of the discover and mine tabs' tools (the badges on the tabs: MainTest, Fgm_CommunicationTest, SettingTest). */
@RunWith(RobolectricTestRunner.class)
public class UnreadUtilTest {

    @Test
    public void toolBadgesCountVersionsNewerThanClickedPerPage() {
        // Ids 1 and 2 are on page 1, ids 3 and 4 on page 2.
        SpUtil.saveString(SpKey.TOOL_LIST_STRING, "[{\"id\":1,\"page\":1,\"version\":2},"
                + "{\"id\":2,\"page\":1,\"version\":1},{\"id\":3,\"page\":2,\"version\":5},{\"id\":4,\"page\":2,\"version\":5}]");
        SpUtil.saveInt(SpKey.TOOL_CLICKED_VERSION_.setAppend("2"), 1);
        SpUtil.saveInt(SpKey.TOOL_CLICKED_VERSION_.setAppend("4"), 5);

        // Each page counts one tool newer than its clicked version. Id 1 and id 3 were never
        // clicked, while ids 2 and 4 were clicked at their current version.
        assertEquals(1, UnreadUtil.getDiscoverUnreadCount());
        assertEquals(1, UnreadUtil.getMineIconUnreadCount());
    }
}
