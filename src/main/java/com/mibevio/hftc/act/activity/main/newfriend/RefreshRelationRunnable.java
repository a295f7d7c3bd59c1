/*
 * Fetches the relation list from the server and, on success, saves the parsed people through
 * DbUser. It then calls Relation.updateRelationList, even when the request failed, and sends the
 * response to the handler given at construction.
 */
package com.mibevio.hftc.act.activity.main.newfriend;

import android.os.Handler;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.JsonUtil;

import java.util.List;

public class RefreshRelationRunnable extends RunnableBase {
    ReponseDo reponseDo;
    public RefreshRelationRunnable(Handler handler) {
        super(handler);
    }

    @Override
    public void run() {
        reponseDo = NetworkUser.UserRelationListGet();
        if(reponseDo.isSucc()) {
            List<Person> list = JsonUtil.string2List(reponseDo.getDataString(), Person.class);
            DbUser.getInstance().savePersonLists(list);
        }
        Relation.updateRelationList();
        sendMessage(reponseDo);
    }
}
