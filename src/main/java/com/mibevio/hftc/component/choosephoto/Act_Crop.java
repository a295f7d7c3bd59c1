/*
 * Loads the picture at the given path, downsampled to the chosen definition, and shows it in a
 * zoomable PhotoView under a FrameView overlay. On 确定, crop maps the overlay's rectangle from view
 * coordinates into bitmap pixels, then cuts and saves that region. The shared frame field links
 * the two: FrameView fills it once its size is known and crop reads it, so cropping relies on the
 * overlay having been laid out. The saved file's path goes back to the caller through setResult
 * and can be read with getResultPath.
 */
package com.mibevio.hftc.component.choosephoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.util.BmpUtil;

import uk.co.senab.photoview.PhotoView;

/**
 * 裁剪: the picture moves and zooms under a fixed frame of aspectX:aspectY; "确定" writes what
 * lies in the frame, exactly in that aspect, as a JPEG of the given definition and hands back its
 * path. forUpload puts it in the cache folder, otherwise in the pictures folder.
 */
public class Act_Crop extends Act_Common_Linear {

    private boolean forUpload;
    private BmpUtil.DefinationLevel defination;
    private int aspectX;
    private int aspectY;
    private Bitmap bmp;
    private PhotoView photoView;
    private RectF frame = new RectF();

    /**
     * Packs the options under the keys initData reads back. The level travels as its ordinal, so
     * defination must not be null.
     */
    public static Intent createIntent(Context ctx, boolean forUpload, BmpUtil.DefinationLevel defination,
                                      int aspectX, int aspectY, String path) {
        Intent it = new Intent(ctx, Act_Crop.class);
        it.putExtra("forUpload", forUpload);
        it.putExtra("defination", defination.ordinal());
        it.putExtra("aspectX", aspectX);
        it.putExtra("aspectY", aspectY);
        it.putExtra("path", path);
        return it;
    }

    public static String getResultPath(Intent it) {
        return it.getStringExtra("path");
    }

    @Override
    protected void initData() {
        forUpload = getIntent().getBooleanExtra("forUpload", true);
        defination = BmpUtil.DefinationLevel.int2enum(getIntent().getIntExtra("defination", 0));
        aspectX = getIntent().getIntExtra("aspectX", 1);
        aspectY = getIntent().getIntExtra("aspectY", 1);
        // crop measures against this same bitmap that the PhotoView shows, so its pixel size is
        // the reference for the scale.
        bmp = BmpUtil.compressImageFromFile(getIntent().getStringExtra("path"), defination);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle("裁剪图片");
        getActionBarM().addTextButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        FrameLayout content = new FrameLayout(this);
        content.setBackgroundColor(0xff000000);
        photoView = new PhotoView(this);
        photoView.setImageBitmap(bmp);
        content.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // FrameView is not clickable, so touches fall through to the PhotoView below it for
        // panning and zooming.
        content.addView(new FrameView(this), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParent.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void crop() {
        RectF shown = photoView.getDisplayRect();
        // Bitmap pixels per screen pixel at the current zoom. For example, a bitmap 1000 px wide
        // shown 500 px wide gives 2.
        float scale = bmp.getWidth() / shown.width();
        // Whole units of aspectX by aspectY, so the picture has exactly the asked aspect.
        int unit = Math.min(Math.round(frame.width() * scale) / aspectX,
                Math.min(bmp.getWidth() / aspectX, bmp.getHeight() / aspectY));
        // Example: frame 400 px wide, scale 2, aspect 4:3, bitmap 1000x800 gives 800/4 = 200,
        // capped by 1000/4 = 250 and 800/3 = 266, so a unit of 200 yields 800x600. The frame's
        // height is never measured; it follows from the width. A unit of 0 gives a zero-size
        // region, which Bitmap.createBitmap rejects with an exception.
        int w = unit * aspectX;
        int h = unit * aspectY;
        // This is the frame's left edge in bitmap pixels, clamped to 0..width-w so the region
        // stays inside the bitmap. With frame.left 40, shown.left 10 and scale 2 it is 60, within
        // 0..200. When the frame runs past the picture, the region is pushed back inside and no
        // longer matches the frame exactly.
        int x = Math.max(0, Math.min(Math.round((frame.left - shown.left) * scale), bmp.getWidth() - w));
        int y = Math.max(0, Math.min(Math.round((frame.top - shown.top) * scale), bmp.getHeight() - h));
        Bitmap out = Bitmap.createBitmap(bmp, x, y, w, h);
        // Both helpers compress at the same definition and differ only in destination. The save
        // branch returns an object whose path is taken.
        String path = forUpload ? BmpUtil.compressBmpToFile(out, defination)
                : BmpUtil.compressBmpToSaveFile(out, defination).getPath();
        // The output path goes under the same "path" key as the input, which is the key
        // getResultPath reads.
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
    }

    /** The frame: the largest aspectX:aspectY rect within 90% of the view, the rest dimmed. */
    private class FrameView extends View {
        private Paint paint = new Paint();

        FrameView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xffffffff);
            paint.setStrokeWidth(2);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Width is capped both by 90% of the view width and by the width whose height would be
            // 90% of the view height. For example, a 1080x1600 view at 1:1 gives min(972, 1440) =
            // 972, centred at left 54, top 314.
            float fw = Math.min(w * 0.9f, h * 0.9f * aspectX / aspectY);
            float fh = fw * aspectY / aspectX;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Clipping out the frame before drawColor dims only the area around it. restore then
            // drops the clip so the white border can be drawn on the frame itself.
            canvas.save();
            canvas.clipOutRect(frame);
            canvas.drawColor(0x99000000);
            canvas.restore();
            canvas.drawRect(frame, paint);
        }
    }
}
