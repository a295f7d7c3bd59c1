package com.mibevio.hftc.act.widget;

import android.content.Context;

import com.mibevio.hftc.util.DensityUtil;

/**
 * The grade screen's progress ring, built in code at a given size in px.
 */
public class CircleProgress extends com.mibevio.hftc.plugin.grade.CircleProgress {

    public CircleProgress(Context context, int sizePx) {
        super(context, null);
        // Leaves 2dp inside the square; e.g. 200 px at 3 px per dp gives 100 - 6 = 94.
        setRadius(sizePx / 2 - DensityUtil.getPxPerDP() * 2);
    }
}
