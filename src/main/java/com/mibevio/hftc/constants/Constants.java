/*
 * Holds shared static values: MIC_RESID_ARRAY lists 14 voice icon ids, with levels 1 to 6
 * appearing twice each and levels 7 and 8 once; WEEK_STRING_LIST puts Sunday at index 0; and two
 * account-status strings are defined.
 */
package com.mibevio.hftc.constants;

import com.mibevio.hftc.R;

/**
 * 一些常量
 */

public class Constants {

    //语音图标资源
    public static int[] MIC_RESID_ARRAY = {
            R.mipmap.im_voice1, R.mipmap.im_voice1, R.mipmap.im_voice2, R.mipmap.im_voice2,
            R.mipmap.im_voice3, R.mipmap.im_voice3, R.mipmap.im_voice4, R.mipmap.im_voice4,
            R.mipmap.im_voice5, R.mipmap.im_voice5, R.mipmap.im_voice6, R.mipmap.im_voice6,
            R.mipmap.im_voice7, R.mipmap.im_voice8,
    };

    //星期
    public static String[] WEEK_STRING_LIST = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 账号冲突.以及被踢下线
     */

    public static final String ACCOUNT_CONFLICT = "ACCOUNT_CONFLICT";
    /**
     * This value is lower case while ACCOUNT_CONFLICT is upper case, so any code comparing against
     * them must match each string exactly as written.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
}
