/*
 * Tool icon with an empty startup task, so layout, the red dot and click handling all come from
 * NewIconLarge.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;

import com.mibevio.hftc.dao.dominother.NewToolInfo;

public class NewIconLarge5NightTalk extends NewIconLarge {



    public NewIconLarge5NightTalk(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);

    }

    @Override
    protected void childSpecialTask() {
    }


}
