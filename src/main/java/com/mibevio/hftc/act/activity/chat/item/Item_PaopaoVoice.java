/*
 * Binds a voice chat message to a reusable bubble view. updateUI sizes the bubble by clip length
 * and shows either the playing or the idle icon, and the click listener starts playback and
 * changes the icon through callbacks. Which message is playing comes from static fields on
 * VoicePlayClickListener, which every bubble shares. Subclasses supply the layout, the side and
 * the two icon resources, and init must run before updateUI so ivVoice and tvContent exist.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.event.RefreshListViewEvent;
import com.mibevio.hftc.act.listener.VoicePlayClickListener;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.DensityUtil;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.util.List;

public abstract class Item_PaopaoVoice extends Item_Paopao {

	protected TextView tvContent;
	protected ImageView ivVoice;
	/**
	 * Reassigned each time the play icon is set, as ivVoice's drawable cast to AnimationDrawable.
	 */
	protected AnimationDrawable voiceAnimation;
	
	public Item_PaopaoVoice(Context context){
		super(context);
	}
	
	public Item_PaopaoVoice(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	protected String[] giveOperateStringArray() {
		return new String[]{"删除气泡"};
	}
	@Override
	public void init(){
		super.init();		
		ivVoice=(ImageView) findViewById(R.id.ivVoice);
		tvContent=(TextView) findViewById(R.id.tvContent);
	}
	@Override
	public void updateUI(List<EMMessage> msgList, int pos, final Person chatUser) {
		super.updateUI(msgList, pos, chatUser);
		VoiceMessageBody msgBody=(VoiceMessageBody) getMessage().getBody();
		// Clips under one second count as 1s, so every bind sets the text and width of this reused
		// view.
		int sec=Math.max(1, msgBody.getLength()/1000);
		if(sec>0){
			tvContent.setText(sec+"s");
			// maxw is the screen width less 124dp. With maxw=600 the math runs left to right:
			// 600*2/3 is 400, so 5s gives 200+400*5/20=300 and 20s gives 600. 30s computes 800,
			// which the check below clamps to 600.
			final int maxw=DensityUtil.getWidth()-DensityUtil.dip2px(124.0F);
			// bubble width grows with duration, from a third of the max up to the max at 20s
			int w=maxw/3+maxw*2/3*sec/20;
			ViewGroup.LayoutParams lp=paopaoLayout.getLayoutParams();
			lp.width=w;
			if(lp.width>maxw){
				lp.width=maxw;
			}
			paopaoLayout.setLayoutParams(lp);
			invalidate();
		}
		// Views are reused, so the icon is reset on every bind, and only the row whose message id
		// matches the one now playing restarts the animation.
		if (VoicePlayClickListener.playMsgId != null
				&& VoicePlayClickListener.playMsgId.equals(getMessage().getMsgId())
				&& VoicePlayClickListener.isPlaying) {
			ivVoice.setImageResource(giveVoicePlayImageResId());
				voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
				voiceAnimation.start();
		} else {
		    ivVoice.setImageResource(giveVoiceNormalImageResId());
		}
	}
	
	
	@Override
	public View.OnClickListener givePaoPaoClickListener(EMMessage msg) {
		return new VoicePlayClickListener(
		msg, new VoicePlayClickListener.CallBack() {							
			@Override
			public void stopPlay(EMMessage emMessage) {
				// Relies on voiceAnimation having been set earlier by showAnimation or updateUI.
				voiceAnimation.stop();
				ivVoice.setImageResource(giveVoiceNormalImageResId());
			}
			@Override
			public void notifyDataChanged() {
				MibevioApp.getOtto().post(new RefreshListViewEvent(false, -1));
			}
			@Override
			public void setVoiceRead() {
				ivState.setVisibility(View.GONE);
			}
			@Override
			public void showAnimation() {
				ivVoice.setImageResource(giveVoicePlayImageResId());
					voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
					voiceAnimation.start();
			}
		});
	}
	
	/**
	 * Must name an animation drawable, because both places that set it cast the result to
	 * AnimationDrawable.
	 */
	protected abstract int giveVoicePlayImageResId();

	protected abstract int giveVoiceNormalImageResId();

}
