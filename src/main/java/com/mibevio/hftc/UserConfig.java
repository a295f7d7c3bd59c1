/*
 * Thin wrappers that load and save user settings through SpUtil under fixed SpKey keys. The sound
 * and vibrate reminders are ints that default to 1 when nothing is stored.
 */
package com.mibevio.hftc;

import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.util.SpUtil;

public class UserConfig {

    /**
     * 启用声音提示
     */
    public static int loadEnableSoundRemind() {
        return SpUtil.loadInt(SpKey.SettingSoundRemind, 1);
    }

    public static void saveEnableSoundRemind(int enable) {
        SpUtil.saveInt(SpKey.SettingSoundRemind, enable);
    }

    /**
     * 启用震动提示
     */
    public static int loadEnableVibrateRemind() {
        return SpUtil.loadInt(SpKey.SettingVibrateRemind, 1);
    }

    public static void saveEnableVibrateRemind(int enable) {
        SpUtil.saveInt(SpKey.SettingVibrateRemind, enable);
    }

    /**
     * 底部tab配置
     */
    public static String loadTabConfig() {
        // Returns "" when nothing is saved, so callers must handle the empty string before parsing
        // it.
        return SpUtil.loadString(SpKey.TabConfig, "");
    }

    public static void saveTabConfig(String json) {
        SpUtil.saveString(SpKey.TabConfig, json);
    }

}
