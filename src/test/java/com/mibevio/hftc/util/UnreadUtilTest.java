package com.mibevio.hftc.util;

import static org.junit.Assert.assertEquals;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.VersionManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The badge counts of the contact, discover, mine and setting tabs. */
@RunWith(RobolectricTestRunner.class)
public class UnreadUtilTest {

    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    @Test
    public void contactCountsUnreadChatsAndNewFriends() throws Exception {
        EMChatManager im = EMChatManager.getInstance();
        im.login("301", "any", NONE);
        im.deleteConversation("302", false);
        im.login("302", "any", NONE);
        for (int i = 0; i < 2; i++) {
            EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
            msg.setReceipt("301");
            msg.addBody(new TextMessageBody("在吗"));
            im.sendMessage(msg);
        }
        im.login("301", "any", NONE);
        UnreadUtil.saveNewfriendUnreadCount(3);

        assertEquals(5, UnreadUtil.getContactUnreadCount());
        im.getConversation("302").markAllMessagesAsRead();
        assertEquals(3, UnreadUtil.getContactUnreadCount());
    }

    @Test
    public void toolBadgesCountVersionsNewerThanClickedPerPage() {
        SpUtil.saveString(SpKey.TOOL_LIST_STRING, "[{\"id\":1,\"page\":1,\"version\":2},"
                + "{\"id\":2,\"page\":1,\"version\":1},{\"id\":3,\"page\":2,\"version\":5},{\"id\":4,\"page\":2,\"version\":5}]");
        SpUtil.saveInt(SpKey.TOOL_CLICKED_VERSION_.setAppend("2"), 1);
        SpUtil.saveInt(SpKey.TOOL_CLICKED_VERSION_.setAppend("4"), 5);

        assertEquals(1, UnreadUtil.getDiscoverUnreadCount());
        assertEquals(1, UnreadUtil.getMineIconUnreadCount());
    }

    @Test
    public void settingBadgeOnlyWhenANewerVersionIsListed() {
        assertEquals(0, UnreadUtil.getSettingUnreadCount());
        VersionManage.saveVersionList("[{\"verNum\":999},{\"verNum\":1}]");
        assertEquals(1, UnreadUtil.getSettingUnreadCount());
        assertEquals(1, UnreadUtil.getMineUnreadCount());
        VersionManage.saveVersionList("[{\"verNum\":1}]");
        assertEquals(0, UnreadUtil.getSettingUnreadCount());
    }
}
