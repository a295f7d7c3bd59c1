/*
 * Tests three parts of the shared DB helper taken from the app object: the queue of deferred post
 * tasks, per-blog local state, and operate rows kept by type. A task goes in and comes back with
 * its fields and picture list intact, and removing it leaves the queue empty. Blog state is
 * written with replaceBlog, so a second write for the same id replaces the first one.
 */
package com.mibevio.hftc.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.component.updatelater.Task;
import com.mibevio.hftc.dao.dominother.Operate;
import com.mibevio.hftc.dao.dominother.SimpleBlog;
import com.mibevio.hftc.util.BmpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBOtherHelperTest {

    private final DBOtherHelper helper = MibevioApp.mDBOtherHelper;

    @Test
    public void queuedTaskComesBackWithItsPictures() {
        Task task = new Task();
        task.usrId = 5;
        task.tranMblogId = "11";
        task.rootMblogId = "10";
        task.mblogContent = "今天天气不错";
        task.topic = "天气";
        task.defination = BmpUtil.DefinationLevel.EXTREME;
        task.picPathList = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        helper.insertTask(task);

        Task back = helper.getTask();
        assertEquals(5, back.usrId);
        assertEquals("今天天气不错", back.mblogContent);
        assertEquals("天气", back.topic);
        assertEquals(BmpUtil.DefinationLevel.EXTREME, back.defination);
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), back.picPathList);

        helper.removeTask(back._id);
        // getTask returns null once nothing is queued, which confirms that removal by _id worked.
        assertNull(helper.getTask());
    }

    @Test
    public void localBlogStateIsReplacedPerBlog() {
        helper.replaceBlog(42, 1, 0, 1, 0, 3, 0, 9);
        // This write uses the same id 42 and differs from the first only in the third value; the
        // map afterwards holds two ids, not three, and deleted reads true for 42.
        helper.replaceBlog(42, 1, 1, 1, 0, 3, 0, 9);
        helper.replaceBlog(43, 0, 0, 0, 0, 0, 0, 0);

        SparseArray<SimpleBlog> local = helper.getLocalBlogList2();
        assertEquals(2, local.size());
        assertTrue(SimpleBlog.deleted(local, 42));
        assertEquals(3, local.get(42).getZanCount());
        assertEquals(1, local.get(42).getNeedupload());
    }

    @Test
    public void operateRowsAreKeptPerType() {
        helper.insertOperate(Operate.Type.OPERATE_TYPE_WALLTOPIC_CLOSED, 7, 1);

        assertTrue(Operate.isWallTopicClosed(7));
        // Only one row of one type was inserted; the other type's list stays empty, so rows are
        // not mixed across types.
        assertEquals(1, helper.getOperateList(Operate.Type.OPERATE_TYPE_WALLTOPIC_CLOSED).get(0).getState());
        assertEquals(0, helper.getOperateList(Operate.Type.OPERATE_TYPE_FRIEND_DELETED).size());
    }
}
