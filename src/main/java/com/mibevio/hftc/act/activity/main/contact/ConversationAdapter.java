/*
 * Lists chat conversations behind one fixed contacts row at position 0, so every position is one
 * ahead of its index in the backing list.
 */
package com.mibevio.hftc.act.activity.main.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.easemob.chat.EMConversation;

import java.util.List;

public class ConversationAdapter extends ArrayAdapter<EMConversation>{

    public ConversationAdapter(Context context, List<EMConversation> list) {
        super(context,0,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The contacts row is built anew on every call rather than reused from convertView.
        if(position==0){
            Item_MyFriend mf=new Item_MyFriend(getContext());
            mf.updateToLinkman();
            convertView=mf;
        }else {
            // With three conversations, getCount is 4 and position 1 maps to list index 0. The
            // divider is hidden only on position 3, the last row.
            EMConversation conversation = getItem(position);
            if (convertView == null || !(convertView instanceof Item_Conversation)) {
                convertView = new Item_Conversation(getContext());
            }
            ((Item_Conversation)convertView).updateUI(conversation,position!=getCount()-1);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        //+1是因为我的好友是写死的
        return super.getCount()+1;
    }

    @Override
    public EMConversation getItem(int position) {
        //0 is 我的好友
        return position==0?null:super.getItem(position-1);
    }
}
