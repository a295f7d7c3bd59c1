/*
 * Feeds send-box tasks to the list. A null or empty list still yields one row, drawn as an
 * Item_Empty placeholder, and tapping any task row offers to delete it. Confirming a delete
 * removes the task from the database and posts PostLaterUpdateEvent, which the send-box screen
 * handles by refreshing.
 */
package com.mibevio.hftc.act.activity.commom.sendbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.event.PostLaterUpdateEvent;
import com.mibevio.hftc.act.item.Task_Item;
import com.mibevio.hftc.act.widget.Item_Empty;
import com.mibevio.hftc.dao.DbTask;
import com.mibevio.hftc.dao.domin.Task;

import java.util.List;

public class Adapter extends ParentAdapter {
    private Context context;
    private List<Task> taskList;

    public Adapter(Context context, List<Task> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    public void setData(List<Task> taskList) {
        this.taskList = taskList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // getItem is null only for the placeholder row, that is, when the list is null or empty.
        // An Item_Empty convertView is reused; any other view is replaced.
        if (getItem(position) == null) {
            if (convertView == null || !(convertView instanceof Item_Empty)) {
                convertView = new Item_Empty(context);
            }
            ((Item_Empty) convertView).updateUI("暂时没有发送任务");
        } else {
            convertView= new Task_Item(context);
            //设置监听
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            context);
                    dialog.setMessage("你要删除这条发送任务吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position is read again when the dialog is confirmed, so it
                                    // refers to whatever task sits at that index at that moment.
                                    getItem(position).state = -3;
                                    DbTask.getInstance().delete(getItem(position).getId());
                                    MibevioApp.getOtto().post(new PostLaterUpdateEvent());
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
            });
            ((Task_Item) convertView).updateUI(getItem(position));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Never returns 0: an empty list gives 1 for the placeholder, and three tasks give 3.
        return taskList != null && taskList.size() != 0 ? taskList.size() : 1;
    }

    @Override
    public Task getItem(int position) {
        return taskList != null && taskList.size() != 0 ? taskList.get(position) : null;
    }
}
