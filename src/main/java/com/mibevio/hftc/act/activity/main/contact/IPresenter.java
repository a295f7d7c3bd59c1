/*
 * Operations the contact view calls on its presenter: refreshing relations, reacting to page
 * changes, reading the relation list and removing a conversation by position.
 */
package com.mibevio.hftc.act.activity.main.contact;

import com.mibevio.hftc.act.base.IPresenterBase;
import com.mibevio.hftc.dao.dominother.RelationBean;

import java.util.ArrayList;

public interface IPresenter extends IPresenterBase {

    /**
     * 用于在外部调用
     * 刷新关系网络
     */
    void updateRelationBean();

    void onPageChanged(int position);

    ArrayList<RelationBean> getRelationBeanList();

    void removeConvasation(int position);

    void onRefreshRelation();
}
