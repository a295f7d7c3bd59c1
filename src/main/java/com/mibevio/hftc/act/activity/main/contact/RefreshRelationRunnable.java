/*
 * Fetches the user's relation list from the network and, on success, saves the returned people to
 * the local user database. It then rebuilds the in-memory relations and passes the response on
 * through sendMessage.
 */
package com.mibevio.hftc.act.activity.main.contact;

import android.os.Handler;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import java.util.List;

/**
 * 刷新关系网络
 */
public class RefreshRelationRunnable extends RunnableBase {

    ReponseDo reponseDo;

    public RefreshRelationRunnable(Handler h) {
        super(h);
    }

    @Override
    public void run() {
        //关系列表
        reponseDo = NetworkUser.UserRelationListGet();
        if (reponseDo.isSucc()) {
            List<Person> list = JsonUtil.string2List(reponseDo.getDataString(), Person.class);
            DbUser.getInstance().savePersonLists(list);
        }
        // Runs, and the response is sent, whether or not the request succeeded.
        Relation.updateRelationList();
        sendMessage(reponseDo);
    }
}
