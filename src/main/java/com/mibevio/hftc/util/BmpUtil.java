package com.mibevio.hftc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.mibevio.hftc.F;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BmpUtil {

	/**
	 * 图片清晰度. The ordinal is stored with queued posts: add new levels at the end only.
	 */
	public enum DefinationLevel {
		STANDARD(1280, 75), EXTREME(2560, 95);

		/** Longest side in px, and the JPEG quality. */
		final int maxSide;
		final int quality;

		DefinationLevel(int maxSide, int quality) {
			this.maxSide = maxSide;
			this.quality = quality;
		}

		public static DefinationLevel int2enum(int i) {
			// A stored ordinal out of range, such as -1 or 2, falls back to STANDARD.
			return i >= 0 && i < values().length ? values()[i] : STANDARD;
		}
	}

	/** The picture scaled down by powers of two until its longest side fits the level. */
	public static Bitmap compressImageFromFile(String path, DefinationLevel level) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This pass reads only the size; no pixels are allocated.
		BitmapFactory.decodeFile(path, opts);
		// For a file that cannot be decoded, both sizes are -1. The loop then does not run, and
		// the second decode returns null.
		int side = Math.max(opts.outWidth, opts.outHeight);
		opts.inSampleSize = 1;
		// For a 4000 px side at STANDARD, 4000 and 2000 are too big, and 1000 fits, so
		// inSampleSize ends at 4.
		while (side / opts.inSampleSize > level.maxSide) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** A JPEG in the cache folder, for upload; returns its path. */
	public static String compressBmpToFile(Bitmap bmp, DefinationLevel level) {
		// Each call writes a new file named by the current milliseconds. Nothing here deletes
		// them.
		return writeJpeg(bmp, level, F.AppContext.getCacheDir()).getPath();
	}

	/** A JPEG in the app's pictures folder, where other apps can read it. */
	public static File compressBmpToSaveFile(Bitmap bmp, DefinationLevel level) {
		return writeJpeg(bmp, level, F.AppContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
	}

	private static File writeJpeg(Bitmap bmp, DefinationLevel level, File dir) {
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Errors are only printed; the File is returned either way.
			bmp.compress(Bitmap.CompressFormat.JPEG, level.quality, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/** Base64 of the PNG, so it starts with "iVBORw0KGgo". */
	public static String convertIconToString(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP gives one line with no line breaks. The DEFAULT decode below accepts it.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** null when the text is not a Base64 picture. */
	public static Bitmap convertStringToIcon(String str) {
		try {
			// Bad Base64 throws IllegalArgumentException, which is caught. Valid Base64 that is
			// not an image makes decodeByteArray return null.
			byte[] bytes = Base64.decode(str, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** What the view shows now. */
	public static Bitmap view2bmp(View view) {
		// A view with width or height 0, such as one not yet laid out, makes createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}
}
