// Stand-in for ShareSDK's ShareContentCustomizeCallback: rewrites the params for one platform before it shares.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
