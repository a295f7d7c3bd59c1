/*
 * Stays hidden until zoomImageFromThumb fills the ViewPager with a fresh adapter over the given
 * lists and jumps to the start index. It then animates this whole view from a tenth of its size,
 * around the thumbnail's centre, up to full size. Each page loads its picture through the image
 * loader while a circular progress tracks the download. hide fades the view out before making it
 * GONE, and isShow reports whether it is visible.
 */
package com.mibevio.hftc.component.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mibevio.hftc.act.widget.ProgressOperatableImageView;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览: a full-screen pager of zoomable pictures laid over the screen. It grows out of the
 * tapped thumbnail; a tap on a picture closes it.
 */
public class GalleryPager extends FrameLayout {

    private ViewPager viewPager;

    public GalleryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black and GONE until the first zoomImageFromThumb call.
        setBackgroundColor(0xff000000);
        setVisibility(GONE);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        // Only alpha is animated, so the view stays at alpha 0 after hiding. The next zoom sets
        // scale and alpha again before fading in.
        animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Shows urls from urls[index]; a missing url shows its thumbnail. The zoom starts from the
     * thumbGrid child at thumbPosition (or thumbGrid itself).
     */
    public void zoomImageFromThumb(ViewGroup thumbGrid, int thumbPosition, final List<String> thumbs,
                                   final List<String> urls, int index) {
        // A new adapter per call replaces the previous gallery's pages. thumbs and urls are read
        // by the same position, and thumbs only where urls holds null.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built fresh per position and removed in destroyItem, so no page view
                // is reused.
                final ProgressOperatableImageView page = new ProgressOperatableImageView(getContext(), DensityUtil.dip2px(40));
                page.mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        hide();
                    }
                });
                String url = urls.get(position) != null ? urls.get(position) : thumbs.get(position);
                ImageLoaderUtil.getImageLoader(getContext()).displayImage(url, page.mImageView,
                        ImageLoaderUtil.getDioGallery(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The spinner is hidden on failure as well as on success.
                                page.mCircleProgress.setVisibility(GONE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                page.mCircleProgress.setVisibility(GONE);
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                // Percent loaded, e.g. 300 of 1200 gives 25. A total of 0 shows 0
                                // instead of dividing by zero.
                                page.mCircleProgress.setProgress(total > 0 ? current * 100.0 / total : 0);
                            }
                        });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager opens on urls[index] rather than the first page.
        viewPager.setCurrentItem(index);

        // Falls back to the grid itself when thumbPosition has no child, so the zoom then grows
        // from the grid's centre.
        View thumb = thumbPosition < thumbGrid.getChildCount() ? thumbGrid.getChildAt(thumbPosition) : thumbGrid;
        int[] from = new int[2];
        int[] to = new int[2];
        thumb.getLocationOnScreen(from);
        ((View) getParent()).getLocationOnScreen(to);
        // The pivot is the thumbnail's centre relative to the parent, which matches this view's
        // own coordinates while the pager sits at the parent's top-left. Example: a 200x200 thumb
        // at screen (300, 500) with the parent at (0, 75) gives pivot (400, 525).
        setPivotX(from[0] - to[0] + thumb.getWidth() / 2f);
        setPivotY(from[1] - to[1] + thumb.getHeight() / 2f);
        setScaleX(0.1f);
        setScaleY(0.1f);
        setAlpha(0);
        setVisibility(VISIBLE);
        // Scales from 0.1 to 1 and fades alpha from 0 to 1 over 300 ms; withEndAction(null) gives
        // this animation no end action.
        animate().scaleX(1).scaleY(1).alpha(1).setDuration(300).withEndAction(null);
    }
}
