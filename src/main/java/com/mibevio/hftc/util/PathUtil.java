package com.mibevio.hftc.util;

import android.os.Environment;

import com.mibevio.hftc.F;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class PathUtil {

	/** UIL's address schemes, under the name the chat items use. */
	public static final class Scheme {
		public static final ImageDownloader.Scheme FILE = ImageDownloader.Scheme.FILE;
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static File voiceDir() {
		File dir = F.AppContext.getExternalFilesDir("voice");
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
