/*
 * The left-side voice bubble, with its own layout and icons. After the shared bind it shows
 * ivState while the message has not been listened to.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.domin.Person;
import com.easemob.chat.EMMessage;

import java.util.List;

public class Item_PaopaoVoiceLeft extends Item_PaopaoVoice {

	public Item_PaopaoVoiceLeft(Context context){
		super(context);
	}

	public Item_PaopaoVoiceLeft(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	protected int giveLayoutRes() {
		return R.layout.item_paopao_voice_left;
	}

	@Override
	public boolean headRight() {
		return false;
	}
	@Override
	public void updateUI(final List<EMMessage> msgList, int pos,final Person chatUser) {
		super.updateUI(msgList, pos, chatUser);
		EMMessage msg=getMessage();
		// Checked on every bind because the view is reused. The play listener's setVoiceRead
		// callback also hides the marker.
		if(msg.isListened()){
			ivState.setVisibility(View.GONE);
		}
		else{
			ivState.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int giveVoiceNormalImageResId() {
		return R.drawable.im_voicemessage_playing_3;
	}

	@Override
	protected int giveVoicePlayImageResId() {
		return R.drawable.voice_from_icon;
	}
}
