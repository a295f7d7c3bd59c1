/*
 * Adapter that draws the person list it was given as rows with a round head picture, the display
 * name and a check box that mirrors each person's selected flag. It holds the caller's list
 * object, so selections are changed on the Person objects and then shown by notifying the adapter.
 */
package com.mibevio.hftc.act.activity.commom;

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
import com.mibevio.hftc.util.ImageDisplayUtil;

import java.util.List;

/**
 * One item_commom row per person, checked while the person is selected. The rows take no clicks:
 * the list's item click toggles the selection.
 */
public class Adp_ShareWithFriends extends ParentAdapter {
	private Context context;
	private List<Person> personList;

	public Adp_ShareWithFriends(Context context, List<Person> personList) {
		this.context = context;
		this.personList = personList;
	}

	@Override
	public int getCount() {
		return personList.size();
	}

	@Override
	public Person getItem(int position) {
		return personList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The unused parts are hidden and the check box made non-clickable only when a row is
		// inflated, because a recycled row already carries these settings.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commom, parent, false);
			convertView.findViewById(R.id.rightPic).setVisibility(View.GONE);
			convertView.findViewById(R.id.redot).setVisibility(View.GONE);
			convertView.findViewById(R.id.subtitle).setVisibility(View.GONE);
			convertView.findViewById(R.id.tip).setVisibility(View.GONE);
			// With the box not clickable, a tap on it reaches the list's item click instead of
			// toggling the box apart from the person's selected flag.
			convertView.findViewById(R.id.checkbox).setClickable(false);
		}
		Person p = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(p.getShowName());
		ImageDisplayUtil.displayRound((ImageView) convertView.findViewById(R.id.leftPic), p.getHeadUrl());
		((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(p.isSelected());
		return convertView;
	}
}
