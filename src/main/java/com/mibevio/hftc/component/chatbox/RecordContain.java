/*
 * Holds the recording overlay. It inflates its layout on construction and exposes the container,
 * mic image and hint text that ChatBox shows, updates and hides while a voice message is recorded.
 */
package com.mibevio.hftc.component.chatbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;

public class RecordContain extends FrameLayout {
    public LinearLayout rlRecordingContainer;
    public ImageView ivRecording;
    public TextView tvRecording;

    public RecordContain(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public RecordContain(Context context) {
        super(context);
        initUI();
    }

    /**
     * Both constructors call this, so the three fields are bound as soon as the view exists.
     */
    public void initUI() {
        inflate(getContext(), R.layout.widget_recordcontain, this);
        rlRecordingContainer = (LinearLayout) findViewById(R.id.rlRecordingContainer);
        ivRecording = (ImageView) findViewById(R.id.ivRecording);
        tvRecording = (TextView) findViewById(R.id.tvRecording);
    }
}
