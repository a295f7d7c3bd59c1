/*
 * Fetches one person's profile on a background thread, reading the local database first and
 * falling back to a network request. Callers must set the thread listener before start, because
 * run calls it without a null check. Any number of UI listeners can be added; each is notified in
 * turn, and its exceptions are caught so one failing listener does not stop the rest. A failed
 * network reply is retried up to three times, while an exception ends the run after a single
 * interrupted notification.
 */
package com.mibevio.hftc.service;

import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network2.Network;
import com.mibevio.hftc.network2.RequestFactoryUser;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetPersonInfoThread extends Thread {

    long myid;//调用者
    long uid;//目标的ID
    /**
     * Receives every outcome, including each failed attempt; ListGetPersonThread uses it to save
     * results and to remove failed or interrupted threads from its list.
     */
    OnGetThreadListener runlistener;
    //所有真正需要调用接口的监听器
    public interface OnGetThreadListener {
        //全局更新事件
        void onSuccess(Person person);

        void onFailed(long myid, long uid, Response response);

        void onInterrupted(long myid, long uid);
    }

    /**
     * Notified at most once per run: on a success, on the third failed reply, or on an exception.
     */
    List<OnUpdateUIListener> uiLisList = new ArrayList<>();

    //只供本类调用的更新UI的监听器
    public interface OnUpdateUIListener {
        void onSucc(Person person);

        void onFail(Response response);
    }

    public GetPersonInfoThread(long myid, long uid) {
        this.myid = myid;
        this.uid = uid;
    }

    public void setThreadListener(OnGetThreadListener l) {
        this.runlistener = l;
    }

    public void addUIListener(OnUpdateUIListener l) {
        uiLisList.add(l);
    }

    public long getUid() {
        return this.uid;
    }

    @Override
    public void run() {

        // Three attempts: tryNum becomes 2, 1, then 0 as each one starts, so the UI failure branch
        // below fires only on the third failed reply.
        int tryNum = 3;
        while (tryNum != 0) {
            tryNum--;
            try {

                // A cached row skips the network, but onSuccess still fires, so
                // ListGetPersonThread's listener writes the same person back to the database.
                Person person = DbUser.getInstance().loadPerson(uid);
                if (person != null) {
                    runlistener.onSuccess(person);
                    for (OnUpdateUIListener tl : uiLisList) {
                        try {
                            tl.onSucc(person);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Response response = Network.post(RequestFactoryUser.UserCompleteInfoGet(uid));
                    if (response.isSucc()) {
                        Person newPerson = JsonUtil.Json2T(response.getDataString(), Person.class, new Person());
                        runlistener.onSuccess(newPerson);
                        for (OnUpdateUIListener tl : uiLisList) {
                            try {
                                tl.onSucc(newPerson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Reported to the thread listener on every failed attempt, so up to three
                        // times per run.
                        runlistener.onFailed(myid, uid, response);
                        if (tryNum == 0){
                            for (OnUpdateUIListener tl : uiLisList) {
                                try {
                                    tl.onFail(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // 失败则重试，直到次数用完
                        continue;
                    }
                }
            } catch (Exception e) {
                // Any exception lands here, including one thrown by the thread listener's
                // onSuccess; UI listeners get an empty Response and the loop breaks without
                // retrying.
                runlistener.onInterrupted(myid, uid);
                for (OnUpdateUIListener tl : uiLisList) {
                    try {
                        tl.onFail(new Response());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
            // Reached after a success or an exception; only the failure branch's continue skips
            // it.
            break;
        }
    }
}
