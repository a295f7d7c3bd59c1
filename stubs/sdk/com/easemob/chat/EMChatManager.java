// Stand-in for the Easemob IM SDK's EMChatManager: an in-process IM. Each user id has its own
// conversations; a sent message lands as a received copy in the peer's conversation, and the
// listeners hear of it when the peer is the one logged in, else at the peer's next login as an
// EventOfflineMessage. Callbacks run on the main looper.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends, conversations and listener calls all stay inside this process and never reach a server,
 * unlike the Easemob SDK's; a send fails only when no user is logged in or the message has no
 * receiver, and the message then carries error -1.
 */
public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    volatile String user;
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    /** user id → the messages that came while he was not logged in */
    private final Map<String, List<EMMessage>> offline = new HashMap<String, List<EMMessage>>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Any password is taken. */
    public void login(String userName, String password, final EMCallBack callBack) {
        user = userName;
        final List<EMMessage> waiting;
        synchronized (this) {
            waiting = offline.remove(userName);
        }
        post(() -> {
            callBack.onSuccess();
            for (EMConnectionListener l : connectionListeners()) {
                l.onConnected();
            }
            if (waiting != null) {
                notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, waiting));
            }
        });
    }

    public void logout() {
        user = null;
    }

    public synchronized void loadAllConversations() {
        for (EMConversation c : conversationsOf(user).values()) {
            c.keepLatest();
        }
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversationsOf(user));
    }

    public EMConversation getConversation(String userName) {
        return conversation(user, userName);
    }

    public EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
        // The type is ignored here, so a group id gets the same one-to-one conversation that a
        // user name would.
        return conversation(user, id);
    }

    public synchronized boolean deleteConversation(String userName, boolean isGroup) {
        return conversationsOf(user).remove(userName) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : conversationsOf(user).values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) throws EaseMobException {
        queue(message);
        if (!deliver(message)) {
            throw new EaseMobException("发送失败");
        }
    }

    public void sendMessage(final EMMessage message, final EMCallBack callBack) {
        queue(message);
        post(() -> {
            if (deliver(message)) {
                callBack.onSuccess();
            } else {
                callBack.onError(message.error, "发送失败");
            }
        });
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        eventListeners.put(listener, null);
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public synchronized void addConnectionListener(final EMConnectionListener listener) {
        connectionListeners.add(listener);
        if (user != null) {
            post(() -> listener.onConnected());
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void activityResumed() {
    }

    private Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversations.put(owner, map);
        }
        return map;
    }

    private synchronized EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> map = conversationsOf(owner);
        EMConversation c = map.get(peer);
        if (c == null) {
            c = new EMConversation(peer);
            map.put(peer, c);
        }
        return c;
    }

    /** In progress at once, and in the sender's conversation. */
    private void queue(EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        EMConversation c = conversation(message.from, message.to);
        if (!c.contains(message)) {
            c.addMessage(message);
        }
    }

    private boolean deliver(EMMessage message) {
        if (user == null || message.to == null) {
            // not logged in, or no receiver
            message.error = -1;
            message.status = EMMessage.Status.FAIL;
            return false;
        }
        message.status = EMMessage.Status.SUCCESS;
        // Only one-to-one messages reach a peer; a GroupChat or ChatRoom message is marked SUCCESS
        // yet lands in no one else's conversation, whereas the Easemob SDK hands group messages to
        // the group's members.
        if (message.chatType == EMMessage.ChatType.Chat) {
            final EMMessage copy = message.receivedCopy();
            conversation(copy.to, copy.from).addMessage(copy);
            post(() -> {
                if (copy.to.equals(user)) {
                    notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, copy));
                } else {
                    synchronized (this) {
                        offline.computeIfAbsent(copy.to, k -> new ArrayList<EMMessage>()).add(copy);
                    }
                }
            });
        }
        return true;
    }

    private void notifyListeners(EMNotifierEvent event) {
        List<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>> entries;
        synchronized (this) {
            entries = new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(eventListeners.entrySet());
        }
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : entries) {
            if (e.getValue() == null || e.getValue().contains(event.getEvent())) {
                e.getKey().onEvent(event);
            }
        }
    }

    private synchronized List<EMConnectionListener> connectionListeners() {
        return new ArrayList<EMConnectionListener>(connectionListeners);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
