/*
 * Fixed action bar over the person page, holding a back button, a lollipop count and a ClickTab.
 * The view inflates at construction, so fields are set once it is created from XML. initSecondUI
 * must run before updateUI, because updateUI refreshes the tab and the count's click may call
 * operateListener. onScroll hides the tab once scrolling passes 48dp.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.Click_ToFinish;
import com.mibevio.hftc.act.widget.ClickTab;
import com.mibevio.hftc.component.x5web.WebAcitivity;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.util.DensityUtil;

public class PPActionPanel extends RelativeLayout {

	
	public PPActionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOrginUI();
	}

	public ImageButton btBack;
	public TextView tvZan;
	public ClickTab clickTab;
	
	public void initOrginUI(){
		LayoutInflater.from(getContext()).inflate(R.layout.act_personpage_operate, this);
		btBack = (ImageButton) findViewById(R.id.btBack);
		tvZan = (TextView) findViewById(R.id.tvZan);
		clickTab = (ClickTab) findViewById(R.id.clickTab);
		
		// The back button finishes through Click_ToFinish with RESULT_CANCELED.
		btBack.setOnClickListener(new Click_ToFinish(getContext(), Activity.RESULT_CANCELED));
	}
	
	private IOperateListener operateListener;

	/**
	 * Stores the listener used later by the count click, and passes the bean and tab listener to
	 * the ClickTab.
	 */
	public void initSecondUI(PersonPageBean ppb,OnClickListener listener, IOperateListener operateListener) {

		clickTab.initSecondUI(ppb, listener);
		this.operateListener=operateListener;
		
	}
	
	private Person personData;
	/**
	 * The count is unboxed with intValue, so getHomepageZanCount must be non-null. A value of
	 * exactly -65535 shows "?"; any other value is shown as its number.
	 */
	public void updateUI(Person person){
		
		this.personData=person;
		clickTab.updateUI();
		if(personData.getHomepageZanCount().intValue()==-65535){
			tvZan.setText("?");
		}else{
			tvZan.setText(""+personData.getHomepageZanCount());
		}
		// For other people's pages a tap logs an event and calls onZan. On one's own page it opens
		// a dialog whose positive button opens the intro URL from AppConfig in WebAcitivity.
		if(!personData.isMySelf()){
			tvZan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengEvent.onEvent("homepage_zan_launch_bybutton_v2");
					operateListener.onZan();
				}
			});
		}else{
			tvZan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(getContext()).
							setMessage("棒棒糖是社区内的虚拟货币哦\n可以在一定时机在棒棒糖小铺兑换礼物\n赶快和小伙伴们互送棒棒糖吧。").
							setNegativeButton("关闭", null).
							setPositiveButton("想了解更多", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = WebAcitivity.createIntent(getContext(), AppConfig.lolipopIntroUrl());
									getContext().startActivity(intent);
								}
							}).create().show();
				}
			});
		}
		
	}
	
	/**
	 * Shows the tab only while the scroll distance is within 48dp.
	 */
	public void onScroll(int t) {
		// For example, if dip2px(48) returns 96, then t = 96 keeps the tab visible and t = 97
		// hides it. INVISIBLE keeps its space.
		if(t<=DensityUtil.dip2px(48)){
			clickTab.setVisibility(VISIBLE);
		}else {
			clickTab.setVisibility(INVISIBLE);
		}
	}

	
	
}
