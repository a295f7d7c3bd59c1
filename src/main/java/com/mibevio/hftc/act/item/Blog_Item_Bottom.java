/*
 * The footer of a blog row, showing share, comment and like counts with three tappable areas.
 * updateUI stores the blog, writes the counts and wires the listeners; the listeners read that
 * stored blog when clicked, so updateUI must run before a click does anything. Liking updates the
 * blog object and the UI at once, writes the new counts to the local database, and then starts
 * OnZanOrDeleteService. A guest user gets a prompt instead of a like or a share.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Blog;
import com.mibevio.hftc.act.widget.RipplerLinearLayout;
import com.mibevio.hftc.component.share.OneKeyShare;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.service.OnZanOrDeleteService;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.DoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Blog_Item_Bottom extends LinearLayout{
	
	@ViewInject(R.id.llZan)RipplerLinearLayout llZan;
	@ViewInject(R.id.ivZan)ImageView ivZan;
	@ViewInject(R.id.tvZanCount)TextView tvZanCount;
	@ViewInject(R.id.llTrans)RipplerLinearLayout llTrans;
	@ViewInject(R.id.tvTransCount)TextView tvTransCount;
	@ViewInject(R.id.llCmt)RipplerLinearLayout llCmt;
	@ViewInject(R.id.tvCmtCount)TextView tvCmtCount;
	private Blog blogData;
	
	public Blog_Item_Bottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.item_blog_footer, this);
		ViewUtils.inject(this);
	}
	/**
	 * 负责对数据和控件进行绑定
	 */
	public void updateUI(Blog data,View.OnClickListener oncmtClick) {
		blogData = data;
		// Leading space pads the count from the icon; the optimistic update below omits it.
		tvTransCount.setText( " "+blogData.getTransCount());
		tvCmtCount.setText(" "+blogData.getCommentCount());
		tvZanCount.setText(" "+blogData.getZanCount());
		
		llZan.setOnClickListener(onZanClickListner);
		llTrans.setOnClickListener(onShareClickListener);
		// Without a caller-supplied listener, the comment area opens the blog page with true and
		// the "unknown_v2" tag, unlike the whole-item tap, which passes false.
		if (oncmtClick==null) {
			llCmt.setOnClickListener(ListenerFactory_Blog.jumpBlogOneListner(getContext(), blogData, blogData.getAuthor().getId(), blogData.getAuthor().getShowName(), true, "unknown_v2"));
		}
		else{
			llCmt.setOnClickListener(oncmtClick);
		}
		// Zero means not liked; any other value shows the filled icon.
		if (blogData.getIsZaned()==0) {
			ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_like));
		} else {
			ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected));
		}
	}
	
	/**
	 * The count views are exposed so callers can rewrite the figures without rebinding the whole
	 * footer.
	 */
	public TextView getCommentCountTextView(){
		return tvCmtCount;
	}
	public TextView getTransCountTextView(){
		return tvTransCount;
	}
	/**
	 * 赞一个说说
	 */
	View.OnClickListener onZanClickListner=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (User.getSelf().isGUEST()) {
				DialogUtil.popURGuest(getContext());
				return ;
			}
			// Before updateUI has run, blogData is null and the tap does nothing.
			if (blogData!=null) {
				// An existing like only shows a toast, so repeated taps never raise the count
				// twice; otherwise a count of 5 becomes 6 and shows "6".
				if (blogData.getIsZaned().intValue()==1) {
					DoUtil.showToast(getContext(), "你已经赞过了！");
				} else {
					blogData.setIsZaned(1);
					blogData.setZanCount(blogData.getZanCount()+1);
					tvZanCount.setText(""+blogData.getZanCount());
					ivZan.setImageResource(R.drawable.icon_like_selected);
					
					// The new counts are stored under the blog's id before the service starts.
					MibevioApp.mDBOtherHelper.replaceBlog(blogData.getId(), 
							1, 0, 
							1, blogData.getTransCount(), 
							blogData.getZanCount(), blogData.getCommentCount(), 
							blogData.getBrowseCount());
					
					// The intent carries no extras, so no blog id is handed to the service this
					// way.
					getContext().startService(new Intent(getContext(), OnZanOrDeleteService.class));
				}
			}
		}
	};
	//分享一个说说
	View.OnClickListener onShareClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if (User.getSelf().isGUEST()) {
				DialogUtil.popURGuest(getContext());
				return ;
			}
			// Shares the blog set by the last updateUI call.
			OneKeyShare.shareBlog(getContext(), blogData);
		}
	};
}
