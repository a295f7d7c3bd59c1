// Stand-in for ShareSDK's OnekeyShare: a plain list of the custom logos and the platforms. A logo
// runs its listener; a platform runs the customize callback, then hands the rewritten title and
// text (with the url) to Android's ACTION_SEND chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private ShareContentCustomizeCallback callback;
    private final List<String> logoLabels = new ArrayList<String>();
    private final List<View.OnClickListener> logoListeners = new ArrayList<View.OnClickListener>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Nothing is authorized or posted by this stand-in itself, so these have nothing to keep.
    public void disableSSOWhenAuthorize() {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSite(String site) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setSilent(boolean silent) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    /**
     * Both bitmaps are ignored and the list shows only the label, whereas ShareSDK's OnekeyShare
     * draws the logo in its panel.
     */
    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        logoLabels.add(label);
        logoListeners.add(listener);
    }

    public void show(final Context context) {
        final Platform[] platforms = {new QZone(), new QQ(), new WechatMoments(), new Wechat(), new SinaWeibo(),
                new ShortMessage(), new Email()};
        List<String> items = new ArrayList<String>(logoLabels);
        for (Platform p : platforms) {
            items.add(p.getName());
        }
        new AlertDialog.Builder(context).setTitle("分享").setItems(items.toArray(new String[0]), (dialog, which) -> {
            if (which < logoListeners.size()) {
                logoListeners.get(which).onClick(((AlertDialog) dialog).getListView());
            } else {
                share(context, platforms[which - logoListeners.size()]);
            }
        }).show();
    }

    private void share(Context context, Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams(title, text, url);
        if (callback != null) {
            callback.onShare(platform, params);
        }
        String body = params.getText();
        if (url != null && (body == null || !body.contains(url))) {
            body = body == null ? url : body + "\n" + url;
        }
        // Only the title, text and url reach this intent; the image, site and silent settings
        // change nothing, whereas ShareSDK passes them on to the platform.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle()).putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, platform.getName());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
