/*
 * Adapts a list of VersionFeature objects for a ListView, with one plain TextView per entry built
 * in code rather than inflated. getView reuses a passed-in TextView and sets padding and colour
 * only on a new one. It rewrites the text on every call, so recycled rows never show stale
 * versions.
 */
package com.mibevio.hftc.act.activity.assist.updatelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.TimeUtil;

import java.util.List;

/**
 * One row per version, in the order of the list: its name and release date, then its features.
 */
public class Adapter extends ParentAdapter {
	private Context context;
	private List<VersionFeature> vfList;

	public Adapter(Context context, List<VersionFeature> vfList) {
		this.context = context;
		this.vfList = vfList;
	}

	@Override
	public int getCount() {
		return vfList.size();
	}

	@Override
	public VersionFeature getItem(int position) {
		return vfList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever returns TextViews, so any recycled view is
		// one.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = DensityUtil.dip2px(16);
			// Vertical padding is half the horizontal: 16dp at the sides, 8dp at top and bottom.
			tv.setPadding(pad, pad / 2, pad, pad / 2);
			tv.setTextColor(context.getResources().getColor(R.color.fzd_black));
		}
		VersionFeature vf = getItem(position);
		// Example: version "2.1" with features A and B gives "2.1  <date>", then "·  A" and "·  B"
		// on their own lines. A version with an empty feature list shows only its heading line.
		String text = vf.getShowName() + "  " + TimeUtil.longToyyyyMMdd(vf.getReleaseTime());
		for (String s : vf.getFeatureList()) {
			text += "\n·  " + s;
		}
		tv.setText(text);
		return tv;
	}
}
