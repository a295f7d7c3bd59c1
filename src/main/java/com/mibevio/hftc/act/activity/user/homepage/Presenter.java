/*
 * Holds the state of a person's profile page and drives its view. onInit loads the Person from the
 * local database by the intent's id and builds three row lists that share one tab-row bean.
 * Getters hand these lists to the view. The run methods log an event, usually show a loading
 * message, and start a Runnable on ThreadUtil, each paired with a handler built from this
 * presenter. onInit must run before the getters or any run method, since it creates personData and
 * the lists.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mibevio.hftc.act.activity.user.homepage.hanrun.AddFollowHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.AddFollowRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.CancelFollowHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.CancelFollowRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.ChangeBackHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.ChangeBackRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.ChangeHeadHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.ChangeHeadRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.DeleteFriendHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.DeleteFriendRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.GetPersonHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.GetPersonRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.RefreshBlogHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.RefreshBlogRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.RemarkHandler;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.RemarkRunnable;
import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.IMUtil_Expand;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> implements IPresenter {
    // 数据
    private Person personData;

    /**
     * Each list starts with an empty bean and then the shared tab bean, so content begins at index
     * 2. A size below 3 therefore means no content has been loaded yet.
     */
    private List<PersonPageBean> infoData;
    private List<PersonPageBean> blogData;
    private List<PersonPageBean> yiqiData;

    // 除了要操作单个数据，还要提供顶部选择数据
    private PersonPageBean tabPPB;

    /**
     * Only two tab titles exist; onInit picks the organisation set or the student set once.
     */
    private String[] STUDENT_TAB_STRING_LIST = {"资料", "微博"};
    private String[] ORGNIZATION_TAB_STRING_LIST = {"主页", "微博"};

    /**
     * new Handler() binds to the Looper of the thread that constructs the presenter; it is passed
     * to sendLollipopReal.
     */
    private Handler handler = new Handler();
    private GetPersonHandler getPersonHandler = new GetPersonHandler(this);
    private AddFollowHandler addFollowHandler = new AddFollowHandler(this);
    private CancelFollowHandler cancelFollowHandler = new CancelFollowHandler(this);
    private RemarkHandler remarkHandler = new RemarkHandler(this);
    private DeleteFriendHandler deleteFriendHandler = new DeleteFriendHandler(this);
    private ChangeHeadHandler changeHeadHandler = new ChangeHeadHandler(this);
    private ChangeBackHandler changeBackHandler = new ChangeBackHandler(this);
    private RefreshBlogHandler refreshBlogHandler = new RefreshBlogHandler(this);

    public Presenter(IView view) {
        super(view);
    }

    // 初始化
    public void onInit(Intent it) {
        // A missing extra gives id 0. Without a cached row, a new Person carrying only the id is
        // used, so its type checks follow Person's defaults.
        long personId = it.getLongExtra("personId", 0);
        personData = DbUser.getInstance().loadPerson(personId);
        if (personData == null) {
            personData = new Person();
            personData.setId(personId);
        }

        // 顶部控制数据实例化
        if (personData.isORG()) {
            // The tab labels are chosen once; reloadPerson and setPerson do not rebuild them.
            tabPPB = PersonPageBean.createTabPPB(ORGNIZATION_TAB_STRING_LIST);
        } else {
            tabPPB = PersonPageBean.createTabPPB(STUDENT_TAB_STRING_LIST);
        }

        infoData = new ArrayList<PersonPageBean>();
        infoData.add(PersonPageBean.createEmptyPPB());
        infoData.add(tabPPB);
        // The info row is built from the person as it stands at init time.
        infoData.add(PersonPageBean.createInfoPPB(personData));

        blogData = new ArrayList<PersonPageBean>();
        blogData.add(PersonPageBean.createEmptyPPB());
        blogData.add(tabPPB);

        yiqiData = new ArrayList<PersonPageBean>();
        yiqiData.add(PersonPageBean.createEmptyPPB());
        yiqiData.add(tabPPB);
    }

    // 获取数据
    public List<PersonPageBean> getInfoBean() {
        return infoData;
    }

    public List<PersonPageBean> getBlogBean() {
        return blogData;
    }

    public List<PersonPageBean> getYiqiBean() {
        return yiqiData;
    }

    public Person getPerson() {
        return personData;
    }

    public void reloadPerson() {
        // Unlike onInit, no fallback Person is created if the database has no row. The lists are
        // left unchanged.
        personData = DbUser.getInstance().loadPerson(personData.getId());
    }

    public void setPerson(Person p) {
        this.personData = p;
    }

    public PersonPageBean getTabBean() {
        return tabPPB;
    }

    /**
     * 点击切换 微博数据
     */
    public void onTabClick(int page) {
        // The same tab bean sits in all three lists, so the new index shows in every list. A
        // refresh is requested when the chosen page lacks data: page 0 when the nickname is blank,
        // pages 1 and 2 when only the two header rows exist.
        tabPPB.getTabData().setTabIndex(page);

        // 获取网络数据
        if (page == 0
                && StringUtil.isDoBlank(personData.getNickName()))
            getView().doRefreshing();
        else if (page == 1
                && blogData.size() < 3)
            getView().doRefreshing();
        else if (page == 2
                && yiqiData.size() < 3)
            getView().doRefreshing();

        // 通知view层
        if (page == 0) {
            // Pull-to-load is off on the info page and on for the others; the blog-click event is
            // logged for any page other than 0.
            getView().setListviewPullLoadEnabled(false);
        } else {
            UmengEvent.onEvent("homepage_click_blog_v2");
            getView().setListviewPullLoadEnabled(true);
        }
        getView().updateUI();
    }

    /**
     * 获得操作列表
     */
    public ArrayList<String> getOperateList() {
        // Own page: three edit actions. Other people: a remark entry only when both sides are
        // isSTG and they are friends, then gift and chat. Both share entries always come last; for
        // example, an isSTG viewer looking at an isSTG friend gets five entries.
        ArrayList<String> operateList = new ArrayList<String>();
        if (personData.isMySelf()) {
            operateList.add("修改资料");
            operateList.add("更改头像");
            operateList.add("更改背景");
        } else {
            // 非自己
            if (!personData.isORG()) {
                if (personData.isSTG() && User.getSelf().isSTG()) {
                    // 对普通用户的操作
                    if (personData.isMyFriend()) {
                        operateList.add("添加备注");
                    }
                } else if (personData.isSTG() && User.getSelf().isORG()) {
                    // 对普通用户的操作

                }
            }
            operateList.add("赠送棒棒糖");
            operateList.add("聊一聊");
        }
        operateList.add("分享到广场");
        operateList.add("分享给好友");
        return operateList;
    }

    /*=============== 业务逻辑开始 ===============*/

    /**
     * 添加备注
     */
    public void runRemark(String remark) {
        // Null or spaces-only input counts as empty. Both branches only show a message and start
        // no work.
        if (DoUtil.isNull(remark) || StringUtil.StringLengthExceptSpaceLine(remark) == 0) {
            getView().showToast("备注不能为空");
        } else if (StringUtil.isDoBlank(remark)) {
            getView().showToast("备注不合法");
        } else {
            UmengEvent.onEvent("homepage_remark_launch_v2");
            getView().showLoading("正在备注好友!");
            // The Runnable receives the current personData reference and the remark; the outcome
            // is left to remarkHandler.
            ThreadUtil.execute(new RemarkRunnable(remarkHandler, personData, remark));
        }
    }

    public void runDeleteFriend() {
        UmengEvent.onEvent("homepage_deletefriend_launch_v2");
        getView().showLoading("正在删除好友...");
        ThreadUtil.execute(new DeleteFriendRunnable(deleteFriendHandler, personData));
    }

    public void runAddFollow() {
        UmengEvent.onEvent("homepage_follow_launch_v2");
        getView().showLoading("正在添加关注!");
        ThreadUtil.execute(new AddFollowRunnable(addFollowHandler, personData));
    }

    public void runCancelFollow() {
        UmengEvent.onEvent("homepage_unfollow_launch_v2");
        getView().showLoading("正在取消关注!");
        ThreadUtil.execute(new CancelFollowRunnable(cancelFollowHandler, personData));
    }

    public void runGetPerson() {
        // Unlike the other run methods, this one logs no event and shows no loading message.
        ThreadUtil.execute(new GetPersonRunnable(getPersonHandler, personData));
    }

    public void runRefreshBlog(boolean isMore) {
        // The blogData list itself is handed to the Runnable, so it receives the same list the
        // view reads, with isMore passed through.
        ThreadUtil.execute(new RefreshBlogRunnable(refreshBlogHandler, personData.getId(), blogData, isMore));

    }

    /**
     * Shared by runChangeHead and runChangeBack, so whichever path setFilePath stored last is the
     * one used.
     */
    private String picPath;

    public void setFilePath(String path) {
        picPath = path;
    }

    public void runChangeHead() {
        UmengEvent.onEvent("homepage_changehead_launch_v2");
        getView().showLoading("正在更改头像");
        ThreadUtil.execute(new ChangeHeadRunnable(changeHeadHandler, personData, picPath));
    }

    public void runChangeBack() {
        UmengEvent.onEvent("homepage_changebg_launch_v2");
        getView().showLoading("正在更改背景");
        ThreadUtil.execute(new ChangeBackRunnable(changeBackHandler, personData, picPath));

    }

    /**
     * 发送棒棒糖
     */
    public void sendLollipopReal(Context ctx) {
        // Passes this presenter's Handler, a progress message and a true flag to the helper.
        IMUtil_Expand.sendLollipopReal(ctx, personData.getId(), handler, "正在送他一个棒棒糖~", true);
    }

    /*=============== 业务逻辑结束 ===============*/

    /**
     * 当收到微博删除成功消息后，更新数据
     */
    public void onBlogDeleteEvent(long blogId) {
        // Matches are gathered first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException. The type check runs first, so getBlogData
        // is called only on blog rows.
        List<PersonPageBean> delList = new ArrayList<PersonPageBean>();
        for (PersonPageBean pb : blogData) {
            if (pb.getType() == PersonPageBean.PPBType.blog && pb.getBlogData().getId().equals(blogId)) {
                delList.add(pb);
            }
        }

        blogData.removeAll(delList);
        // The view is notified even when nothing matched.
        getView().notifyDataChanged();
    }
}
