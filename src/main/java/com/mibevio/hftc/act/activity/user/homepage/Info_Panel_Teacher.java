/*
 * Builds the profile info list for a teacher, rebuilding all rows on each updateUI call in the
 * same way as Info_Panel but with fewer rows. The first group holds name, remark, home and
 * department. The second group, after another 8dp "divide" spacer, holds hobby and sign. Name and
 * remark hide their top line when they follow a spacer, and every value passes through
 * setSmartText. A guest viewer therefore sees the grey notice in every row.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.LongClick_Copy;
import com.mibevio.hftc.dao.domin.DoObject;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.StringUtil;

public class Info_Panel_Teacher extends LinearLayout {

	private Person personData;

	public Info_Panel_Teacher(final Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void updateUI(Person ps, final IOperateListener operateListener) {
		this.personData = ps;
		// Clearing first lets the adapter reuse one panel across redraws without stacking rows.
		removeAllViews();

		LinearLayout divide = new LinearLayout(getContext());
		divide.setTag("divide");
		addView(divide, LayoutParams.MATCH_PARENT, DensityUtil.dip2px(8));

		// Name appears only for a non-guest viewer and when getNameVisiable equals 1.
		if(!User.getSelf().isGUEST()) {
			if (personData.getNameVisiable()==1) {
				Item_Info name = new Item_Info(getContext());
				name.setIcon(R.drawable.hp_icon_name);
				name.setTittle("姓名");
				name.setSmartText(personData.getTrueName());
				// getChildAt reads the view just above, before this row is added; directly after
				// the first spacer, the line is hidden.
				String tag = (String) getChildAt(getChildCount() - 1).getTag();
				if (tag != null && tag.equals("divide")) {
					name.hideDivideLine();
				}
				addView(name);
			}
		}
		
		// Friends get a remark row that calls onRemark when tapped, so operateListener must be
		// non-null for friends.
		if (personData.isMyFriend()) {
			Item_Info remark = new Item_Info(getContext());
			remark.setIcon(R.drawable.hp_beizhu);
			remark.setTittle("备注");
			remark.setSmartText(personData.getRemarkName());
			String tag = (String) getChildAt(getChildCount() - 1).getTag();
			if (tag != null && tag.equals("divide")) {
				remark.hideDivideLine();
			}
			addView(remark);
			
			remark.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					operateListener.onRemark();
				}
			});
		}
		
		Item_Info home = new Item_Info(getContext());
		home.setIcon(R.drawable.hp_icon_home);
		home.setTittle("家乡");
		home.setSmartText(personData.getHometown());
		addView(home);
		
		Item_Info major = new Item_Info(getContext());
		major.setIcon(R.drawable.hp_icon_mergen);
		major.setTittle("部门");
		// The value comes from getMajName but is shown under the department title.
		major.setSmartText(personData.getMajName());
		addView(major);
		
		LinearLayout divide2 = new LinearLayout(getContext());
		divide2.setTag("divide");
		addView(divide2, LayoutParams.MATCH_PARENT, DensityUtil.dip2px(8));


		// Hobby follows the second spacer with no tag check, so its line stays visible, unlike the
		// love row in Info_Panel.
		Item_Info hobby = new Item_Info(getContext());
		hobby.setIcon(R.drawable.hp_icon_habit);
		hobby.setTittle("兴趣");
		hobby.setSmartText(personData.getHobby());
		addView(hobby);
		hobby.text.setOnLongClickListener(new LongClick_Copy());

		
		Item_Info sign = new Item_Info(getContext());
		sign.setIcon(R.drawable.hp_icon_sign);
		sign.setTittle("签名");
		sign.setSmartText(personData.getIntro());
		sign.text.setOnLongClickListener(new LongClick_Copy());
		addView(sign);
		
		//占位
		LinearLayout ll = new LinearLayout(getContext());
		// Added last, with width 1 and height half the screen width.
		addView(ll, 1, DensityUtil.getWidth()/2);

	}

	/**
	 * Same row view as in Info_Panel: it inflates item_person_info and caches icon, title, text
	 * and line.
	 */
	class Item_Info extends LinearLayout {

		public ImageView icon;
		public TextView tittle;
		public TextView text;
		public ImageView ivDivideLine;

		public Item_Info(Context context) {
			super(context);
			LayoutInflater.from(getContext()).inflate(R.layout.item_person_info,
					this);
			icon = (ImageView) findViewById(R.id.icon);
			tittle = (TextView) findViewById(R.id.tittle);
			text = (TextView) findViewById(R.id.text);
			ivDivideLine=(ImageView) findViewById(R.id.ivDivideLine);
		}

		public void hideDivideLine() {
			// INVISIBLE rather than GONE keeps row heights equal.
			ivDivideLine.setVisibility(INVISIBLE);
		}

		public void setIcon(int rid) {
			icon.setImageResource(rid);
		}

		public void setTittle(String s) {
			tittle.setText(s);
		}

		public void setText(String s) {
			this.text.setText(s);
		}

		public void setGreyText(String s) {
			this.text.setText(s);
			text.setTextColor(getResources().getColor(R.color.fzd_grey));
		}

		/**
		 * Guests get the grey notice and an early return; otherwise blank input only greys the
		 * text, and the value shown is whatever getDefaultSmartString returns.
		 */
		public void setSmartText(String s) {
			if(User.getSelf().isGUEST()){
				text.setTextColor(getResources().getColor(
						R.color.fzd_grey));
				text.setText("不对游客公开");
				return;
			}

			// 空信息处理
			if (StringUtil.isDoBlank(s)) {
				text.setTextColor(getResources().getColor(
						R.color.fzd_grey));
			}

			text.setText(DoObject.getDefaultSmartString(s));

		}

	}

	
	
}
