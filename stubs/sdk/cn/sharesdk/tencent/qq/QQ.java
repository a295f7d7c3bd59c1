// Stand-in for ShareSDK's QQ platform: shared through Android's ACTION_SEND chooser.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";
}
