// Stand-in for xUtils 2's LogUtils: logs under a tag naming the calling class and method.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String content) {
        Log.e(tag(), content);
    }

    public static void w(String content) {
        Log.w(tag(), content);
    }

    private static String tag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String cls = caller.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }
}
