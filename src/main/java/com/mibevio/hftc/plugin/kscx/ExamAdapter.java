/*
 * Adapts the exam list for a ListView and shows a single placeholder image when there are no
 * exams. notifyDataSetChanged copies the shared list into examListFuture, and getCount, getItem
 * and getView read only that copy. Changes to the shared list therefore appear only after a
 * notify.
 */
package com.mibevio.hftc.plugin.kscx;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamAdapter extends ParentAdapter {

	List<Exam> examList;
	List<Exam> examListFuture = new ArrayList<Exam>();
	Context context;

	public ExamAdapter(Context context, List<Exam> examList) {
		this.context = context;
		this.examList = examList;
	}

	@Override
	public int getCount() {
		// An empty list still shows one placeholder row
		return examListFuture.size() == 0 ? 1 : examListFuture.size();
	}

	@Override
	public void notifyDataSetChanged() {
		examListFuture.clear();
		for (Exam exam : examList) {
			examListFuture.add(exam);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public Exam getItem(int position) {
		// Null marks the placeholder row, which getView tests for.
		return examListFuture.size() == 0 ? null : examListFuture.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItem(position) == null) {
			ImageView imageview = new ImageView(context);
			imageview.setImageResource(R.drawable.pic_ticket);
			LinearLayout placeholderLayout = new LinearLayout(context);
			placeholderLayout.setGravity(Gravity.CENTER);
			// The placeholder is pushed down by a third of the screen width, and the image takes
			// 60% of that width.
			placeholderLayout.setPadding(0, DensityUtil.getWidth() / 3, 0, 0);
			placeholderLayout.addView(imageview, (int) (DensityUtil.getWidth() * 0.6),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			convertView = placeholderLayout;
		} else {
			// Recycled views are reused only when they are Item_Exam, so the placeholder layout is
			// never reused for an exam row.
			if (convertView == null || !(convertView instanceof Item_Exam)) {
				convertView = new Item_Exam(context);
			}
			boolean showTip = true;
			// showTip is false when a row has the same day distance as the row above, so only the
			// first of consecutive same-day exams gets it; two unparsable dates (both -999) also
			// count as a match.
			if (position > 0
					&& getItem(position).getDay2Today() == getItem(position - 1)
							.getDay2Today()) {
				showTip = false;
			}
			((Item_Exam) convertView).updateUI(getItem(position), showTip);
		}
		return convertView;
	}
}
