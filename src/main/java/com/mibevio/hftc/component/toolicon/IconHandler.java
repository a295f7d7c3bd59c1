/*
 * Handler that copies the "content" string from each message's data bundle into one TextView, so
 * work on other threads can update that view on the handler's looper thread.
 */
package com.mibevio.hftc.component.toolicon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

/**
 * @Des 子线程用Handler去修改主线程Ui
 */
public class IconHandler extends Handler {



    TextView textView;
    public IconHandler(TextView t){
        textView = t;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        String content = b.getString("content");
        Log.v("handler.b.getString="+content,"uuuuuuuuu");
        textView.setText(content);

        super.handleMessage(msg);
    }

}
