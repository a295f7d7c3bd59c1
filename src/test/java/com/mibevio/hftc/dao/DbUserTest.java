/*
 * Seeds the person store with six people and logs in as id 1, then checks Relation's friend,
 * followed and follower lists against each person's status, friendState and follow values. The
 * database session lives as long as the process, so the @Before step first deletes every person.
 * forgetRelation clears Relation's static fields by reflection, so each list can be read as the
 * first one after a start.
 */
package com.mibevio.hftc.dao;

import static org.junit.Assert.assertEquals;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUserTest {

    private static Person person(long id, String nick, int status, int friendState, int follow) {
        Person p = new Person(id);
        p.setNickName(nick);
        p.setStatus(status);
        p.setFriendState(friendState);
        p.setFollow(follow);
        return p;
    }

    private static List<String> nicks(List<Person> list) {
        List<String> out = new ArrayList<>();
        for (Person p : list) out.add(p.getNickName());
        // Names are sorted so the comparisons do not depend on the order the store returns people.
        Collections.sort(out);
        return out;
    }

    /** The greenDAO session is one per process, so it outlives a single test. */
    @Before
    public void clearPeople() {
        DbUser.getInstance().deleteAllPerson();
    }

    private static void seed() {
        DbUser.getInstance().savePersonLists(Arrays.asList(
                person(1, "我", 1, 2, 0),
                person(2, "好友", 1, 1, 0),
                person(3, "社团甲", 2, 0, 2),
                person(4, "社团乙", 2, 0, 3),
                person(5, "同学", 1, 0, 1),
                person(6, "社团丙", 2, 0, 0)));
        User.saveAccount("{\"uid\":1,\"token\":\"t\"}");
        // uid 1 in the saved account makes person 1 the self, and that person appears in none of
        // the lists checked below.
        assertEquals(1L, (long) User.getSelf().getId());
    }

    @Test
    public void relationListsFollowTheStoredPeople() {
        seed();
        Relation.updateRelationList();
        // Trace from the seed: the friend list holds only friendState 1, the followed list holds
        // follow 2 and 3, and the follower list holds only follow 3; persons 5 and 6 (follow 1 and
        // 0) and the self appear in no list.
        assertEquals(Arrays.asList("好友", "社团乙", "社团甲"), nicks(Relation.getRelationList()));
        assertEquals(Arrays.asList("好友"), nicks(Relation.getFriendList()));
        assertEquals(Arrays.asList("社团乙", "社团甲"), nicks(Relation.getIFollowList()));
        assertEquals(Arrays.asList("社团乙"), nicks(Relation.getFollowMeList()));
    }

    /** a list read before the relation list is built holds each of its people once */
    @Test
    public void eachListReadFirstHoldsItsPeopleOnce() throws Exception {
        seed();
        assertEquals(Arrays.asList("好友"), nicks(Relation.getFriendList()));
        forgetRelation();
        assertEquals(Arrays.asList("社团乙", "社团甲"), nicks(Relation.getIFollowList()));
        forgetRelation();
        assertEquals(Arrays.asList("社团乙"), nicks(Relation.getFollowMeList()));
    }

    /** Relation's lists dropped, as at a new start */
    private static void forgetRelation() throws Exception {
        for (Field f : Relation.class.getDeclaredFields()) {
            f.setAccessible(true);
            // A null target works here only because the fields are static.
            f.set(null, null);
        }
    }
}
