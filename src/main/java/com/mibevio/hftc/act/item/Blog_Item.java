/*
 * A composite view for one blog, inflated from item_blog with header, content, share and footer
 * sub-views. updateUI stores the blog and makes the whole item open that blog's page when tapped.
 * It then hands the same blog to the header, content and footer, and the blog's inner share to the
 * share section. The footer receives no comment listener, so it builds its own.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Blog;
import com.mibevio.hftc.dao.domin.Blog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 一条说说
 */
public class Blog_Item extends LinearLayout {
	@ViewInject(R.id.blog_item_header)
	private Blog_Item_Header item_Header;
	@ViewInject(R.id.blog_item_content)
	private Blog_Item_Content item_Content;
	@ViewInject(R.id.blog_item_trans)
	private Blog_Item_Share item_share;
	@ViewInject(R.id.blog_item_footer)
	private Blog_Item_Bottom item_Bottom;
	
	private Blog blogData;
	/**
	 * Both constructors run createUI, so injected sub-views exist however the view is created.
	 */
	public Blog_Item(Context context) {
		super(context);
		createUI();
	}
	
	public Blog_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		createUI();
	}

	private void createUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_blog, this);
		ViewUtils.inject(this);
	}
	
	/**
	 * 负责对数据和控件进行绑定
	 */
	public void updateUI(Blog data){
		blogData=data;
		// The author must be non-null, since its id and show name are read here; false is passed
		// where the footer's comment area passes true.
		setOnClickListener(ListenerFactory_Blog.jumpBlogOneListner(getContext(), blogData, blogData.getAuthor().getId(), blogData.getAuthor().getShowName(), false,null));
		
		item_Header.updateUI(blogData);
		item_Content.updateUI(blogData);
		// The share section gets only the inner share object and hides itself when that share has
		// blank text.
		item_share.updateUI(blogData.getInnerShare());
		// Null makes the footer build its own comment-area listener toward the blog page.
		item_Bottom.updateUI(blogData,null);
	}
	/**
	 * Exposes the content sub-view so callers can reach it directly.
	 */
	public Blog_Item_Content getItem_Content() {
		return item_Content;
	}
	
}
