// Stand-in for the Easemob IM SDK's EMGroupManager: the in-process IM keeps no groups to load.
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
