/*
 * Shows a blog's body: its cleaned text as spans above a grid of square thumbnails. updateUI fills
 * both parts and hides each one that is empty. setAsListItemMode caps the text for list rows.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 说说的正文: 文字(表情显示为图) 和 图片, 列表里文字最多6行.
 */
public class Blog_Item_Content extends LinearLayout {
	@ViewInject(R.id.tvContent)private TextView tvContent;
	@ViewInject(R.id.glImages)private GridLayout glImages;

	public Blog_Item_Content(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflating must come first, because ViewUtils.inject looks up tvContent and glImages
		// among the children that inflation adds.
		LayoutInflater.from(getContext()).inflate(R.layout.blog_item_content, this);
		ViewUtils.inject(this);
	}

	public void setAsListItemMode() {
		tvContent.setMaxLines(6);
		tvContent.setEllipsize(TextUtils.TruncateAt.END);
	}

	public void updateUI(Blog data) {
		String text = StringUtil.removeTextTag(StringUtil.getRealContent(data.getBlogContent()));
		tvContent.setText(StringUtil.stringToSpannableString(text, getContext()));
		// Text that is empty after cleanup hides the text view, so a blog with only pictures has
		// no blank gap.
		tvContent.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);

		// Clearing first matters when the view is reused for another blog; otherwise the old
		// pictures would stay.
		glImages.removeAllViews();
		List<String> images = data.getImageUrlList2();
		int size = DensityUtil.dip2px(96);
		for (String url : images) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = size;
			lp.height = size;
			// The margins are 4 raw pixels, not dp, while each side of a thumbnail is 96dp
			// converted to pixels.
			lp.setMargins(4, 4, 4, 4);
			glImages.addView(iv, lp);
			ImageLoaderUtil.getImageLoader(getContext()).displayImage(url, iv, ImageLoaderUtil.getDioSquare());
		}
		glImages.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
