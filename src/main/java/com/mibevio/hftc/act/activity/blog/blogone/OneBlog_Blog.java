/*
 * Custom view that shows the post itself at the top of the detail screen. It inflates the shared
 * post item layout into itself and binds four parts by xUtils injection. updateUI hands the post
 * to the header, content, shared-post and bottom parts, and talks back to the screen only through
 * IView.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.item.Blog_Item_Bottom;
import com.mibevio.hftc.act.item.Blog_Item_Content;
import com.mibevio.hftc.act.item.Blog_Item_Header;
import com.mibevio.hftc.act.item.Blog_Item_Share;
import com.mibevio.hftc.dao.domin.Blog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 详情页的说说本身: 与列表里的一条说说相同, 只是全文显示, 点评论打开输入框, 自己的说说可删除.
 */
public class OneBlog_Blog extends LinearLayout {

    @ViewInject(R.id.blog_item_header)
    private Blog_Item_Header item_Header;
    @ViewInject(R.id.blog_item_content)
    private Blog_Item_Content item_Content;
    @ViewInject(R.id.blog_item_trans)
    private Blog_Item_Share item_share;
    @ViewInject(R.id.blog_item_footer)
    private Blog_Item_Bottom item_Bottom;

    public OneBlog_Blog(Context context) {
        super(context);
        // Injection must come after inflation, because it looks up the annotated ids among the
        // views just inflated.
        LayoutInflater.from(getContext()).inflate(R.layout.item_blog, this);
        ViewUtils.inject(this);
    }

    public void updateUI(Blog blog, final IView iview) {
        item_Header.updateUI(blog);
        item_Content.updateUI(blog);
        item_share.updateUI(blog.getInnerShare());
        // The bottom bar's comment action opens the keyboard on the screen's own comment bar
        // instead of going to another screen.
        item_Bottom.updateUI(blog, new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.openKeyboard();
            }
        });
        // addDeleteActionButton ignores repeat calls, so binding the same post again adds no
        // second button.
        if (blog.getAuthor().isMySelf()) {
            iview.addDeleteActionButton();
        }
    }
}
