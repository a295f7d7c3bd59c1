// Stand-in for ShareSDK's ShortMessage platform: shared through Android's ACTION_SEND chooser.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";
}
