/*
 * Builds and shows the share panel for blogs, yiqi items, topics, version updates, the app itself
 * and web pages. Each public share method assembles a title, text, link and image, and most also
 * build an InnerShare before calling shareBase. shareBase configures a OnekeyShare dialog and
 * registers a callback that rewrites the title and text per target platform when a share fires.
 * When an InnerShare is present, it adds two in-app buttons. Outside links carry an encrypted JSON
 * payload from createJiaMiParamsForWeb appended after "?" to the share URL prefix.
 */
package com.mibevio.hftc.component.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.F;
import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.domin.Blog;
import com.mibevio.hftc.dao.domin.Topic;
import com.mibevio.hftc.dao.domin.Yiqi;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.mibevio.hftc.network.Network;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.StringUtil;

import java.io.File;

import org.rentario.mjson.MJSONObject;
import org.json.JSONException;

public class OneKeyShare {

    /**
     * The blog's topic name becomes the title, and the blog id is passed as transId to the square
     * button. The inner share comes from the stored share JSON only when the share object has
     * non-blank text; otherwise it is built from the blog.
     */
    public static void shareBlog(final Context ctx, Blog blog) {
        String title = blog.getTopic().getTopic();
        String url = getOutterShareUrl() + "?"
                + createJiaMiParamsForWeb(ShareAction.JUMP_BLOG_ONE, blog.getId(), "[UNSET]").toString();
        String imageNetUrl = null;
        // Uses the first blog image as the network image and falls back to the app logo URL, so a
        // network image is always set for blogs.
        if (blog.getImageUrlList() != null && blog.getImageUrlList2().size() > 0) {
            imageNetUrl = blog.getImageUrlList2().get(0);
        } else {
            imageNetUrl = getAppLogo();
        }

        InnerShare innerShare;
        if (StringUtil.isDoBlank(blog.getShareObj().getText())) {
            innerShare = InnerShareFactory.createFromBlog(blog);
        } else {
            innerShare = InnerShareFactory.createFromJson(blog.getShareObj().getShareJson());
        }
        String text = innerShare.getText();
        shareBase(ctx, title, text, url, imageNetUrl, null, innerShare, "", blog.getId());
    }

    /**
     * The yiqi content has its text tags removed for the share text. The caller's bitmap is saved
     * as the local image, with no network image and a transId of 0.
     */
    public static void shareYiqi(Context ctx, Yiqi yiqi, Bitmap bmp) {
        final String title = yiqi.getTheme();
        final String text = StringUtil.removeTextTag(yiqi.getContent());
        String url = getOutterShareUrl() + "?"
                + createJiaMiParamsForWeb(ShareAction.JUMP_YIQI_ONE, yiqi.getId(), "[UNSET]").toString();
        InnerShare innerShare = InnerShareFactory.createFromYiqi(yiqi);
        shareBase(ctx, title, text, url, null, bmp, innerShare, "", 0);
    }

    /**
     * Topics have no numeric id, so 0 is sent as the id and the topic name travels in the value
     * field of the encrypted params.
     */
    public static void shareTopic(final Context ctx, Topic topic, Bitmap shareBitmap) {
        final String title = "话题分享《" + topic.getTopic() + "》";
        final String text = "想知道在掌上合师里，关于这个话题，大家都在聊什么吗？点击链接去看看吧~";
        String url = getOutterShareUrl() + "?"
                + createJiaMiParamsForWeb(ShareAction.JUMP_TOPIC_ONE, 0, topic.getTopic()).toString();
        InnerShare innerShare = InnerShareFactory.createFromTopic(topic);
        shareBase(ctx, title, text, url, null, shareBitmap, innerShare, "", 0);
    }

    public static void shareUpdate(final Context ctx, VersionFeature vf, Bitmap shareBitmap) {
        final String title = "掌上合师发布" + vf.getShowName() + "啦";
        String text = "";
        // Numbers the features with no separator between them, e.g. ["A", "B"] gives "1.A2.B". An
        // empty list leaves the text empty.
        for (int i = 0; i < vf.getFeatureList().size(); i++) {
            text = text + (i + 1) + "." + vf.getFeatureList().get(i);
        }
        String url = getOutterShareUrl() + "?"
                + createJiaMiParamsForWeb(ShareAction.JUMP_UPDATE, 0, "[UNSET]").toString();
        InnerShare innerShare = InnerShareFactory.createFromUpdate(vf);
        shareBase(ctx, title, text, url, null, shareBitmap, innerShare, "", 0);
    }

    /**
     * Links to the home page instead of an encrypted URL and passes no InnerShare, so the panel
     * shows only the external platforms.
     */
    public static void shareApp(final Context ctx) {
        final String title = "你装【" + F.getAppName() + "】了吗？";
        final String text = "号外号外~咱们学校终于有自己的APP啦，名字叫【" + F.getAppName() + "】，不知道你们都装了没？可以查成绩课表、招聘信息、勾搭校友，非常不错哟。";
        String url = AppConfig.getHomePageUrl();
        shareBase(ctx, title, text, url, getAppLogo(), null, null, "", 0);
    }

