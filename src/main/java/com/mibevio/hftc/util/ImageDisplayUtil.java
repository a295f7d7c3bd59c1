package com.mibevio.hftc.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class ImageDisplayUtil {

	/**
	 * Shows a picture that may change under the same address (captchas): a URL, a file path or a
	 * Base64 image, never cached.
	 */
	public static void displayLocal(ImageView iv, String image) {
		String uri;
		if (image.contains("://")) {
			uri = image;
		} else if (new File(image).isFile()) {
			uri = PathUtil.Scheme.FILE.wrap(image);
		} else {
			iv.setImageBitmap(BmpUtil.convertStringToIcon(image));
			return;
		}
		ImageLoaderUtil.getImageLoader(iv.getContext()).displayImage(uri, iv,
				new DisplayImageOptions.Builder().build());
	}

	public static void displayRound(ImageView iv, String url) {
		ImageLoaderUtil.getImageLoader(iv.getContext()).displayImage(url, iv, ImageLoaderUtil.getDioRound());
	}

	/** 聊天气泡里的图片 */
	public static void displayPaoPaoImage(ImageView iv, String uri) {
		ImageLoaderUtil.getImageLoader(iv.getContext()).displayImage(uri, iv, ImageLoaderUtil.getDioSquareSmall());
	}
}
