/*
 * Right-side image bubble: inflates item_paopao_image_right, shows the signed-in user's avatar,
 * and uses its layout's fakeGrid view as the zoom origin.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.mibevio.hftc.R;

public class Item_PaopaoImageRight extends Item_PaopaoImage {


    public Item_PaopaoImageRight(Context context) {
        super(context);
    }

    public Item_PaopaoImageRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup giveFakeGrid() {
        return (ViewGroup) findViewById(R.id.fakeGrid);
    }

    @Override
    public boolean headRight() {
        // true makes Item_Paopao use User.getSelf() for the avatar and its tap action.
        return true;
    }

    @Override
    protected int giveLayoutRes() {
        return R.layout.item_paopao_image_right;
    }
}
