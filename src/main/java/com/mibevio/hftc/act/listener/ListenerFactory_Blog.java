/*
 * Builds listeners and direct calls that open a single blog post. Every public entry ends in
 * jumpBlogOneBase, either at once or when a click fires. The share variants build a Blog holding
 * only the id and use fixed defaults for the comment target.
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mibevio.hftc.act.activity.blog.blogone.Act_OneBlog;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.util.DoUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 博客相关Listener
 * 
 */
public class ListenerFactory_Blog {

	// //// ===== jumpBlogOne ===========
	public static View.OnClickListener jumpBlogOneListner(final Context ctx, final Blog blog, final long cmtObjId, final String cmtObjNick,
			final boolean openKeyboard, final String umengEvent) {
		// Nothing happens until the view is clicked, and the arguments are fixed when the listener
		// is made.
		return jumpBlogOneBaseListener(ctx, blog, cmtObjId, cmtObjNick, openKeyboard, umengEvent);
	}

	public static void jumpBlog(final Context ctx, final Blog blog, final long cmtObjId, final String cmtObjNick, final boolean openKeyboard,
			final String umengEvent) {
		jumpBlogOneBase(ctx, blog, cmtObjId, cmtObjNick, openKeyboard, umengEvent);
	}

	public static View.OnClickListener jumpBlogOneFromShareListener(final Context ctx, final long bid, final String umengEvent) {
		// A bare Blog holding only the id is enough, since only getId() is read later; the comment
		// target is 0 and "[UNSET]", with the keyboard closed.
		final Blog blog = new Blog();
		blog.setId(bid);
		return jumpBlogOneBaseListener(ctx, blog, 0, "[UNSET]", false, umengEvent);
	}

	public static void jumpBlogOneFromShare(final Context ctx, final long bid, final String umengEvent) {
		final Blog blog = new Blog();
		blog.setId(bid);
		jumpBlogOneBase(ctx, blog, 0, "[UNSET]", false, umengEvent);
	}

	private static View.OnClickListener jumpBlogOneBaseListener(final Context ctx, final Blog blog, final long cmtObjId, final String cmtObjNick,
			final boolean isOpenKeyboard, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpBlogOneBase(ctx, blog, cmtObjId, cmtObjNick, isOpenKeyboard, umengEvent);
			}
		};
	}

	/**
	 * The analytics event is recorded before the null check, so a null blog is still counted but
	 * opens nothing. Only the id and the comment settings travel in the Intent, not the Blog
	 * itself.
	 */
	private static void jumpBlogOneBase(Context ctx, Blog blog, long cmtObjId, String cmtObjNick, boolean isOpenKeyboard, String umengEvent) {
		MobclickAgent.onEvent(ctx, umengEvent);
		if (blog != null) {
			Intent intent = new Intent(ctx, Act_OneBlog.class);
			intent.putExtra("cmtObjNick", cmtObjNick);
			intent.putExtra("cmtObjId", cmtObjId);
			intent.putExtra("isOpenKeyboard", isOpenKeyboard);
			intent.putExtra("blogId", blog.getId());
			DoUtil.startActivityNiuB(ctx, intent);
		}
	}

}
