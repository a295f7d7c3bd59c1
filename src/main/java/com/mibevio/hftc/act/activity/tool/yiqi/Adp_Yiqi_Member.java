/*
 * Binds Person entries to member rows using a view holder. The first time a row is built, it
 * inflates item_yiqi_member and stores a ViewHolder as the row's tag; later calls read that holder
 * back. The isCreator flag, fixed at construction, shapes every row. Creators see phone info and a
 * checkbox that mirrors Person.isSelected. Others see only the avatar and name. The checkbox only
 * displays the selection; no listener is set on it here.
 */
package com.mibevio.hftc.act.activity.tool.yiqi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.ImageLoaderUtil;

import java.util.List;

public class Adp_Yiqi_Member extends ParentAdapter {
	private List<Person> mData;// 数据源

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * This is set once in the constructor, and every row reads the same value.
	 */
	private boolean isCreator;

	public Adp_Yiqi_Member(Context context, List<Person> data,
			boolean isCreator) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mData = data;

		this.isCreator = isCreator;
	}

	public final class ViewHolder {
		public ImageView ivHead;
		public TextView tvNick;
		public TextView tvPhone;
		public CheckBox checkbox;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with a null parent, so it is not attached here, and the parent
			// list places it when getView returns it.
			convertView = mInflater.inflate(R.layout.item_yiqi_member, null);

			holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.tvNick = (TextView) convertView.findViewById(R.id.tvNick);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Person person = mData.get(position);
		ImageLoaderUtil
				.getImageLoader(mContext)
				.displayImage(person.getHeadUrl(),
						holder.ivHead,
						ImageLoaderUtil.getDioRound());
		holder.tvNick.setText(person.getShowName());
		// Rows are recycled, so each branch sets the phone text, the phone colour and the checkbox
		// state outright rather than relying on the row's earlier values.
		if (isCreator) {
			//如果是群主就显示电话号码
			holder.tvPhone.setVisibility(View.VISIBLE);
			// A phone verify value of 1 shows the number in orange. Any other value shows a fixed
			// placeholder in grey instead.
			if (person.getPhoneVertify() == 1) {
				holder.tvPhone.setTextColor(mContext.getResources().getColor(
						R.color.orange));
				holder.tvPhone.setText(person.getPhoneNumber());
			} else {
				holder.tvPhone
						.setTextColor(mContext.getResources().getColor(
								R.color.fzd_grey));
				holder.tvPhone.setText("未留电话号码");
			}
			//显示选择钮
			holder.checkbox.setVisibility(View.VISIBLE);
			if (person.isSelected()) {
				holder.checkbox.setChecked(true);
			} else {
				holder.checkbox.setChecked(false);
			}
		} else {
			holder.tvPhone.setVisibility(View.GONE);
			// INVISIBLE, unlike GONE, hides the checkbox but keeps its space in the layout.
			holder.checkbox.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change when items are inserted or removed.
		return position;
	}
}
