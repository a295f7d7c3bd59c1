package com.mibevio.hftc.act.activity.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;

import java.time.Duration;

/** What the chat and contact tests share: people, the IM user, messages that others send, the main looper. */
public class ChatKit {

    /**
     * A callback that ignores every result; the login outcome is taken by idling the main looper
     * instead.
     */
    public static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    /** a student known to the local database */
    public static Person person(long id, String nick) {
        Person p = new Person(id);
        p.setNickName(nick);
        p.setStatus(1);
        DbUser.getInstance().savePerson(p);
        return p;
    }

    /** a local user logged in to the app and the IM, with no conversations */
    public static void localUser(long id, String nick) {
        Person me = person(id, nick);
        me.setFriendState(2);
        DbUser.getInstance().savePerson(me);
        // Stores the app account as JSON with the uid and token "t".
        User.saveAccount("{\"uid\":" + id + ",\"token\":\"t\"}");
        clear(id);
    }

    /** logs the IM in as that user and drops the user's conversations */
    public static void clear(long id) {
        imLogin(id);
        for (String peer : EMChatManager.getInstance().getAllConversations().keySet()) {
            EMChatManager.getInstance().deleteConversation(peer, false);
        }
    }

    /** the IM login, and what it tells at once */
    public static void imLogin(long id) {
        EMChatManager.getInstance().login("" + id, "", NONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** what from sends to, arriving while to is the IM user */
    public static EMMessage receive(long from, long to, EMMessage.Type type, MessageBody body) throws Exception {
        // Sends as the sender, then logs the receiver back in. When this returns, the IM user is
        // always `to`.
        EMChatManager.getInstance().login("" + from, "", NONE);
        EMMessage m = EMMessage.createSendMessage(type);
        m.setReceipt("" + to);
        m.addBody(body);
        EMChatManager.getInstance().sendMessage(m);
        imLogin(to);
        // Returns the copy stored in the receiver's conversation, keyed by the sender, not the
        // message just built.
        return EMChatManager.getInstance().getConversation("" + from).getLastMessage();
    }

    /** runs the main looper half a second on */
    public static void idle() {
        // Also runs tasks posted with delays of up to 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** the row the list shows at that position */
    @SuppressWarnings("unchecked")
    public static <T extends View> T row(ListView lv, int position) {
        // getChildAt counts from the first visible row, so a position scrolled out of view gives
        // no row.
        return (T) lv.getChildAt(position - lv.getFirstVisiblePosition());
    }
}
