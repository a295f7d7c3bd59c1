/*
 * Shows pictures through the single UIL loader from ImageLoaderUtil, with a display option for
 * each kind of picture. displayLocal sorts its input by form: a URI or a file path goes to the
 * loader uncached, and any other string is decoded straight into the view. displayPaoPaoImage
 * drives the ring of a ProgressImageView2 from the loader's callbacks until the image is shown.
 */
package com.mibevio.hftc.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mibevio.hftc.act.widget.ProgressImageView2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class ImageDisplayUtil {

	/**
	 * Shows a picture that may change under the same address (captchas): a URL, a file path or a
	 * Base64 image, never cached.
	 */
	public static void displayLocal(ImageView iv, String image) {
		String uri;
		// Any string containing "://" counts as a full URI. An existing file gets the file scheme.
		// Anything else, such as a Base64 image, is decoded by BmpUtil and set directly, without
		// the loader.
		if (image.contains("://")) {
			uri = image;
		} else if (new File(image).isFile()) {
			uri = ImageDownloader.Scheme.FILE.wrap(image);
		} else {
			iv.setImageBitmap(BmpUtil.convertStringToIcon(image));
			return;
		}
		// A freshly built default option set has no memory or disk cache, so a captcha refreshed
		// at the same address is fetched again.
		ImageLoaderUtil.getImageLoader(iv.getContext()).displayImage(uri, iv,
				new DisplayImageOptions.Builder().build());
	}

	public static void displayRound(ImageView iv, String url) {
		ImageLoaderUtil.getImageLoader(iv.getContext()).displayImage(url, iv, ImageLoaderUtil.getDioRound());
	}

	/** 聊天气泡里的图片, with its download progress on the ring until it is shown. */
	public static void displayPaoPaoImage(final ProgressImageView2 piv, String uri) {
		// The ring is reset to visible and 0 first, so a view that is being reused does not show
		// the progress of an earlier load.
		piv.mCircleProgress.setVisibility(View.VISIBLE);
		piv.mCircleProgress.setProgress(0);
		ImageLoaderUtil.getImageLoader(piv.getContext()).displayImage(uri, piv.mImageView,
				ImageLoaderUtil.getDioSquareSmall(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Only completion hides the ring; a failed or cancelled load leaves it up.
						piv.mCircleProgress.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// An unknown total of 0 or less gives 0 instead of dividing by zero; for
						// example, 512 of 2048 bytes gives 25.0.
						piv.mCircleProgress.setProgress(total > 0 ? 100.0 * current / total : 0);
					}
				});
	}
}
