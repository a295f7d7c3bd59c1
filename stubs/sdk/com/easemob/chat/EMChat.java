// Stand-in for the Easemob IM SDK's EMChat: whether a user is logged in to the in-process IM.
package com.easemob.chat;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().user != null;
    }
}
