/*
 * Shows the mine page: an action bar whose settings button carries an unread badge, a personal
 * info icon, and two lists of tool entries (available and unavailable), all inside a
 * pull-to-refresh layout. onActivityCreated finds the views, registers on the Otto bus and creates
 * the Presenter. The Presenter's runRefresh loads the tool list from cache and network and hands
 * it back through updateToolIcon. Bus events refresh the badge and the personal icon, and
 * returning from settings with result 100 logs out through the host Act_Main. onDestroy undoes the
 * bus registration made in onActivityCreated.
 */
package com.mibevio.hftc.act.activity.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.assist.setting.Act_Setting;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.act.base.NewBaseFragment;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.event.UserInfoChangedEvent;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.act.widget.UnreadMsg;
import com.mibevio.hftc.component.push2refresh.PullToRefreshLayout;
import com.mibevio.hftc.component.share.OneKeyShare;
import com.mibevio.hftc.component.toolicon.IconMine;
import com.mibevio.hftc.component.toolicon.NewIcon;
import com.mibevio.hftc.component.toolicon.NewIconLarge;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.util.UnreadUtil;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class Fgm_Mine extends NewBaseFragment implements IView {
    /**
     * Request code passed to startActivityForResult in gotoSetting and matched again in
     * onActivityResult.
     */
    public static final int GOTO_ACT_SETTING = 0x1;
    private NewActionBarLayout actionbar;
    private PullToRefreshLayout ptrLayout;
    private IconMine iconMine;
    private UnreadMsg settingIcon;

    private Presenter presenter;

    private LinearLayout availableLayout;
    private LinearLayout unavailableLayout;
    private FrameLayout shareLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_mine, container, false);
        actionbar = (NewActionBarLayout) view.findViewById(R.id.actionbar);
        ptrLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrLayout);
        iconMine = (IconMine) view.findViewById(R.id.iconMine);
        availableLayout = (LinearLayout) view.findViewById(R.id.availableLayout);
        unavailableLayout = (LinearLayout) view.findViewById(R.id.unavailableLayout);
        shareLayout = (FrameLayout) view.findViewById(R.id.shareLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MibevioApp.getOtto().register(this);
        // The presenter keeps this fragment as its view, and both the pull handler and the
        // runRefresh call below use it, so it must exist before either runs.
        presenter = new Presenter(this);
        actionbar.setHomeBtnAsHome(getActivity());
        actionbar.setTittle(getString(R.string.appName));
        settingIcon = new UnreadMsg(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSetting();
            }
        });
        settingIcon.setIconResId(R.drawable.icon_topbar_setting);
        actionbar.addOperateButton(settingIcon);

        // Fills the badge once right away. This must come after settingIcon is created, because
        // the method dereferences it; passing null is fine because the method never reads the
        // event.
        updateUnreadSettingCount(null);

        // 下拉刷新设置
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pulling is always allowed, whatever the scroll position of the content.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull always forces a network request, and the spinner stops when the presenter
                // calls onPullRefreshComplete.
                presenter.runRefresh(true);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyShare.shareApp(getActivity());
            }
        });

        // Initial load: shows cached tools first if the presenter holds none yet, then always
        // fetches from the network because forceNet is true.
        presenter.runRefresh(true);
    }

    @Override
    public void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    @Override
    public void updateUnreadSettingCount(UnreadCountUpdateEvent event) {
        // The event is ignored and the count is read from UnreadUtil on every call. Any
        // UnreadCountUpdateEvent, including the one the presenter posts after a successful tool
        // fetch, simply re-syncs the badge.
        int count = UnreadUtil.getSettingUnreadCount();
        settingIcon.updateUnreadCount(count, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GOTO_ACT_SETTING) {
            // Result 100 from the settings screen leads to Logout. The cast requires the host
            // activity to be an Act_Main, otherwise it throws ClassCastException.
            if (resultCode == 100) {
                ((Act_Main) getActivity()).Logout();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void gotoSetting() {
        Intent intent = new Intent(getActivity(), Act_Setting.class);
        startActivityForResult(intent, GOTO_ACT_SETTING);
    }

    @Override
    public void onPullRefreshComplete() {
        ptrLayout.refreshComplete();
    }

    @Override
    public void doRefreshing(boolean doScroll) {
        ptrLayout.autoRefresh(doScroll, 300);
    }

    @Override
    public void updateMineIcon() {
        iconMine.updateUI();
    }

    @Subscribe
    public void onUserInfoUpdate(UserInfoChangedEvent event) {
        // Fired on the bus when user info changes, and redraws only the personal info icon.
        updateMineIcon();
    }

    /**
     * 配置我的页面上的功能入口
     *
     * @param toolsInfo
     */
    @Override
    public void updateToolIcon(List<NewToolInfo> toolsInfo) {
        // 先清除之前的图标
        availableLayout.removeAllViews();
        // Both lists are emptied first so that a second call, such as cached data followed by
        // network data, rebuilds the rows instead of appending to them.
        unavailableLayout.removeAllViews();
        // 将自己进行更新一下
        iconMine.updateUI();

        // Only tools with page 2 appear here; available == 1 goes to the available list and any
        // other value to the unavailable list. For example, tools (page 2, available 1), (page 2,
        // available 0) and (page 3, available 1) give one row in each list and drop the third.
        for (NewToolInfo ti : toolsInfo) {
            if (ti.getPage() == 2) {
                NewIconLarge icon = NewToolInfo.createLargeIcon(getActivity(), ti, NewIcon.IconType.MINE_LINE);
                if (ti.getAvailable() == 1) {
                    if (availableLayout.getChildCount() == 0)
                        icon.hideDivide(); //将列表第一个上面的线隐藏
                    availableLayout.addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 可用
                } else {
                    if (unavailableLayout.getChildCount() == 0)
                        icon.hideDivide(); //将列表第一个上面的线隐藏
                    unavailableLayout.addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 不可用
                }
            }
        }

        // 布局的隐藏和显示
        if (availableLayout.getChildCount() == 0) {
            // A list that got no rows is set to GONE, so an empty or page-2-free tool list hides
            // both lists.
            availableLayout.setVisibility(View.GONE);
        } else {
            availableLayout.setVisibility(View.VISIBLE);
        }
        if (unavailableLayout.getChildCount() == 0) {
            unavailableLayout.setVisibility(View.GONE);
        } else {
            unavailableLayout.setVisibility(View.VISIBLE);
        }
    }
}
