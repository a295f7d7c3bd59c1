/*
 * A header view that inflates topicblog_header and fills its two text views from a Topic.
 */
package com.mibevio.hftc.act.activity.blog.topicblog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Header extends FrameLayout {

    @ViewInject(R.id.tvTopic)
    TextView tvTopic;

    @ViewInject(R.id.tvIntro)
    TextView tvIntro;


    public Header(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.topicblog_header, this);
        ViewUtils.inject(this);
    }


    public void updateUI(Topic topic) {
        tvTopic.setText(topic.getTopic());
        // The intro text is the post count line, then the intro or, only if that is blank, the
        // tip. A count of 12 with a blank intro and tip "x" gives "共12条微博参与\nx".
        String intro = "共" + topic.getCount().intValue() + "条微博参与";
        if (!StringUtil.isBlank(topic.getIntro())) {
            intro += "\n" + topic.getIntro();
        } else if (!StringUtil.isBlank(topic.getTip())) {
            intro += "\n" + topic.getTip();
        }
        tvIntro.setText(intro);
    }


}
