// Stand-in for ShareSDK's entry class: sharing here needs no setup.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing, whereas ShareSDK's initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }
}
