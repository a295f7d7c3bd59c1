/*
 * Tool icon with an empty startup task, leaving the layout, red dot and click handling entirely to
 * NewIconLarge.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;

import com.mibevio.hftc.dao.dominother.NewToolInfo;

public class NewIconLarge8Exam extends NewIconLarge {



    public NewIconLarge8Exam(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);

    }

    @Override
    protected void childSpecialTask() {
    }


}
