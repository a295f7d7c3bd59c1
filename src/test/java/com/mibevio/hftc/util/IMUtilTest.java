/*
 * Sends a friend request through IMUtil_Expand and inspects the one message left in the
 * conversation with the peer. The message must have status SUCCESS. Its text must be the prefix
 * lovePYZ followed by a JSON card holding both ids, type 1, the texts each side sees and the agree
 * action.
 */
package com.mibevio.hftc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.mibevio.hftc.act.activity.chat.ChatKit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An IM card as IMUtil_Expand builds and sends it (the cards in use: CardsTest). */
@RunWith(RobolectricTestRunner.class)
public class IMUtilTest {

    /**
     * User ids as longs; the conversation is looked up by the peer's id turned into a string.
     */
    private static final long ME = 101, PEER = 202;

    /**
     * Checks for the prefix, then drops its 7 characters and parses the rest as JSON.
     */
    private static JSONObject card(EMMessage msg) throws Exception {
        String text = ((TextMessageBody) msg.getBody()).getMessage();
        assertTrue(text.startsWith("lovePYZ"));
        return new JSONObject(text.substring(7));
    }

    @Test
    public void friendRequestReachesThePeerAsACard() throws Exception {
        // Clearing the peer's conversation first is what lets the count of 1 below hold.
        ChatKit.clear(PEER);
        // Sets ME as the local user, which the card gives back as fromId.
        ChatKit.localUser(ME, "小我");
        IMUtil_Expand.sendFriendRequest(PEER, "同班");

        EMConversation withPeer = EMChatManager.getInstance().getConversation("" + PEER);
        EMMessage sent = withPeer.getLastMessage();
        assertEquals(1, withPeer.getAllMsgCount());
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        JSONObject card = card(sent);
        assertEquals(ME, card.getLong("fromId"));
        assertEquals(PEER, card.getLong("toId"));
        assertEquals(1, card.getInt("type"));
        // xId carries the requester's id, equal to fromId here.
        assertEquals(ME, card.getLong("xId"));
        assertEquals("已向对方发送好友请求，请静候佳音。", card.getString("senderT"));
        assertEquals("对方想加你为好友，理由是：同班", card.getString("receiverT"));
        assertEquals("发送好友申请", card.getString("senderConT"));
        assertEquals("收到好友申请", card.getString("receiverConT"));
        assertEquals("do://operate/friend/agree", card.getJSONObject("share").getJSONObject("url").getString("action"));
    }
}
