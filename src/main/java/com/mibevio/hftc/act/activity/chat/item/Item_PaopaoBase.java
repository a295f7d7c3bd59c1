/*
 * Base view for one chat-bubble row. The constructor inflates the subclass's layout into this
 * FrameLayout and finds the shared views. updateUI stores the message list and index, then sets
 * the timestamp header, the bubble's tap listener and a long-press menu. Subclasses supply the
 * layout, the menu labels and the tap listener through three abstract methods, and they read the
 * current message through getMessage(). Deleting is not done here: choosing the delete label posts
 * DeleteIMPaopao and UnreadCountUpdateEvent on the app's event bus.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.event.DeleteIMPaopao;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.dao.domin.Person;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;

import java.util.Date;
import java.util.List;

public abstract class Item_PaopaoBase extends FrameLayout {

    protected ImageView ivEmpty;
    protected TextView tvTimeStamp;
    protected ViewGroup paopaoLayout;
    protected List<EMMessage> msgList;
    protected int position;
    /**
     * Refilled from giveOperateStringArray() on every updateUI. The dialog compares the chosen
     * label with the literal delete text, so a subclass must use that exact string for deletion to
     * work.
     */
    private String[] operateStringArray;

    public Item_PaopaoBase(Context context) {
        super(context);
        // init() is overridable and runs during construction; the overrides in this package call
        // super.init() first so the layout is inflated before they look up their own views.
        init();
    }

    public Item_PaopaoBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        inflate(getContext(), giveLayoutRes(), this);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        tvTimeStamp = (TextView) findViewById(R.id.tvTimeStamp);
        paopaoLayout = (ViewGroup) findViewById(R.id.paopaoLayout);
    }

    /**
     * Precondition: position must be a valid index into msgList, because getMessage() reads
     * msgList.get(position).
     */
    public void updateUI(final List<EMMessage> msgList, final int position, final Person person) {
        this.position = position;
        this.msgList = msgList;
        initViewTime();
        // Passed the message at the new position; a subclass may return null to leave the bubble
        // without a tap action.
        paopaoLayout.setOnClickListener(givePaoPaoClickListener(getMessage()));
        operateStringArray = giveOperateStringArray();
        this.paopaoLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                        .setItems(operateStringArray,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 删除气泡
                                        if (operateStringArray[which].equals("删除气泡")) {
                                            MibevioApp.getOtto().post(new DeleteIMPaopao(getMessage().getMsgId(), position));
                                            MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
                                        }
                                    }
                                });
                AlertDialog ad = alertDialog.create();
                ad.show();
                // Returning false leaves the long press unconsumed, so the bubble's tap listener
                // may still fire when the finger lifts.
                return false;
            }
        });
    }


    /**
     * 初始化时间戳
     */
    private void initViewTime() {
        // 如果是0就显示
        if (position == 0) {
            // The first row always shows its time, and it is the only row that shows ivEmpty.
            ivEmpty.setVisibility(View.VISIBLE); // 动画占位置
            tvTimeStamp.setText(DateUtils.getTimestampString(new Date(getMessage().getMsgTime())));
            tvTimeStamp.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            // This branch runs only for a position other than 0, so for a valid index it reads the
            // row just above.
            EMMessage prevMessage = getMessageList().get(getPosition() - 1);
            // A later row hides its time when DateUtils.isCloseEnough judges it near the previous
            // message, so a run of close messages shares one header.
            if (prevMessage != null && DateUtils.isCloseEnough(getMessage().getMsgTime(), prevMessage.getMsgTime())) {
                tvTimeStamp.setVisibility(View.GONE);
            } else {
                tvTimeStamp.setText(DateUtils.getTimestampString(new Date(getMessage().getMsgTime())));
                tvTimeStamp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the stored list at the stored index, so it always reflects the arguments of the last
     * updateUI call.
     */
    protected EMMessage getMessage(){
        return msgList.get(position);
    }

    protected List<EMMessage> getMessageList(){
        return msgList;
    }

    protected int getPosition(){
        return position;
    }

    /**
     * 气泡布局
     */
    protected abstract int giveLayoutRes();

    /**
     * 长按选项
     */
    protected abstract String[] giveOperateStringArray();

    /**
     * 点击事件
     */
    protected abstract OnClickListener givePaoPaoClickListener(EMMessage msg);


}
