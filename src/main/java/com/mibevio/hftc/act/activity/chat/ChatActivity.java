/*
 * Runs the screen for one conversation. It builds the message list, input box, voice-record
 * overlay and image viewer, and forwards user actions plus chat-SDK and Otto bus events to a
 * Presenter. The Presenter owns the message list that PaopaoAdapter draws, and calls back through
 * IView to redraw, scroll, clear the input and end a pull. Scroll targets travel as ints: -1
 * leaves the list where it is, and -2 jumps to the newest message. The presenter must exist before
 * onCreate's own body runs, because initUI and the adapter read its partner and list.
 */
package com.mibevio.hftc.act.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.event.DeleteIMPaopao;
import com.mibevio.hftc.act.event.KeyEmotionBoardPopupEvent;
import com.mibevio.hftc.act.event.RefreshListViewEvent;
import com.mibevio.hftc.act.event.ResendMessageEvent;
import com.mibevio.hftc.act.listener.ListenerFactory_Person;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.act.widget.WidgetFactory;
import com.mibevio.hftc.component.chatbox.ChatBox;
import com.mibevio.hftc.component.chatbox.ChatBox_SingleChat;
import com.mibevio.hftc.component.chatbox.RecordContain;
import com.mibevio.hftc.component.choosephoto.Act_PhotoChoose;
import com.mibevio.hftc.component.gallery.GalleryPager;
import com.mibevio.hftc.component.imim.HXHelper;
import com.mibevio.hftc.component.push2refresh.PullToRefreshBase;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView;
import com.mibevio.hftc.constants.GSession;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.List;

@ContentView(R.layout.act_singlechat)
public class ChatActivity extends BaseActivity implements IView, EMEventListener {

    /**
     * Matches the photo picker's result in onActivityResult; any other request code is ignored
     * there.
     */
    public static final int REQUEST_CODE_PICTURE = 7;
    private Presenter presenter;
    private NewActionBarLayout actionbar;
    private ChatBox_SingleChat chatbox;
    private RecordContain recordContain;
    private GalleryPager gallerypager;
    private PullToRefreshListView lvPaopao;
    private PaopaoAdapter adapter;

