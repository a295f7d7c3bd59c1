/*
 * Backs the person-page list, choosing one of three row lists by the tab index stored in the blog
 * list's second entry. Position 0 is a refresh header and position 1 a ClickTab bar, both built
 * fresh on every call. From position 2 on, each row's type picks a blog, yiqi or person-info view,
 * reusing convertView when it has the right class. The info row draws from the shared personData,
 * which setPersonData can swap before the list is redrawn.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.tool.yiqi.Item_Yiqi;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.item.Blog_Item;
import com.mibevio.hftc.act.widget.ClickTab;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.util.DensityUtil;

import java.util.List;

public class Adp_PersonPage extends ParentAdapter {
	
	private Context context;

	/**
	 * Only one of these three lists feeds getCount and getItem at a time, picked by the tab index
	 * read from blogData entry 1.
	 */
	private List<PersonPageBean> yiqiData;
	private List<PersonPageBean> blogData;
	private List<PersonPageBean> infoData;
	private View.OnClickListener tabListener;
	
	private IOperateListener operateListener;
	
	/**
	 * Used only by personInfo rows; a replacement through setPersonData shows once the list
	 * redraws those rows.
	 */
	private Person personData;
	public void setPersonData(Person personData) {
		this.personData = personData;
	}

	public Adp_PersonPage(Context context, List<PersonPageBean> blogData,
                          List<PersonPageBean> infoData, List<PersonPageBean> yiqi, View.OnClickListener tabListener,
                          IOperateListener listener,Person person) {
		this.context = context;
		this.blogData = blogData;
		this.infoData = infoData;
		this.yiqiData = yiqi;
		this.tabListener =tabListener;
		this.operateListener=listener;
		this.personData = person;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The header is a new LinearLayout each time, with a 220dp tall text aligned to its bottom
		// and lifted 36dp by padding.
		if (position == 0) {
			TextView tvRefresh = new TextView(context);
			convertView = new LinearLayout(context);
			tvRefresh.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			tvRefresh.setText("刷新...");
			tvRefresh.setPadding(0, 0, 0, DensityUtil.dip2px(36));
			tvRefresh.setTextColor(context.getResources().getColor(
					R.color.fzd_grey));
			((LinearLayout) convertView).addView(tvRefresh, ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(220));
			convertView.setTag("header");

		} else if (position == 1) {
			// The tab row is also rebuilt on each call rather than reused, so it always reflects
			// the current item's tab data.
			convertView = new LinearLayout(context);
			((LinearLayout) convertView).setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			ClickTab clickTab = new ClickTab(context);
			clickTab.initSecondUI(getItem(position), tabListener);
			clickTab.updateUI();
			((LinearLayout) convertView).addView(clickTab,
					DensityUtil.getWidth(), DensityUtil.dip2px(48));

		} else {

			// Info rows are checked in order teacher, then ORG, then plain panel, so a person for
			// whom both isTeacher and isORG hold gets the teacher panel.
			if (getItem(position).getType() == PersonPageBean.PPBType.blog) {

				// A recycled view is reused only if it is the matching class, since rows of
				// different types share the recycler.
				if (convertView == null || !(convertView instanceof Blog_Item)) {
					Blog_Item blogItem = new Blog_Item(context);

					blogItem.getItem_Content().setAsListItemMode();
					convertView = blogItem;
				}
				((Blog_Item) convertView).updateUI(getItem(position).getBlogData());

			} else if (getItem(position).getType() == PersonPageBean.PPBType.yiqi) {
				if (convertView == null || !(convertView instanceof Item_Yiqi)) {
					Item_Yiqi yiqiItem = new Item_Yiqi(context);
					convertView = yiqiItem;
				}
				((Item_Yiqi) convertView).updateUI(getItem(position).getYiqiData());
			}else if (getItem(position).getType() == PersonPageBean.PPBType.personInfo
					&& personData.isTeacher()) {

				if (convertView == null || !(convertView instanceof Info_Panel_Teacher)) {
					Info_Panel_Teacher infoPanel = new Info_Panel_Teacher(context);
					convertView = infoPanel;
				}
				((Info_Panel_Teacher) convertView).updateUI(personData, operateListener);

			}else if (getItem(position).getType() == PersonPageBean.PPBType.personInfo
					&& personData.isORG()) {

				if (convertView == null || !(convertView instanceof Info_Panel_ORG)) {
					Info_Panel_ORG infoPanel = new Info_Panel_ORG(context);
					convertView = infoPanel;
				}
				((Info_Panel_ORG) convertView).updateUI(personData);

			}
			else if (getItem(position).getType() == PersonPageBean.PPBType.personInfo) {

				if (convertView == null || !(convertView instanceof Info_Panel)) {
					Info_Panel infoPanel = new Info_Panel(context);
					convertView = infoPanel;
				}
				((Info_Panel) convertView).updateUI(personData, operateListener);

			}
			// Each content row's id is set to its position in the list.
			convertView.setId(position);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Tab index 1 counts blogData, 2 counts yiqiData, and any other value counts infoData; for
		// example, index 3 gives infoData.size(). blogData must hold at least two entries, since
		// entry 1 carries the tab data.
		return blogData.get(1).getTabData().getTabIndex() == 1 ?
				blogData.size()
				: blogData.get(1).getTabData().getTabIndex() == 2 ? yiqiData
				.size() : infoData.size();
	}

	@Override
	public PersonPageBean getItem(int position) {
		// The list is chosen by the same tab-index rule as getCount, so positions always index the
		// list that was counted.
		return blogData.get(1).getTabData().getTabIndex() == 1 ? 
				blogData.get(position):blogData.get(1).getTabData().getTabIndex() == 2?
						yiqiData.get(position):infoData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
