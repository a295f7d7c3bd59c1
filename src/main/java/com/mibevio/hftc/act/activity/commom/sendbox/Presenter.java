/*
 * Holds the send-box tasks in a static list that every Presenter instance shares and that is
 * loaded lazily from DbTask.
 */
package com.mibevio.hftc.act.activity.commom.sendbox;

import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.dao.DbTask;
import com.mibevio.hftc.dao.domin.Task;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> implements IPresenter {
    public static boolean redo=false;
    private static List<Task> taskList;

    public Presenter(IView view) {
        super(view);
    }

    public static void reloadTaskList(){
        // Clearing and refilling the same list object lets any holder, such as the adapter, see
        // the new contents. A null load leaves the list empty.
        if(taskList==null) taskList=new ArrayList<>();
        else taskList.clear();

        List<Task> temp= DbTask.getInstance().loadAll();
        if(temp!=null) {
            taskList.addAll(temp);
        }
    }
    public static List<Task> getTaskList() {
        if(taskList==null) reloadTaskList();
        if(taskList==null) taskList=new ArrayList<Task>();
        return taskList;
    }
}