    @Override
    protected void onNewIntent(Intent intent) {
        // Builds the id the session now points to in the same string form as getObjId, so a person
        // id of 42 compares as "42".
        String idNew = "" + GSession.getSession().getInterChat().getObjPerson().getId();
        // Same partner keeps this screen. A different partner finishes it and starts a fresh one
        // from the new intent, so a new Presenter loads that conversation.
        if (presenter.getObjId().equals( idNew)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // The presenter takes its chat target from the session, not from the intent's extras. Otto
        // registration here lets the @Subscribe methods below receive events until onDestroy
        // unregisters.
        presenter = new Presenter(this);
        presenter.initData(getIntent());
        MibevioApp.getOtto().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        // The adapter gets presenter.msgList itself, not a copy, so the presenter's in-place
        // rebuild of that list is what the adapter shows after notifyDataSetChanged. The click
        // listener asks for a reason in a dialog and hands it to the presenter.
        adapter = new PaopaoAdapter(this, presenter.msgList, presenter.objPerson, gallerypager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText etRemark = WidgetFactory.createEditText(ChatActivity.this, "填写理由", 0, 0);
                etRemark.setSingleLine();
                etRemark.setMaxEms(30);
                new AlertDialog.Builder(ChatActivity.this).setMessage("好友申请").setView(etRemark).setNegativeButton("取消", null).setPositiveButton("申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.sendFriendRequest(etRemark.getText().toString());
                    }
                }).create().show();
            }
        });
        lvPaopao.getRefreshableView().setAdapter(adapter);
        presenter.onCreate();
    }

    protected void initUI() {
        setContentView(R.layout.act_singlechat);// 设置布局文件

        actionbar = (NewActionBarLayout) findViewById(R.id.actionbar);// 获取ActionBar引用
        lvPaopao = (PullToRefreshListView) findViewById(R.id.lvPaopao);
        lvPaopao = WidgetFactory.setDefaultPullToRefreshListView(lvPaopao);
        chatbox = (ChatBox_SingleChat) findViewById(R.id.chatbox);// 获取聊天输入控件引用
        recordContain = (RecordContain) findViewById(R.id.recordContain);// 获取录音显示控件引用
        gallerypager = (GalleryPager) findViewById(R.id.gallerypager); // 获取图片浏览控件引用

        /** 启动ActionBar，设置回退按钮和功能按钮及其事件 */
        actionbar.setHomeBtnAsBack(this);// 回退按钮还原功能

        // Reads presenter.objPerson, so the presenter must already be set up before initUI runs.
        actionbar.addOperateButton(R.drawable.hp_icon_homepage,
                ListenerFactory_Person.gotoHomePageListener(this, presenter.objPerson.getId(), "enterHp_bysingchat_overflow_v2"));

        // 启动聊天输入控件
        chatbox.setRecordContain(recordContain);// 记录控件连接录音控件

        // Only pull-down, which loads older history, stays enabled.
        lvPaopao.setPullLoadEnabled(false);
        lvPaopao.setScrollLoadEnabled(false);
        lvPaopao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The returned count of older messages becomes the scroll row, less one when above
                // 1. After 10 are loaded the list selects row 9, the last of the new page, just
                // above the previous first message. A count of 0 or 1 is used as it is.
                int scrollPos = presenter.loadBackMessage();
                if (scrollPos > 1) {
                    scrollPos--;
                }
                presenter.refreshListView(true, scrollPos);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // -2 表示滚动到最后一条消息
        presenter.refreshListView(true, -2);

        // A touch on the list hides the keyboard and the emoji panel. Returning false lets the
        // list still scroll and handle clicks.
        lvPaopao.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                chatbox.smileLayout.setVisibility(View.GONE);
                return false;
            }
        });
        // The 300 ms delay on the list's queue lets the scroll land after the refresh requested
        // just above.
        scrollTo(-2, 300);

        // 设置聊天输入控件回调方法
        chatbox.setCallback(new ChatBox.Callback() { // 设置回调事件
            @Override
            public void onVoiceOkay(File voiceFile, int length) {
                presenter.sendVoice(voiceFile.getAbsolutePath(), length);
                scrollTo(-2, 300);
            }

            @Override
            public void onSend(String content) {
                presenter.sendText(content);
                scrollTo(-2, 300);
            }

            @Override
            public void onPlus() {
                // 点击了+号，呼出照片选择器
                Intent it = Act_PhotoChoose.createIntent(ChatActivity.this, 9, null, false);
                // The picked photos come back through onActivityResult under REQUEST_CODE_PICTURE.
                startActivityForResult(it, REQUEST_CODE_PICTURE);
            }

            @Override
            public void hidekeyboard() {
                hideKeyboard();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the title and rows on every resume, then subscribes to four SDK event kinds. The
        // presenter acts only on new-message events.
        notifyDataChanged();
        /** 注册消息监听器 */
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the chat box react to the screen leaving the foreground.
        chatbox.onActivityPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so bus events stop reaching a destroyed screen.
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // 接收不同的回调
            switch (requestCode) {
                case REQUEST_CODE_PICTURE: // 接收从照片选择器回调的图片
                    // Each chosen path is sent as its own image message, in the order the picker
                    // returns them.
                    final List<String> picList = Act_PhotoChoose.getResultPicList(data);
                    for (String p : picList) {
                        presenter.sendpicture(p);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onResume, so SDK events stop once the screen is no longer
        // visible.
        EMChatManager.getInstance().unregisterEventListener(this);
        HXHelper.getInstance().popActivity(this);
        super.onStop();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // The presenter sends any list refresh through its Handler rather than touching the views
        // here.
        presenter.dealNewMessage(event);
    }

    @Subscribe
    public void onResendMessageEvent(ResendMessageEvent event) {
        presenter.resendMessage(event);
    }

    @Subscribe
    public void onRefreshListViewEvent(RefreshListViewEvent event) {
        presenter.refreshListView(event.isRegetData(), event.getScrollPos());
    }

    @Subscribe
    public void onDeletePaopaoEvent(DeleteIMPaopao event) {
        presenter.deleteMessage(event.getMsgId());
    }

    @Subscribe
    public void onKeyEmotionBoardPopup(KeyEmotionBoardPopupEvent event) {
        int lastPos = lvPaopao.getRefreshableView().getLastVisiblePosition();
        // Follows the newest message only if the user was already near the bottom. With 30 rows, a
        // last visible position of 28 scrolls and 27 does not.
        if (lastPos >= (adapter.getCount() - 2)) {
            scrollTo(-2, 300);
        }
    }

    @Override
    public void notifyDataChanged() {
        // The title is re-read each time, so a name updated by the presenter's profile fetch
        // appears on the next redraw.
        actionbar.setTittle(presenter.objPerson.getShowName());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollTo(final int pos, long scrollDelaMillis) {
        // Runs after the given delay on the list's message queue, so a selection made right after
        // a data change applies to the new rows.
        lvPaopao.postDelayed(new Runnable() {
            @Override
            public void run() {
                // -1 不滚动，-2 滚动到最后一条
                if (pos != -1) {
                    // -2 on a non-empty list selects the last index, so 25 messages select row 24.
                    // Any other value is used directly as the row index.
                    if (pos == -2 && presenter.msgList.size() > 0) {
                        (lvPaopao.getRefreshableView()).setSelection(presenter.msgList.size() - 1);
                    } else {
                        (lvPaopao.getRefreshableView()).setSelection(pos);
                    }
                }
            }
        }, scrollDelaMillis);
    }

    @Override
    public void clearEditText() {
        chatbox.etEditText.setText("");
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-down indicator the presenter started via loadBackMessage.
        lvPaopao.onPullDownRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the image viewer, then the emoji panel, and leaves the screen only
        // when neither is showing.
        if (gallerypager.isShow()) {
            gallerypager.hide();// 隐藏大图窗口
        } else if (chatbox.smileLayout.getVisibility() == View.VISIBLE) {
            chatbox.smileLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
