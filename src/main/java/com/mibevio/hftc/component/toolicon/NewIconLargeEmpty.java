/*
 * Passes its arguments to NewIconLarge and overrides childSpecialTask, availableClick and
 * unavailableClick with empty bodies, so none of these hooks does anything.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;

import com.mibevio.hftc.dao.dominother.NewToolInfo;

/**
 * 两列排列时补齐空位的空白格，点击无反应
 */
public class NewIconLargeEmpty extends NewIconLarge {

    public NewIconLargeEmpty(Context context, NewToolInfo ti, IconType type) {
        super(context, ti, type);
    }

    @Override
    protected void childSpecialTask() {
    }

    @Override
    protected void availableClick() {
    }

    @Override
    protected void unavailableClick() {
    }
}
