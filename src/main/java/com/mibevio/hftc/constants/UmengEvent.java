/*
 * Names the analytics event ids the app reports through the Umeng MobclickAgent and offers one
 * static helper that sends a single event. Callers pass one of the string constants to onEvent,
 * which forwards it with a context taken from F. The string value, not the field name, is the id
 * recorded. Values end in "_v2" and some in "_v2_v2", so an id cannot be worked out from its field
 * name alone.
 */
package com.mibevio.hftc.constants;

import com.mibevio.hftc.F;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计事件
 */
public class UmengEvent {

    /**
     * Sends one occurrence of the given event id; passing one of the constants below keeps the id
     * matching the values already counted. For example, onEvent(main_square) records
     * "main_square_v2".
     */
    public static void onEvent(String event) {//推荐统一使用的方法
        // The context is read from F at each call rather than kept here, and the event string is
        // forwarded without any check.
        MobclickAgent.onEvent(F.AppContext, event);
    }

    //未知，只能记录次数
    public static final String UNKNOWN = "unknown_v2";

    //登录
    /**
     * 已经登陆，检查可能已经登陆的用户，点击注册，记录1次
     */
    public static final String register_1_enter = "register_1_enter_v2";

    /**
     * 帐号验证。点击下一步,记录1次
     */
    public static final String register_2_check_launch = "register_2_check_launch_v2";

    /**
     * 帐号验证。验证后出现下一步按钮，记录1次
     */
    public static final String register_3_check_succ = "register_3_check_succ_v2";

    /**
     * 密码设置。点击设置，记录1次
     */
    public static final String register_4_setpass_launch = "register_4_setpass_launch_v2";

    /**
     * 密码设置。设置成功调出设置昵称界面，记录1次
     */
    public static final String register_5_setpass_succ = "register_5_setpass_succ_v2";

    /**
     * 设置昵称。点击进入，记录1次
     */
    public static final String register_6_setnick_launch = "register_6_setnick_launch_v2";

    /**
     * 设置昵称。设置成功，记录1次
     */
    public static final String register_7_setnick_succ = "register_7_setnick_succ_v2";

    /**
     * 忘记密码。点击忘记密码，记录1次
     */
    public static final String fgtpass_byrenong = "fgtpass_byrenong_v2";

    /**
     * 忘记密码。通过教务验证方式按钮，记录1次
     */
    public static final String fgtpass_byjiaowu = "fgtpass_byjiaowu_v2";

    /**
     * 忘记密码。通过教务验证方式。验证教务密码,记录1次
     */
    public static final String fgtpass_byjiaowu_launch = "fgtpass_byjiaowu_launch_v2";

    /**
     * 忘记密码。通过教务验证方式。验证成功,记录1次
     */
    public static final String fgtpass_byjiaowu_succ = "fgtpass_byjiaowu_succ_v2";

    /**
     * 忘记密码。通过手机号验证方式按钮，记录1次
     */
    public static final String fgtpass_byphone = "fgtpass_byphone_v2";

    /**
     * 忘记密码。通过手机号验证方式。点击发送验证码,记录1次
     */
    public static final String fgtpass_byphone_launch = "fgtpass_byphone_launch_v2";

    /**
     * 忘记密码。通过手机号验证方式。验证成功,记录1次
     */
    public static final String fgtpass_byphone_succ = "fgtpass_byphone_succ_v2";

    /**
     * 游客登录，记录1次
     */
    public static final String login_as_guest = "login_as_guest_v2";

  /*publish start:*/
    /**
     * 超级发布
     */
    public static final String superpost_gallery = "superpost_gallery_v2_v2";
    /**
     * These share the "_v2_v2" ending with superpost_gallery above, so each reported id is the
     * field name plus that double suffix, for example "superpost_camera_v2_v2".
     */
    public static final String superpost_camera = "superpost_camera_v2_v2";
    public static final String superpost_topic = "superpost_topic_v2_v2";
    public static final String superpost_text = "superpost_text_v2_v2";
    public static final String superpost_yiqi = "superpost_yiqi_v2_v2";
    public static final String superpost_scan = "superpost_scan_v2_v2";

