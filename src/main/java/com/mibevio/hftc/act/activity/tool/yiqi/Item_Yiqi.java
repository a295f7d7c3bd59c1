/*
 * Builds one activity card for a Yiqi. The constructor inflates item_yiqi into this layout and
 * caches its views. updateUI fills them and makes a tap open the bound item through
 * ListenerFactory_Yiqi. Time and place share one text view on two lines, and the cost label is
 * chosen from the spend value. The sign-up time sets the countdown's colour and text, and a tag
 * combines the hot state with the viewer's own role.
 */
package com.mibevio.hftc.act.activity.tool.yiqi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Yiqi;
import com.mibevio.hftc.dao.domin.Yiqi;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.TimeUtil;

public class Item_Yiqi extends LinearLayout {

	TextView tvTheme;
	TextView tvTimePlace;
	TextView tvMemberCount;
	TextView tvDaojishi;
	TextView tvCreator;
	TextView tvCost;
	TextView tvTag;
	ImageView ivCover;
	ImageView ivMask;

	Yiqi yiqiData;

	public Item_Yiqi(Context context) {
		super(context);
		// The two-argument inflate with this as root attaches the inflated views directly to this
		// layout.
		LayoutInflater.from(getContext()).inflate(R.layout.item_yiqi, this);
		tvTheme = (TextView) findViewById(R.id.tvTheme);
		tvTimePlace = (TextView) findViewById(R.id.tvTimePlace);
		tvMemberCount = (TextView) findViewById(R.id.tvMemberCount);
		tvDaojishi = (TextView) findViewById(R.id.tvDaojishi);
		tvCreator = (TextView) findViewById(R.id.tvCreator);
		tvCost = (TextView) findViewById(R.id.tvCost);
		tvTag = (TextView) findViewById(R.id.tvTag);
		ivCover = (ImageView) findViewById(R.id.ivCover);
		ivMask = (ImageView) findViewById(R.id.ivMask);
	}

	/**
	 * data and its getPerson() result must not be null, since both are read without checks.
	 */
	public void updateUI(Yiqi data) {
		this.yiqiData = data;

		this.setOnClickListener(ListenerFactory_Yiqi.jumpYiqiOneListener(
				getContext(), yiqiData, ""));

		tvTheme.setText(yiqiData.getTheme());

		tvCreator.setText(yiqiData.getPerson().getShowName());

		String timeAndPlace = TimeUtil.dateLongToDiyStrYiqi(yiqiData
				.getYiqiTime());
		timeAndPlace = timeAndPlace + "\n" + yiqiData.getYiqiPlace();
		tvTimePlace.setText(timeAndPlace);

		tvMemberCount.setText(yiqiData.getMemberCount() + "");
		// Spend values of -1 and 0 each map to their own fixed label. Any other value shows the
		// number with a currency suffix, so 30 becomes "30元".
		if (yiqiData.getSpend() == -1) {
			tvCost.setText("请客");
		} else if (yiqiData.getSpend() == 0) {
			tvCost.setText("免费");
		} else {
			tvCost.setText(yiqiData.getSpend() + "元");
		}

		// The catch handles a null image list, an empty list (get(0) throws) and any exception
		// thrown while starting the load.
		try {
			ImageLoaderUtil
					.getImageLoader(getContext())
					.displayImage(yiqiData.getImageUrlListHD().get(0),
							ivCover,
							ImageLoaderUtil.getDioYiqiItemCover());
		} catch (Exception e) {
			// no usable cover URL: show the bundled default cover
			ImageLoaderUtil
					.getImageLoader(getContext())
					.displayImage("drawable://" + R.drawable.yiqi_default_cover,
							ivCover,
							ImageLoaderUtil.getDioYiqiItemCover());
		}

		boolean isOverdue = TimeUtil.isOverdue(yiqiData.getSignTime());
		// The tag is hidden at the start of every call, so a recycled card shows it only when this
		// item yields a tag.
		tvTag.setVisibility(View.INVISIBLE);
		String tagHot = "";
		if (isOverdue) {
			tvDaojishi.setTextColor(getResources().getColor(R.color.fzd_grey));
			tvDaojishi.setText("已截止");
		} else {
			tvDaojishi
					.setTextColor(getResources().getColor(R.color.orange));
			tvDaojishi.setText(TimeUtil.coolDownString(yiqiData
					.getSignTime()));
			// The hot tag is set only while sign-up is still open, so an overdue item never gets
			// it.
			if (yiqiData.isHot())
				tagHot = "热门";
		}
		String tagMy = "";
		// The creator check comes first, so a creator who is also a member gets only the creator
		// label.
		if (yiqiData.iamTheCreator()) {
			tagMy = "我创建的";
		} else if (yiqiData.iamTheMember()) {
			tagMy = "我已加入";
		}
		String tagFinal = "";
		// When both tags exist they are joined with a bullet. When only the role tag exists it is
		// used alone. Otherwise the hot tag is used, which may be empty. For example, hot plus
		// creator gives the hot label, a bullet and the creator label; neither gives an empty
		// string and the tag stays hidden.
		if (tagHot.length() > 0 && tagMy.length() > 0) {
			tagFinal = tagHot + "•" + tagMy;
		} else if (tagHot.length() <= 0 && tagMy.length() > 0) {
			tagFinal = tagMy;
		} else {
			tagFinal = tagHot;
		}
		if (tagFinal.length() > 0) {
			tvTag.setText(tagFinal);
			tvTag.setVisibility(View.VISIBLE);
		}
	}

}
