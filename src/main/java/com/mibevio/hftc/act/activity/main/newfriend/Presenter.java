/*
 * Builds Act_NewFriend's rows from the lists held by Relation, and starts network refreshes
 * through ThreadUtil. The rows are rebuilt from scratch on construction, after each successful
 * refresh, and on each bus update.
 */
package com.mibevio.hftc.act.activity.main.newfriend;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.RelationBean;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.ThreadUtil;

import java.util.ArrayList;

public class Presenter extends PresentertBase<IView> implements IPresenter {

    private ArrayList<RelationBean> relationBeanList = new ArrayList<RelationBean>();
    /**
     * Receives the result of RefreshRelationRunnable and calls back into this presenter and its
     * view.
     */
    private RefreshRelationHandler handler = new RefreshRelationHandler(this);

    public Presenter(IView view){
        super(view);

        this.updateRelationBean();

    }

    @Override
    public void onRefreshRelation() {
        // The handler later receives the response and updates the rows and spinner.
        ThreadUtil.execute(new RefreshRelationRunnable(handler));
    }

    @Override
    public void updateRelationBean() {
        // An isORG user gets the follow-me list and an isSTG user the friend list, each preceded
        // by one group row when the I-follow list is non-empty. For example, an isORG user with 2
        // followed and 3 followers gets 4 rows: the group row, then 3 person rows. With nothing to
        // show, one empty-tip row is added, and a user who is neither gets no rows.
        relationBeanList.clear();
        if (User.getSelf().isORG()) {
            if (Relation.getIFollowList().size() > 0) {
                relationBeanList.add(RelationBean.createGroupBean(Relation.getIFollowList()));
            }
            for (Person person : Relation.getFollowMeList()) {
                relationBeanList.add(RelationBean.createNormalFB(person));
            }
            if (Relation.getIFollowList().size() == 0 && Relation.getFollowMeList().size() == 0) {
                relationBeanList.add(RelationBean.createEmptyTipBean("只有海内存知己，才能天涯若比邻"));
            }
        } else if (User.getSelf().isSTG()) {
            if (Relation.getIFollowList().size() > 0) {
                relationBeanList.add(RelationBean.createGroupBean(Relation.getIFollowList()));
            }
            for (Person person : Relation.getFriendList()) {
                relationBeanList.add(RelationBean.createNormalFB(person));
            }
            if (Relation.getIFollowList().size() == 0 && Relation.getFriendList().size() == 0) {
                relationBeanList.add(RelationBean.createEmptyTipBean("只有海内存知己，才能天涯若比邻"));
            }
        }
    }

    @Override
    public ArrayList<RelationBean> getRelationBeanList() {
        return relationBeanList;
    }
}
