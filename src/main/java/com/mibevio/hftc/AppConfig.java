/*
 * Reads a JSON configuration string stored through SpUtil and exposes its fields as getters. Each
 * getter re-parses the stored string through getInstance, so a string saved with saveInitionConfig
 * is seen on the next call without a cache to clear. The four blacklist checks walk the
 * "blackList" array in order and stop at the first entry whose "url" is a substring of the given
 * address. They return that entry's flag compared to 1, or false when no entry matches.
 */
package com.mibevio.hftc;

import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.util.SpUtil;

import org.rentario.mjson.MJSONArray;
import org.rentario.mjson.MJSONObject;
import org.json.JSONException;

public class AppConfig {

    /**
     * Parses on every call. When parsing throws JSONException, for example on a malformed stored
     * string, an empty object is returned so callers still get a non-null instance.
     */
    public static MJSONObject getInstance() {
        String string = SpUtil.loadString(SpKey.INITION_CONFIG_STRING);
        MJSONObject instance = null;
        try {
            instance = new MJSONObject(string);
        } catch (JSONException e) {
            instance = new MJSONObject();
        }
        return instance;
    }

    /**
     * Stores the string unchecked; a malformed value only shows up later, when getInstance falls
     * back to an empty object.
     */
    public static void saveInitionConfig(String string) {
        SpUtil.saveString(SpKey.INITION_CONFIG_STRING, string);
    }

    /**
     * 根据路由去找地址
     */
    public static String getRouteUrl() {
        return getInstance().getString("route");
    }

    public static String getShareUrlPre() {
        return getInstance().getString("shareUrlPre");
    }

    public static String lolipopIntroUrl() {
        return getInstance().getString("lolipopIntroUrl");
    }

    public static String getAppLogoUrl() {
        return getInstance().getString("appLogoUrl");
    }

    public static String getAboutUsUrl() {
        return getInstance().getString("aboutUsUrl");
    }

    public static String getHomePageUrl() {
        return getInstance().getString("homePageUrl");
    }

    public static String getStartPicUrl() {
        return getInstance().getString("startPicUrl");
    }

    /**
     * 获取网址黑名单列表
     */
    public static MJSONArray getWebsiteStratage() {
        return getInstance().getMJSONArray("blackList");
    }

    /**
     * 获取该网址的网页禁止分享到圈外
     */
    public static boolean forbidShareOutter(String url) {
        MJSONArray shareStratage = getWebsiteStratage();
        for (int i = 0; i < shareStratage.length(); i++) {
            MJSONObject object = shareStratage.getMJSONObject(i);
            if (url.contains(object.getString("url"))) {
                return object.getInt("unShare") == 1;
            }
        }
        return false;
    }

    /**
     * 获取该网址的网页禁止分享到圈内
     */
    public static boolean forbidShareInner(String url) {
        MJSONArray shareStratage = getWebsiteStratage();
        for (int i = 0; i < shareStratage.length(); i++) {
            MJSONObject object = shareStratage.getMJSONObject(i);
            if (url.contains(object.getString("url"))) {
                return object.getInt("unShareIn") == 1;
            }
        }
        return false;
    }

    /**
     * 获取该网址的网页禁止打开
     */
    public static boolean forbidOpen(String url) {
        MJSONArray shareStratage = getWebsiteStratage();
        for (int i = 0; i < shareStratage.length(); i++) {
            MJSONObject object = shareStratage.getMJSONObject(i);
            if (url.contains(object.getString("url"))) {
                return object.getInt("unOpen") == 1;
            }
        }
        return false;
    }

    /**
     * 获取该网址的网页是否允许用户自己发帖子
     */
    public static boolean allowPost(String url) {
        // Because no match returns false, an address with no blacklist entry is treated as not
        // allowing posts, while the forbid checks treat the same address as not forbidden.
        MJSONArray shareStratage = getWebsiteStratage();
        for (int i = 0; i < shareStratage.length(); i++) {
            MJSONObject object = shareStratage.getMJSONObject(i);
            if (url.contains(object.getString("url"))) {
                return object.getInt("allowPost") == 1;
            }
        }
        return false;
    }

    /**
     * 获取系统信息列表
     */
    public static String getSystemList() {
        return getInstance().getString("systemList");
    }

}
