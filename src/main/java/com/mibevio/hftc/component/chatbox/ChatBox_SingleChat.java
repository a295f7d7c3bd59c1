/*
 * Single-chat variant of the input bar: the plus button shows when the text is empty and the send
 * button when it is not, and the mode hooks swap the voice button and the text field.
 */
package com.mibevio.hftc.component.chatbox;

import android.content.Context;
import android.util.AttributeSet;

import com.lidroid.xutils.ViewUtils;

/**
 * 单人聊天的输入框，文字为空时显示加号，否则显示发送按钮
 */
public class ChatBox_SingleChat extends ChatBox {

    public ChatBox_SingleChat(Context context) {
        super(context);
    }

    public ChatBox_SingleChat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTextNotEmpty() {
        ibtPlus.setVisibility(GONE);
        ibtSend.setVisibility(VISIBLE);
        ibtSend.setEnabled(true);
    }

    @Override
    public void onTextEmpty() {
        // Send is disabled as well as hidden.
        ibtSend.setEnabled(false);
        ibtPlus.setVisibility(VISIBLE);
        ibtSend.setVisibility(GONE);
    }

    @Override
    public void change2VoiceMode() {
        // Voice mode hides the keyboard, text field, send button and smiley panel, and it always
        // shows plus, whatever the text holds.
        callback.hidekeyboard();
        ibtToVoice.setVisibility(GONE);
        llEditText.setVisibility(GONE);
        ibtSend.setVisibility(GONE);
        smileLayout.setVisibility(GONE);
        ibtToText.setVisibility(VISIBLE);
        btEditVoice.setVisibility(VISIBLE);

        ibtPlus.setVisibility(VISIBLE);
    }

    @Override
    public void change2TextMode() {
        showKeyboard();
        smileLayout.setVisibility(GONE);
        ibtToText.setVisibility(GONE);
        btEditVoice.setVisibility(GONE);
        // Restores the plus-or-send choice from the current text, the same way the text hooks do.
        if (etEditText.getText().length() == 0) {
            ibtPlus.setVisibility(VISIBLE);
            ibtSend.setVisibility(GONE);
        } else {
            ibtPlus.setVisibility(GONE);
            ibtSend.setVisibility(VISIBLE);
        }

        ibtToVoice.setVisibility(VISIBLE);
        llEditText.setVisibility(VISIBLE);
    }

    @Override
    public void initUI() {
        // Runs inside the ChatBox constructor. ViewUtils.inject follows super.initUI, which has
        // already called onCreate.
        super.initUI();

        ViewUtils.inject(this);
    }

    @Override
    public void onCreate() {
        // The starting state is text mode, with the smiley panel and the voice button hidden.
        smileLayout.setVisibility(GONE);
        ibtToText.setVisibility(GONE);
        btEditVoice.setVisibility(GONE);
        if (etEditText.getText().length() == 0) {
            ibtPlus.setVisibility(VISIBLE);
            ibtSend.setVisibility(GONE);
        } else {
            ibtPlus.setVisibility(GONE);
            ibtSend.setVisibility(INVISIBLE);
        }

        ibtToVoice.setVisibility(VISIBLE);
        llEditText.setVisibility(VISIBLE);
    }

}
