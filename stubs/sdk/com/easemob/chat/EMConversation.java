// Stand-in for the Easemob IM SDK's EMConversation: all stored messages with one peer, and the
// newest of them loaded into a live list that history paging extends backwards.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String userName;
    private final List<EMMessage> stored = new ArrayList<EMMessage>();
    private final List<EMMessage> live = new CopyOnWriteArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** Appends the message unless it repeats the last one's id. */
    public synchronized void addMessage(EMMessage message) {
        if (!stored.isEmpty() && stored.get(stored.size() - 1).getMsgId().equals(message.getMsgId())) {
            return;
        }
        stored.add(message);
        live.add(message);
    }

    synchronized boolean contains(EMMessage message) {
        return stored.contains(message);
    }

    public List<EMMessage> getAllMessages() {
        return live;
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public int getMsgCount() {
        return live.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : stored) {
            if (m.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    /** The loaded message at this index, now marked read. */
    public EMMessage getMessage(int index) {
        EMMessage m = live.get(index);
        m.unread = false;
        return m;
    }

    public synchronized void removeMessage(String msgId) {
        for (EMMessage m : new ArrayList<EMMessage>(stored)) {
            if (m.getMsgId().equals(msgId)) {
                stored.remove(m);
                live.remove(m);
            }
        }
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : stored) {
            m.unread = false;
        }
    }

    /** Loads up to pageSize stored messages older than startMsgId (null: the newest) in front of the live list. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size();
        if (startMsgId != null) {
            end = 0;
            for (int i = 0; i < stored.size(); i++) {
                if (stored.get(i).getMsgId().equals(startMsgId)) {
                    end = i;
                }
            }
        }
        List<EMMessage> page = new ArrayList<EMMessage>(stored.subList(Math.max(0, end - pageSize), end));
        page.removeAll(live);
        live.addAll(0, page);
        return page;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    /** As after a fresh load from storage: only the newest message stays loaded. */
    synchronized void keepLatest() {
        live.clear();
        if (!stored.isEmpty()) {
            live.add(stored.get(stored.size() - 1));
        }
    }
}
