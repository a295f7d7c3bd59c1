/*
 * The right-side voice bubble: it supplies its own layout and the idle and playing icons, puts the
 * head on the right and keeps the shared bind unchanged.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;

import com.mibevio.hftc.R;

public class Item_PaopaoVoiceRight extends Item_PaopaoVoice {

	public Item_PaopaoVoiceRight(Context context){
		super(context);
	}

	public Item_PaopaoVoiceRight(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	protected int giveLayoutRes() {
		return R.layout.item_paopao_voice_right;
	}

	@Override
	public boolean headRight() {
		return true;
	}

	@Override
	protected int giveVoiceNormalImageResId() {
		return R.drawable.im_voicemessage2_playing_3;
	}

	@Override
	protected int giveVoicePlayImageResId() {
		// Started as an animation by the base class when this message plays.
		return R.drawable.voice_to_icon;
	}
}
