/*
 * Shared behavior for the tool icons. It inflates one of three layouts by icon type, fills in
 * icon, name and text, and shows a red dot while the tool's version is newer than the version
 * saved on the last click. Both click paths save that version, hide the dot and post an
 * UnreadCountUpdateEvent. The available path also logs an analytics event and hands the parsed
 * doUrl JSON to ListenerFactory.smartMthod. Subclasses supply childSpecialTask and may replace
 * availableClick.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.listener.ListenerFactory;
import com.mibevio.hftc.act.widget.RipplerReletiveLayout;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.rentario.mjson.MJSONObject;

public abstract class NewIconLarge extends NewIcon {

    public NewIconLarge(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);

    }

    @Override
    protected void localCommonInition() {


        //读取本地版本号和服务器的对比,判断是否要显示小红点
        int loacalVersion = SpUtil.loadInt(SpKey.TOOL_CLICKED_VERSION_.setAppend("" + toolInfo.getId()), -1);


        // loacalVersion defaults to -1 when the tool was never clicked, so any version of 0 or
        // more shows the dot. For example, saved 3 and server version 4 gives 3 < 4, so the dot is
        // visible; after a click saves 4, it is hidden. Each branch looks up the same ids, which
        // all three layouts must define.
        if (iconType == IconType.MINE_LINE) {
            //填充布局
            LayoutInflater.from(getContext()).inflate(R.layout.item_toolicon_mine, this);
            //!!!!!!!!!!!先给这些控件赋值
            this.mIcon = (ImageView) findViewById(R.id.icon);
            this.mTitle = (TextView) findViewById(R.id.title);
            this.mContent = (TextView) findViewById(R.id.content);
            this.mIcon = (ImageView) findViewById(R.id.icon);
            this.mRedot = (ImageView) findViewById(R.id.redot);
            this.mDivide = (ImageView) findViewById(R.id.divide);
            this.ripple = (RipplerReletiveLayout) findViewById(R.id.ripple);


            //赋值
            if (!DoUtil.isNull(toolInfo.getIcon())) {
                // Skipped when DoUtil.isNull reports the icon URL as null, leaving the layout's
                // image; this type uses tool-card display options, the other two use round ones.
                ImageLoaderUtil.getImageLoader(getContext()).displayImage(toolInfo.getIcon(), mIcon, ImageLoaderUtil.getDioToolCard(getContext()));
            }
            mTitle.setText(toolInfo.getName());
            mContent.setText(toolInfo.getText());


            //显示小红点的逻辑


            if (loacalVersion < toolInfo.getVersion()) {
                mRedot.setVisibility(VISIBLE);
            } else {
                mRedot.setVisibility(INVISIBLE);
            }


        } else if (iconType == IconType.DISCOVER_LARGE) {

            //填充布局
            LayoutInflater.from(getContext()).inflate(R.layout.item_toolicon_large, this);
            //!!!!!!!!!!!先给这些控件赋值
            this.mIcon = (ImageView) findViewById(R.id.icon);
            this.mTitle = (TextView) findViewById(R.id.title);
            this.mContent = (TextView) findViewById(R.id.content);
            this.mIcon = (ImageView) findViewById(R.id.icon);
            this.mRedot = (ImageView) findViewById(R.id.redot);
            this.mDivide = (ImageView) findViewById(R.id.divide);
            this.ripple = (RipplerReletiveLayout) findViewById(R.id.ripple);

            //赋值
            if (!DoUtil.isNull(toolInfo.getIcon())) {
                ImageLoaderUtil.getImageLoader(getContext()).displayImage(toolInfo.getIcon(), mIcon, ImageLoaderUtil.getDioRound());
            }
            mTitle.setText(toolInfo.getName());
            mContent.setText(toolInfo.getText());

            //显示小红点的逻辑
            if (loacalVersion < toolInfo.getVersion()) {
                mRedot.setVisibility(VISIBLE);
            } else {
                mRedot.setVisibility(INVISIBLE);
            }


        } else if (iconType == IconType.DISCOVER_SMALL) {

            //填充布局
            LayoutInflater.from(getContext()).inflate(R.layout.item_toolicon_small, this);
            //!!!!!!!!!!!先给这些控件赋值
            this.mIcon = (ImageView) findViewById(R.id.icon);
            this.mTitle = (TextView) findViewById(R.id.title);
            this.mContent = (TextView) findViewById(R.id.content);
            this.mIcon = (ImageView) findViewById(R.id.icon);
            this.mRedot = (ImageView) findViewById(R.id.redot);
            this.mDivide = (ImageView) findViewById(R.id.divide);
            this.ripple = (RipplerReletiveLayout) findViewById(R.id.ripple);

            //赋值
            if (!DoUtil.isNull(toolInfo.getIcon())) {
                ImageLoaderUtil.getImageLoader(getContext()).displayImage(toolInfo.getIcon(), mIcon, ImageLoaderUtil.getDioRound());
            }
            mTitle.setText(toolInfo.getName());
            mContent.setText(toolInfo.getText());

            //显示小红点的逻辑
            if (toolInfo.getId() == 0) {
                    /*课表占位的*/
                mRedot.setVisibility(INVISIBLE);
            } else {
                // Reached only for ids other than 0; id 0 marks a timetable placeholder, whose dot
                // is always hidden.
                if (loacalVersion < toolInfo.getVersion()) {
                    mRedot.setVisibility(VISIBLE);
                } else {
                    mRedot.setVisibility(INVISIBLE);
                }
            }


        }

    }


    /**
     * @Des 子类不可用的时候的逻辑
     */
    @Override
    protected void unavailableClick() {



        //记录本地版本号
        SpKey key = SpKey.TOOL_CLICKED_VERSION_.setAppend("" + toolInfo.getId());
        // Saving the current version makes the next inflate of this icon compare equal and keep
        // the dot hidden.
        SpUtil.saveInt(key, toolInfo.getVersion());

        mRedot.setVisibility(INVISIBLE);//消失小红点
        // Shows the toast text carried by the NewToolInfo.
        DoUtil.showToast(getContext(), toolInfo.getToast());
        // Posted so subscribers to UnreadCountUpdateEvent on the app's Otto bus can refresh unread
        // counts now that this dot is gone.
        MibevioApp.getOtto().post(new UnreadCountUpdateEvent()); //updateUnreadCount
    }

    /**
     * @Des 子类可用的时候的逻辑.通知需要的话是能在子类中override
     */
    @Override
    protected void availableClick() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dourl", toolInfo.getDoUrl());
        map.put("action", toolInfo.getAction());
        map.put("name", toolInfo.getName());
        // The analytics event tool_map_v2 carries the doUrl, action and name, so each click is
        // logged per tool.
        MobclickAgent.onEvent(getContext(), "tool_map_v2", map);

        //记录本地版本号
        SpKey key = SpKey.TOOL_CLICKED_VERSION_.setAppend("" + toolInfo.getId());
        SpUtil.saveInt(key, toolInfo.getVersion());

        mRedot.setVisibility(INVISIBLE);//消失小红点
        MibevioApp.getOtto().post(new UnreadCountUpdateEvent()); //updateUnreadCount

        MJSONObject jobj = null;
        try {
            // doUrl is expected to be a JSON object; if it fails to parse, jobj stays null and the
            // click does nothing further.
            jobj = new MJSONObject(toolInfo.getDoUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jobj != null) {
            ListenerFactory.smartMthod(getContext(), jobj);
        }
    }


    /**
     * @Des 如果不想要分割线,就隐藏
     */
    public void hideDivide() {
        // GONE also frees the divider's space in the layout, unlike the INVISIBLE used for the
        // dot.
        mDivide.setVisibility(GONE);
    }
}
