/*
 * A NewIconLarge whose childSpecialTask hook does nothing, so all other behaviour comes from the
 * parent unchanged.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;

import com.mibevio.hftc.dao.dominother.NewToolInfo;

public class NewIconLarge9Baodian extends NewIconLarge {

    public NewIconLarge9Baodian(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);
    }

    @Override
    protected void childSpecialTask() {
    }
}
