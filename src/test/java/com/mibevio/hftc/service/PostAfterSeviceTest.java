/*
 * Queues a share task whose picture does not upload, then checks nothing is posted. The service's
 * onHandleIntent runs on a thread of its own. If the task is still in the list with a state above
 * 0, the test sets that state to -3. Afterwards a blog search for the share's text is empty and
 * DbTask holds no tasks.
 */
package com.mibevio.hftc.service;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mibevio.hftc.act.activity.blog.PostKit;
import com.mibevio.hftc.act.activity.commom.sendbox.Presenter;
import com.mibevio.hftc.dao.DbTask;
import com.mibevio.hftc.dao.domin.Task;
import com.mibevio.hftc.network.NetworkApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostAfterSeviceTest {

    /** a share whose encoded picture fails to upload waits for its retry, unsent; cancelled, it is gone */
    @Test
    public void shareWhosePictureFailsToUploadIsNotSent() throws Exception {
        PostKit.login("P2015002");
        DbTask.getInstance().saveOne(new Task(0L, "{\"text\":\"一张图\",\"image\":\"iVBORw0KGgoAAAA\"}",
                PostKit.content("分享一张坏图"), "", false));
        final PostAfterSevice service = Robolectric.buildService(PostAfterSevice.class).create().get();
        // A separate thread, since onHandleIntent may still be waiting to retry when the test must
        // step in.
        Thread run = new Thread(() -> service.onHandleIntent(new Intent()));
        run.start();
        // Stops waiting when the run has ended or the first task in Presenter's list has a state
        // above 0.
        waitFor(() -> !run.isAlive() || !Presenter.getTaskList().isEmpty() && Presenter.getTaskList().get(0).state > 0);
        // State -3 is the cancel the test's comment describes; after it the run must end, and join
        // waits for that.
        if (run.isAlive()) Presenter.getTaskList().get(0).state = -3;
        run.join();
        assertEquals("[]", NetworkApp.searchBlog(0, "分享一张坏图").getDataString());
        assertEquals(0, DbTask.getInstance().loadAll().size());
    }
}
