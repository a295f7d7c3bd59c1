/*
 * Shows a list row with an icon, a title, an optional unread badge and a count text.
 * updateToLinkman fills it as the contacts entry, showing the number of related people, and makes
 * a tap open the new-friend screen.
 */
package com.mibevio.hftc.act.activity.main.contact;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.activity.main.newfriend.Act_NewFriend;
import com.mibevio.hftc.dao.dominother.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Item_MyFriend extends FrameLayout {
    @ViewInject(R.id.ivIcon    )    ImageView                ivIcon; //消息图标
    @ViewInject(R.id.tvUnread  )    TextView              tvUnread; //消息条数
    @ViewInject(R.id.tvTitle   )    TextView               tvTitle; //消息标题
    @ViewInject(R.id.tvCount   )    TextView               tvCount; //时间或者总条数
    @ViewInject(R.id.ivDivide )      ImageView         ivDivide;

    public Item_MyFriend(Context context) {
        super(context);
        init();
    }

    public Item_MyFriend(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){
        inflate(getContext(), R.layout.item_common_leadto, this);
        // Must follow inflate, because the @ViewInject fields are looked up among the views it
        // adds.
        ViewUtils.inject(this);
    }


    /**
     *
     * @param icon  消息图标
     * @param title 消息标题
     * @param unReadCount   总未读数，0则没有红色圈显示
     * @param countText  消息计数显示
     */
    public void updateUI(int icon,String title,int unReadCount,String countText){
        ivIcon.setImageResource(icon);

        // A count of zero or less hides the badge with GONE, which frees its space.
        if(unReadCount>0){
            tvUnread.setText(unReadCount+"");
            tvUnread.setVisibility(VISIBLE);
        }else{
            tvUnread.setVisibility(GONE);
        }

        tvTitle.setText(title);
        tvCount.setText(countText);
    }

    public void updateToLinkman(){
        String text="";
        // The two sizes are added as ints before the string is joined, so 2 and 3 give "5人".
        // Whether the first size comes from the friend list or the follow-me list depends on isSTG
        // for the current user.
        if(User.getSelf().isSTG()){
            text=Relation.getFriendList().size()+Relation.getIFollowList().size()+"人";
        }else {
            text=Relation.getFollowMeList().size()+Relation.getIFollowList().size()+"人";
        }

        updateUI(R.drawable.icon_myfriends, "联系人", 0, text);
        // Each call sets a fresh listener, replacing any earlier one.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), Act_NewFriend.class));
            }
        });
        ivDivide.setVisibility(VISIBLE);
    }
}
