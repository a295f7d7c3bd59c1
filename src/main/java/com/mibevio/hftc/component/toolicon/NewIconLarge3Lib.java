/*
 * Library tool icon. Its startup task runs ToolIconUtil.doLibrary on a new thread with the
 * handler. Its available click replaces the base one: it builds a Library_Main intent, then does
 * the same analytics, version saving, dot hiding, unread event and doUrl dispatch.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;
import android.content.Intent;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.listener.ListenerFactory;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.plugin.newlib.Library_Main;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.ToolIconUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.rentario.mjson.MJSONObject;
import org.json.JSONException;

public class NewIconLarge3Lib extends NewIconLarge {



    public NewIconLarge3Lib(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);

    }

    @Override
    protected void childSpecialTask() {
        new Thread(ToolIconUtil.doLibrary(handler,toolInfo.getSerUrl(),getContext())).start();
    }

    /**
     * Repeats the base steps instead of calling super.availableClick, so any change to the base
     * click path must be copied here as well.
     */
    @Override
    protected void availableClick() {



        //特殊处理图书馆
        Intent it = new Intent(getContext(), Library_Main.class);
        startActivity(it);

        //umeng统计
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dourl", toolInfo.getDoUrl());
        map.put("action", toolInfo.getAction());
        map.put("name", toolInfo.getName());
        MobclickAgent.onEvent(getContext(), "tool_map_v2", map);


        //记录本地版本号
        SpKey key = SpKey.TOOL_CLICKED_VERSION_.setAppend("" + toolInfo.getId());
        SpUtil.saveInt(key, toolInfo.getVersion());

        //小红点消失
        mRedot.setVisibility(INVISIBLE);//消失小红点
        MibevioApp.getOtto().post(new UnreadCountUpdateEvent()); //updateUnreadCount


        //走处理本地的点击事件
        MJSONObject jobj = null;
        // Only JSONException is caught here, unlike the base class, which catches any Exception,
        // so other parse failures propagate out of the click.
        try {
            jobj = new MJSONObject(toolInfo.getDoUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jobj != null) {
            ListenerFactory.smartMthod(getContext(), jobj);
        }
    }

    private void startActivity(Intent it) {
    }
}
