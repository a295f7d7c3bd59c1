/*
 * A settings row with an icon, a label, a tip text, a red dot and a checkbox; setData fills the
 * first four in one call, and the other methods toggle the dot or read the box.
 */
package com.mibevio.hftc.act.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Setting_Item extends RelativeLayout {

	public Setting_Item(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.item_setting, this);
		ViewUtils.inject(this);
	}

	@ViewInject(R.id.ivHead)
	public ImageView ivIcon;
	@ViewInject(R.id.ivNick)
	public TextView tvText;
	@ViewInject(R.id.tvTip)
	public TextView tvTip;
	@ViewInject(R.id.ivRedDot)
	public ImageView ivRedDot;
	@ViewInject(R.id.cbox)
	public CheckBox cbox;

	public void setData(int iconId, String text, String tip, boolean isChecked){
		ivIcon.setImageResource(iconId);
		tvText.setText(text);
		tvTip.setText(tip);
		// The flag only decides whether the checkbox is shown; it does not set the box's checked
		// state, which isChecked() later reads straight from the view.
		if(isChecked){
			cbox.setVisibility(View.VISIBLE);
		}else {
			cbox.setVisibility(View.GONE);
		}
	}
	
	public void setRedDotVisibility(int visibility){
		ivRedDot.setVisibility(visibility);
	}
	
	public boolean isChecked(){
		return cbox.isChecked();
	}
	
	
}
