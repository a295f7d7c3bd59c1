/*
 * Uploads pending likes and deletions for blogs stored locally, on the IntentService worker
 * thread. It takes one snapshot of the local blog list and, for each entry marked as needing
 * upload, sends the like and then the delete, logging an analytics event before each request. Each
 * successful request rewrites the local row from the snapshot values.
 */
package com.mibevio.hftc.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.dao.dominother.SimpleBlog;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;
import com.umeng.analytics.MobclickAgent;

public class OnZanOrDeleteService extends IntentService {

    public OnZanOrDeleteService() {
        super("OnZanOrDeleteService");
    }

    public OnZanOrDeleteService(String name) {
        super(name);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    Intent mIntent;
    @Override
    protected void onHandleIntent(Intent intent) {
        SparseArray<SimpleBlog> localBlogList = MibevioApp.mDBOtherHelper.getLocalBlogList2();
        for (int i = 0; i < localBlogList.size(); i++) {

            // Iterated by index; keyAt followed by get(key) yields the entry at position i.
            int key = localBlogList.keyAt(i);
            final SimpleBlog blog = localBlogList.get(key);
            ReponseDo jresult;
            if (blog.getNeedupload() == 1) {
                if (blog.getZaned() == 1) {
                    MobclickAgent.onEvent(this,"blog_zan_launch");
                    jresult = NetworkBlog.MicroblogZanSend(blog.getId());
                    if (jresult.isSucc()) {
                        // Both writes start from the same snapshot; a pending delete keeps needupload
                        // at 1 until the delete itself succeeds.
                        MibevioApp.mDBOtherHelper.replaceBlog(blog.getId(), 1, blog.getDeleted(), blog.getDeleted(), blog.getTransCount(), blog.getZanCount(), blog.getCommentCount(), blog.getBrowseCount());
                    }
                }
                // Attempted even when the like request above failed; its write keeps the
                // snapshot's zaned value and clears needupload.
                if (blog.getDeleted() == 1) {
                    MobclickAgent.onEvent(this,"blog_delete_launch");
                    jresult = NetworkBlog.MicroblogDelete(blog.getId());
                    // Every delete reply is written to the verbose log.
                    Log.v("delete",jresult.toJsonString());
                    if (jresult.isSucc()) {
                        MibevioApp.mDBOtherHelper.replaceBlog(blog.getId(), blog.getZaned(), 1, 0, blog.getTransCount(), blog.getZanCount(), blog.getCommentCount(), blog.getBrowseCount());
                    }
                }
            }

        }
    }
}
