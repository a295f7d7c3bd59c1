package com.mibevio.hftc.dao.dominother;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.SpUtil;

/**
 * 当前登录用户，账号信息保存在 SharedPreferences "user" 中
 */
public class User {

    private static Person self;

    /**
     * 永不为null；未登录或资料未取到时是id为0的游客
     */
    public static Person getSelf() {
        if (self == null || self.getId() != loadUid()) {
            updateSelf();
        }
        return self;
    }

    public static void updateSelf() {
        Person p = DbUser.getInstance().loadPerson(loadUid());
        self = p == null ? new Person(0L) : p;
    }

    /**
     * 保存登录返回的account（含uid和token）
     */
    public static void saveAccount(String accountJson) {
        SpUtil.saveString(SpKey.USER_ACCOUNT, accountJson);
    }

    private static JSONObject loadAccount() {
        JSONObject account = JSON.parseObject(SpUtil.loadString(SpKey.USER_ACCOUNT));
        return account == null ? new JSONObject() : account;
    }

    public static void saveLoginInfo(String funId, String password) {
        SpUtil.saveString(SpKey.USER_FUNID, funId);
        SpUtil.saveString(SpKey.USER_PASSWORD, password);
    }

    public static long loadUid() {
        return loadAccount().getLongValue("uid");
    }

    public static String loadToken() {
        return loadAccount().getString("token");
    }

    public static String loadFunId() {
        return SpUtil.loadString(SpKey.USER_FUNID);
    }

    public static String loadPassword() {
        return SpUtil.loadString(SpKey.USER_PASSWORD);
    }
}
