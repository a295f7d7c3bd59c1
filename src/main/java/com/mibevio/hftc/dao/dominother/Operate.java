/*
 * Records one operation as three ints (type, object id and state), with static helpers that check
 * whether an id appears among such records. isWallTopicClosed asks MibevioApp.mDBOtherHelper for
 * the list of one Type and scans that list for the id.
 */
package com.mibevio.hftc.dao.dominother;

import com.mibevio.hftc.MibevioApp;

import java.util.ArrayList;

public class Operate {
    private int type, objId, state;

    /**
     * Scans a list supplied by the caller in order; an empty list gives false.
     */
    public static boolean containObjId(ArrayList<Operate> opList, int objId) {
        for (Operate operate : opList) {
            if (operate.getObjId() == objId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWallTopicClosed(int topicId) {
        return isOperateDone(Type.OPERATE_TYPE_WALLTOPIC_CLOSED, topicId);
    }

    /**
     * Matches on objId alone and ignores state; the list is fetched again on each call.
     */
    private static boolean isOperateDone(Type type, int id) {
        ArrayList<Operate> opList = MibevioApp.mDBOtherHelper.getOperateList(type);
        for (Operate op : opList) {
            if (op.objId == id) {
                return true;
            }
        }
        return false;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public enum Type {
        OPERATE_TYPE_WALLTOPIC_CLOSED, OPERATE_TYPE_FRIEND_DELETED, OPERATE_TYPE_YIQI_DELETED
    }
}
