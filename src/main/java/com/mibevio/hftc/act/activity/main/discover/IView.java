/*
 * View contract that the discover Presenter calls to redraw the tool icons, end the pull indicator
 * or start a refresh.
 */
package com.mibevio.hftc.act.activity.main.discover;

import com.mibevio.hftc.act.base.NewBaseIView;
import com.mibevio.hftc.dao.dominother.NewToolInfo;

import java.util.List;

public interface IView extends NewBaseIView {

    void updateToolIcon(List<NewToolInfo> toolInfo);
    void onPullRefreshComplete();
    void doRefreshing(boolean doScroll);
}
