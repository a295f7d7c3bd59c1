/*
 * Supplies the discover screen with its tool list, kept in one in-memory list that every refresh
 * reuses. A refresh first fills an empty list from the JSON stored in shared preferences and shows
 * it. It then requests the tool configuration from the network when the list is still empty or the
 * refresh is forced. A successful response is stored as the new cached JSON, replaces the list and
 * is shown. While a stored flag is unset, it also records each tool's version under a per-tool
 * key.
 */
package com.mibevio.hftc.act.activity.main.discover;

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
     * The same list object is passed to the view each time, so the view sees the later clear and
     * addAll calls.
     */
    private List<NewToolInfo> toolsInfo = new ArrayList<>();
    /**
     * Created on the thread that builds the Presenter; view updates are posted through it, and it
     * is also handed to Network.post.
     */
    private Handler handler = new Handler();

    public Presenter(IView view) {
        super(view);

    }

    public void onResume() {


    }

    public void runRefresh(boolean forceNet) {

        if (toolsInfo.size() == 0) {
            String spstr = SpUtil.loadString(SpKey.TOOL_LIST_STRING);
            List<NewToolInfo> tempList = JsonUtil.string2List(spstr, NewToolInfo.class);
            if (tempList != null) {
                toolsInfo.addAll(tempList);
            }
            // Posted rather than called directly, so the view updates after this call returns; it
            // is posted even when nothing was stored, which leaves the icons cleared.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getView().updateToolIcon(toolsInfo);
                }
            });

        }


        // For example, on a first launch with nothing stored both checks see an empty list, so the
        // stored copy is tried, an empty screen is posted and the network is asked.
        if (toolsInfo.size() == 0||forceNet) {

            Network.post(
                    RequestFactoryTool.ToolsConfigGet(),
                    handler,
                    new Callback() {
                        @Override
                        public void onCommon(Response response, String what) {
                            // The pull indicator is ended here and not in onSuccess.
                            getView().showToast(what);
                            getView().onPullRefreshComplete();
                        }

                        @Override
                        public void onError(Response response, String what) {

                        }

                        @Override
                        public void onSuccess(Response response, String what) {
                            MibevioApp.getOtto().post(new UnreadCountUpdateEvent());

                            // The raw data string is stored before parsing, so the next refresh
                            // that starts with an empty list reads this response.
                            SpUtil.saveString(SpKey.TOOL_LIST_STRING, response.getDataString());
                            List<NewToolInfo> tempList = JsonUtil.string2List(response.getDataString(), NewToolInfo.class);
                            if (tempList != null) {
                                toolsInfo.clear();
                                toolsInfo.addAll(tempList);

                             // Seeding happens only while the stored flag is false; after that,
                             // the per-tool versions are left to other code.
                             boolean toolInited= SpUtil.loadBoolean(SpKey.TOOL_CLICKED_INITED_BOOLEAN,false);

                                if(!toolInited) {
                                    for(NewToolInfo item: tempList){
                                        // The shared key constant is changed in place, with the
                                        // tool id appended before each save, so it is set again on
                                        // every pass.
                                        SpKey sk = SpKey.TOOL_CLICKED_VERSION_;
                                        sk.setAppend(""+item.getId());
                                        SpUtil.saveInt(sk,item.getVersion());
                                    }
                                    SpUtil.saveBoolean(SpKey.TOOL_CLICKED_INITED_BOOLEAN,true);
                                }





                            }
                            // If parsing gives null, the previous list is shown again.
                            getView().updateToolIcon(toolsInfo);

                        }
                    }
            );



        }


    }


}
