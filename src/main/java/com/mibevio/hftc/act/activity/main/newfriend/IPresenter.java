/*
 * Presenter contract for the relation list: rebuild the rows, hand them to the adapter and start a
 * network refresh.
 */
package com.mibevio.hftc.act.activity.main.newfriend;

import com.mibevio.hftc.act.base.IPresenterBase;
import com.mibevio.hftc.dao.dominother.RelationBean;

import java.util.ArrayList;

public interface IPresenter extends IPresenterBase{
    void updateRelationBean();
    ArrayList<RelationBean> getRelationBeanList();
    void onRefreshRelation();
}
