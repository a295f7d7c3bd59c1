/*
 * A send-box row that shows one pending Task: its cleaned content text, a progress caption, a
 * percent label with a matching progress bar, and a thumbnail of the picture being uploaded.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.domin.Task;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Task_Item extends LinearLayout {

	private Task task;

	@ViewInject(R.id.progressBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.tvContent)
	private TextView tvContent;
	@ViewInject(R.id.tvProgress)
	private TextView tvProgress;
	@ViewInject(R.id.tvPercent)
	private TextView tvPercent;
	@ViewInject(R.id.ivPic)
	private ImageView ivPic;

	public Task_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		createUI();
	}

	public Task_Item(Context context) {
		super(context);
		createUI();
	}

	public void createUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_sendbox, this);
		ViewUtils.inject(this);
	}

	public void updateUI(Task task) {
		// A state of -3 or lower hides the item; any other state shows it again. The fields below
		// are still filled.
		if (task.state <= -3) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}

		// 内容
		String content = task.getContent();
		content = StringUtil.getRealContent(content);
		content = StringUtil.removeTextTag(content);
		// Content goes through getRealContent first and removeTextTag second before it is shown.
		tvContent.setText(content);

		// 进度字
		tvProgress.setText(task.getWords());

		// 进度
		tvPercent.setText(task.getPercent() + "%");
		// The same percent value drives both the label and the bar; for example, 40 shows "40%"
		// and sets the bar's progress to 40.
		progressBar.setProgress(task.getPercent());

		// 图片
		try {
			String path = task.getUplodingPicPath();
			// 去掉路径的前5个字符
			path = path.substring(5);
			ImageLoaderUtil.getImageLoader(getContext()).displayImage(path,
					ivPic, ImageLoaderUtil.getDioSquare());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
