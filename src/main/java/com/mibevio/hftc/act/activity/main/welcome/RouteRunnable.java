/*
 * Picks the screen to open after the welcome picture and reports it as a message code to the
 * handler it was built with. It is run through ThreadUtil.execute by the presenter.
 */
package com.mibevio.hftc.act.activity.main.welcome;

import android.os.Handler;
import android.os.Message;

import com.mibevio.hftc.S;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.SpUtil;

public class RouteRunnable extends RunnableBase {

    public static final int MSG_GOTO_GUIDE = 1;
    public static final int MSG_GOTO_ENTRANCE = 2;
    public static final int MSG_GOTO_MAIN = 3;

    public RouteRunnable(Handler handler){
        super(handler);
    }

    @Override
    public void run(){
        // Holds the welcome picture on screen for about one second before the choice is sent.
        DoUtil.sleep(1000);
        Message msg = new Message();
        // Defaults to 0 when nothing was saved, so a first launch goes to the guide. A user must
        // also have a positive non-guest id and a non-empty tab config to reach the main screen.
        int guideVersionSeen = SpUtil.loadInt(SpKey.GUIDE_VERSION_SEEN, 0);
        if(guideVersionSeen < 3){
            //如果看过的引导页面版本号小于当前的引导页面版本号，跳到引导页面
            msg.what = MSG_GOTO_GUIDE;
        }else if (User.getSelf().getId() > 0 && User.getSelf().getId() != S.GUESTID && UserConfig.loadTabConfig().length() > 0) {
            //如果用户已经登录，也设置过tabs,跳到主页
            msg.what = MSG_GOTO_MAIN;
        }else{
            //其他情况，跳到入口页面（即登录注册页）
            msg.what = MSG_GOTO_ENTRANCE;
        }
        getHandler().sendMessage(msg);
    }
}
