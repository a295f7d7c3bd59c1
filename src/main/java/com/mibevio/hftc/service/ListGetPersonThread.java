/*
 * Lets several callers that ask for the same uid share one GetPersonInfoThread. callTask looks in
 * this list for a thread with that uid and attaches the caller's UI listener to it. If there is
 * none, it builds a thread for the current user, wires a listener that saves fetched persons to
 * the database and removes failed or interrupted entries from this list, then starts the thread.
 */
package com.mibevio.hftc.service;

import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Response;

import java.util.LinkedList;

public class ListGetPersonThread<T extends GetPersonInfoThread> extends LinkedList<T> {
    /**
     * Guards searches and removals on this list; the failure callbacks run on the fetch threads,
     * so they take it too.
     */
    Object lock = new Object();

    public void callTask(long uid, GetPersonInfoThread.OnUpdateUIListener l) {
        // A null listener is rejected before any thread is looked up or started.
        if (l == null)
            throw new NullPointerException();

        GetPersonInfoThread t = null;
        synchronized (lock) {
            // There is no break here, so when several entries share the uid, the last one wins.
            for (T tt : this) {
                if (tt.getUid() == uid)
                    t = tt;
            }
        }
        if (t == null) {
            t = new GetPersonInfoThread(User.loadUid(), uid);
            t.setThreadListener(new GetPersonInfoThread.OnGetThreadListener() {
                @Override
                public void onSuccess(Person person) {
                    DbUser.getInstance().savePerson(person);
                }

                @Override
                public void onFailed(long myid, long uid, Response response) {
                    // Removes by uid under the same lock so a failed fetch no longer receives new
                    // listeners; the loop stops at the removed thread, as iterating on would throw
                    // ConcurrentModificationException.
                    synchronized (lock) {
                        for (T tt : ListGetPersonThread.this) {
                            if (tt.getUid() == uid) {
                                ListGetPersonThread.this.remove(tt);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onInterrupted(long myid, long uid) {
                    synchronized (lock) {
                        for (T tt : ListGetPersonThread.this) {
                            if (tt.getUid() == uid) {
                                ListGetPersonThread.this.remove(tt);
                                break;
                            }
                        }
                    }
                }
            });
            t.addUIListener(l);
            t.start();
        } else {
            // A listener attached to a thread that has already sent its notification is never
            // called.
            t.addUIListener(l);
        }
    }
}
