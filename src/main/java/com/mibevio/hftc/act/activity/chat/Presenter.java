/*
 * Holds the state of one conversation and does the chat-SDK work for ChatActivity. It resolves the
 * conversation from the session's chat target, pages older history in from the database, builds
 * and adds outgoing text, voice and image messages, and reacts to incoming ones. msgList is a
 * snapshot of the conversation's loaded messages that the adapter renders, rebuilt only inside
 * refreshListView on the Handler's thread. A Handler message then carries the scroll target in its
 * what field and tells the view to end the pull, redraw and scroll. initData must run first, since
 * the other methods use conversation or objPerson.
 */
package com.mibevio.hftc.act.activity.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.base.NewBasePresenter;
import com.mibevio.hftc.act.event.ResendMessageEvent;
import com.mibevio.hftc.component.imim.HXHelper;
import com.mibevio.hftc.constants.GSession;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.InterChat;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.service.GetPersonInfoThread;
import com.mibevio.hftc.util.SoundUtil;
import com.mibevio.hftc.util.StringUtil;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Presenter extends NewBasePresenter<IView> {

    /**
     * Number of older messages asked of the database on each history load.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * The adapter shares this exact list, so it is cleared and refilled in place, never replaced.
     */
    public List<EMMessage> msgList = new ArrayList<EMMessage>();
    public EMConversation conversation;
    public EMMessage.ChatType chatType;
    public Person objPerson;

    public Presenter(IView iView) {
        super(iView);
    }

    public void initData(Intent intent) {

        try {

            // The chat type and partner come from the session, not from the intent argument.
            InterChat interChat = GSession.getSession().getInterChat();
            chatType = interChat.getChatType();
            objPerson = interChat.getObjPerson();
            // The conversation type follows the chat type. Any other chat type leaves conversation
            // null.
            if (chatType == EMMessage.ChatType.Chat) {
                conversation = EMChatManager.getInstance().getConversationByType(getObjId(), EMConversation.EMConversationType.Chat);
            } else if (chatType == EMMessage.ChatType.GroupChat) {
                conversation = EMChatManager.getInstance().getConversationByType(getObjId(), EMConversation.EMConversationType.GroupChat);
            } else if (chatType == EMMessage.ChatType.ChatRoom) {
                conversation = EMChatManager.getInstance().getConversationByType(getObjId(), EMConversation.EMConversationType.ChatRoom);
            }

            loadBackMessage();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while resolving the conversation or loading its first page closes the
            // screen.
            getView().finish();
        }

    }

    public void onCreate() {
        // Fetches the partner's profile. On success it copies the data into the shared objPerson
        // and redraws with what -1, meaning no scroll. A failure leaves the old profile in place.
        MibevioApp.getPersonGetThreadPool().callTask(objPerson.getId(), new GetPersonInfoThread.OnUpdateUIListener() {
            @Override
            public void onSucc(Person data) {
                objPerson.setPerson(data);
                refreshListViewHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onFail(Response response) {

            }
        });
    }

    /**
     * 加载历史消息，返回新加载的数量
     */
    public int loadBackMessage() {
        int loadedCount = 0;
        // 首先标记所有的消息为已读
        conversation.markAllMessagesAsRead();
        List<EMMessage> allMessages = conversation.getAllMessages();
        if (allMessages != null) {
            // 加载前的消息数量
            int allMsgCount = allMessages.size();
            // 判断是否存在历史消息，需要时继续从数据库加载历史消息
            boolean haveMoreData = allMessages.size() < conversation.getAllMsgCount() ? true : false;
            if (haveMoreData) {
                String messageId = null;
                if (allMessages.size() > 0) {
                    // Loading pages backward from the oldest message in memory. With none in
                    // memory, the id passed stays null.
                    messageId = allMessages.get(0).getMsgId();
                }
                // Single chats use the single-chat loader; group and chat-room types use the group
                // loader.
                if (chatType == EMMessage.ChatType.Chat) {
                    conversation.loadMoreMsgFromDB(messageId, PAGE_SIZE);
                } else {
                    conversation.loadMoreGroupMsgFromDB(messageId, PAGE_SIZE);
                }
            }
            int newSize = conversation.getAllMessages().size();
            // Returns how many messages this call added. With 20 in memory and 35 stored, up to 10
            // older ones load, so the result would be 10. A null message list gives 0.
            loadedCount = newSize - allMsgCount;
        }
        return loadedCount;
    }



    public void sendText(String content) {

        // Content that counts as empty under StringLengthExceptSpaceLine sends nothing; the sound
        // below plays in either branch.
        if (StringUtil.StringLengthExceptSpaceLine(content) <= 0) {

        } else {
            // 按每段最多1024个字符拆分发送
            while (content.length() > 0) {
                // Splits long text into messages of at most 1024 characters. 2500 characters
                // become three messages of 1024, 1024 and 452, sent in order.
                int step = 1024;
                if (content.length() < step) {
                    step = content.length();
                }

                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.setChatType(chatType);
                message.setReceipt(getObjId());
                TextMessageBody txtBody = new TextMessageBody(content.substring(0,step));
                message.addBody(txtBody);
                content = content.substring(step,content.length());
                // Each piece is added to the conversation before the refresh, so the list rebuilt
                // below includes it.
                conversation.addMessage(message);
                getView().clearEditText();
                refreshListView(true, -2);
            }
        }
        SoundUtil.play();
    }

    public void sendVoice(String filePath, int length) {
        File file = new File(filePath);
        if (file.exists()) {
            try {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                message.setChatType(chatType);
                message.setReceipt(getObjId());
                VoiceMessageBody body = new VoiceMessageBody(new File(filePath), length);
                message.addBody(body);
                conversation.addMessage(message);
                refreshListView(true, -2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundUtil.play();
        }
    }

    public void sendpicture(String path) {
        path = path.replace("file://", "");
        File file = new File(path);
        if (file.exists()) {
            try {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                message.setChatType(chatType);
                message.setReceipt(getObjId());
                ImageMessageBody body = new ImageMessageBody(new File(path));
                message.addBody(body);
                conversation.addMessage(message);
                refreshListView(true, -2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundUtil.play();
            // A second, later scroll to the newest row follows the 300 ms scroll that
            // refreshListView asks for.
            getView().scrollTo(-2, 500);
        }
    }

    public void resendMessage(ResendMessageEvent event) {
        // Looks the message up by the event's position in the conversation, then resets its status
        // to CREATE and redraws.
        EMMessage message = conversation.getMessage(event.getPosotion());
        message.status = EMMessage.Status.CREATE;
        getView().notifyDataChanged();
        SoundUtil.play();
    }

    public void deleteMessage(String msgId) {
        conversation.removeMessage(msgId);
        // Rebuilds the list without scrolling, so the view stays where it was after a delete.
        refreshListView(true, -1);
        SoundUtil.play();
    }

    public void dealNewMessage(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                EMMessage message = (EMMessage) event.getData();

                // 提示新消息
                String username = null;
                // 群组消息
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    // 单聊消息
                    username = message.getFrom();
                }

                // 如果是当前会话的消息，刷新聊天页面
                if (username.equals(getObjId())) {
                    refreshListView(true, -2);
                    // 声音和震动提示有新消息
                    HXHelper.getInstance().getNotifier().viberateAndPlayTone(message);
                } else {
                    // 如果消息不是和当前聊天ID的消息
                    HXHelper.getInstance().getNotifier().onNewMsg(message);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * Presenter. The what field carries the scroll target: -1 means none, -2 the newest row.
     */
    Handler refreshListViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.what;
            getView().onRefreshComplete();
            getView().notifyDataChanged();
            // The scroll is delayed 300 ms after notifyDataChanged so it applies to the redrawn
            // rows.
            getView().scrollTo(position, 300);
        }
    };


    public void refreshListView(final boolean regetData, final int scrollPostion) {
        // The rebuild and the redraw message go to the same Handler, so the redraw always comes
        // after the list is refilled.
        refreshListViewHandler.post(new Runnable() { // 在UI线程取数据，再通知UI刷新。

            @Override
            public void run() {
                // With regetData false the list keeps its rows and only the redraw and scroll
                // happen.
                if (regetData) {
                    msgList.clear();
                    msgList.addAll(conversation.getAllMessages());
                    for (int i = 0; i < msgList.size(); i++) {
                        conversation.getMessage(i);
                    }
                }
                refreshListViewHandler.sendEmptyMessage(scrollPostion);
            }
        });
    }

    public void sendFriendRequest(String hello) {
    }

    public String getObjId() {
        // Turns the partner id into a string, for example 42 to "42"; this form is compared with
        // SDK user names and used as the receipt.
        return objPerson.getId() + "";
    }
}
