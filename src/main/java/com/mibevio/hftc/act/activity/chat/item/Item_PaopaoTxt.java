package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mibevio.hftc.util.StringUtil;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * Plain text bubble: a combine bubble without share, action or picture, so it keeps the
 * "删除气泡" / "复制文字" long press.
 */
public abstract class Item_PaopaoTxt extends Item_PaopaoCombine {

    public Item_PaopaoTxt(Context context) {
        super(context);
    }

    public Item_PaopaoTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextContent(EMMessage message) {
        // The body is cast without a check. Only text messages may be bound here; any other body
        // type throws ClassCastException.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        // The SPANNABLE buffer type keeps the spans of the converted text.
        tvContent.setText(StringUtil.stringToSpannableString(txtBody.getMessage(), getContext()), TextView.BufferType.SPANNABLE);
    }
}