    /**
     * Unlike the superpost group, this value carries a single "_v2".
     */
    public static final String wite_from_topic_map = "wite_from_topic_map_v2";
  /*publish end;*/

  /*home start:*/
    /**
     * 主界面，广场
     */
    public static final String main_square = "main_square_v2";//广场
    /**
     * Each main tab id adds a single "_v2" to its field name.
     */
    public static final String main_communication = "main_communication_v2";//通信录
    public static final String main_mine = "main_mine_v2";//我的
    public static final String main_discover = "main_discover_v2";//发现
    public static final String main_superpost = "main_superpost_v2";//超级大+

    /**
     * 广场点选
     */
    public static final String square_hot_launch = "square_hot_launch_v2";
    /**
     * The three square ids all use a single "_v2", so each reported id is its field name plus that
     * suffix.
     */
    public static final String square_friend_launch = "square_friend_launch_v2";
    public static final String square_new_launch = "square_new_launch_v2";

    /**
     * 通信录点选
     */
    public static final String network_map = "network_map_v2";

    /**
     * 发现点选
     */

    public static final String tool_map = "tool_map_v2";

    /**
     * 我的点选
     */
    public static final String setting_guide = "setting_guide_v2"; //新手引导
    /**
     * The settings ids all follow the field name plus "_v2" pattern, and a new entry here should
     * keep it so its id fits the rest of the group.
     */
    public static final String setting_more = "setting_more_v2";
    public static final String setting_changepass = "setting_changepass_v2";
    public static final String setting_update = "setting_update_v2";
    public static final String setting_about = "setting_about_v2";
    public static final String setting_feedback = "setting_feedback_v2";
    public static final String setting_clear = "setting_clear_v2";
    public static final String setting_shareapp = "setting_shareapp_v2";
    public static final String setting_logout = "setting_logout_v2";
    public static final String setting_picmode = "setting_picmode_v2";
    public static final String setting_aboutus = "setting_aboutus_v2";

    /**
     * 其他
     */
    public static final String shareWith_friend_times = "shareWith_friend_times_v2";
    /**
     * This id and shareWith_friend_times differ only by "_person", so that word alone keeps the
     * two counts apart.
     */
    public static final String shareWith_friend_person_times = "shareWith_friend_person_times_v2";


    /**
     * The five person-dialog ids each end in a single "_v2".
     */
    public static final String persondialog_homepage = "persondialog_homepage_v2";
    public static final String persondialog_chat = "persondialog_chat_v2";
    public static final String persondialog_addfollow = "persondialog_addfollow_v2";
    public static final String persondialog_addfriend = "persondialog_addfriend_v2";
    public static final String persondialog_lolipop = "persondialog_lolipop_v2";


    /**
     * The value of each enter id is its field name plus "_v2"; the field and value are separate,
     * so renaming a field without its value keeps reporting under the old id.
     */
    public static final String enterBlog_byShare = "enterBlog_byShare_v2";////大分享1（图文：接口），(部分短分享(本地保存图片))
    public static final String enterHp_byiconmine = "enterHp_byiconmine_v2";////大分享2，(部分短分享(本地保存图片))
    public static final String enterHp_byshare = "enterHp_byshare_v2";////小分享(部分短分享(本地保存图片))
    public static final String enterHp_bysingchat_head = "enterHp_bysingchat_head_v2";////chat界面-点击头像(普通显示)
    public static final String enterHp_bysingchat_overflow = "enterHp_bysingchat_overflow_v2";////chat界面-右上角(普通显示)
    public static final String enterHp_bycommunication_relation = "enterHp_bycommunication_relation_v2";////通信录-友情
    public static final String enterChat_byshare = "enterChat_byshare_v2";////分享
    public static final String enterUpdate_byshare = "enterUpdate_byshare_v2";////分享
    public static final String enterWeb_byshare = "enterWeb_byshare_v2";////分享
    public static final String enterBlog_byMsgbox = "enterBlog_byMsgbox_v2";////通知
    public static final String enterTopic_byblog = "enterTopic_byblog_v2";////留言
    public static final String enterTopic_bytopicboard = "enterTopic_bytopicboard_v2";////话题会
    public static final String enterTopic_byShare = "enterTopic_byShare_v2";////分享
    public static final String enterTopic_bysquare_top = "enterTopic_bysquare_top_v2";////广场
    public static final String enterTopic_bysquare_reco = "enterTopic_bysquare_reco_v2";////广场
    public static final String enterTopic_bysquare_topicgroup = "enterTopic_bysquare_topicgroup_v2";////广场
    public static final String enterYiqi_byShare = "enterYiqi_byShare_v2";////分享