    /**
     * A blank title is replaced by the URL, and the title is then used as both the title and the
     * text. The bitmap is sent as a local image and also converted to a string for the inner
     * share.
     */
    public static void shareWeb(Context ctx, String title, String url, Bitmap shareBitmap) {
        String image = BmpUtil.convertIconToString(shareBitmap);
        if (StringUtil.isDoBlank(title)) {
            title = url;
        }
        InnerShare innerShare = InnerShareFactory.createFromWeb(image, title, url);
        shareBase(ctx, title, title, url, null, shareBitmap, innerShare, "", 0);
    }

    /**
     * Only one image source is normally used: callers pass either imageNetUrl or image, and the
     * other as null. content and transId are used only by the square button.
     */
    private static void shareBase(final Context ctx, String shareTitle, String shareText, String shareUrl,
                                  String imageNetUrl, Bitmap image, final InnerShare innerShare, final String content, final long transId) {
        // Initialises the SDK on every share, before the dialog is built.
        ShareSDK.initSDK(ctx);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setText(shareText);
        oks.disableSSOWhenAuthorize();

        // The same link is used as the title link, content link and site link.
        oks.setTitleUrl(shareUrl);
        oks.setUrl(shareUrl);
        oks.setSiteUrl(shareUrl);
        if (imageNetUrl != null) {
            oks.setImageUrl(imageNetUrl);   //网络图片链接
        }
        oks.setSite(ctx.getString(R.string.appName));
        if (image != null) {
            // The bitmap is compressed to a file because the dialog takes a local image path, not
            // a Bitmap.
            File imagePath = BmpUtil.compressBmpToSaveFile(image, BmpUtil.DefinationLevel.EXTREME);
            oks.setImagePath(imagePath.getPath());  //本地分享图片
        }

        // 按平台调整分享的标题和内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                // For QZone, a title under 4 characters is replaced by the text, and a fixed
                // suffix is always appended to the text.
                if (QZone.NAME.equals(platform.getName())) {
                    String sq_title = paramsToShare.getTitle();
                    String sq_text = paramsToShare.getText();

                    if (StringUtil.isDoBlank(sq_title) || sq_title.length() < 4) {
                        paramsToShare.setTitle(sq_text);
                    }

                    sq_text = sq_text + "...更多详情请戳☞。";
                    paramsToShare.setText(sq_text);

                }
                // QQ好友：标题为空或过短时使用默认标题
                else if (QQ.NAME.equals(platform.getName())) {
                    String qq_title = paramsToShare.getTitle();
                    if (StringUtil.isDoBlank(qq_title) || qq_title.length() < 4) {
                        paramsToShare.setTitle("在掌上合师看到的，分享给你看看");
                    }

                }

                // 微信朋友圈：标题为空或过短时以内容作为标题
                else if (WechatMoments.NAME.equals(platform.getName())) {
                    String wm_text = paramsToShare.getText();
                    String wm_title = paramsToShare.getTitle();
                    // For Moments, the text replaces a title that is blank, or under 10 characters
                    // and shorter than the text. Example: a 3-character title with 20 characters
                    // of text gives a 20-character title.
                    if (StringUtil.isDoBlank(wm_title) || (wm_title.length() < 10 && wm_text.length() > wm_title.length())) {
                        paramsToShare.setTitle(wm_text);
                    }
                }

                // 微信好友：标题为空或过短时使用默认标题
                else if (Wechat.NAME.equals(platform.getName())) {
                    String wc_title = paramsToShare.getTitle();

                    if (StringUtil.isDoBlank(wc_title) || wc_title.length() < 4) {
                        paramsToShare.setTitle("在掌上合师看到的，分享给你看看");
                    }
                }

                // 新浪微博：标题并入内容，内容截断后附上主页链接，总长控制在144字以内
                else if (SinaWeibo.NAME.equals(platform.getName())) {
                    String wb_title = paramsToShare.getTitle();
                    String wb_text = paramsToShare.getText();
                    // For Weibo, a non-blank title is wrapped in 【】 and put before the text so it
                    // survives as part of the post.
                    if (!StringUtil.isDoBlank(wb_title) && wb_title.length() > 0) {
                        wb_text = "【" + wb_title + "】" + wb_text;
                    }

                    String textWeiboUrl = paramsToShare.getUrl();
                    String textWeiboAppUrl = AppConfig.getHomePageUrl();
                    int textWeiboUrlSize = textWeiboAppUrl.length();
                    int textWeiboSize = wb_text.length();
                    int TEXT_WeiboStaticSize = textWeiboUrlSize + 18;
                    int TEXT_WeiboSize = 144;
                    // Limits the text by the fixed budget of 144 minus the home URL length minus
                    // 18. A 30-character home URL keeps 144 - 48 = 96 characters, then "..." is
                    // added; the sign-off and home URL are appended in every case.
                    if (textWeiboSize > TEXT_WeiboSize - TEXT_WeiboStaticSize) {
                        wb_text = wb_text.substring(0, TEXT_WeiboSize - TEXT_WeiboStaticSize);
                        wb_text = wb_text + "...";
                    }
                    wb_text = wb_text + " ——来自#掌上合师#，更多详情请戳☞" + textWeiboAppUrl;

                    paramsToShare.setText(wb_text);

                } else if (ShortMessage.NAME.equals(platform.getName())) {
                    String sm_title = paramsToShare.getTitle();
                    String sm_text = paramsToShare.getText();
                    // For SMS, the title is folded into the text the same way as for Weibo before
                    // the length limit is applied.
                    if (!StringUtil.isDoBlank(sm_title) && sm_title.length() > 0) {
                        sm_text = "【" + sm_title + "】" + sm_text;
                    }
                    String ShortMessageTextUrl = paramsToShare.getUrl();

                    String homePageUlr = AppConfig.getHomePageUrl();

                    int TEXT_ShortMessageUrlSize = homePageUlr.length();
                    int TEXT_ShortMessageSize = sm_text.length();
                    // The 18-character sign-off and the space before the url.
                    int CONTENT_ShortMessageDotSize = 19;
                    int CONTENT_ShortMessageSize = 100;
                    // For example, a 30-character home url keeps 100 - 30 - 19 = 51 characters. The
                    // sign-off is added only when the text is cut, then the home url is always
                    // appended.
                    if (TEXT_ShortMessageSize > CONTENT_ShortMessageSize - TEXT_ShortMessageUrlSize - CONTENT_ShortMessageDotSize) {
                        sm_text = sm_text.substring(0, CONTENT_ShortMessageSize - TEXT_ShortMessageUrlSize - CONTENT_ShortMessageDotSize);
                        sm_text = sm_text + " ——掌上合师看到的，分享给你看看 ";
                    }

                    sm_text = sm_text + " " + homePageUlr;
                    paramsToShare.setText(sm_text);
                } else if (Email.NAME.equals(platform.getName())) {
                    String email_title = paramsToShare.getTitle();
                    String email_text = paramsToShare.getText();
                    // For email, a title under 2 characters is replaced by the text. The sign-off
                    // carries the share URL rather than the home page.
                    if (StringUtil.isDoBlank(email_title) || email_title.length() < 2) {
                        paramsToShare.setTitle(email_text);
                    }

                    String email_url = paramsToShare.getUrl();
                    email_text = email_text + "\n——来自掌上合师 " + email_url;

                    paramsToShare.setText(email_text);

                }

            }
        });

        // The in-app buttons are added only when an InnerShare exists. Both buttons use the same
        // bitmap for their enabled and disabled logo.
        if (innerShare != null) {
            //添加分享至好友、广场

            Bitmap c_logo_square = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon_share_square);
            oks.setCustomerLogo(c_logo_square, c_logo_square, "广场", new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the square share screen with the content and transId given to
                    // shareBase; every caller here passes "" and either the blog id or 0.
                    Intent intent = InnerShareIntentFactory.createShareToSquare(ctx, content, transId, innerShare);
                    DoUtil.startActivityNiuB(ctx, intent, 0);
                }
            });

        }

        if (innerShare != null) {

            Bitmap c_logo_person = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon_share_friend);
            oks.setCustomerLogo(c_logo_person, c_logo_person, "好友", new View.OnClickListener() {
                public void onClick(View v) {
                    // The friend target needs only the InnerShare, and it is started through the
                    // overload without the extra 0 argument.
                    Intent intent = InnerShareIntentFactory.createShareToPerson(ctx, innerShare);
                    DoUtil.startActivityNiuB(ctx, intent);
                }
            });
        }
        // Non-silent mode shows the platform chooser instead of sharing directly.
        oks.setSilent(false);
        oks.show(ctx);

    }

    /**
     * 将跳转参数加密，用于分享到外部网页的链接
     */
    public static String createJiaMiParamsForWeb(String doAction, long id, String value) {
        // Builds {"action": doAction, "params": {id, value, tid: 1, vc, uid}}, using the current
        // app version code and the logged-in user's id.
        MJSONObject doUrl = new MJSONObject();
        try {
            doUrl.put("action", doAction);
            MJSONObject doParams = new MJSONObject();
            // The params object is attached before it is filled, and the fields are then put on
            // that same object.
            doUrl.put("params", doParams);
            doParams.put("id", id);
            doParams.put("value", value);
            doParams.put("tid", 1);
            doParams.put("vc", Network.VERSIONCODE);
            doParams.put("uid", User.getSelf().getId());

        } catch (JSONException e) {
            // On a JSON error the trace is printed and whatever was built so far is still
            // encrypted and returned.
            e.printStackTrace();
        }

        // Returns the encrypted string form of the JSON; callers append it after "?" to the share
        // URL prefix.
        return Network.JiamiForWeb(doUrl.toString());
    }

    /**
     * Prefix for outside share links, read from AppConfig on each call.
     */
    private static String getOutterShareUrl() {
        return AppConfig.getShareUrlPre();
    }

    public static String getAppLogo() {
        return AppConfig.getAppLogoUrl();
    }

}
