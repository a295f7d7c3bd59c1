/*
 * Click handler for a chat voice message that plays the message's local voice file, one message at
 * a time. isPlaying, playMsgId and currentPlayListener are static and shared by all listeners. A
 * click therefore stops whichever message is playing, and a click on the playing message only
 * stops it. Sent messages play from their local path, and received ones play only after a
 * successful download. The first play of a received message marks it listened through both the
 * CallBack and the chat manager.
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.mibevio.hftc.F;
import com.mibevio.hftc.component.imim.HXSetting;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {

	private EMMessage message;
	private CallBack callBack;

	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;
	public static String playMsgId;

	private MediaPlayer mediaPlayer = null;


	public VoicePlayClickListener(EMMessage message, CallBack callBack) {
		this.message = message;
		this.callBack = callBack;
	}

	/**
	 * This runs on completion and when another listener's click interrupts playback. stopPlay is
	 * followed by notifyDataChanged so the list can refresh.
	 */
	public void stopPlayVoice() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		playMsgId = null;
		callBack.stopPlay(message);
		callBack.notifyDataChanged();
	}

	public void playVoice(String filePath) {
	    if (!(new File(filePath).exists())) {
			return;
		}
		// playMsgId is set before prepare, which is why the catch below clears it again.
		playMsgId = message.getMsgId();
		AudioManager audioManager = (AudioManager) F.AppContext.getSystemService(Context.AUDIO_SERVICE);

		mediaPlayer = new MediaPlayer();
		if (HXSetting.isSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				    stopPlayVoice(); // stop animation
				}

			});
			// The shared state is set before start, so the listener becomes current as soon as
			// preparation succeeds.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			callBack.showAnimation();
			// Only received messages that are not yet listened are marked. Sent messages and
			// replays skip this.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				if (!message.isListened()) {
					callBack.setVoiceRead();
					EMChatManager.getInstance().setMessageListened(message);
				}
			}

		} catch (Exception e) {
			// A file that cannot be played releases its player and is no longer the playing one.
			mediaPlayer.release();
			mediaPlayer = null;
			playMsgId = null;
		}
	}

	@Override
	public void onClick(View v) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();

		if (isPlaying) {
			if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		if (message.direct == EMMessage.Direct.SEND) {

		    // 本地语音, 不用判断语音存在情况
			playVoice(voiceBody.getLocalUrl());
		} else {
			// A received voice plays only after a successful download. Clicks on in-progress or
			// failed messages do nothing.
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile()) {
					playVoice(voiceBody.getLocalUrl());
				}

			} else if (message.status == EMMessage.Status.INPROGRESS) {
			} else if (message.status == EMMessage.Status.FAIL) {
			}

		}
	}

	public static interface CallBack {

		void stopPlay(EMMessage message);
		void showAnimation();
		void setVoiceRead();
		void notifyDataChanged();
	}
}
