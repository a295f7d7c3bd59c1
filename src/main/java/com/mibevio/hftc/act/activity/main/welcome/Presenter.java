/*
 * On each resume, decides whether the welcome screen routes on its own or waits for the skip
 * button. The choice depends on whether the current start picture URL is already stored as seen.
 * The routing choice is handed to ThreadUtil.execute as a RouteRunnable, which reports back
 * through the shared RouteHandler.
 */
package com.mibevio.hftc.act.activity.main.welcome;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.ThreadUtil;

public class Presenter extends PresentertBase<IView> implements IPresenter{

    private RouteHandler handler = new RouteHandler(this);

    public Presenter(IView view) {
        super(view);
    }

    @Override
    public void onResume(){

        String seenUrl = SpUtil.loadString(SpKey.STARTUP_PICTURE_SEEN_STRING);
        String nowUrl = AppConfig.getStartPicUrl();

        //显示启动页图片
        getView().showStartScreen(nowUrl);
        //判断是否显示跳过按钮
        if (seenUrl.equals(nowUrl) || StringUtil.isBlank(nowUrl)) {
            //如果无网络或未更新图片
            getView().showSkipButton(false);
            runRouteRunnable();
        }else{
            //如果图片有更新，记录已看过并显示跳过选项
            SpUtil.saveString(SpKey.STARTUP_PICTURE_SEEN_STRING, nowUrl);
            // In this branch nothing routes until the skip button is clicked. The saved URL makes
            // the next resume with the same picture route at once.
            getView().showSkipButton(true);
        }

    }

    @Override
    public void runRouteRunnable(){
        ThreadUtil.execute(new RouteRunnable(handler));
    }
}
