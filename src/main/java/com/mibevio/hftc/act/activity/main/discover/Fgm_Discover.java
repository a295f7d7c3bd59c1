/*
 * Shows the discover tab as a row of large tool icons and a grid of smaller ones, both built from
 * the tool list the Presenter supplies. Once the activity exists, the fragment registers on the
 * app's Otto bus, creates its Presenter and asks for a non-forced refresh that starts from the
 * stored list. A pull gesture asks for a forced network refresh, and a tool configuration event
 * repeats the non-forced one. The Presenter calls back through IView to rebuild the icons, end the
 * pull indicator or start one. Each rebuild clears both containers first, so every call replaces
 * the previous layout completely.
 */
package com.mibevio.hftc.act.activity.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.commom.Act_Search;
import com.mibevio.hftc.act.base.NewBaseFragment;
import com.mibevio.hftc.act.event.ToolConfigUpdateEvent;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.component.push2refresh.PullToRefreshLayout;
import com.mibevio.hftc.component.toolicon.NewIcon;
import com.mibevio.hftc.component.toolicon.NewIconLarge;
import com.mibevio.hftc.component.toolicon.NewIconLargeEmpty;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.DoUtil;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class Fgm_Discover extends NewBaseFragment implements IView {


    /**
     * Created in onActivityCreated; the pull handler and the bus callback both use it, so neither
     * may fire before that point.
     */
    private Presenter presenter;

    private NewActionBarLayout actionbar;
    private PullToRefreshLayout ptrLayout;
    private LinearLayout largeLayout;
    private RelativeLayout smallLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fgm_discover, container, false);
        actionbar = (NewActionBarLayout) v.findViewById(R.id.actionbar);
        ptrLayout = (PullToRefreshLayout) v.findViewById(R.id.ptrLayout);
        largeLayout = (LinearLayout) v.findViewById(R.id.largeLayout);
        smallLayout = (RelativeLayout) v.findViewById(R.id.smallLayout);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed fragment.
        MibevioApp.getOtto().register(this);
        presenter = new Presenter(this);

        // Not forced: the Presenter shows its current or stored list and goes to the network only
        // when both are empty.
        presenter.runRefresh(false);


        actionbar.setTittle(getString(R.string.appName));

        actionbar.setHomeBtnAsHome(getActivity());
        actionbar.addOperateButton(R.drawable.sab_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Act_Search.class);
                DoUtil.startActivityNiuB(getActivity(), intent);
            }
        });

        // A user pull forces a network request; the indicator is ended later by
        // onPullRefreshComplete from the Presenter's callback.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.runRefresh(true);
            }
        });





    }

    @Override
    public void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateToolIcon(List<NewToolInfo> toolsInfo) {
        // When more page-1 tools than this exist, the small grid switches from one column to two.
        int borderCount = 6;

        largeLayout.removeAllViews();
        smallLayout.removeAllViews();

        // Both branches count, so large page-1 tools also push the total over the threshold even
        // though they go in the other container; tools on other pages are ignored.
        int count = 0;
        for (NewToolInfo ti : toolsInfo) {

            if (ti.getPage() == 1 && ti.getIsLarge() == 1) {

                count++;

            } else if (ti.getPage() == 1 && ti.getIsLarge() == 0) {
                count++;
            }
        }

        int lineNum = 1;
        // For example, 2 large and 5 small page-1 tools give a count of 7, which exceeds 6, so the
        // small grid gets 2 columns.
        if (count > borderCount) {
            lineNum = 2;


        }


        for (NewToolInfo ti : toolsInfo) {

            if (ti.getPage() == 1 && ti.getIsLarge() == 1) {
                NewIconLarge icon = NewToolInfo.createLargeIcon(getActivity(), ti, NewIcon.IconType.DISCOVER_LARGE);

                // Wrap width with weight 1 shares the row's spare space equally among the large
                // icons.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                largeLayout.addView(icon, lp);

            } else if (ti.getPage() == 1 && ti.getIsLarge() == 0) {
                NewIconLarge icon;
                if (lineNum == 1) {
                    icon = NewToolInfo.createLargeIcon(getActivity(), ti, NewIcon.IconType.MINE_LINE);
                } else {
                    icon = NewToolInfo.createLargeIcon(getActivity(), ti, NewIcon.IconType.DISCOVER_SMALL);
                }
                // The child count so far is this icon's index; with two columns, index 3 gives row
                // 1, column 1, and with one column every index is its own row.
                int curCount = smallLayout.getChildCount();
                int row = curCount / lineNum;
                int column = curCount % lineNum;

                int screenWidth = DensityUtil.getWidth();
                int iconHeight = DensityUtil.dip2px(54);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / lineNum, iconHeight);

                // The extra pixel per column and per row leaves a 1px gap between cells; on a
                // 1080px screen with two columns each cell is 540px wide and the second column
                // starts at 541.
                lp.leftMargin = (screenWidth / lineNum + 1) * column;
                lp.topMargin = (iconHeight + 1) * row;


                smallLayout.addView(icon, lp);

            }
        }


        //添加空view
        if (smallLayout.getChildCount() % 2 == 1 && count > borderCount) {
            NewIconLarge icon = new NewIconLargeEmpty(getActivity(), new NewToolInfo(), NewIcon.IconType.DISCOVER_SMALL);

            int curCount = smallLayout.getChildCount();
            int row = curCount / 2;
            int column = curCount % 2;

            int screenWidth = DensityUtil.getWidth();
            int iconHeight = DensityUtil.dip2px(54);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / 2, iconHeight);

            lp.leftMargin = (screenWidth / 2 + 1) * column;
            lp.topMargin = (iconHeight + 1) * row;

            // The count is odd here, so only a one-child grid reaches this; the filler then sits
            // in the top row and gets no divider.
            if (smallLayout.getChildCount() == 0 || smallLayout.getChildCount() == 1) {
                icon.hideDivide();
            }


            smallLayout.addView(icon, lp);

        }



        // The first lineNum children form the top row, whose dividers are hidden; when the grid
        // holds fewer children, getChildAt returns null and the catch absorbs the resulting
        // exception.
        for(int i=0;i<lineNum;i++) {
            try {
                ((NewIconLarge)smallLayout.getChildAt(i)).hideDivide();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Empty containers are collapsed so that they take no space.
        if (smallLayout.getChildCount() == 0) {
            smallLayout.setVisibility(View.GONE);
        } else {
            smallLayout.setVisibility(View.VISIBLE);
        }
        if (largeLayout.getChildCount() == 0) {
            largeLayout.setVisibility(View.GONE);
        } else {
            largeLayout.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onPullRefreshComplete() {
        ptrLayout.refreshComplete();
    }

    @Override
    public void doRefreshing(boolean doScroll) {
        // Starts the pull indicator from code; doScroll is passed to the library unchanged,
        // together with a fixed 300.
        ptrLayout.autoRefresh(doScroll, 300);
    }

    @Subscribe
    public void onToolConfigUpdateEvent(ToolConfigUpdateEvent e){
        presenter.runRefresh(false);
    }
}
