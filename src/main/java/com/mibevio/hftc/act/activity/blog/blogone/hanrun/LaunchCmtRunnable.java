/*
 * Sends one comment with its target ids and text through the blog network call and passes the
 * reply to the given handler as a message.
 */
package com.mibevio.hftc.act.activity.blog.blogone.hanrun;

import android.os.Handler;

import com.mibevio.hftc.act.activity.blog.blogone.Presenter;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.network.NetworkBlog;
import com.mibevio.hftc.network.ReponseDo;

public class LaunchCmtRunnable extends RunnableBase {

    ReponseDo reponseDo;
    long objId,roorBlogId,rootCmtId;
    String content;
    Presenter presenter;

    public LaunchCmtRunnable(Handler handler,Presenter presenter, long objId,
                             long roorBlogId, long rootCmtId, String content) {
        super(handler);

        this.objId = objId ;
        this.roorBlogId = roorBlogId ;
        this.rootCmtId = rootCmtId ;
        this.content = content ;
        this.presenter = presenter ;

    }

    @Override
    public void run() {

        // objId, roorBlogId and rootCmtId go to the call in that order, and the reply is sent on
        // whether or not it succeeded.
        reponseDo = NetworkBlog.MicroblogCommentSend
                ( objId,roorBlogId,rootCmtId,content);

        sendMessage(reponseDo);
    }
}
