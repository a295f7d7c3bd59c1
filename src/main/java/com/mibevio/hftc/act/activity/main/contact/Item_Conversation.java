/*
 * Renders one chat conversation row. The peer's avatar and name are loaded asynchronously through
 * the person thread pool, and the row also shows the unread count, a preview of the last message,
 * its time and a failure icon. Tapping the row opens the single chat, and a long press offers to
 * delete the conversation and posts DeleteConversationEvent. The adapter reuses rows, so updateUI
 * rewrites the views on every call, and the person field records which peer the row currently
 * shows.
 */
package com.mibevio.hftc.act.activity.main.contact;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.event.DeleteConversationEvent;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.service.GetPersonInfoThread;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.mibevio.hftc.util.StringUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;

import java.util.Date;

import org.rentario.mjson.MJSONObject;

public class Item_Conversation extends FrameLayout {
    private ImageView ivHead;
    private TextView tvName;
    private ImageView ivState;
    private TextView tvMsg;
    private TextView tvTime;
    private TextView tvUnread;
    private ImageView ivDivide;
    /**
     * Latest peer bound by updateUI. The async callback and the click handler read it, so it is
     * reassigned on every bind.
     */
    private Person person;

    public Item_Conversation(Context context) {
        super(context);
        init();
    }

    public Item_Conversation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Inflates the layout into this frame, so the findViewById lookups below search this row's
        // own children.
        inflate(getContext(), R.layout.item_conversation, this);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        ivState = (ImageView) findViewById(R.id.ivState);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvUnread = (TextView) findViewById(R.id.tvUnread);
        ivDivide = (ImageView) findViewById(R.id.ivDivide);
    }

    public void updateUI(final EMConversation conversation, boolean showDivide) {

        try {

            // An earlier failed bind may have hidden this reused row, so it is made visible again
            // first.
            setVisibility(VISIBLE);

            // The conversation user name is parsed as a numeric person id. A non-numeric name
            // throws and falls to the catch below, which hides the row.
            final Person rowPerson = person = new Person(Long.valueOf(conversation.getUserName()));
            // The lookup is keyed by person id. Only onSucc updates the row; onFail does nothing.
            MibevioApp.getPersonGetThreadPool().callTask(person.getId(), new GetPersonInfoThread.OnUpdateUIListener() {
                @Override
                public void onSucc(Person p) {
                    // The callback may arrive off the UI thread, so views are only touched inside
                    // runOnUiThread, and only while the row still shows this person.
                    rowPerson.setPerson(p);
                    ((Activity) Item_Conversation.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is a reference comparison: a later updateUI assigns a new
                            // Person, so a result for the earlier peer is dropped.
                            if (person != rowPerson) return;
                            ImageDisplayUtil.displayRound(ivHead, person.getHeadUrl());
                            tvName.setText(person.getShowName());
                        }
                    });
                }

                @Override
                public void onFail(Response response) {

                }
            });

            // INVISIBLE keeps the divider's space in the layout, unlike GONE.
            if (showDivide) ivDivide.setVisibility(VISIBLE);
            else ivDivide.setVisibility(INVISIBLE);

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so the chat opens for the most recently bound peer.
                    ListenerFactory_Chat.jumpSingleChat(getContext(), person, "unknown_v2");
                }
            });

            this.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                    CharSequence[] title = {"删除会话"};
                    b.setItems(title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EMChatManager.getInstance().deleteConversation(conversation.getUserName(), false);
                            // The conversation is removed in the chat manager, and the event lets
                            // subscribers refresh their lists.
                            MibevioApp.getOtto().post(new DeleteConversationEvent());

                        }

                    });
                    b.create().show();

                    // The long press is consumed, so no click follows it.
                    return true;
                }
            });

            // 显示最后一条消息，和消息时间
            // 如果没有消息则不显示时间等

            //显示未读消息数
            if (conversation.getUnreadMsgCount() > 0) {
                // 显示与此用户的消息未读数
                tvUnread.setText(conversation.getUnreadMsgCount() + "");
                tvUnread.setVisibility(VISIBLE);
            } else {
                tvUnread.setVisibility(INVISIBLE);
            }

            // Text, time and failure icon are set only when the conversation holds at least one
            // message.
            if (conversation.getMsgCount() != 0) {
                EMMessage lastMsg = conversation
                        .getLastMessage();
                String digest = getMessageDigest(lastMsg, getContext());

                String showTxt = null;
                // A digest that starts with the seven-character marker holds JSON after that
                // prefix. The message direction picks senderConT for sent messages and
                // receiverConT for received ones, and a parse failure leaves showTxt null.
                if(digest.startsWith("lovePYZ"))
                    try {
                        MJSONObject jobj = new MJSONObject(digest.substring(7));
                        if(lastMsg.direct == EMMessage.Direct.SEND)
                            showTxt = jobj.getString("senderConT");
                        else
                            showTxt = jobj.getString("receiverConT");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                else {
                    // Caps the preview at 150 characters: a 200-character text shows its first
                    // 150, and a 40-character one shows all 40.
                    int show_count=150;
                    int alllen=digest.length();
                    if(alllen<150) show_count=alllen;
                    showTxt = digest.substring(0, show_count);
                }

                // Fallback for a failed JSON read or an empty digest, such as the empty string
                // getMessageDigest returns for an unhandled message type.
                if(showTxt==null||showTxt.length()==0)showTxt="一条聊天消息";
                tvMsg.setText(StringUtil.stringToSpannableString(showTxt, getContext()), TextView.BufferType.SPANNABLE);

                tvTime.setText(DateUtils.getTimestampString(new Date(lastMsg
                        .getMsgTime())));
                // The failure icon appears only for messages this side sent whose status is FAIL.
                if (lastMsg.direct == EMMessage.Direct.SEND
                        && lastMsg.status == EMMessage.Status.FAIL) {
                    ivState.setVisibility(View.VISIBLE);
                } else {
                    ivState.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while binding hides the whole row instead of leaving it half filled.
            e.printStackTrace();
            this.setVisibility(GONE);

        }
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     *
     *
     * @param message
     * @param context
     * @return
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        // Image and voice map to fixed labels, text to its body, and any other type to an empty
        // string.
        switch (message.getType()) {
            case IMAGE: // 图片消息
                digest = "[图片]";
                break;
            case VOICE:// 语音消息
                digest = "[语音]";
                break;
            case TXT: // 文本消息
                // The body of a TXT message is cast to TextMessageBody to read its text.
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                digest = txtBody.getMessage();
                break;
            default:
                return "";
        }

        return digest;
    }
}
