/*
 * An empty-state view that shows a grey, horizontally centered hint text 32 dp below the top, in a
 * view sized to the screen; updateUI replaces the text.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;

public class Item_Empty extends FrameLayout {

    TextView textView;
	public Item_Empty(Context context) {
		super(context);
        textView = WidgetFactory.createTextView(context, "", getResources().getColor(R.color.fzd_grey), 14);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // getPxPerDP times 32 converts the 32 dp top offset to pixels.
        textView.setPadding(0, DensityUtil.getPxPerDP() * 32, 0, 0);
        // The text view takes DensityUtil's screen width and height rather than matching its
        // parent.
        addView(textView, DensityUtil.getWidth(), DensityUtil.getHeight());
	}

    /**
     * 更新提示
     * @param tips
     */
    public void updateUI(String tips) {
        textView.setText(tips);
    }
}
