// Stand-in for ShareSDK's WechatMoments platform: shared through Android's ACTION_SEND chooser.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";
}
