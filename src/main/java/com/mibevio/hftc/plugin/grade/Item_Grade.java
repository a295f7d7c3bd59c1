/*
 * Shows one course row: the name, the score text, an optional divider and a bar filled to the
 * score. Tapping the row opens a dialog with the course's details. updateUI works out the bar
 * value, then either animates it from a Timer thread through the Handler or sets it at once.
 */
package com.mibevio.hftc.plugin.grade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.MathUtil;

import java.util.Timer;
import java.util.TimerTask;

public class Item_Grade extends FrameLayout{
	private TextView tvName;
	private TextView tvGrade;
	private ImageView ivDivide;
	private ProgressBar progressBar;
	
	int fenshu;
	
	public Item_Grade(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}
	
	public Item_Grade(Context context) {
		super(context);
		initUI();
	}
	public void initUI(){
		inflate(getContext(), R.layout.item_grade, this);
		tvName = (TextView) findViewById(R.id.tvName);
		tvGrade = (TextView) findViewById(R.id.tvGrade);
		ivDivide = (ImageView) findViewById(R.id.ivDivide);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}
	
	public void updateUI(final Grade grade,boolean showDivide,double maxJD,int postion,boolean runAnim){
		// Colour, divider and bar visibility are reset on every call, so a reused row does not
		// keep the previous course's state.
		tvGrade.setTextColor(getResources().getColor(R.color.fzd_black));
		tvName.setText(grade.getSubname());
		tvGrade.setText(grade.getPoint());
		progressBar.setVisibility(INVISIBLE);
		if(showDivide){
			ivDivide.setVisibility(VISIBLE);
		}else{
			ivDivide.setVisibility(INVISIBLE);
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg ="课程编号："+grade.getKcbh()
						+"\n学分："+grade.getXf()
						+"\n分数："+grade.getPoint()
						+"\n绩点："+grade.getJd()+"\n";
				new AlertDialog.Builder(getContext())
				.setTitle(grade.getSubname())
				.setMessage(msg).create().show();
			}
		});
		try {
			// A numeric score below 60 turns the text red. A non-numeric score falls back to jd
			// over maxJD, so 3.5 out of 4 gives 87; if that also fails, the bar is full at 100.
			fenshu = Integer.parseInt(grade.getPoint());
			if(fenshu < 60){
				tvGrade.setTextColor(getResources().getColor(R.color.redDark));
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
				double jd = Double.valueOf(grade.getJd());
				fenshu = (int) (jd/maxJD*100);
			} catch (Exception e1) {
				e1.printStackTrace();
				fenshu = 100;
			}
		}
		// Only the first call with runAnim animates; any later call stops an existing timer and
		// sets the bar directly.
		if(timer == null && runAnim){
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if(time >= 1500){
						timer.cancel();
					}else{
						double progress = MathUtil.getMagicValue(0, fenshu, 0.4, time, 1500);
						Message message = new Message();
						Bundle b = new Bundle();
						b.putInt("progress", (int)progress);
						message.setData(b);
						handler.sendMessage(message);
					}
					time += 10;
				}
			};
			// Rows start 100 ms apart from a base of 400 ms, capped at 1000 ms: row 3 waits 700
			// ms, while row 7 would wait 1100 ms and gets 1000.
			int deley = postion*100+400;
			if(deley>1000){
				deley = 1000;
			}
			timer.schedule(timerTask,deley,10);
		}else{
			if(timer!=null){
				timer.cancel();
			}
			progressBar.setProgress(fenshu);
			progressBar.setVisibility(VISIBLE);
		}
	}

	TimerTask timerTask;
	Timer timer;
	/**
	 * Elapsed animation time in ms; the timer thread advances it and it is never reset.
	 */
	double time;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The bar stays hidden until the first animated value arrives.
			progressBar.setProgress(msg.getData().getInt("progress"));
			if(progressBar.getVisibility() != VISIBLE){
				progressBar.setVisibility(VISIBLE);
			}
		}
	};

}
