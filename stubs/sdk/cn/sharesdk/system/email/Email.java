// Stand-in for ShareSDK's Email platform: shared through Android's ACTION_SEND chooser.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {

    public static final String NAME = "Email";
}
