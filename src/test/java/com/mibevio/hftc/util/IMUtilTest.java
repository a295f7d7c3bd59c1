package com.mibevio.hftc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Yiqi;
import com.mibevio.hftc.dao.dominother.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** IM cards and pictures as IMUtil and IMUtil_Expand build and send them, seen by both ends. */
@RunWith(RobolectricTestRunner.class)
public class IMUtilTest {

    private static final long ME = 101, PEER = 202;

    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    private static void login(long id) {
        EMChatManager.getInstance().login("" + id, "any", NONE);
    }

    /** The IM keeps its conversations for the whole process, so each test starts them empty. */
    @Before
    public void loginAsMe() {
        DbUser.getInstance().savePerson(new Person(ME));
        User.saveAccount("{\"uid\":" + ME + ",\"token\":\"t\"}");
        login(PEER);
        EMChatManager.getInstance().deleteConversation("" + ME, false);
        login(ME);
        EMChatManager.getInstance().deleteConversation("" + PEER, false);
    }

    private static EMConversation withPeer() {
        return EMChatManager.getInstance().getConversation("" + PEER);
    }

    private static JSONObject card(EMMessage msg) throws Exception {
        String text = ((TextMessageBody) msg.getBody()).getMessage();
        assertTrue(text.startsWith("lovePYZ"));
        return new JSONObject(text.substring(7));
    }

    @Test
    public void friendRequestReachesThePeerAsACard() throws Exception {
        IMUtil_Expand.sendFriendRequest(PEER, "同班");

        EMMessage sent = withPeer().getLastMessage();
        assertEquals(1, withPeer().getAllMsgCount());
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        JSONObject card = card(sent);
        assertEquals(ME, card.getLong("fromId"));
        assertEquals(PEER, card.getLong("toId"));
        assertEquals(1, card.getInt("type"));
        assertEquals(ME, card.getLong("xId"));
        assertEquals("已向对方发送好友请求，请静候佳音。", card.getString("senderT"));
        assertEquals("对方想加你为好友，理由是：同班", card.getString("receiverT"));
        assertEquals("发送好友申请", card.getString("senderConT"));
        assertEquals("收到好友申请", card.getString("receiverConT"));
        assertEquals("do://operate/friend/agree", card.getJSONObject("share").getJSONObject("url").getString("action"));

        login(PEER);
        EMMessage got = EMChatManager.getInstance().getConversation("" + ME).getLastMessage();
        assertEquals(sent.getMsgId(), got.getMsgId());
        assertEquals(EMMessage.Direct.RECEIVE, got.direct);
        assertEquals(card.toString(), card(got).toString());
        assertEquals(1, EMChatManager.getInstance().getUnreadMsgsCount());
    }

    @Test
    public void yiqiInviteCarriesTheYiqiAndMatchesTheBuiltJson() throws Exception {
        Yiqi yiqi = new Yiqi(55L);
        yiqi.setTheme("夜跑");
        yiqi.setYiqiTime(0L);
        InnerShare share = InnerShareFactory.createFromYiqi(yiqi);

        IMUtil_Expand.sendYiqiInvite(yiqi, PEER);
        JSONObject card = card(withPeer().getLastMessage());
        assertEquals(3, card.getInt("type"));
        assertEquals(55, card.getLong("xId"));
        assertEquals("我想邀请你参与『夜跑』", card.getString("receiverT"));
        assertEquals("有人邀请你参与『夜跑』", card.getString("receiverTicker"));

        // getMsgBaseJson has to build what sendMsgBase sends.
        IMUtil.sendMsgBase(PEER, "a", "b", "c", "d", "e", share);
        String built = IMUtil.getMsgBaseJson(PEER, "a", "b", "c", "d", "e", share).toString();
        assertEquals(new JSONObject(built).toString(), card(withPeer().getLastMessage()).toString());
    }

    @Test
    public void lollipopCardWithAndWithoutWords() throws Exception {
        IMUtil_Expand.sendLollipop(PEER, "");
        JSONObject plain = card(withPeer().getLastMessage());
        // Any action other than friend or yiqi is type 10, with no xId.
        assertEquals(10, plain.getInt("type"));
        assertFalse(plain.has("xId"));
        assertEquals("你送给对方一个棒棒糖。", plain.getString("senderT"));
        assertEquals("对方送了你一支棒棒糖。", plain.getString("receiverTicker"));

        IMUtil_Expand.sendLollipop(PEER, "加油");
        JSONObject said = card(withPeer().getLastMessage());
        assertEquals("对方送了你一支棒棒糖，并说“加油”", said.getString("receiverT"));
        assertEquals(2, withPeer().getAllMsgCount());
    }

    @Test
    public void pictureGoesToThePeer() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        pic.createNewFile();
        IMUtil.sendPicture(pic.getPath(), PEER, false);

        EMMessage sent = withPeer().getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals("" + PEER, sent.getTo());
        assertEquals(pic.getPath(), ((ImageMessageBody) sent.getBody()).getLocalUrl());
        login(PEER);
        assertEquals(sent.getMsgId(), EMChatManager.getInstance().getConversation("" + ME).getLastMessage().getMsgId());
    }
}
