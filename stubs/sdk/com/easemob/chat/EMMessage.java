// Stand-in for the Easemob IM SDK's EMMessage: one chat message of the in-process IM.
package com.easemob.chat;

import java.util.UUID;

/**
 * One chat message of the in-process IM; a received copy shares the sender's body object and
 * msgId, unlike the Easemob SDK, where the receiver gets its own body from the server.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public Direct direct;
    public Status status;
    String msgId;
    long msgTime;
    String from;
    String to;
    final Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    int error;
    boolean listened;
    boolean unread;

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A new outgoing message from the logged-in user, not yet sent. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.msgId = UUID.randomUUID().toString();
        m.msgTime = System.currentTimeMillis();
        m.from = EMChatManager.getInstance().user;
        m.direct = Direct.SEND;
        m.status = Status.CREATE;
        return m;
    }

    /** The copy that lands in the receiver's conversation. */
    EMMessage receivedCopy() {
        EMMessage m = new EMMessage(type);
        m.msgId = msgId;
        m.msgTime = msgTime;
        m.from = from;
        m.to = to;
        m.chatType = chatType;
        m.body = body;
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        m.unread = true;
        return m;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getError() {
        return error;
    }

    public boolean isListened() {
        return listened;
    }
}
