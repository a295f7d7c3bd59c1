/*
 * Renders each chat message as a bubble row, choosing the row view from the message type (text,
 * voice, image) and its direction: sent messages use the Right variants and all others the Left
 * variants. Text messages are split further into plain and combined bubbles by a prefix check on
 * the body. A recycled row is reused only when it is already of the chosen class; otherwise a new
 * one is built. Each row fills itself through updateUI from the whole list plus its position. The
 * list is the Presenter's own instance, so refreshing it in place and calling notifyDataSetChanged
 * redraws it.
 */
package com.mibevio.hftc.act.activity.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoCombineLeft;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoCombineRight;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoImageLeft;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoImageRight;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoTxtLeft;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoTxtRight;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoVoiceLeft;
import com.mibevio.hftc.act.activity.chat.item.Item_PaopaoVoiceRight;
import com.mibevio.hftc.component.gallery.GalleryPager;
import com.mibevio.hftc.dao.domin.Person;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.List;

public class PaopaoAdapter extends BaseAdapter {
    /**
     * Partner profile passed to every row, so rows can show the other side's details.
     */
    Person person;
    /**
     * Handed only to image rows, so tapping an image can open it in the full-screen viewer.
     */
    GalleryPager galleryPager;

    /**
     * msgList is held by reference, so changes the presenter makes to that list are seen here.
     */
    public PaopaoAdapter(Context context, List<EMMessage> msgList, Person person, GalleryPager galleryPager, View.OnClickListener onSendRequest) {
        this.context = context;
        this.msgList = msgList;
        this.person = person;
        this.onSendRequest = onSendRequest;
        this.galleryPager = galleryPager;
    }

    private Context context;

    private List<EMMessage> msgList;

    /**
     * Passed in by the activity; it opens the friend-request dialog.
     */
    View.OnClickListener onSendRequest;

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public EMMessage getItem(int position) {
        // A position past the end returns null instead of throwing.
        return msgList == null ? null : (msgList.size() > position ? msgList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by their index alone, so an id changes when older messages are
        // prepended.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type and the direction together pick one of eight row classes; the same row is
        // rebuilt whenever its message changes kind.
        EMMessage message = getItem(position);
        EMMessage.Type msgType = message.getType();
        if (msgType == EMMessage.Type.TXT) {
            // Plain text and combined text use separate row classes, both keyed on direction.
            if (!isCombineMessage(message)) {
                if (message.direct == EMMessage.Direct.SEND) {
                    // A recycled view of another bubble class cannot be refilled, so a new row is
                    // built in that case.
                    if (convertView == null) {
                        convertView = new Item_PaopaoTxtRight(context);
                    } else if (!(convertView instanceof Item_PaopaoTxtRight)) {

                        convertView = new Item_PaopaoTxtRight(context);
                    }

                    ((Item_PaopaoTxtRight) convertView).updateUI(msgList, position, person);
                } else {
                    if (convertView == null) {
                        convertView = new Item_PaopaoTxtLeft(context);
                    } else if (!(convertView instanceof Item_PaopaoTxtLeft)) {

                        convertView = new Item_PaopaoTxtLeft(context);
                    }

                    ((Item_PaopaoTxtLeft) convertView).updateUI(msgList, position, person);
                }
            } else {
                if (message.direct == EMMessage.Direct.SEND) {
                    if (convertView == null) {
                        convertView = new Item_PaopaoCombineRight(context);
                    } else if (!(convertView instanceof Item_PaopaoCombineRight)) {
                        convertView = new Item_PaopaoCombineRight(context);
                    }
                    ((Item_PaopaoCombineRight) convertView).updateUI(msgList, position, person);
                } else {
                    if (convertView == null) {
                        convertView = new Item_PaopaoCombineLeft(context);
                    } else if (!(convertView instanceof Item_PaopaoCombineLeft)) {
                        convertView = new Item_PaopaoCombineLeft(context);
                    }
                    ((Item_PaopaoCombineLeft) convertView).updateUI(msgList, position, person);
                }
            }

        } else if (msgType == EMMessage.Type.VOICE) {
            if (message.direct == EMMessage.Direct.SEND) {
                if (convertView == null) {
                    convertView = new Item_PaopaoVoiceRight(context);
                } else if (!(convertView instanceof Item_PaopaoVoiceRight)) {
                    convertView = new Item_PaopaoVoiceRight(context);
                }
                ((Item_PaopaoVoiceRight) convertView).updateUI(msgList, position, person);
            } else {
                if (convertView == null) {
                    convertView = new Item_PaopaoVoiceLeft(context);
                } else if (!(convertView instanceof Item_PaopaoVoiceLeft)) {
                    convertView = new Item_PaopaoVoiceLeft(context);
                }
                ((Item_PaopaoVoiceLeft) convertView).updateUI(msgList, position, person);
            }
        } else if (msgType == EMMessage.Type.IMAGE) {
            if (message.direct == EMMessage.Direct.SEND) {
                if (convertView == null) {
                    convertView = new Item_PaopaoImageRight(context);
                } else if (!(convertView instanceof Item_PaopaoImageRight)) {
                    convertView = new Item_PaopaoImageRight(context);
                }
                ((Item_PaopaoImageRight) convertView).updateUI(msgList, position, person, galleryPager);
            } else {
                if (convertView == null) {
                    convertView = new Item_PaopaoImageLeft(context);
                } else if (!(convertView instanceof Item_PaopaoImageLeft)) {
                    convertView = new Item_PaopaoImageLeft(context);
                }

                ((Item_PaopaoImageLeft) convertView).updateUI(msgList, position, person, galleryPager);
            }

        } else {
            // Any type other than text, voice or image gets an empty placeholder, so the row is
            // blank.
            convertView = new LinearLayout(context);
        }

        return convertView;
    }

    /**
     * Casts the body to TextMessageBody, so it is only called for TXT messages. A body that begins
     * with "lovePYZ" is treated as combined.
     */
    public boolean isCombineMessage(EMMessage message) {
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        String msg = txtBody.getMessage();
        return msg.startsWith("lovePYZ");
    }
}
