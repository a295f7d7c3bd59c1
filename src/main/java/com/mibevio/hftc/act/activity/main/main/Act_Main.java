package com.mibevio.hftc.act.activity.main.main;

import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.activity.blog.blogwrite.Act_Write;
import com.mibevio.hftc.act.activity.main.contact.Fgm_Communication;
import com.mibevio.hftc.act.activity.main.discover.Fgm_Discover;
import com.mibevio.hftc.act.activity.main.entrance.Act_Entrance;
import com.mibevio.hftc.act.activity.main.mine.Fgm_Mine;
import com.mibevio.hftc.act.activity.main.square.Fgm_BlogSquare;
import com.mibevio.hftc.act.activity.main.welcome.Act_Welcome;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.widget.TabHolder;
import com.mibevio.hftc.component.imim.HXHelper;
import com.mibevio.hftc.constants.Constants;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.DbBlogComment;
import com.mibevio.hftc.dao.DbBlogMsg;
import com.mibevio.hftc.dao.DbTopic;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryGeneral;
import com.mibevio.hftc.network2.RequestFactoryUser;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.service.OnMainCreateService;
import com.mibevio.hftc.service.OnZanOrDeleteService;
import com.mibevio.hftc.service.PostAfterSevice;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.UnreadUtil;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.igexin.sdk.PushManager;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class Act_Main extends BaseActivity implements IView {

    public boolean isConflict = false;
    boolean isOnStage = false;
    private TabHolder[] mTabList;
    private int currentIndex = 0;
    private boolean isRemoved = false;
    private boolean isAccountRemovedDialogShow;
    private boolean isConflictDialogShow;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(Constants.ACCOUNT_CONFLICT, false) && !isConflictDialogShow) {
            showConflictDialog();
        } else if (intent.getBooleanExtra(Constants.ACCOUNT_REMOVED, false) && !isAccountRemovedDialogShow) {
            showAccountRemovedDialog();
        }
    }

    @Override
    protected void initData() {
        MibevioApp.getOtto().register(this);
        /**
         * 获得一个验证码
         */
        Network.post(RequestFactoryGeneral.GetJWXTCaptcha(), new Handler(), new Callback() {
            @Override
            public void onCommon(Response res, String extraMsg) {
            }

            @Override
            public void onError(Response res, String extraMsg) {
            }

            @Override
            public void onSuccess(Response res, String extraMsg) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        createUI();
        EMChatManager.getInstance().addConnectionListener(emConnectionListener);
        PushManager.getInstance().initialize(getApplicationContext());
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        startService(new Intent(this, OnZanOrDeleteService.class));
        startService(new Intent(this, PostAfterSevice.class));
        startService(new Intent(this, OnMainCreateService.class));

        if (savedInstanceState != null && savedInstanceState.getBoolean(Constants.ACCOUNT_REMOVED, false)) {
            Logout();
            finish();
            startActivity(new Intent(this, Act_Welcome.class));
        } else if (savedInstanceState != null && savedInstanceState.getBoolean(Constants.ACCOUNT_CONFLICT, false)) {
            finish();
            startActivity(new Intent(this, Act_Welcome.class));
        }
    }

    private void createUI() {
        setContentView(R.layout.act_main);
        //创建所有的tab
        mTabList = new TabHolder[4];
        mTabList[0] = new TabHolder((RelativeLayout) findViewById(R.id.tabSquare));
        mTabList[1] = new TabHolder((RelativeLayout) findViewById(R.id.tabCommunication));
        mTabList[2] = new TabHolder((RelativeLayout) findViewById(R.id.tabDiscover));
        mTabList[3] = new TabHolder((RelativeLayout) findViewById(R.id.tabMine));
        for (int i = 0; i < mTabList.length; i++) {
            mTabList[i].getTabLayout().setTag(i);
        }
        //添加fragment，添加到show
        try {
            JSONArray tabJsonarray = JsonUtil.string2JArray(UserConfig.loadTabConfig());
            // Each of the four tabs needs its entry: fewer or more entries throw, as a missing or
            // malformed config does, and the account is logged out before any fragment is added.
            for (int i = 0; i < Math.max(tabJsonarray.size(), mTabList.length); i++) {
                createTabHolder(mTabList[i], tabJsonarray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logout();
            return;
        }
        getFragmentManager().beginTransaction().add(R.id.fragment_container, mTabList[0].getFragment())
                .add(R.id.fragment_container, mTabList[1].getFragment())
                .add(R.id.fragment_container, mTabList[2].getFragment())
                .add(R.id.fragment_container, mTabList[3].getFragment())
                .show(mTabList[0].getFragment())
                .hide(mTabList[1].getFragment())
                .hide(mTabList[2].getFragment())
                .hide(mTabList[3].getFragment()).commitAllowingStateLoss();

        //第一次显示引导页
        if (!SpUtil.loadBoolean(SpKey.GUIDE_SQUARE_SHOWED, false)) {
            SpUtil.saveBoolean(SpKey.GUIDE_SQUARE_SHOWED, true);
            final View guideView = LayoutInflater.from(this).inflate(R.layout.guide_square, null);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            guideView.findViewById(R.id.ivKnow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                }
            });
            addContentView(guideView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TabHolder createTabHolder(TabHolder tabHolder, JSONObject jobj) {
        int type = jobj.getIntValue("type");
        String name = jobj.getString("name");
        tabHolder.getIndicator().setText(name);
        tabHolder.setType(type);
        switch (type) {
            case 1:
                tabHolder.getBtIcon().setImageResource(R.drawable.btn_tab_square);
                tabHolder.setFragment(new Fgm_BlogSquare());
                break;
            case 2:
                tabHolder.getBtIcon().setImageResource(R.drawable.btn_tab_communication);
                tabHolder.setFragment(new Fgm_Communication());
                break;
            case 3:
                tabHolder.getBtIcon().setImageResource(R.drawable.btn_tab_discover);
                tabHolder.setFragment(new Fgm_Discover());
                break;
            case 4:
                tabHolder.getBtIcon().setImageResource(R.drawable.btn_tab_mine);
                tabHolder.setFragment(new Fgm_Mine());
                break;
        }
        return tabHolder;
    }

    public void onTabClicked(View view) {
        int which = (int) view.getTag();
        changeTab(which);
    }

    public void onPostClick(View v) {
        if (User.getSelf().isGUEST()) {
            DialogUtil.popURGuest(Act_Main.this);
        } else {
            MobclickAgent.onEvent(this, "superpost_text_v2_v2");
            Intent intent = new Intent(this, Act_Write.class);
            intent.putExtra("startType", 1);
            startActivity(intent);
        }
    }

    public void changeTab(int which) {
        FragmentTransaction trx = getFragmentManager().beginTransaction();
        trx.hide(mTabList[currentIndex].getFragment());
        if (!mTabList[which].getFragment().isAdded()) {
            trx.add(R.id.fragment_container, mTabList[which].getFragment());
        }
        trx.show(mTabList[which].getFragment()).commitAllowingStateLoss();
        mTabList[currentIndex].getBtIcon().setSelected(false);
        mTabList[currentIndex].getIndicator().setSelected(false);
        mTabList[which].getBtIcon().setSelected(true);
        mTabList[which].getIndicator().setSelected(true);
        currentIndex = which;
    }

    @Override
    public void onResume() {
        super.onResume();
        MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
        if (!isConflict && !isRemoved) {
            EMChatManager.getInstance().activityResumed();
        }
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(emEventListener);
        changeTab(currentIndex);
        startService(new Intent(this, OnZanOrDeleteService.class));
    }

    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(emEventListener);
        HXHelper.getInstance().popActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        EMChatManager.getInstance().removeConnectionListener(emConnectionListener);
        super.onDestroy();
    }

    public void Logout() {
        Network.post(RequestFactoryUser.UserUpdateClientID(PushManager.getInstance().getClientid(this)));
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        EMChatManager.getInstance().logout();
        SpUtil.clearUserSp();
        DbBlog.getInstance().deleteAll();
        DbBlogComment.getInstance().deleteAll();
        DbBlogMsg.getInstance().deleteAll();
        DbTopic.getInstance().deleteAll();
        DbUser.getInstance().deleteAllPerson();
        MibevioApp.mDBOtherHelper.onLogOut();
        Relation.setRelationList(null);
        // A notice dialog that logs out leads on from its own button, so the screen stays under it.
        if (!isConflictDialogShow && !isAccountRemovedDialogShow) {
            startActivity(new Intent(this, Act_Entrance.class));
            finish();
        }
    }


    @Subscribe
    public void updateSquareUnread(UnreadCountUpdateEvent event) {
        int count = UnreadUtil.getSquareUnreadCount();
        for (int i = 0; i < mTabList.length; i++) {
            TabHolder tabHolder = mTabList[i];
            if (tabHolder.getType() == 1) {
                tabHolder.updateUnreadCount(count, false);
            }
        }
    }

    @Subscribe
    public void updateContactUnread(UnreadCountUpdateEvent event) {
        int count = UnreadUtil.getContactUnreadCount();
        for (int i = 0; i < mTabList.length; i++) {
            TabHolder tabHolder = mTabList[i];
            if (tabHolder.getType() == 2) {
                tabHolder.updateUnreadCount(count, false);
            }
        }
    }

    @Subscribe
    public void updateDiscoverUnread(UnreadCountUpdateEvent event) {
        int count = UnreadUtil.getDiscoverUnreadCount();
        for (int i = 0; i < mTabList.length; i++) {
            TabHolder tabHolder = mTabList[i];
            if (tabHolder.getType() == 3) {
                tabHolder.updateUnreadCount(count, false);
            }
        }

    }

    @Subscribe
    public void updateMineUnread(UnreadCountUpdateEvent event) {
        int count = UnreadUtil.getMineUnreadCount();
        for (int i = 0; i < mTabList.length; i++) {
            TabHolder tabHolder = mTabList[i];
            if (tabHolder.getType() == 4) {
                tabHolder.updateUnreadCount(count, false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(Constants.ACCOUNT_CONFLICT, isConflict);
        outState.putBoolean(Constants.ACCOUNT_REMOVED, isRemoved);
        super.onSaveInstanceState(outState);
    }

    EMEventListener emEventListener = new EMEventListener() {

        @Override
        public void onEvent(final EMNotifierEvent event) {
            runOnUiThread(new Runnable() {
                public void run() {
                    switch (event.getEvent()) {
                        case EventNewMessage: //接收新的消息
                            EMMessage message = (EMMessage) event.getData();
                            //提示新消息
                            HXHelper.getInstance().getNotifier().onNewMsg(message);
                            break;
                        default:
                            break;
                    }
                    for (int i = 0; i < mTabList.length; i++) {
                        TabHolder tabHolder = mTabList[i];
                        if (tabHolder.getType() == 2) {
                            ((Fgm_Communication) tabHolder.getFragment()).refreshListView();
                        }
                    }
                    updateContactUnread(null);
                }

            });

        }
    };

    EMConnectionListener emConnectionListener = new EMConnectionListener() {

        @Override
        public void onConnected() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (int i = 0; i < mTabList.length; i++) {
                        TabHolder tabHolder = mTabList[i];
                        if (tabHolder.getType() == 2) {
                            ((Fgm_Communication) tabHolder.getFragment()).setNetworkErrorVisibility(false);
                        }
                    }
                }

            });
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == -1023) {
                        // 显示帐号已经被移除
                        showAccountRemovedDialog();
                    } else if (error == -1014) {
                        // 显示帐号在其他设备登陆dialog
                        showConflictDialog();
                    } else {
                        for (int i = 0; i < mTabList.length; i++) {
                            TabHolder tabHolder = mTabList[i];
                            if (tabHolder.getType() == 2) {
                                ((Fgm_Communication) tabHolder.getFragment()).setNetworkErrorVisibility(true);
                            }
                        }
                    }
                }
            });
        }
    };

    private void showConflictDialog() {
        isConflictDialogShow = true;
        Logout();
        if (!Act_Main.this.isFinishing()) {
            try {
                new AlertDialog.Builder(Act_Main.this).setTitle("冲突下线通知")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Act_Main.this.finish();
                                startActivity(new Intent(Act_Main.this, Act_Welcome.class));
                            }
                        })
                        .setCancelable(false).create().show();
                isConflict = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showAccountRemovedDialog() {
        isAccountRemovedDialogShow = true;
        Logout();
        if (!Act_Main.this.isFinishing()) {
            try {
                new AlertDialog.Builder(Act_Main.this).setTitle("移除下线通知")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Act_Main.this.finish();
                                startActivity(new Intent(Act_Main.this, Act_Welcome.class));
                            }
                        })
                        .setCancelable(false).create().show();
                isRemoved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
