package com.mibevio.hftc.util;

import android.os.Environment;

import com.mibevio.hftc.F;

import java.io.File;

public class PathUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static File voiceDir() {
		File dir = F.AppContext.getExternalFilesDir("voice");
		// The result is ignored, because mkdirs also returns false when the directory already
		// exists.
		dir.mkdirs();
		return dir;
	}

	/** A new file for a recording. */
	public static File generateVoiceFileLocal() {
		return new File(voiceDir(), System.currentTimeMillis() + ".amr");
	}

	/** Where a downloaded voice clip is kept, one file per URL. */
	public static File generateVoiceFileUrl(String url) {
		return new File(voiceDir(), url.replaceAll("[^A-Za-z0-9._-]", "_"));
	}
}
