/*
 * Adds the avatar and the send-state icon to a chat bubble. After the base class binds the
 * message, an outgoing message gets an icon chosen from its status, and a message that is not yet
 * sent or in progress is handed to the chat SDK here; the SDK callbacks switch the icon on the UI
 * thread. The avatar shows the signed-in user when headRight() is true and the given person
 * otherwise, and tapping it opens that person's home page. Tapping the retry icon posts a
 * ResendMessageEvent with the bubble's position for a subscriber to act on.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.event.ResendMessageEvent;
import com.mibevio.hftc.act.listener.ListenerFactory_Person;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.mibevio.hftc.util.ViewUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.List;

public abstract class Item_Paopao extends Item_PaopaoBase {

    protected ImageView ivHead;
    protected ImageView ivState;
    /**
     * Set by showSending from the state icon's drawable and null until the first call, which is
     * why showSucc and showRetry check it before stopping it.
     */
    protected AnimationDrawable sendingAnimation;


    public Item_Paopao(Context context) {
        super(context);
    }

    public Item_Paopao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks whose avatar is shown: true uses the signed-in user's id and head URL, false uses the
     * person passed to updateUI.
     */
    public abstract boolean headRight();

    @Override
    public void init() {
        super.init();
        // Runs from the base constructor after the inflate, so these lookups search the layout
        // given by giveLayoutRes().
        ivHead = (ImageView) findViewById(R.id.ivHead);
        ivState = (ImageView) findViewById(R.id.ivState);
    }

    @Override
    public void updateUI(final List<EMMessage> msgList, final int position, final Person person) {
        super.updateUI(msgList, position, person);
        // Only outgoing messages touch ivState; for received messages it is left as it was.
        if (getMessage().direct == EMMessage.Direct.SEND) {
            switch (getMessage().status) {
                case SUCCESS:
                    showSucc();
                    break;
                case FAIL:
                    showRetry(getMessage());
                    break;
                case INPROGRESS: // 发送中
                    showSending();
                    break;
                // Any other status starts the send from here, so binding the row is what triggers
                // delivery of a queued message; sendMsgInBackground shows the sending animation
                // first.
                default: // 等待入队
                    sendMsgInBackground(getMessage());
                    break;
            }
        }

        // headRight ? getSelf() : person
        if (headRight()) {
            // Both branches pass the same source tag; only the id and the avatar URL differ.
            ivHead.setOnClickListener(ListenerFactory_Person.gotoHomePageListener(getContext(), User.getSelf().getId(), "unknown_v2"));
            ImageDisplayUtil.displayRound(ivHead, User.getSelf().getHeadUrl());
        } else {
            ivHead.setOnClickListener(ListenerFactory_Person.gotoHomePageListener(getContext(), person.getId(), "unknown_v2"));
            ImageDisplayUtil.displayRound(ivHead, person.getHeadUrl());
        }
    }
    /**
     * 展示气泡已成功
     */
    public void showSucc() {
        if (sendingAnimation != null) {
            sendingAnimation.stop();
        }
        // Clearing both the image and the background removes either the sending animation or the
        // retry background before the view is hidden.
        ivState.setImageDrawable(null);
        ivState.setBackgroundColor(Color.TRANSPARENT);
        ivState.setVisibility(View.GONE);
    }


    /**
     * 后台发送消息
     */
    public void sendMsgInBackground(final EMMessage message) {
        // The animation starts before the SDK call, so the row shows the in-flight state at once.
        showSending();
        // 调用sdk发送异步发送方法
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSucc();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRetry(message);
                        ViewUtil.showToast(getContext(), "onError");
                        // The code is read from the message, not from the callback's code
                        // argument: -2001 shows an illegal-content toast, -2000 says the user is
                        // no longer in the circle, and any other value shows a network error, each
                        // after the generic toast.
                        if (message.getError() == -2001)
                            ViewUtil.showToast(getContext(), "非法内容");
                        else if (message.getError() == -2000)
                            ViewUtil.showToast(getContext(), "你已不在圈子里");
                        else
                            ViewUtil.showToast(getContext(), "网络错误");
                    }
                });
            }

            // Progress reports are ignored; the animation runs until success or error.
            @Override
            public void onProgress(int progress, String status) {
            }

        });
    }

    /**
     * 展示气泡为重试
     */
    public void showRetry(final EMMessage message) {
        if (sendingAnimation != null) {
            sendingAnimation.stop();
        }
        ivState.setImageDrawable(null);
        ivState.setBackgroundResource(R.drawable.selector_chatroom_paopao_retry);

        ivState.setVisibility(View.VISIBLE);

        // The listener reads the position field at click time, so it reports the index from the
        // latest updateUI call.
        ivState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MibevioApp.getOtto().post(new ResendMessageEvent(position));
            }
        });
    }

    /**
     * 展示气泡正在发送
     */
    public void showSending() {
        ivState.setImageResource(R.drawable.amls_chatroom_paopao_sending);
        ivState.setBackgroundColor(Color.TRANSPARENT);
        // The cast assumes the resource is an animation-list; the drawable is kept so that
        // showSucc or showRetry can stop it later.
        sendingAnimation = (AnimationDrawable) ivState.getDrawable();
        sendingAnimation.start();
        ivState.setVisibility(View.VISIBLE);
    }


}