    /**
     * 微族首页点击留言事件统计
     */
    public static final String homepage_click_blog = "homepage_click_blog_v2";
    /**
     * 微族首页点击微语事件统计
     */
    public static final String homepage_click_yiqi = "homepage_click_yiqi_v2";
    /**
     * 微族首页点赞事件
     */
    public static final String homepage_zan_launch = "homepage_zan_launch_v2";
    /**
     * 微族首页右上角点击赞事件统计
     */
    public static final String homepage_zan_launch_bybutton = "homepage_zan_launch_bybutton_v2";
    /**
     * 微族首页右上角点击添加好友事件
     */
    public static final String homepage_addfriend = "homepage_addfriend_v2_v2";
    /**
     * 微族首页右上角点击删除好友事件
     */
    public static final String homepage_deletefriend_launch = "homepage_deletefriend_launch_v2";
    /**
     * 微族首页右上本点击备注
     */
    public static final String homepage_remark_launch = "homepage_remark_launch_v2";
    /**
     * 微族首页右上角点击关注事件
     */
    public static final String homepage_follow_launch = "homepage_follow_launch_v2";
    /**
     * 微族首页右上角点击取消关注事件
     */
    public static final String homepage_unfollow_launch = "homepage_unfollow_launch_v2";
    /**
     * 微族首页右上角点击聊天事件
     */
    public static final String homepage_havechat = "homepage_havechat_v2";
    /**
     * 微族首页顶部点击赞事件
     */
    public static final String homepage_zan_launch_bymenu = "homepage_zan_launch_bymenu_v2";
    /**
     * 微族首页关注成功事件
     */
    public static final String homepage_follow_succ = "homepage_follow_succ_v2";
    /**
     * 微族首页顶部点击更换头像事件
     */
    public static final String homepage_changehead_bymenu = "homepage_changehead_bymenu_v2";
    /**
     * This value ends in a single "_v2", while homepage_changebg_bybutton ends in "_v2_v2", so the
     * two button ids do not share a suffix.
     */
    public static final String homepage_changehead_bybutton = "homepage_changehead_bybutton_v2";
    /**
     * 更换头像事件
     */
    public static final String homepage_changehead_launch = "homepage_changehead_launch_v2";
    /**
     * 微族首页顶部菜单点击更换背景事件
     */
    public static final String homepage_changebg_bymenu = "homepage_changebg_bymenu_v2";
    /**
     * 微族首页更换背景界面，更换背景
     */
    public static final String homepage_changebg_launch = "homepage_changebg_launch_v2";
    /**
     * This has the double suffix, like homepage_addfriend above.
     */
    public static final String homepage_changebg_bybutton = "homepage_changebg_bybutton_v2_v2";

    /**
     * 广场搜索
     */

    public static final String search_click_blog = "search_click_blog_v2_v2";
    /**
     * Every search-click and search-more id ends in "_v2_v2"; for example, search_click_topic
     * reports "search_click_topic_v2_v2".
     */
    public static final String search_click_person = "search_click_person_v2_v2";
    public static final String search_click_topic = "search_click_topic_v2_v2";
    public static final String search_click_yiqi = "search_click_yiqi_v2_v2";

    /**
     * The search-more ids match the four search-click ids one for one: blog, person, topic and
     * yiqi.
     */
    public static final String search_more_blog = "search_more_blog_v2_v2";
    public static final String search_more_person = "search_more_person_v2_v2";
    public static final String search_more_topic = "search_more_topic_v2_v2";
    public static final String search_more_yiqi = "search_more_yiqi_v2_v2";
}
