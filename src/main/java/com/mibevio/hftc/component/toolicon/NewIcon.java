/*
 * Base for tool icons built from a NewToolInfo. The constructor stores the info and type, has the
 * subclass inflate and bind its views, creates an IconHandler on the content view, tints the
 * title, and wires clicks. Unless the tool is overridden, it then runs the subclass's extra task.
 * Clicks go to availableClick or unavailableClick according to the info's available flag.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.act.widget.RipplerReletiveLayout;
import com.mibevio.hftc.dao.dominother.NewToolInfo;
import com.mibevio.hftc.util.DensityUtil;

public abstract class NewIcon extends RelativeLayout {

    @SuppressWarnings("unused")
    protected int mScrnWidth, mScrnHeight;

    protected TextView mTitle;
    protected TextView mContent;
    protected ImageView mMask;
    protected ImageView mIcon;
    protected ImageView mDivide;
    protected ImageView mRedot;
    protected RipplerReletiveLayout ripple;
    protected NewToolInfo toolInfo;
    protected IconType iconType;

    public TextView getmTextView() {
        return mTitle;
    }

    public void setmTextView(TextView mTextView) {
        this.mTitle = mTextView;
    }

    public ImageView getmBackground() {
        return mIcon;
    }

    public void setmBackground(ImageView mBackground) {
        this.mIcon = mBackground;
    }

    //一个handler对象
    IconHandler handler;



    /**
     * localCommonInition and childSpecialTask run inside this constructor, before any subclass
     * field initializers or constructor body, so they may rely only on toolInfo, iconType and
     * views already found.
     */
    public NewIcon(Context context, NewToolInfo ti, IconType type) {
        super(context);


        toolInfo = ti;
        iconType = type;

        //填充布局
        mScrnWidth = DensityUtil.getWidth();
        mScrnHeight = DensityUtil.getHeight();
        // Must run before the handler and color steps, which use the mContent and mTitle views set
        // by the subclass.
        localCommonInition();

        //初始化handler
         handler = new IconHandler(mContent);

        //解析颜色
        try {
            // A color string that Color.parseColor rejects only prints a stack trace and leaves
            // the layout's own color.
            mTitle.setTextColor(Color.parseColor(toolInfo.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //处理点击
        if (ripple != null) {
            ripple.setOnClickListener(onIconClickListener);
        }

        // Only an override value of 0 runs the subclass task; any other value skips it.
        if(toolInfo.getOverride()==0){
           childSpecialTask();
        }

    }








    /**
     * @Des 子类共同逻辑在这种配置
     * @Des toolInfo iconType 已经被赋值了
     */
    protected abstract void localCommonInition();

    /**
     *
     * 子类特定的逻辑
     * */
    protected abstract void childSpecialTask();


    /**
     * @Des 子类可用的时候的逻辑
     */
    protected abstract void availableClick();

    /**
     * @Des 子类不可用的时候的逻辑
     */
    protected abstract void unavailableClick();





    View.OnClickListener onIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isAvailable()) {
                availableClick();
            } else {
                unavailableClick();
            }
        }
    };

    /**
     * Any nonzero flag counts as available, e.g. 1 or -1; only 0 routes clicks to
     * unavailableClick.
     */
    protected boolean isAvailable() {
        return toolInfo.getAvailable() != 0;
    }

    public enum IconType {
        MINE_LINE,
        DISCOVER_LARGE,
        DISCOVER_SMALL,
    }


}
