/*
 * A list-item view that inflates item_exam into itself and fills it from an Exam: an optional
 * date-and-weekday header, the subject name, a three-line block of time, area and seat, and a
 * countdown badge. Both constructors call initUI, so the child views are looked up once and
 * updateUI can rebind the same view again and again.
 */
package com.mibevio.hftc.plugin.kscx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;

public class Item_Exam extends FrameLayout{

	private ImageView tvNoTimeStamp;
	private TextView tvTimeStamp;
	private LinearLayout daojishiLayout;
	private TextView tvName;
	private TextView tvText;
	private TextView tvDaojishi1;
	private TextView tvDaojishi2;


	public Item_Exam(Context context) {
		super(context);
		initUI();
	}

	public Item_Exam(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public void initUI(){
		inflate(getContext(), R.layout.item_exam, this);
		tvTimeStamp = (TextView) findViewById(R.id.tvTimeStamp);
		tvNoTimeStamp = (ImageView) findViewById(R.id.tvNoTimeStamp);
		daojishiLayout = (LinearLayout)findViewById(R.id.daojishiLayout);
		tvName = (TextView)findViewById(R.id.tvName);
		tvText = (TextView)findViewById(R.id.tvText);
		tvDaojishi1 = (TextView)findViewById(R.id.tvDaojishi1);
		tvDaojishi2 = (TextView)findViewById(R.id.tvDaojishi2);

	}

	/**
	 * When showTimeStamp is false, the header text is hidden and the image is shown in its place.
	 */
	public void updateUI(Exam exam,boolean showTimeStamp){
		if(showTimeStamp){
			tvTimeStamp.setVisibility(View.VISIBLE);
			tvNoTimeStamp.setVisibility(View.GONE);
			tvTimeStamp.setText(exam.getYYYYMMDD()+" "+exam.getWeek());
		}else{
			tvTimeStamp.setVisibility(View.GONE);
			tvNoTimeStamp.setVisibility(View.VISIBLE);
		}

		tvName.setText(exam.getSubname());

		String text = exam.getHM2HM()+"\n"+
						exam.getArea()+"\n"+
						"座位号"+exam.getSeat();
		tvText.setText(text);

		int day2today = exam.getDay2Today();
		// getDay2Today picks the badge: 0 means today, a positive value means days remaining, and
		// any other negative value gets the past-exam background with the leading text hidden.
		if(day2today==0){//今天
			tvDaojishi1.setVisibility(View.VISIBLE);
			tvDaojishi1.setText("就在");
			tvDaojishi2.setText("今天");
			this.daojishiLayout.setBackgroundResource(R.drawable.pic_daojishi_notyet);
		}else if(day2today==-999){
			tvDaojishi1.setVisibility(View.VISIBLE);
			tvDaojishi1.setText("考试时间");
			tvDaojishi2.setText("未安排");
			this.daojishiLayout.setBackgroundResource(R.drawable.pic_daojishi_notyet);
		}else if(day2today>0){
			tvDaojishi1.setVisibility(View.VISIBLE);
			tvDaojishi1.setText("还有");
			tvDaojishi2.setText(day2today+"天");
			this.daojishiLayout.setBackgroundResource(R.drawable.pic_daojishi_notyet);
		}else{
			tvDaojishi1.setVisibility(View.GONE);
			tvDaojishi2.setText("必过");
			this.daojishiLayout.setBackgroundResource(R.drawable.pic_daojishi_already);
		}
	}
}
