/*
 * Draws count dots on a 20 dp circle around the view's centre. The current dot is the brightest,
 * and each other dot is dimmer the further behind it is. beginMoving() starts a Runnable that
 * advances current and redraws every 100 ms until stopMoving() removes it. The moving flag stops a
 * second beginMoving() from queuing a second loop.
 */
package com.mibevio.hftc.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.mibevio.hftc.util.DensityUtil;

/**
 * Full-size loading overlay: a ring of count dots in the middle, the bright one going round.
 */
public class LoadingProgressView extends View {

    private int count;
    private int current = 0;
    private boolean moving = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingProgressView(Context context, int count) {
        super(context);
        this.count = count;
    }

    public void beginMoving() {
        if (!moving) {
            moving = true;
            post(step);
        }
    }

    public void stopMoving() {
        moving = false;
        removeCallbacks(step);
    }

    private Runnable step = new Runnable() {
        @Override
        public void run() {
            // count is the modulus here and must be above zero. With count 8, current cycles
            // through 0 to 7.
            current = (current + 1) % count;
            invalidate();
            if (moving) {
                postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        float r = DensityUtil.dip2px(20);
        float dot = DensityUtil.dip2px(3);
        for (int i = 0; i < count; i++) {
            // The dots behind the bright one fade out.
            paint.setColor(0xff888888);
            // With count 8 and current 2, dot 2 gets alpha 255, dot 1 is one step behind and gets
            // 255 - 25 = 230, and dot 3 is seven steps behind and gets 255 - 175 = 80.
            paint.setAlpha(255 - ((current - i + count) % count) * 200 / count);
            // Angle 0 puts dot 0 straight above the centre, because y subtracts r·cos. Rising
            // angles then go clockwise on screen.
            double angle = 2 * Math.PI * i / count;
            canvas.drawCircle(getWidth() / 2f + (float) (r * Math.sin(angle)),
                    getHeight() / 2f - (float) (r * Math.cos(angle)), dot, paint);
        }
    }
}
