// Stand-in for ShareSDK's QZone platform: shared through Android's ACTION_SEND chooser.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";
}
