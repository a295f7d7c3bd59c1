/*
 * Renders one comment row of a blog's comment list. The constructor inflates the item layout into
 * this view and binds the annotated fields. updateUI then fills them from a comment and its blog,
 * and runs again each time the adapter recycles the row, so each branch sets text, colour and
 * visibility itself instead of relying on earlier state. Taps on the row or its text post a
 * CmtObjChangeEvent on the Otto bus carrying the commenter's nickname and id.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.event.CmtObjChangeEvent;
import com.mibevio.hftc.act.listener.ListenerFactory_Person;
import com.mibevio.hftc.act.listener.LongClick_Copy;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.BlogComment;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.TimeUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OneBlog_Comment_Item extends RelativeLayout {

    @ViewInject(R.id.tvCmt)
    public TextView tvContent;
    @ViewInject(R.id.tvDate)
    public TextView tvDate;
    @ViewInject(R.id.ivHead)
    public ImageView ivHead;
    @ViewInject(R.id.tvSub)
    public TextView tvSubNick;
    @ViewInject(R.id.tvObj)
    public TextView mtvObjNick;
    @ViewInject(R.id.tvReply)
    public TextView tvReply;
    @ViewInject(R.id.tvFloor)
    public TextView mtvFloor;
    @ViewInject(R.id.ivDivide)
    public ImageView ivDivide;

    public BlogComment comment;

    public OneBlog_Comment_Item(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.item_blog_cmt, this);
        // Injection must follow inflate, since the @ViewInject fields are looked up among the
        // inflated children; until then they stay null.
        ViewUtils.inject(this);
    }


    public void updateUI(BlogComment cmt, Blog microblog, int FloorNo) {

        // The click listeners below read this field when tapped, so after a rebind they report the
        // newest comment.
        comment = cmt;

        String head = "";
        tvContent.setText(StringUtil.stringToSpannableString(head + StringUtil.getRealContent(comment.getContent()), getContext()));
        tvContent.setOnLongClickListener(new LongClick_Copy());
        // Linkify.ALL marks every kind of link Linkify knows, and LinkMovementMethod makes those
        // spans respond to taps.
        tvContent.setAutoLinkMask(Linkify.ALL);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MibevioApp.getOtto().post(new CmtObjChangeEvent(comment.getSubPerson().getNickName(), comment.getSubPersonId()));
            }
        });

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MibevioApp.getOtto().post(new CmtObjChangeEvent(comment.getSubPerson().getNickName(), comment.getSubPersonId()));
            }
        });


        ImageLoaderUtil.getImageLoader(getContext()).displayImage(
                comment.getSubPerson().getHeadUrl(), ivHead, ImageLoaderUtil.getDioRound());
        ivHead.setOnClickListener(ListenerFactory_Person.showPersonDialogListener(getContext(),
                comment.getSubPersonId(), ""));

        //昵称, 是否楼主
        tvSubNick.setText(comment.getSubPerson().getNickName());
        // When the commenter is the blog's author, a fixed author label replaces the name, red if
        // sex equals "女" and blue otherwise; other commenters get their show name in black, which
        // also clears a colour left by a recycled row.
        if (cmt.getSubPersonId().equals(microblog.getAuthor().getId())) {
            tvSubNick.setText("楼主");
            if (cmt.getSubPerson().getSex().equals("女")) {
                tvSubNick.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvSubNick.setTextColor(getResources().getColor(R.color.blue));
            }
        } else {
            tvSubNick.setTextColor(getResources().getColor(R.color.fzd_black));
            tvSubNick.setText(cmt.getSubPerson().getShowName());
        }

        //谁
        if (cmt.getObjPersonId().equals(microblog.getAuthor().getId())) {
            // A reply to the author shows no target: the reply label goes INVISIBLE, keeping its
            // space, and the name is emptied.
            mtvObjNick.setText("");
            tvReply.setVisibility(View.INVISIBLE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            mtvObjNick.setTextColor(getResources().getColor(R.color.fzd_black));
            mtvObjNick.setText(comment.getObjPerson().getShowName());
        }

        //楼层
        if (FloorNo == 1) {
            // Floors 1 to 3 get fixed words; other numbers get a 楼 suffix, so floor 5 shows "5楼".
            mtvFloor.setText("沙发");
        } else if (FloorNo == 2) {
            mtvFloor.setText("板凳");
        } else if (FloorNo == 3) {
            mtvFloor.setText("地板");
        } else {
            mtvFloor.setText(FloorNo + "楼");
        }

        tvDate.setText(TimeUtil.dateLongToDiyStr(cmt.getTime()));

        // Floor 1 hides its divider; every other floor shows it again, undoing a hide left by a
        // recycled row.
        if (FloorNo == 1) {
            ivDivide.setVisibility(INVISIBLE);
        } else {
            ivDivide.setVisibility(VISIBLE);
        }


    }

}
