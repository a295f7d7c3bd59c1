/*
 * View contract the mine Presenter drives: it renders tool entries, controls the pull-to-refresh
 * spinner and refreshes the personal and settings icons.
 */
package com.mibevio.hftc.act.activity.main.mine;

import com.mibevio.hftc.act.base.NewBaseIView;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.dao.dominother.NewToolInfo;

import java.util.List;

public interface  IView extends NewBaseIView {
    void gotoSetting();
    /**
     * Fgm_Mine never reads the event argument, so callers may pass null.
     */
    void updateUnreadSettingCount(UnreadCountUpdateEvent event);

    /**
     * 刷新完成，也就是PULL2REFRESH  有个正在刷新的动画
     * 接下来需要将该加载框关闭
     */
    void onPullRefreshComplete();

    /**
     * 调用顶部刷新加载的
     */
    void doRefreshing(boolean doScroll);

    /**
     * 更新个人信息图标
     */
    void updateMineIcon();

    /**
     * 更新Tool面板的图标。动态添加
     * 只显示 page 为 2 的工具
     * @param toolsInfo
     */
    void updateToolIcon(List<NewToolInfo> toolsInfo);
}
