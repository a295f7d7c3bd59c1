/*
 * Shows the footer under a blog's comment list: a spinning loading icon, a tappable icon for "no
 * comments" or a failed load, or a no-more-data label. updateUI reads a bean list whose first
 * entry holds the blog and whose last entry holds the load status, with the loaded comments
 * between them. From that list it picks one of the to* states. The tappable states call back into
 * the IView to reload comments, so updateUI must run before any tap to set the list and the
 * callback.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.component.push2refresh.RotateLoadingLayout;
import com.mibevio.hftc.dao.domin.Blog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class Oneblog_CmtDimacLayout extends LinearLayout {

    @ViewInject(R.id.ivLoading)
    private ImageView ivLoading;
    @ViewInject(R.id.ivAsction)
    private ImageView ivAsction;
    @ViewInject(R.id.tvNoMoreData)
    private TextView tvNoMoreData;

    private Animation mRotateAnimation;

    private List<BlogBean>beanList;
    private IView iview;

    public Oneblog_CmtDimacLayout(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.blogone_comment_status, this);
        ViewUtils.inject(this);
        // One full turn around the icon's own centre every 2400 ms, restarting forever until
        // toNoCmt or toError clears it.
        mRotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(RotateLoadingLayout.ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(2400);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    public void updateUI(List<BlogBean>_beanList,IView _iview){
        beanList=_beanList;
        iview=_iview;

        // The status sits in the last bean and the blog in the first, so size()-2 below is the
        // number of comments loaded; for example, 7 beans mean 5 comments.
        BlogBean.StatusType stype=beanList.get(beanList.size()-1).getStatus();
        Blog blog=beanList.get(0).getBlog();
        switch (stype){
            // A count of 0 means there is nothing to load. A count above 0 with no comments loaded
            // is shown as an error. Otherwise the label appears once the loaded comments reach the
            // blog's count, e.g. 5 of 5.
            case normal:
                if(blog.getCommentCount().intValue()==0){
                    toNoCmt();
                }
                else{
                    if(beanList.size()-2==0){
                        toError();
                    }
                    else{
                        if(beanList.size()-2>=blog.getCommentCount().intValue()){
                            toNoMore();
                        }
                        else{
                            toNothing();
                        }
                    }
                }
                break;
            // While loading, the spinner shows only when no comment has arrived yet; with some
            // loaded, the same count check as above applies. Any other status leaves the views
            // unchanged.
            case loading:
                if(beanList.size()==2){
                    toLoading();
                }
                else{
                    if(beanList.size()-2>=blog.getCommentCount().intValue()){
                        toNoMore();
                    }
                    else{
                        toNothing();
                    }
                }
                break;
        }
    }

    public void toNothing(){
        ivAsction.setVisibility(View.GONE);
        ivLoading.setVisibility(View.GONE);
        tvNoMoreData.setVisibility(View.GONE);
    }
    public void toNoMore(){
        ivAsction.setVisibility(View.GONE);
        ivLoading.setVisibility(View.GONE);
        tvNoMoreData.setVisibility(View.VISIBLE);
    }
    public void toLoading(){
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(mRotateAnimation);
        ivAsction.setVisibility(View.GONE);
        tvNoMoreData.setVisibility(View.GONE);
    }
    public void toNoCmt(){
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
        ivAsction.setVisibility(View.VISIBLE);
        ivAsction.setImageResource(R.drawable.icon_no_data);
        // Both this state and toError reuse the iview from the last updateUI call, so a tap asks
        // for a fresh comment load.
        ivAsction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.refreshComment();
            }
        });
    }
    public void toError(){
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
        ivAsction.setVisibility(View.VISIBLE);
        ivAsction.setImageResource(R.drawable.icon_network_error);
        ivAsction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.refreshComment();
            }
        });
    }
}
