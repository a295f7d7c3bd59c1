/*
 * Text bubble whose body may carry a share payload. The raw text is shown first. If it parses as
 * JSON, it is replaced by a label for the message's direction, plus a hint line and a tap action
 * chosen from the share's do-URL action, and an optional image. The class replaces the base
 * long-press handler with one that offers delete and copy. Some actions read or change local
 * person records through DbUser: a received friend-agreed push marks the person as a friend and
 * refreshes the relation list while the row is being bound.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.event.DeleteIMPaopao;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.listener.ListenerFactory;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.ViewUtil;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.List;

import org.rentario.mjson.MJSONObject;

public abstract class Item_PaopaoCombine extends Item_Paopao {

    protected TextView tvContent;
    protected ImageView ivImage;

    public Item_PaopaoCombine(Context context) {
        super(context);
    }

    public Item_PaopaoCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] giveOperateStringArray() {
        // The base long-press handler matches the first label literally to post the delete events,
        // so its text must stay the same.
        return new String[]{"删除气泡", "复制文字"};
    }

    @Override
    public OnClickListener givePaoPaoClickListener(EMMessage msg) {
        // No tap action by default; setTextContent installs one only for certain share actions.
        return null;
    }


    @Override
    public void init() {
        super.init();
        tvContent = (TextView) findViewById(R.id.tvContent);
        ivImage = (ImageView) findViewById(R.id.ivImage);
    }

    @Override
    public void updateUI(final List<EMMessage> msgList, final int position, Person person) {
        super.updateUI(msgList, position, person);
        setTextContent(getMessage());
        // A view holds one long-click listener, so this replaces the one the base updateUI just
        // set, which handled only the delete label.
        this.paopaoLayout.setOnLongClickListener(new OnLongClickListener() {
                                                     @Override
                                                     public boolean onLongClick(View v) {
                                                         AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                                                                 .setItems(giveOperateStringArray(),
                                                                         new android.content.DialogInterface.OnClickListener() {
                                                                             @Override
                                                                             public void onClick(DialogInterface dialog, int which) {
                                                                                 // 删除气泡
                                                                                 if (giveOperateStringArray()[which].equals("删除气泡")) {
                                                                                     MibevioApp.getOtto().post(new DeleteIMPaopao(getMessage().getMsgId(), position));
                                                                                     MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
                                                                                 } else if (giveOperateStringArray()[which].equals("复制文字")) {
                                                                                     // Copies the displayed text after
                                                                                     // StringUtil.removeTextTag, not the raw body, so the
                                                                                     // copy includes any hint line added for a share.
                                                                                     final String paste = StringUtil.removeTextTag(tvContent.getText().toString());
                                                                                     ClipboardManager cmb = (ClipboardManager) tvContent.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                                                                     cmb.setText(paste);
                                                                                     ViewUtil.showToast(tvContent.getContext(), "文字已经复制到剪贴板");
                                                                                 }
                                                                             }

                                                                         });
                                                         AlertDialog ad = alertDialog.create();
                                                         ad.show();
                                                         return false;
                                                     }
                                                 }
        );
    }

    /**
     * 设置文本内容
     */

    public void setTextContent(EMMessage message) {
        // The body is taken from getMessage(), and the message argument is used only for its
        // direction below. A body that is not a TextMessageBody throws here, before the try block.
        TextMessageBody txtBody = (TextMessageBody) getMessage().getBody();
        SpannableString span = StringUtil.stringToSpannableString(txtBody.getMessage(), getContext());
        tvContent.setText(span, TextView.BufferType.SPANNABLE);
        // Cleared first, so only the branches below that set a listener leave the bubble tappable;
        // plain text ends with no tap action.
        paopaoLayout.setOnClickListener(null);
        // Any exception inside this block, including text that does not parse as JSON, ends in the
        // catch below.
        try {

            // A fixed marker string is removed first; what remains must be a JSON object whose
            // share field is itself a JSON string.
            MJSONObject msgjobj = new MJSONObject(txtBody.getMessage().replace("lovePYZ", ""));
            String shareString = msgjobj.getString("share");
            MJSONObject share = new MJSONObject(shareString);

            // The share object supplies the fallback text, the do-URL with its action and
            // parameters, and the image.
            final InnerShare innerShare=  InnerShareFactory.createFromJson(share);
            //---------------- 处理 content

            String myText;

            // 接收消息
            if (message.direct == EMMessage.Direct.RECEIVE) {
                // Received and sent copies carry different labels, and each direction gets its own
                // text colour.
                myText = msgjobj.getString("receiverT");
                tvContent.setTextColor(0xff006a89);
            } else {
                myText = msgjobj.getString("senderT");
                tvContent.setTextColor(0xffe68c22);
            }

            // 如果接收的内容体 myText为空白
            if(myText.length()==0){
                // An empty label for this direction falls back to the share's own text.
                myText = innerShare.getText();
            }

            // This listener is on the whole row, not on the bubble, and only logs the share JSON.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v("innerShare", "innerShare" + innerShare.getShareJson());
                }
            });

            // Dispatch is on the action: jump links are always tappable, while operate and push
            // actions are matched exactly, and most of those only for received messages.
            if (StringUtil.isDoBlank(innerShare.getDoUrlAction())) {
                //无 doURL 暂时啥也不干
            } else {
                // 分享 跳转链接
                if (innerShare.getDoUrlAction().startsWith("do://jump")) {
                    //进行跳转操作
                    myText += "\n☞点击跳转";
                    paopaoLayout.setOnClickListener(ListenerFactory.createShareSmartListner(getContext(), innerShare.getDoUrl()));
                }

                //不是可点击的URL 操作,即有doAction
                else if (innerShare.getDoUrlAction().startsWith("do://operate") || innerShare.getDoUrlAction().startsWith("do://push")) {
                    if (innerShare.getDoUrlAction().equals("do://operate/follow/add")) {
                        myText += "\n☞点击关注";
                        // The follow hint is always added, but the tap action only when the local
                        // record for the share's id has getIsFollowHim() equal to 0.
                        if(DbUser.getInstance().loadPerson(innerShare.getId()).getIsFollowHim()==0){
                            paopaoLayout.setOnClickListener(ListenerFactory.createShareSmartListner(getContext(),innerShare.getDoUrl()));
                        }
                    } else if (innerShare.getDoUrlAction().equals("do://operate/friend/agree") && message.direct == EMMessage.Direct.RECEIVE) {
                        myText += "\n☞点击处理";
                        // A failed lookup is caught and printed here, so the hint still shows,
                        // without a tap action.
                        try {
                            if (!DbUser.getInstance().loadPerson(innerShare.getDoUrlParamsId()).isMyFriend()) {
                                paopaoLayout.setOnClickListener(ListenerFactory.createShareSmartListner(getContext(), innerShare.getDoUrl()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (innerShare.getDoUrlAction().equals("do://operate/lolipop/send") && message.direct == EMMessage.Direct.RECEIVE) {
                        myText += "\n☞点击回赠";
                        paopaoLayout.setOnClickListener(ListenerFactory.createShareSmartListner(getContext(), innerShare.getDoUrl()));
                    }

                    //直接在聊天界面改变friendState
                    else if (innerShare.getDoUrlAction().equals("do://push/friend/agreed") && message.direct == EMMessage.Direct.RECEIVE) {
                        // No hint and no tap action here: binding the row sets friend state 1,
                        // saves the person and calls Relation.updateRelationList(), but only when
                        // the person is not already a friend.
                        Person p = DbUser.getInstance().loadPerson(innerShare.getDoUrlParamsId());
                        if (!p.isMyFriend()) {
                            p.setFriendState(1);
                            DbUser.getInstance().savePerson(p);
                            Relation.updateRelationList();
                        }
                    }
                }
            }

            // Rebuilds the spannable text from the chosen label plus any hint line, replacing the
            // raw body set earlier.
            tvContent.setText(StringUtil.stringToSpannableString(myText, getContext()));
            //处理图片
            if (StringUtil.isDoBlank(innerShare.getImage())) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                ImageDisplayUtil.displayLocal(ivImage, innerShare.getImage());
            }
        } catch (Exception e) {
            // Any failure replaces the text with the network-error label; the colour, image
            // visibility and listeners set before the failure stay as they are.
            tvContent.setText("网络错误");
            e.printStackTrace();
        }
    }

}
