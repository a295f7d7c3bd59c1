/*
 * Builds the profile info list for an ordinary person as a vertical stack of icon, title and value
 * rows. Each updateUI call clears the panel and rebuilds it in two groups, each group starting
 * with an 8dp spacer tagged "divide". A row placed directly after a spacer hides its top divider
 * line. Name, remark and every value pass through setSmartText, so a guest viewer sees the same
 * grey notice in place of every value. A final 1px-wide spacer, half the screen width tall, closes
 * the stack.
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

public class Info_Panel extends LinearLayout {

	private Person personData;

	public Info_Panel(final Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Rebuilds from scratch with removeAllViews, so calling it again never duplicates rows.
	 */
	public void updateUI(Person ps, final IOperateListener operateListener) {
		this.personData = ps;
		removeAllViews();

		LinearLayout divide = new LinearLayout(getContext());
		divide.setTag("divide");
		addView(divide, LayoutParams.MATCH_PARENT, DensityUtil.dip2px(8));

		// The name row needs both a non-guest viewer and a getNameVisiable value of exactly 1.
		if(!User.getSelf().isGUEST()) {
			if (personData.getNameVisiable()==1) {
				Item_Info name = new Item_Info(getContext());
				name.setIcon(R.drawable.hp_icon_name);
				name.setTittle("姓名");
				name.setSmartText(personData.getTrueName());
				// The last child is read before addView, so it is the view directly above this
				// row; here it is the first spacer, so the name row's line is hidden.
				String tag = (String) getChildAt(getChildCount() - 1).getTag();
				if (tag != null && tag.equals("divide")) {
					name.hideDivideLine();
				}
				addView(name);
			}
		}

		// Only friends get a remark row; tapping it hands control to the caller's onRemark. The
		// row's line is hidden only when no name row came before it.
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
		
		// Home is added without the spacer check; for example, for a guest viewing a non-friend it
		// follows the spacer directly and still shows its line.
		Item_Info home = new Item_Info(getContext());
		home.setIcon(R.drawable.hp_icon_home);
		home.setTittle("家乡");
		home.setSmartText(personData.getHometown());
		addView(home);
		
		Item_Info enYear = new Item_Info(getContext());
		enYear.setIcon(R.drawable.hp_icon_nianji);
		enYear.setTittle("年级");
		enYear.setSmartText(personData.getEnterYearString());
		{
			// The child above here is always the home row, so the year row keeps its line.
			String tag = (String) getChildAt(getChildCount() - 1).getTag();
			if (tag != null && tag.equals("divide")) {
				enYear.hideDivideLine();
			}
		}
		addView(enYear);
		
		Item_Info major = new Item_Info(getContext());
		major.setIcon(R.drawable.hp_icon_mergen);
		major.setTittle("专业");
		major.setSmartText(personData.getMajName());
		addView(major);

		LinearLayout divide2 = new LinearLayout(getContext());
		divide2.setTag("divide");
		// The second spacer starts the personal group, and the love row added next hides its line
		// through the check below.
		addView(divide2, LayoutParams.MATCH_PARENT, DensityUtil.dip2px(8));

		Item_Info love = new Item_Info(getContext());
		love.setIcon(R.drawable.hp_icon_love);
		love.setTittle("情感");
		love.setSmartText(personData.getLoveState());
		{
			String tag = (String) getChildAt(getChildCount() - 1).getTag();
			if (tag != null && tag.equals("divide")) {
				love.hideDivideLine();
			}
		}
		addView(love);
		
		Item_Info cons = new Item_Info(getContext());
		cons.setIcon(R.drawable.hp_icon_star);
		cons.setTittle("星座");
		cons.setSmartText(personData.getConstel());
		addView(cons);
		
		Item_Info hobby = new Item_Info(getContext());
		hobby.setIcon(R.drawable.hp_icon_habit);
		hobby.setTittle("兴趣");
		hobby.setSmartText(personData.getHobby());
		addView(hobby);
		// Long-press copy is attached only to the hobby and sign values.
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
	 * One info row inflated from item_person_info, with its child views cached as public fields.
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
			// INVISIBLE keeps the line's space, so rows with and without a line stay the same
			// height.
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
		 * A guest viewer gets a grey fixed notice and returns early, whatever s is. Otherwise a
		 * blank value turns the text grey, and the shown text still comes from
		 * DoObject.getDefaultSmartString. The grey colour is never reset, which does not matter
		 * here because rows are newly created on each rebuild.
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
