// Stand-in for ShareSDK's SinaWeibo platform: shared through Android's ACTION_SEND chooser.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";
}
