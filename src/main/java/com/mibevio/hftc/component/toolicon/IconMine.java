/*
 * Header row for the signed-in user. The constructor inflates item_toolicon_myself into this view
 * and caches its child views. updateUI later fills them from User.getSelf() and makes the ripple
 * open that user's home page, so nothing user-specific shows until updateUI is called.
 */
package com.mibevio.hftc.component.toolicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.listener.ListenerFactory_Person;
import com.mibevio.hftc.act.widget.RipplerReletiveLayout;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;

public class IconMine extends RelativeLayout {

    @SuppressWarnings("unused")
    protected int mScrnWidth, mScrnHeight;

    protected ImageView ivHead;
    protected TextView ivNick;
    protected TextView ivSign;

    protected RipplerReletiveLayout ripple;





    /**
     * Takes an AttributeSet so the view can be declared in XML; the lookups below depend on the
     * ids defined in item_toolicon_myself.
     */
    public IconMine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrnWidth = DensityUtil.getWidth();
        mScrnHeight = DensityUtil.getHeight();

        LayoutInflater.from(getContext()).inflate(R.layout.item_toolicon_myself, this);
        this.ripple = (RipplerReletiveLayout) findViewById(R.id.ripple);
        this.ivHead = (ImageView) findViewById(R.id.ivHead);
        this.ivNick = (TextView) findViewById(R.id.ivNick);
        this.ivSign = (TextView) findViewById(R.id.ivSign);

    }



    /**
     * Reads User.getSelf() afresh for every field, so calling it again after the profile changes
     * refreshes the header; the head image uses round display options.
     */
    public void updateUI() {

        ripple.setOnClickListener(ListenerFactory_Person.gotoHomePageListener(getContext(), User.getSelf().getId(), "enterHp_byiconmine_v2"));
        ImageLoaderUtil.getImageLoader(getContext()).displayImage(User.getSelf().getHeadUrl(), ivHead, ImageLoaderUtil.getDioRound());
        ivNick.setText(User.getSelf().getNickName());
        ivSign.setText(User.getSelf().getIntro());

    }

}
