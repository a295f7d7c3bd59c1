/*
 * Wraps one list row as a type tag plus an untyped payload, so the adapter can keep a blog, its
 * comments and a status marker in one list. The tag says which getter is valid: getBlog,
 * getComment and getStatus only cast, so calling the wrong one throws ClassCastException.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.BlogComment;

public class BlogBean {

    public static enum StatusType {
        loading, normal
    }

    ;
    public static enum BlogBeanType {blog, comment, status}

    ;
    private BlogBeanType type;
    private Object data;

    public BlogBeanType getType() {
        return type;
    }

    public BlogBean(BlogBeanType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public void setType(BlogBeanType type) {
        this.type = type;
    }

    public Blog getBlog() {
        return (Blog) this.data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public BlogComment getComment() {
        return (BlogComment) this.data;
    }

    public StatusType getStatus() {
        return (StatusType) this.data;
    }

    /**
     * The factories pair each tag with its matching payload type; setType and setData can change
     * the two separately.
     */
    public static BlogBean createBlogBean(Blog b) {
        return new BlogBean(BlogBeanType.blog, b);
    }

    public static BlogBean createCommentBean(BlogComment cmt) {
        return new BlogBean(BlogBeanType.comment, cmt);
    }

    public static BlogBean createStatusBean(StatusType type) {
        return new BlogBean(BlogBeanType.status, type);
    }

}
