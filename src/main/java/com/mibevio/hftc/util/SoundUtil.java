package com.mibevio.hftc.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.mibevio.hftc.F;
import com.mibevio.hftc.UserConfig;

/**
 * 新消息提示: the notification sound and a short vibration, each as the user's settings allow.
 */
public class SoundUtil {

	public static void play() {
		// Only the stored value 1 means on. Any other value is off.
		if (UserConfig.loadEnableSoundRemind() == 1) {
			Ringtone ringtone = RingtoneManager.getRingtone(F.AppContext,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// Null when no default notification sound can be resolved.
			if (ringtone != null) {
				ringtone.play();
			}
		}
		if (UserConfig.loadEnableVibrateRemind() == 1) {
			((Vibrator) F.AppContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
		}
	}
}
