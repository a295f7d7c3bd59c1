package com.mibevio.hftc.dao.dominother;

import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;

import java.util.List;

/**
 * 广场的一行。type: 1 微博(Blog), 2 话题墙(Topic), 3 推荐话题(Topic), 4 话题集(List&lt;Topic&gt;)
 */
public class SquareBean {
    private int type;
    private Object data;

    public SquareBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Blog getBlog() {
        return (Blog) data;
    }

    @SuppressWarnings("unchecked")
    public List<Topic> getTopicGroup() {
        return (List<Topic>) data;
    }
}
