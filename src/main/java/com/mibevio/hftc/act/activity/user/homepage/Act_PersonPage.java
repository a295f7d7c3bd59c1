/*
 * Shows one person's homepage: a pull-to-refresh list whose rows come from the presenter's blog,
 * info and yiqi lists, with a top panel and an action panel that react to how far the list has
 * scrolled. The Presenter, built with this activity as its IView, holds the person and the lists,
 * and this class draws them through updateUI, notifyDataChanged and the refresh-complete
 * callbacks. Each user action goes through operateListenerSet, which the adapter, both panels and
 * the action menu share. Changing the head or background photo takes two activity results (choose,
 * then crop) before the presenter uploads the path. Otto delivers lollipop-count and blog-delete
 * events between onCreate and onDestroy.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.user.edit.Act_EditInfo;
import com.mibevio.hftc.act.activity.user.edit.Act_EditInfo_ORG;
import com.mibevio.hftc.act.activity.user.edit.Act_EditInfo_Teacher;
import com.mibevio.hftc.act.base.ParentActivity;
import com.mibevio.hftc.act.event.BlogDeleteEvent;
import com.mibevio.hftc.act.event.LolipopCountChangedEvent;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.choosephoto.Act_Crop;
import com.mibevio.hftc.component.choosephoto.Act_PhotoChoose;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.component.share.InnerShareIntentFactory;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.IMUtil_Expand;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.StringUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Act_PersonPage extends ParentActivity implements IView {

    /**
     * Request codes for onActivityResult. A choose result starts a crop with its matching code
     * (GOTO_CHOOSE_BACKGROUND leads to REQ_CROP_BACK, GOTO_CHOOSE_HEAD to REQ_CROP_HEAD), so all
     * five values must stay distinct.
     */
    public static final int GOTO_CHOOSE_BACKGROUND = 1;
    public static final int GOTO_CHOOSE_HEAD = 2;
    public static final int GOTO_EDIT_USER_INFO = 3;
    public static final int REQ_CROP_BACK = 4;
    public static final int REQ_CROP_HEAD = 5;


    private Adp_PersonPage mAdapter;
    private PullToRefreshListView mListView;

    private PPTopPanel mTopPanel;
    private PPActionPanel mActionPanel;

    /**
     * Same object as this; the anonymous listeners below use it because inside them "this" means
     * the listener.
     */
    private Activity thisAct;
    private Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy, or the bus keeps a reference to a destroyed
        // activity and keeps calling its @Subscribe methods.
        MibevioApp.getOtto().register(this);

        thisAct = this;
        presenter = new Presenter(this);

        // Runs before the views and adapter are built, because the adapter below takes the
        // presenter's lists and person, and those come from the intent here.
        presenter.onInit(getIntent());

        setContentView(R.layout.act_personpage);
        mTopPanel = (PPTopPanel) findViewById(R.id.topPanel);
        mActionPanel = (PPActionPanel) findViewById(R.id.operatePanel);

        // Scroll-load is off, and pull-up loading is switched on and off only through
        // setListviewPullLoadEnabled.
        mListView = WidgetFactory.setDefaultPullToRefreshListView((PullToRefreshListView) findViewById(R.id.listview));
        mListView.setScrollLoadEnabled(false);
        mListView.getRefreshableView().setOnScrollListener(mOnScrollListener);
        mListView.setOnRefreshListener(mOnRefreshListener);

        // The adapter gets the presenter's own list objects, so the list edits in onResume,
        // followed by notifyDataSetChanged, change what it shows.
        mAdapter = new Adp_PersonPage(this, presenter.getBlogBean(), presenter.getInfoBean(), presenter.getYiqiBean(), onTabButtonClickListener, operateListenerSet, presenter.getPerson());
        mListView.getRefreshableView().setAdapter(mAdapter);

        mActionPanel.initSecondUI(presenter.getTabBean(), onTabButtonClickListener, operateListenerSet);
        mTopPanel.initSecondUI(operateListenerSet);

        // Selects the first tab before updateUI, so the first draw has a current tab index for
        // getCurrentIndex to read.
        presenter.onTabClick(0);// call first tab;
        updateUI();//will refreh all thing;

        // The guide overlay appears once per kind, own homepage or someone else's. The flag is
        // saved before the overlay is shown, so it is not shown again even if the user never taps
        // the dismiss button.
        if (presenter.getPerson().isMySelf() && SpUtil.loadBoolean(SpKey.GUIDE_MY_HOMEPAGE_SHOWED, false) == false) {
            SpUtil.saveBoolean(SpKey.GUIDE_MY_HOMEPAGE_SHOWED, true);
            final View guideView = LayoutInflater.from(this).inflate(R.layout.guide_my_homepage, null);
            // Empty handler that takes taps on the overlay so they don't reach the list
            // underneath.
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            guideView.findViewById(R.id.ivKnow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the overlay but leaves it in the view tree.
                    guideView.setVisibility(View.GONE);
                }
            });
            addContentView(guideView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else if (presenter.getPerson().isMySelf() == false && SpUtil.loadBoolean(SpKey.GUIDE_OTHER_HOMEPAGE_SHOWED, false) == false) {
            SpUtil.saveBoolean(SpKey.GUIDE_OTHER_HOMEPAGE_SHOWED, true);
            final View guideView = LayoutInflater.from(this).inflate(R.layout.guide_other_homepage, null);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            guideView.findViewById(R.id.ivKnow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideView.setVisibility(View.GONE);
                }
            });
            addContentView(guideView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Shows the person's intro as a toast unless it is blank or starts with the prefix 暂未公布.
        if (StringUtil.isDoBlank(presenter.getPerson().getIntro()) == false && presenter.getPerson().getIntro().startsWith("暂未公布") == false) {
            DoUtil.showToast(this, presenter.getPerson().getIntro());
        }

    }

    @Override
    protected void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateUI() {
        // Hands the current person to the adapter and both panels. The presenter may replace the
        // person object (reloadPerson), so each part is passed it again instead of keeping an old
        // one.
        mAdapter.setPersonData(presenter.getPerson());
        mAdapter.notifyDataSetChanged();
        mTopPanel.updateUI(presenter.getPerson());
        mActionPanel.updateUI(presenter.getPerson());
    }

    public void onActionButtonClick(View v) {
        // The menu lists whatever operations the presenter returns for this person. A choice is
        // matched against fixed label strings, so a label that differs from these strings does
        // nothing.
        ArrayList<String> opList = presenter.getOperateList();
        final String[] item = new String[opList.size()];
        for (int i = 0; i < opList.size(); i++) {
            item[i] = opList.get(i);
        }
        new AlertDialog.Builder(thisAct).setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String operate = item[which];
                if (operate.equals("更改头像")) {
                    UmengEvent.onEvent("homepage_changehead_bymenu_v2");
                    operateListenerSet.onChangeHead();
                } else if (operate.equals("更改背景")) {
                    UmengEvent.onEvent("homepage_changebg_bymenu_v2");
                    operateListenerSet.onChangeBack();
                } else if (operate.equals("修改资料")) {
                    operateListenerSet.onEditInfo();
                } else if (operate.equals("添加备注")) {
                    operateListenerSet.onRemark();
                } else if (operate.equals("赠送棒棒糖")) {
                    UmengEvent.onEvent("homepage_zan_launch_bymenu_v2");
                    operateListenerSet.onZan();
                } else if (operate.equals("分享到广场")) {
                    operateListenerSet.onShareHPtoSquare();
                } else if (operate.equals("分享给好友")) {
                    operateListenerSet.onShareHPtoFriends();
                } else if (operate.equals("聊一聊")) {
                    operateListenerSet.onHaveChat();
                }
            }
        }).create().show();
    }

    private View.OnClickListener onTabButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tab button must carry its index as an Integer tag; any other tag, or none,
            // makes this cast throw.
            presenter.onTabClick((int) view.getTag());
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        //delete remove blog which id = -1;
        for (int i = 0; i < presenter.getBlogBean().size(); i++) {
            if (presenter.getBlogBean().get(i).getType() == PersonPageBean.PPBType.blog && presenter.getBlogBean().get(i).getBlogData().getId() == -1) {
                presenter.getBlogBean().remove(i);
                i--;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Tab 0 reloads the person and tab 1 reloads blogs; pull-down on any other tab starts
            // nothing here.
            if (getCurrentIndex() == 0) {
                presenter.runGetPerson();
            } else if (getCurrentIndex() == 1) {
                presenter.runRefreshBlog(false);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (getCurrentIndex() == 0) {
                // On tab 0 there is nothing to page, so pull-up only resets the has-more flag. On
                // tab 1 the blog refresh is asked for with true, while pull-down passes false.
                mListView.setHasMoreData(true);
            } else if (getCurrentIndex() == 1) {
                presenter.runRefreshBlog(true);
            }
        }
    };


    /**
     * Shared action handlers. Every action except the two share actions first checks whether the
     * signed-in user is a guest; a guest gets the guest dialog instead of the action.
     */
    IOperateListener operateListenerSet = new IOperateListener() {
        @Override
        public void onRemark() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                final EditText etRemark = WidgetFactory.createEditText(thisAct, "填写备注", 0, 0);
                etRemark.setSingleLine();
                // setMaxEms limits the width of the field in ems, not how many characters can be
                // typed.
                etRemark.setMaxEms(12);
                // Fills in the current remark, if any, so the dialog edits it rather than starting
                // empty.
                if (StringUtil.isDoBlank(presenter.getPerson().getRemarkName()) == false) {
                    etRemark.setText(presenter.getPerson().getRemarkName());
                }

                new AlertDialog.Builder(thisAct).setMessage("好友备注").setView(etRemark).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.runRemark(etRemark.getText().toString());
                    }
                }).create().show();
            }
        }

        @Override
        public void onHaveChat() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                UmengEvent.onEvent("homepage_havechat_v2");
                ListenerFactory_Chat.jumpSingleChat(thisAct, presenter.getPerson(), "unknown_v2");
            }
        }

        @Override
        public void onDeleteFriend() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                new AlertDialog.Builder(thisAct).setMessage("你要把[" + presenter.getPerson().getNickName() + "]从好友中删除吗 ").setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.runDeleteFriend();
                    }
                }).create().show();
            }
        }

        @Override
        public void onAddFriend() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                UmengEvent.onEvent("homepage_addfriend_v2_v2");
                final EditText etReason = WidgetFactory.createEditText(thisAct, "填写理由", 0, 0);
                new AlertDialog.Builder(thisAct).setMessage("向[" + presenter.getPerson().getNickName() + "]发出好友申请？").setView(etReason).setNegativeButton("取消", null).setPositiveButton("发送申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The success toast appears as soon as sendFriendRequest returns, without
                        // waiting for a reply.
                        IMUtil_Expand.sendFriendRequest(presenter.getPerson().getId(), etReason.getText().toString());
                        DoUtil.showToast(thisAct, "发送成功，请静候佳音");
                    }
                }).create().show();
            }
        }

        @Override
        public void onFollow() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                presenter.runAddFollow();
            }
        }

        @Override
        public void onCancelFollow() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                new AlertDialog.Builder(thisAct).setMessage("不再关注这个组织了？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.runCancelFollow();
                    }
                }).create().show();
            }
        }

        @Override
        public void onChangeHead() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                // Asks the picker for one image, returned as a GOTO_CHOOSE_HEAD result that leads
                // to a 1-by-1 crop in onActivityResult.
                Intent it = new Intent(thisAct, Act_PhotoChoose.class);
                it.putExtra("maxCount", 1);
                it.putExtra("title", "选择你的头像");
                it.putExtra("autoFinish", true);
                thisAct.startActivityForResult(it, GOTO_CHOOSE_HEAD);
            }
        }

        @Override
        public void onChangeBack() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                // Same single-image pick as for the head, through the factory method; its result
                // arrives as GOTO_CHOOSE_BACKGROUND.
                Intent it = Act_PhotoChoose.createIntent(thisAct, 1, "选择主页背景", true);
                thisAct.startActivityForResult(it, GOTO_CHOOSE_BACKGROUND);
            }
        }

        @Override
        public void onEditInfo() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else if(User.getSelf().isORG()) {
                thisAct.startActivityForResult(new Intent(thisAct, Act_EditInfo_ORG.class), GOTO_EDIT_USER_INFO);
            } else if (User.getSelf().isTeacher()) {
                thisAct.startActivityForResult(new Intent(thisAct, Act_EditInfo_Teacher.class), GOTO_EDIT_USER_INFO);
            } else {
                thisAct.startActivityForResult(new Intent(thisAct, Act_EditInfo.class), GOTO_EDIT_USER_INFO);
            }
        }

        @Override
        public void onZan() {
            if (User.getSelf().isGUEST()) {
                DialogUtil.popURGuest(thisAct);
            } else {
                new AlertDialog.Builder(thisAct).setMessage("向" + presenter.getPerson().getNickName() + "送对方一个棒棒糖？").setNegativeButton("取消", null).setPositiveButton("是的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The lollipop is sent only after the user confirms in the dialog.
                        presenter.sendLollipopReal(thisAct);
                    }
                }).create().show();
            }
        }

        @Override
        public void onShareHPtoSquare() {
            // Both shares build the same InnerShare from the shown person and differ only in the
            // target screen. They have no guest check.
            InnerShare innerShare = InnerShareFactory.createFromHP(presenter.getPerson());
            Intent intent = InnerShareIntentFactory.createShareToSquare(thisAct, "", 0L, innerShare);
            DoUtil.startActivityNiuB(Act_PersonPage.this, intent, 0);
        }

        @Override
        public void onShareHPtoFriends() {
            InnerShare innerShare = InnerShareFactory.createFromHP(presenter.getPerson());
            Intent intent = InnerShareIntentFactory.createShareToPerson(thisAct, innerShare);
            DoUtil.startActivityNiuB(Act_PersonPage.this, intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent it) {
        // Only RESULT_OK is handled; a cancelled picker, crop or editor changes nothing. super is
        // called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GOTO_CHOOSE_BACKGROUND: {
                    // No selected image gives a toast. Otherwise only the first path is cropped,
                    // at the definition level the picker reported.
                    List<String> ipathList = Act_PhotoChoose.getResultPicList(it);
                    if (ipathList.size() == 0) {
                        DoUtil.showToast(thisAct, "你没有选择图片");
                    } else {
                        BmpUtil.DefinationLevel defination = Act_PhotoChoose.getResultDefinationLevel(it);
                        // The background crop passes 3 and 2 where the head crop passes 1 and 1;
                        // the rest of the request is the same.
                        Intent intent = Act_Crop.createIntent(thisAct, true, defination, 3, 2, ipathList.get(0));
                        startActivityForResult(intent, REQ_CROP_BACK);
                    }
                    break;
                }
                case GOTO_CHOOSE_HEAD: {
                    List<String> ipathList = Act_PhotoChoose.getResultPicList(it);
                    if (ipathList.size() == 0) {
                        DoUtil.showToast(thisAct, "你没有选择图片");
                    } else {
                        BmpUtil.DefinationLevel defination = Act_PhotoChoose.getResultDefinationLevel(it);
                        Intent intent = Act_Crop.createIntent(thisAct, true, defination, 1, 1, ipathList.get(0));
                        startActivityForResult(intent, REQ_CROP_HEAD);
                    }
                    break;
                }
                case REQ_CROP_BACK: {
                    String backPath = Act_Crop.getResultPath(it);
                    // A null crop path means no image, so nothing is uploaded.
                    if (backPath != null) {
                        // The path is stored in the presenter before the upload starts.
                        // retryDialog calls runChangeBack and runChangeHead again without a path,
                        // so those calls must rely on this stored value.
                        presenter.setFilePath(backPath);
                        presenter.runChangeBack();
                    }
                    break;
                }
                case REQ_CROP_HEAD: {
                    String headPath = Act_Crop.getResultPath(it);
                    if (headPath != null) {
                        presenter.setFilePath(headPath);
                        presenter.runChangeHead();
                    }
                    break;
                }
                case GOTO_EDIT_USER_INFO: {
                    // The edit screen returns no data, so the person is reloaded and everything is
                    // redrawn.
                    presenter.reloadPerson();
                    updateUI();
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, it);
    }


    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Works out how many pixels the header has scrolled up. While the first visible child
            // is tagged "header", that is the negative of its top. Once another row is on top, the
            // header is treated as fully scrolled, using the top panel's height. An empty list
            // gives 0.
            View topChild = absListView.getChildAt(0);
            int scrollPosition = 0;
            if (topChild != null) {
                if (topChild.getTag() != null&& topChild.getTag().equals("header")) {
                    scrollPosition = -(topChild.getTop());
                } else {
                    scrollPosition = mTopPanel.getHeight();
                }
            }

            // What is left of a fixed 220dp header area. For example, if 220dp is 440px and the
            // header's top is at -100, then scrollPosition is 100 and remainHeight is 340. The
            // result turns negative once the scroll passes 220dp.
            int remainHeight = DensityUtil.dip2px(220) - scrollPosition;
            onNewScroll(remainHeight);
        }
    };

    private void onNewScroll(int remainHeight) {
        // Both panels get the same value, so they stay in step as the list scrolls.
        mTopPanel.onScroll(remainHeight);
        mActionPanel.onScroll(remainHeight);
    }


    @Override
    public void doRefreshing() {
        // Starts a pull-down refresh from code, which ends up in mOnRefreshListener like a manual
        // pull.
        mListView.doPullRefreshing(true, 300);
    }

    @Override
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListviewPullLoadEnabled(boolean enable) {
        // Lets the presenter turn pull-up loading on or off, for example when a tab has no more
        // pages.
        mListView.setPullLoadEnabled(enable);
    }


    private int getCurrentIndex() {
        // The active tab is read from the presenter's tab bean on each call, so the refresh
        // listener always follows the tab last chosen through onTabClick.
        return presenter.getTabBean().getTabData().getTabIndex();
    }


    @Override
    public void onPullUpRefreshComplete() {
        mListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownRefreshComplete() {
        mListView.onPullDownRefreshComplete();
    }


    @Subscribe
    public void onLolipopCountChanged(LolipopCountChangedEvent event) {
        Log.v("onLolipopCountChanged", "onLolipopCountChanged");
        // Events for other users are ignored. Only a change for the shown person reloads it and
        // redraws.
        if (event.getId() == presenter.getPerson().getId()) {
            presenter.reloadPerson();
            updateUI();
        }
    }

    /**
     * @param headOrBack: 1.head;2.background
     */
    @Override
    public void retryDialog(String msg, final int headOrBack) {
        new AlertDialog.Builder(this).setTitle(msg).setNegativeButton("算了", null).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 1 retries the head upload; any other value retries the background. Both reuse
                // the path already stored by setFilePath.
                if (headOrBack == 1) presenter.runChangeHead();
                else presenter.runChangeBack();
            }
        }).create().show();
    }

    @Subscribe
    public void onBlogDeleteEvent(BlogDeleteEvent event) {
        // The presenter handles the removal by id.
        presenter.onBlogDeleteEvent(event.id);
    }

}
