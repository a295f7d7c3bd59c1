/*
 * Stands in for the backend's people services: a person's info, relations, follows, friends, remarks
 * and lollipops, and the push client id and first-IM calls.
 */
package standin;

import static standin.StandInServer.env;
import static standin.StandInServer.fail;
import static standin.StandInServer.on;

import com.alibaba.fastjson.JSONArray;

import java.time.LocalDate;

/** People as the caller sees them, and the caller's relations to them. */
class People {
    static void routes() {
        on("/user/UserCompleteInfoGet", c -> c.person(Store.get(c.l("usrId"))));
        on("/user/UserRelationListGet", c -> {
            Account me = c.me();
            JSONArray list = new JSONArray();
            for (Account a : Store.accounts.values())
                if (me.friends.contains(a.id) || me.follows.contains(a.id) || a.follows.contains(me.id)) list.add(c.person(a));
            return list;
        });
        on("/user/UserFollowSend", c -> {
            Account me = c.me(), a = Store.get(c.l("objId"));
            if (c.i("follow") == 1) me.follows.add(a.id);
            else me.follows.remove(a.id);
            return c.person(a).get("follow");
        });
        on("/user/UserFriendAdd", c -> {
            Account me = c.me(), a = Store.get(c.l("objId"));
            me.friends.add(a.id);
            a.friends.add(me.id);
            return env(0, 1, "已添加为好友");
        });
        on("/user/UserFriendDelete", c -> {
            Account me = c.me(), a = Store.get(c.l("objId"));
            me.friends.remove(a.id);
            a.friends.remove(me.id);
            return 0;
        });
        on("/user/UserRemarkSend", c -> {
            c.me().remarks.put(Store.get(c.l("objId")).id, c.s("name"));
            return "";
        });
        on("/user/UserHomePageZanSend", c -> {
            Account me = c.me(), a = Store.get(c.l("objId"));
            String today = LocalDate.now().toString();
            if (!today.equals(me.zanDay)) {
                me.zanDay = today;
                me.zanUsed = 0;
            }
            int left = Store.seed.getIntValue("lollipopsPerDay") - me.zanUsed;
            if (left <= 0) throw fail(1, "今天的棒棒糖送完了，明天再来吧");
            me.zanUsed++;
            a.p.put("homepageZanCount", a.p.getIntValue("homepageZanCount") + 1);
            return left - 1;
        });
        // the push client id and the time of the first IM: nothing reads them back
        for (String path : new String[]{"/user/UserUpdateClientID", "/user/UserAskForFirstIM"})
            on(path, c -> {
                c.me();
                return "";
            });
    }
}
