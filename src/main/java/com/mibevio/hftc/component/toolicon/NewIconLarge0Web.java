/*
 * Tool icon with no extra startup task; it relies entirely on NewIconLarge for layout, the red dot
 * and click handling.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;

import com.mibevio.hftc.dao.dominother.NewToolInfo;

public class NewIconLarge0Web extends NewIconLarge {



    public NewIconLarge0Web(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);

    }


    @Override
    protected void childSpecialTask() {
        /*没什么特别的*/
    }


}
