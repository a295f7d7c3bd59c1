package com.mibevio.hftc.util;

import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.VersionManage;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.easemob.chat.EMChatManager;

import java.util.List;

/**
 * 获取未读数
 */
public class UnreadUtil {

    /**
     * 获取广场页未读数
     * @return
     */
    public static int getSquareUnreadCount() {
        return loadDynamicMsgUnreadCount();
    }

    /**
     * 保存动态页未读消息数
     * @param value
     */
    public static void saveDynamicMsgUnreadCount(int value) {
        SpUtil.saveInt(SpKey.MsgboxUnreadCount, value);
    }
    /**
     * 读取动态页未读消息数
     * @return
     */
    public static int loadDynamicMsgUnreadCount() {
        return SpUtil.loadInt(SpKey.MsgboxUnreadCount, 0);
    }

    /**
     * 保存新朋友未读消息数
     * @param value
     */
    public static void saveNewfriendUnreadCount(int value) {
        SpUtil.saveInt(SpKey.NewFriendUnreadCount, value);
    }
    /**
     * 读取新朋友未读消息数
     * @return
     */
    public static int loadNewfriendUnreadCount() {
        return SpUtil.loadInt(SpKey.NewFriendUnreadCount, 0);
    }


    /**
     * 获取消息页未读数
     * @return
     */
    public static int getContactUnreadCount() {
        // Unread chat messages plus pending new-friend requests.
        return EMChatManager.getInstance().getUnreadMsgsCount()
                + loadNewfriendUnreadCount();
    }

    /**
     * 获取MineFragment未读数
     * @return
     */
    public static int getMineUnreadCount() {
        // The settings badge is 0 or 1, and tool badges are added to it.
        return getSettingUnreadCount()
                + getMineIconUnreadCount();
    }

    public static int getMineIconUnreadCount() {
        int unreadCount = 0;

        // 检查我的页小工具未读数
        String spstr = SpUtil.loadString(SpKey.TOOL_LIST_STRING);
        // The list can be null when nothing is stored. In that case the count is 0.
        List<NewToolInfo> list = JsonUtil.string2List(spstr, NewToolInfo.class);
        if (list!=null) {
            for (NewToolInfo item : list) {
                int localVersion = SpUtil
                        .loadInt(SpKey.TOOL_CLICKED_VERSION_.setAppend(""+item.getId()), 0);
                // A tool on page 2 counts as unread while its version is above the last clicked
                // version stored for its id. A tool never clicked reads 0.
                if (item.getPage() == 2 && localVersion<item.getVersion()) {
                    unreadCount++;
                }
            }
        }
        return unreadCount;
    }

    public static int getDiscoverUnreadCount() {
        int unreadCount = 0;

        // 检查发现页小工具未读数
        String spstr = SpUtil.loadString(SpKey.TOOL_LIST_STRING);
        List<NewToolInfo> list = JsonUtil.string2List(spstr, NewToolInfo.class);
        if (list!=null) {
            for (NewToolInfo item : list) {
                int localVersion = SpUtil
                        .loadInt(SpKey.TOOL_CLICKED_VERSION_.setAppend(""+item.getId()), 0);
                // Same rule as getMineIconUnreadCount, but for tools on page 1.
                if (item.getPage() == 1 && localVersion<item.getVersion()) {
                    unreadCount++;
                }
            }
        }
        return unreadCount;
    }

    /**
     * 获取设置页标签未读数
     *
     * @return
     */
    public static int getSettingUnreadCount() {
        int count = 0;
        if (!isNewestVerion()) {
            count++;
        }
        return count;
    }

    /**
     * 通过本地保存验证是否为最新
     *
     * @return
     */
    public static boolean isNewestVerion() {
        int newest = getNewestVersionCode();
        return DoUtil.getVersionCode() >= newest;
    }

    /**
     * @return
     * @remind 获取最新版本号
     */
    public static int getNewestVersionCode() {
        List<VersionFeature> list = VersionManage.getVersionList();
        if (list != null && list.size() > 0) {
            // The first entry is taken as the newest. An empty or null list gives 0, so the app
            // then counts as up to date.
            return list.get(0).getVerNum();
        }
        return 0;
    }
}
