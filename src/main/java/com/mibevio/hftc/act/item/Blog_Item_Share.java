/*
 * Shows the content a blog shares: a source name, text and an optional image. updateUI hides the
 * whole section when the share's text is blank. Otherwise it fills the source and picks an image
 * path: remote URLs go to the image loader, and any other string is turned into a bitmap by
 * BmpUtil. It then renders the text as a spannable and makes a tap open the share's URL.
 * clearClickListener undoes that tap handling so ancestors receive clicks instead.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 说说中分享内容部分的显示, 包括来源 文字 图片.
 */
public class Blog_Item_Share extends LinearLayout{
	@ViewInject(R.id.ivImage)private ImageView ivImage;
	@ViewInject(R.id.tvContent)private TextView tvContent;
	@ViewInject(R.id.tvShareFrom)private TextView tvShareFrom;
	private InnerShare shareData;
	
	public Blog_Item_Share(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.item_blog_share, this);
		ViewUtils.inject(this);
	}
	public void updateUI(InnerShare data){
		shareData=data;
		
		// Blank text hides the section even when an image is present.
		if (StringUtil.isDoBlank(shareData.getText()))
			setVisibility(View.GONE);
		else{
			setVisibility(View.VISIBLE);
			tvShareFrom.setText(shareData.getSourceName());
			// Visibility is set in both branches, so state from an earlier call never carries
			// over.
			if (StringUtil.isDoBlank(shareData.getImage()))
				ivImage.setVisibility(View.GONE);
			else{
				ivImage.setVisibility(View.VISIBLE);
				// 网络地址异步加载，否则按编码字符串转成图片
				if (shareData.getImage().startsWith("http:") || shareData.getImage().startsWith("https:")) {
					ImageLoaderUtil.getImageLoader(getContext()).displayImage(shareData.getImage(), ivImage, ImageLoaderUtil.getDioSquare());
				} else {
					ivImage.setImageBitmap(BmpUtil.convertStringToIcon(shareData.getImage()));
				}
			}
			tvContent.setText(StringUtil.stringToSpannableString(shareData.getText(),getContext()));
			// The tap target comes from the share's URL; the listener is set only when the section
			// is visible.
			View.OnClickListener listener = ListenerFactory.createShareSmartListner(getContext(), shareData.getDoUrl());
			setOnClickListener(listener);
		}
	}
	/**
	 * 因为父亲的父亲可能本身要点击事件，所以需要正常点击事件，就调用此函数，将以上的点击事件冒泡到上游上去。
	 */
	public void clearClickListener(){
		// Removing the listener and the clickable state setOnClickListener gave lets taps fall
		// through to an ancestor's handler.
		setOnClickListener(null);
		setClickable(false);
	}
}
