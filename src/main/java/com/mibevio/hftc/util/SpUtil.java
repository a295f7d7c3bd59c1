package com.mibevio.hftc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mibevio.hftc.F;
import com.mibevio.hftc.constants.SpKey;

import org.rentario.mjson.MJSONArray;
import org.json.JSONException;

/**
 * SharedPreferences 辅助类
 *
 */
public class SpUtil {

    /**
     * 获取设置页标签未读数
     *
     * @param context
     * @return
     */
    public static int getSettingUnreadCount(Context context) {
        int count = 0;
        // Adds 1 only when the stored newest version code is above the installed one.
        if (!isNewestVerion(context)) {
            count++;
        }
        return count;
    }

    /**
     * 通过本地保存验证是否为最新
     *
     * @param context
     * @return
     */
    public static boolean isNewestVerion(Context context) {
        int newest = getNewestVersionCode(context);
        return DoUtil.getVersionCode() >= newest;
    }

    /**
     * @param context
     * @return
     * @remind 获取最新版本号
     */
    public static int getNewestVersionCode(Context context) {
        try {
            new MJSONArray(SpUtil.loadString(
                    SpKey.VERSION_FEATURE_LIST_STRING, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String loadString(SpKey key) {
        // Each key picks its own preferences file through getType(), so keys of different types
        // live in separate files.
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        // A missing value reads as the empty string.
        return sp.getString(key.getKey(), "");
    }

    public static String loadString(SpKey key, String def) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        return sp.getString(key.getKey(), def);
    }

    public static void saveString(SpKey key, String value) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        // commit() writes synchronously and blocks the calling thread until the write finishes.
        // The same holds for every save and remove below.
        sp.edit().putString(key.getKey(), value).commit();
    }

    public static void saveInt(SpKey key, int value) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        sp.edit().putInt(key.getKey(), value).commit();
    }

    public static int loadInt(SpKey key, int defValue) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        return sp.getInt(key.getKey(), defValue);
    }

    public static void saveFloat(SpKey key, float value) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        sp.edit().putFloat(key.getKey(), value).commit();
    }

    public static float loadFloat(SpKey key, float defValue) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        return sp.getFloat(key.getKey(), defValue);
    }

    public static void saveBoolean(SpKey key, boolean value) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(key.getKey(), value).commit();
    }

    public static boolean loadBoolean(SpKey key, boolean defValue) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        return sp.getBoolean(key.getKey(), defValue);
    }

    public static void saveLong(SpKey key, long value) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        sp.edit().putLong(key.getKey(), value).commit();
    }

    public static long loadLong(SpKey key, long defValue) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        return sp.getLong(key.getKey(), defValue);
    }

    /**
     * Removes only this key. Other keys in the same file stay.
     */
    public static void remove(SpKey key) {
        SharedPreferences sp = F.AppContext.getSharedPreferences(
                key.getType(), Context.MODE_PRIVATE);
        sp.edit().remove(key.getKey()).commit();
    }


    /**
     * 清空用户登录缓存
     */
    public static void clearUserSp() {
        // Clears the whole "user" file, so every key whose type is "user" goes at once.
        SharedPreferences sp = F.AppContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }
}
