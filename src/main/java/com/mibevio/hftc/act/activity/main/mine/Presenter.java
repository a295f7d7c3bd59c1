/*
 * Loads the mine page's tool entries and pushes them to the view. runRefresh first renders the
 * list cached in SharedPreferences when nothing is held in memory. It then asks the server when
 * the list is still empty or a refresh is forced. A successful reply overwrites the cache,
 * replaces the in-memory list when it parses, and posts an UnreadCountUpdateEvent. On the first
 * successful parse it also stores each tool's version.
 */
package com.mibevio.hftc.act.activity.main.mine;

import android.os.Handler;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.base.NewBasePresenter;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryTool;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends NewBasePresenter<IView> {

    /**
     * In-memory tool list shared by both steps of runRefresh; once it is non-empty, later calls
     * skip the cache step.
     */
    private List<NewToolInfo> toolsInfo = new ArrayList<>();
    /**
     * new Handler() binds to the Looper of the constructing thread, and Fgm_Mine builds this
     * presenter in onActivityCreated. The handler is passed to Network.post with each request.
     */
    private Handler handler = new Handler();

    public Presenter(IView iview) {
        super(iview);
    }

    public void runRefresh(boolean forceNet) {
        // 本地
        // 先从SP读取缓存的TOOL信息
        if(toolsInfo.size() == 0) {
            String spstr = SpUtil.loadString(SpKey.TOOL_LIST_STRING);
            List<NewToolInfo> tempList = JsonUtil.string2List(spstr, NewToolInfo.class);
            if(tempList != null) {toolsInfo.addAll(tempList);}
            // The view is updated even when the cache is empty, which hides both tool lists until
            // a network reply arrives.
            getView().updateToolIcon(toolsInfo);
        }
        // 从服务器
        if(toolsInfo.size() == 0 || forceNet) {
            Network.post(RequestFactoryTool.ToolsConfigGet(), handler, new Callback() {
                // Shows the tip and stops the pull-to-refresh spinner; the onError override below
                // adds nothing.
                @Override
                public void onCommon(Response response, String tip) {getView().showToast(tip);getView().onPullRefreshComplete();
                }
                @Override
                public void onError(Response response, String tip) {}
                @Override
                public void onSuccess(Response response, String tip) {
                    // 再一次更新用户的所有未读数目
                    MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
                    // 当用户获取了服务器的网络接下来就存储起来

                    SpUtil.saveString(SpKey.TOOL_LIST_STRING, response.getDataString());
                    // The raw string is cached before parsing, so even an unparsable reply
                    // replaces the cache. A null parse keeps the old in-memory list, and the view
                    // is redrawn either way.
                    List<NewToolInfo> tempList = JsonUtil.string2List(response.getDataString(), NewToolInfo.class);
                    if(tempList != null) {
                        toolsInfo.clear();
                        toolsInfo.addAll(tempList);
                        // The flag defaults to false and is set to true after the first successful
                        // parse, so the per-tool versions are written only once.
                        boolean toolInited = SpUtil.loadBoolean(SpKey.TOOL_CLICKED_INITED_BOOLEAN, false);
                        // 第一次获取时记录各工具的版本
                        if (! toolInited) {
                            for (NewToolInfo item : tempList) {
                                // The same key object is given the tool id through setAppend
                                // before each saveInt; for example, id 7 is set before tool 7's
                                // version is stored.
                                SpKey sk = SpKey.TOOL_CLICKED_VERSION_;
                                sk.setAppend("" + item.getId());
                                SpUtil.saveInt(sk, item.getVersion());
                            }
                            SpUtil.saveBoolean(SpKey.TOOL_CLICKED_INITED_BOOLEAN ,true);
                        }
                    }
                    getView().updateToolIcon(toolsInfo);
                }
            });
        }
    }
}
