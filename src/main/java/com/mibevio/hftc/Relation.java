/*
 * Keeps an in-memory, sorted copy of the user's relations read from the local Person table, plus
 * three sublists filtered from it. updateRelationList picks its query by whether the current user
 * isSTG, sorts the result with SpellComparator, then rebuilds the friend, I-follow and follow-me
 * lists. The getters load lazily on first use and never return null. After that, the cached lists
 * stay as they are until updateRelationList runs again.
 */
package com.mibevio.hftc;

import android.util.Log;

import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.PersonDao;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.SpellComparator;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关系列表
 */
public class Relation {

    /**
     * Null means not yet loaded; getRelationList then triggers a database load.
     */
    private static List<Person> relationList;

    private static List<Person> friendList;

    private static List<Person> iFollowList;

    private static List<Person> followMeList;


    public static List<Person> getRelationList() {
        if(relationList == null){
            updateRelationList();
        }
        // Extra guard so the getter always returns a non-null list.
        if(relationList == null){
            relationList = new ArrayList<>();
        }
        return relationList;
    }

    /**
     * Replaces only the main list; the three sublists keep their earlier contents until the next
     * updateRelationList.
     */
    public static void setRelationList(List<Person> relationList) {
        Relation.relationList = relationList;
    }

    public static List<Person> getFriendList(){
        if(friendList == null){
            updateFriendList();
        }
        if(friendList == null){
            friendList = new ArrayList<>();
        }
        return friendList;
    }

    public static List<Person> getIFollowList(){
        if(iFollowList == null){
            updateIFollowList();
        }
        if(iFollowList == null){
            iFollowList = new ArrayList<>();
        }
        return iFollowList;
    }

    public static List<Person> getFollowMeList(){
        if(followMeList == null){
            updateFollowMeList();
        }
        if(followMeList == null){
            followMeList = new ArrayList<>();
        }
        return followMeList;
    }

    public static void updateRelationList() {
        QueryBuilder<Person> qb = DbUser.getInstance(F.AppContext).getQueryBuilder();
        // For an isSTG user a person is included when Status is 2 and Follow is 2 or 3, or when
        // Status is not 2 and FriendState is 1. Otherwise the second branch drops the Status test
        // and includes anyone with Follow 1 or 3. Example: Status 1 with Follow 3 and FriendState
        // 0 is excluded in the first branch but included in the second.
        if (User.getSelf().isSTG()) {
            qb.where(
                    qb.or(
                            qb.and(PersonDao.Properties.Status.eq(2),
                                    qb.or(PersonDao.Properties.Follow.eq(2),PersonDao.Properties.Follow.eq(3))
                            ),
                            qb.and(PersonDao.Properties.Status.notEq(2), PersonDao.Properties.FriendState.eq(1))
                    )
            );
        } else {
            qb.where(qb.or(qb.and(PersonDao.Properties.Status.eq(2), qb.or(PersonDao.Properties.Follow.eq(2), PersonDao.Properties.Follow.eq(3))),
                    qb.or(PersonDao.Properties.Follow.eq(1), PersonDao.Properties.Follow.eq(3))
            ));
        }
        List<Person> relationList = qb.list();

        if(relationList!=null) {
            Relation.relationList = relationList;
            for(Person p:relationList){
                Log.v("xxxx", "xxxxx_" + p.getNickName());
            }
        }else{
            Relation.relationList = new ArrayList<>();
        }

        // Sorting before the sublists are built means each filter, walking relationList in order,
        // inherits the SpellComparator order.
        Collections.sort(Relation.relationList,new SpellComparator());

        // Must run after relationList is assigned. Each update method calls updateRelationList
        // again when relationList is null, so calling them earlier would recurse.
        updateFriendList();
        updateIFollowList();
        updateFollowMeList();
    }

    /**
     * The relationList null check guards direct calls from the getters; updateRelationList then
     * rebuilds this list itself, so the loop is skipped.
     */
    private static void updateFriendList() {
        friendList = new ArrayList<>();
        if (relationList == null) {
            updateRelationList();
            return;
        }
        for (Person person : relationList) {
            if (person.isMyFriend()) {
                friendList.add(person);
            }
        }
    }

    private static void updateIFollowList() {
        iFollowList = new ArrayList<>();
        if (relationList == null) {
            updateRelationList();
            return;
        }
        for (Person person : relationList) {
            // Only a value of exactly 1 counts; any other value leaves the person out.
            // followMeList uses the same rule on getIsMyFollow.
            if (person.getIsFollowHim()==1) {
                iFollowList.add(person);
            }
        }
    }

    private static void updateFollowMeList() {
        followMeList = new ArrayList<>();
        if (relationList == null) {
            updateRelationList();
            return;
        }
        for (Person person : relationList) {
            if (person.getIsMyFollow()==1) {
                followMeList.add(person);
            }
        }
    }

}
