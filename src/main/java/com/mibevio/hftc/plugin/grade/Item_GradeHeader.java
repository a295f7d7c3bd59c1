/*
 * Shows the header at the top of a semester's list: that semester's GPA and rank, taken from a
 * Xueqi. Its two text views are filled only when updateUI is called.
 */
package com.mibevio.hftc.plugin.grade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;

public class Item_GradeHeader extends FrameLayout {
	private TextView tvGPA;
	private TextView tvRank;
	public Item_GradeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public Item_GradeHeader(Context context) {
		super(context);
		initUI();
	}

	public void initUI() {
		inflate(getContext(), R.layout.item_grade_header, this);
		tvGPA = (TextView) findViewById(R.id.tvGPA);
		tvRank = (TextView) findViewById(R.id.tvRank);
	}

	public void updateUI(Xueqi xueqi) {
		tvGPA.setText("本学期绩点 " + xueqi.getJd());
		tvRank.setText("排名 " + xueqi.getPm());
	}

}
