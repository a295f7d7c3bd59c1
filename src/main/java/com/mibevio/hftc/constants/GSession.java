/*
 * Holds one eagerly created instance for the whole process. putInterChat replaces the current chat
 * object, and getInterChat returns it, or null before the first put.
 */
package com.mibevio.hftc.constants;

import com.mibevio.hftc.dao.dominother.InterChat;

/**
 * 进程内的会话数据：当前聊天对象
 */
public class GSession {

    private static final GSession session = new GSession();

    private InterChat interChat;

    public static GSession getSession() {
        return session;
    }

    public void putInterChat(InterChat interChat) {
        this.interChat = interChat;
    }

    public InterChat getInterChat() {
        return interChat;
    }
}
