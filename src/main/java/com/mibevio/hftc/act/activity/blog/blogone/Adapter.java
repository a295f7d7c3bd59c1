/*
 * Feeds a list view with one blog post, its comments and a status row, all held as BlogBean items
 * in the caller's list. getView picks a row class from each bean's type, reuses the recycled row
 * only if it is already that class, and rebinds it through updateUI.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.act.adapter.ParentAdapter;

import java.util.List;

public class Adapter extends ParentAdapter {

    IView iview;
    Context ctx;
    List<BlogBean> beanList;

    public Adapter(Context ctx, List<BlogBean> beanList, IView iview) {
        this.ctx = ctx;
        this.beanList = beanList;
        this.iview = iview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Bean为Blog
        if (getItem(position).getType() == BlogBean.BlogBeanType.blog) {
            // A recycled row of another class is replaced, never cast.
            if (convertView == null || !(convertView instanceof OneBlog_Blog)) {
                convertView = new OneBlog_Blog(ctx);
            }
            ((OneBlog_Blog) convertView).updateUI(getItem(position).getBlog(), iview);
        }
        //Bean为Comment
        else if (getItem(position).getType() == BlogBean.BlogBeanType.comment) {
            // Comment rows read the blog from position 0 and use the position as their floor
            // number, so the comment at position 1 is floor 1.
            if (convertView == null || !(convertView instanceof OneBlog_Comment_Item)) {
                convertView = new OneBlog_Comment_Item(ctx);
            }
            ((OneBlog_Comment_Item) convertView).updateUI(getItem(position).getComment(), getItem(0).getBlog(), position);
        }
        //Bean为Status
        else if (getItem(position).getType() == BlogBean.BlogBeanType.status) {
            if (convertView == null || !(convertView instanceof Oneblog_CmtDimacLayout)) {
                convertView = new Oneblog_CmtDimacLayout(ctx);
            }
            ((Oneblog_CmtDimacLayout) convertView).updateUI(beanList, iview);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public BlogBean getItem(int position) {
        return beanList.get(position);
    }

}
