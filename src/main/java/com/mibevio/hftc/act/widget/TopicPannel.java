/*
 * Vertical list of topic rows, rebuilt on every updateUI. A tap finds the topic field by its id
 * anywhere in the window's view tree. It writes the bare topic there and moves the cursor to its
 * end.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;

import java.util.List;

/**
 * A list of topics; tapping one puts it into the screen's topic field (R.id.etTopic).
 */
public class TopicPannel extends LinearLayout {

    public TopicPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateUI(List<String> topicList) {
        removeAllViews();
        int padding = DensityUtil.dip2px(10);
        // Each row shows the topic inside hashes, such as "#news#", but writes only "news" to the
        // field.
        for (final String topic : topicList) {
            TextView tv = WidgetFactory.createTextView(getContext(), "#" + topic + "#", 0xff666666, 15);
            tv.setPadding(padding, padding, padding, padding);
            WidgetFactory.addRipple(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is looked up from the root view, so an EditText with this id must
                    // exist in the same window.
                    EditText etTopic = (EditText) getRootView().findViewById(R.id.etTopic);
                    etTopic.setText(topic);
                    etTopic.setSelection(topic.length());
                }
            });
            addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
