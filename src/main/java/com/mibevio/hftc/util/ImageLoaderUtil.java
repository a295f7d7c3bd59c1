/*
 * Sets up the ImageLoader singleton lazily on the first getImageLoader call, then hands out shared
 * option sets. Several getters return the same instance. getDioToolCard builds a new option set on
 * each call, because its corner radius depends on screen density. The downloader treats a URI with
 * no recognised scheme as a plain file path, so outbox paths without a prefix still load.
 */
package com.mibevio.hftc.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The one UIL loader, set up on first use, and the display options of each kind of picture.
 * Every option caches in memory and on disk.
 */
public class ImageLoaderUtil {

	public static ImageLoader getImageLoader(Context ctx) {
		ImageLoader loader = ImageLoader.getInstance();
		// init runs only once per process; later calls return the configured loader whatever
		// context is passed.
		if (!loader.isInited()) {
			// 发送箱给的是去掉前缀的文件路径，没有scheme：当文件打开
			loader.init(new ImageLoaderConfiguration.Builder(ctx.getApplicationContext())
					.imageDownloader(new BaseImageDownloader(ctx.getApplicationContext()) {
						@Override
						protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
							// A path that does not exist throws FileNotFoundException, which
							// reaches UIL as a load failure.
							return new FileInputStream(imageUri);
						}
					}).build());
		}
		return loader;
	}

	private static DisplayImageOptions.Builder cached() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}

	/**
	 * These are built once when the class loads and shared by every getter that returns them.
	 */
	private static final DisplayImageOptions PLAIN = cached().build();
	private static final DisplayImageOptions ROUND = cached().displayer(new CircleBitmapDisplayer()).build();
	private static final DisplayImageOptions SMALL = cached().imageScaleType(ImageScaleType.EXACTLY).build();

	/** 启动图等整幅图片 */
	public static DisplayImageOptions getDioGallery() {
		return PLAIN;
	}

	public static DisplayImageOptions getDioPersonBg() {
		return PLAIN;
	}

	/** 圆形头像 */
	public static DisplayImageOptions getDioRound() {
		return ROUND;
	}

	public static DisplayImageOptions getDioSquare() {
		return PLAIN;
	}

	/** 缩略图，按控件大小取样 */
	public static DisplayImageOptions getDioSquareSmall() {
		return SMALL;
	}

	/** 圆角的工具图标 */
	public static DisplayImageOptions getDioToolCard(Context ctx) {
		// Converts 8dp to pixels: density 2.0 gives 16, and density 1.5 gives 12; the cast drops
		// any fraction.
		int radius = (int) (8 * ctx.getResources().getDisplayMetrics().density);
		return cached().displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	public static DisplayImageOptions getDioYiqiItemCover() {
		return SMALL;
	}
}
