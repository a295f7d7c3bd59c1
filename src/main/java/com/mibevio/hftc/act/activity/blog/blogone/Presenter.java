/*
 * Holds the state of a single blog page and drives its view through IView. initData fills beanList
 * from the intent and the local database: the blog, then cached comments, then a status entry.
 * onCreate then decides whether to fetch the blog or its comments. Network work runs on ThreadUtil
 * through Runnables that receive a Handler bound to this presenter and, for refreshes, the live
 * beanList itself. cmtObjId and cmtObjNick track who a new comment replies to, and they are pushed
 * to the view whenever they change.
 */
package com.mibevio.hftc.act.activity.blog.blogone;

import android.content.Context;
import android.content.Intent;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.activity.blog.blogone.hanrun.LaunchCmtHandler;
import com.mibevio.hftc.act.activity.blog.blogone.hanrun.LaunchCmtRunnable;
import com.mibevio.hftc.act.activity.blog.blogone.hanrun.RefreshBlogHandler;
import com.mibevio.hftc.act.activity.blog.blogone.hanrun.RefreshBlogRunnable;
import com.mibevio.hftc.act.activity.blog.blogone.hanrun.RefreshCmtHandler;
import com.mibevio.hftc.act.activity.blog.blogone.hanrun.RefreshCmtRunnable;
import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.act.event.BlogDeleteEvent;
import com.mibevio.hftc.act.event.CmtObjChangeEvent;
import com.mibevio.hftc.dao.DbBlog;
import com.mibevio.hftc.dao.DbBlogComment;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.BlogComment;
import com.mibevio.hftc.service.OnZanOrDeleteService;
import com.mibevio.hftc.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> {

    /**========变量========*/
    public long cmtObjId;
    public String cmtObjNick;
    public boolean refreshInfoCompleted=false;
    public boolean refreshCmtCompleted=false;
    public boolean isOpenKeyboard;

    /**
     * The order is fixed: index 0 is the blog, the last entry is the status, and comments lie
     * between. getBlogData and the size()-2 counts depend on it.
     */
    private List<BlogBean> beanList =new ArrayList<>();
    private RefreshCmtHandler refreshCmtHandler=new RefreshCmtHandler(this);
    private LaunchCmtHandler launchCmtHandler=new LaunchCmtHandler(this);
    private RefreshBlogHandler refreshBlogHandler=new RefreshBlogHandler(this);

    /**========方法========*/
    //构造函数
    public Presenter(IView iview){
        super(iview);
    }

    public void initData(Intent intent){
        try {
            long blogId = intent.getLongExtra("blogId", 0);
            // A missing extra gives 0, so the page closes when no valid id was passed.
            if (blogId <= 0) {
                getView().finish();
            } else {
                Blog blog = DbBlog.getInstance().loadOne(blogId);
                // Without a cached row only the id is known, and the reply target stays 0 here.
                if (blog == null) {
                    blog = new Blog(blogId);//只有id
                    BlogBean bean = BlogBean.createBlogBean(blog);
                    beanList.add(bean);
                } else {
                    BlogBean bean = BlogBean.createBlogBean(blog);
                    beanList.add(bean);
                    // The default target is the blog author, which the intent's cmtObjId may
                    // override. In this branch cmtObjNick is always taken from the intent.
                    cmtObjId = getBlogData().getAuthor().getId();
                    cmtObjNick = getBlogData().getAuthor().getNickName();
                    cmtObjId=intent.getLongExtra("cmtObjId", cmtObjId);
                    cmtObjNick=intent.getStringExtra("cmtObjNick");
                    isOpenKeyboard=intent.getBooleanExtra("isOpenKeyboard", false);
                }
                List<BlogComment>list= DbBlogComment.getInstance().loadList(blog.getId());
                for(BlogComment cmt:list){
                    BlogBean bean=BlogBean.createCommentBean(cmt);
                    beanList.add(bean);
                }
                // The status entry goes last so views can read it at size()-1.
                beanList.add(BlogBean.createStatusBean(BlogBean.StatusType.normal));
            }
        }
        catch (Exception e){
            e.printStackTrace();
            getView().finish();
        }
    }

    public void onCreate(){
        //刷新微博详情
        if(getBlogData().onlyGotId()){
            getView().refreshBlog();
        }
        else{
            if(beanList.size()==2){//只有微博
                runRefreshComment(false);//加载评论
            }
            else{
                // Cached comments trigger a load-more only when fewer than 30 are cached and fewer
                // than the blog's count. For example, 12 cached of 40 loads more, but 30 of 40
                // does not.
                if(beanList.size()-2<30&&beanList.size()-2<getBlogData().getCommentCount()){
                    runRefreshComment(true);//加载评论
                }
            }
        }
        //如果立刻开始评论
        if(isOpenKeyboard){
            getView().openKeyboard();
        }
        //初始化评论对象键
        cmtObjChanged(new CmtObjChangeEvent(cmtObjNick, cmtObjId));
    }

    public void deleteBlog(Context context) {
            // Notifies other screens through the Otto bus, stores the blog's counters with two
            // flag values of 1 through the helper, and starts OnZanOrDeleteService before closing
            // the page.
            MibevioApp.getOtto().post(new BlogDeleteEvent(beanList.get(0).getBlog().getId()));
            MibevioApp.mDBOtherHelper.replaceBlog(getBlogData().getId(), getBlogData().getIsZaned(), 1, 1, getBlogData().getTransCount(), getBlogData().getZanCount(), getBlogData().getCommentCount(), getBlogData().getBrowseCount());
            Intent openShortService = new Intent(context, OnZanOrDeleteService.class);
            context.startService(openShortService);
            getView().showToast("微博已经被删除！");
            getView().finish();
    }


    public Blog getBlogData(){
        return beanList.get(0).getBlog();
    }

    public List<BlogBean> getBeanList(){
        // Returns the live list, not a copy, so callers and background runnables share the same
        // entries.
        return beanList;
    }


    public void cmtObjChanged(CmtObjChangeEvent event){
        cmtObjId=event.getObjId();
        cmtObjNick=event.getObjNick();
        // When the target is the author, the nick is replaced by a fixed label.
        if(cmtObjId==getBlogData().getAuthor().getId().longValue()){
            cmtObjNick="楼主";
        }
        getView().changeCmtObj(cmtObjId, cmtObjNick);
    }

    public void launchComment(String json,long holdCmtId){
        if(cmtObjId==0){
            getView().showToast("还未指定评论对象");
        }else{
            // The view is locked before the thread starts; the result comes back through
            // launchCmtHandler, which holds this presenter.
            getView().toCmtDisableMode();//禁用评论功能
            ThreadUtil.execute(new LaunchCmtRunnable(launchCmtHandler,this,cmtObjId,getBlogData().getId(),holdCmtId,json));
        }
    }

    public void runRefreshComment(boolean _isLoadMore){
        // The runnable gets beanList itself, so it works on the same list the view shows.
        ThreadUtil.execute(new RefreshCmtRunnable(refreshCmtHandler,_isLoadMore,beanList));
    }
    public void runRefreshBlog(){
        ThreadUtil.execute(new RefreshBlogRunnable(refreshBlogHandler,beanList));
    }
}
