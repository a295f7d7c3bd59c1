/*
 * Enumerates preference keys, each pairing a stored key string with a scope of "app" or "user".
 * Callers get the final key from getKey, which joins the stored string with a suffix set by
 * setAppend, and get the scope from getType. Each enum constant is a single shared instance, so a
 * suffix set through setAppend stays on that constant for every later caller until it is set
 * again. A setAppend call must therefore come before the getKey it is meant for.
 */
package com.mibevio.hftc.constants;

/**
 * SharedPreferences的所有key，添加新的key要按类别写在下面
 */
public enum SpKey {

    /**
     * The first argument is the stored key and can differ from the constant's name; the second is
     * the scope that getType returns.
     */
    ABOUT_LIST_STRING("ABOUT_LIST_STRING", "app"),//关于列表
    VERSION_FEATURE_LIST_STRING("VERSION_FEATURE_LIST_STRING", "app"),// 最新版本特色
    DEPART_MAJOR_LIST_STRING("DEPART_MAJOR_LIST_STRING", "app"),//院系专业列表
    TIME_FWQ_LINGXIAN_PHONE_LONG("TIME_FWQ_LINGXIAN_PHONE_LONG", "app"),//记录服务器最后灵悬时期时间
    STARTUP_PICTURE_SEEN_STRING("STARTUP_PICTURE_SEEN_STRING", "app"),//看过的启动图片
    LAST_USER_FUNID("LAST_USER_FUNID", "app"),
    GUIDE_VERSION_SEEN("GUIDE_VERSION_SEEN", "app"),
    CONCATION_LIST_STRING("CONCATION_LIST_STRING", "app"),



    BLACK_PERSON_LIST_STRING("BLACK_PERSON_LIST_STRING", "app"),    //黑名单列表
    APP_OPEN_NEED_UPLOAD_TIMES("APP_OPEN_NEED_UPLOAD_TIMES", "app"), //开启App需要上传的次数
    /**
     * The stored key here is "InitionConfig", not the constant's name. Renaming the constant
     * leaves the stored data where it is, but changing the string does not.
     */
    INITION_CONFIG_STRING("InitionConfig", "app"),           //启动获取的系统设置参数
    severUrl("severUrl", "app"),
    lingXianTime("lingXianTime", "app"),
    NightTalkTime_STRING("NightTalkTime_STRING", "app"),        //夜话免疫时间
    GUIDE_SQUARE_SHOWED("GUIDE_SQUARE_SHOWED", "app"),//新手指导，广场
    GUIDE_TOPIC_GROUP_SHOWED("GUIDE_TOPIC_GROUP_SHOWED", "app"),//新手指导，话题组
    GUIDE_MY_HOMEPAGE_SHOWED("GUIDE_MY_HOMEPAGE_SHOWED", "app"),//新手指导，我的首页
    GUIDE_OTHER_HOMEPAGE_SHOWED("GUIDE_OTHER_HOMEPAGE_SHOWED", "app"),//新手指导，他人首页
    GENERAL_TOPIC_GROUP_STRING("GENERAL_TOPIC_GROUP_STRING", "app"),// 首页广场

    USER_ACCOUNT("USER_ACCOUNT", "user"),//用户信息
    USER_PERSONID("USER_PERSONID", "user"),
    USER_FUNID("USER_FUNID", "user"),
    USER_LIB_PASSWORD("USER_LIB_PASSWORD", "user"),
    USER_PASSWORD("USER_PASSWORD", "user"),
    USER_LAST_LOGINTIME("USER_LAST_LOGINTIME", "user"),

    TOOL_CLICKED_INITED_BOOLEAN("TOOL_CLICKED_INITED_BOOLEAN", "user"),  //重新安装软件后工具图标是否初始化过
    /**
     * The stored key ends in an underscore; after setAppend("12"), getKey returns
     * "TOOL_CLICKED_VERSION_12".
     */
    TOOL_CLICKED_VERSION_("TOOL_CLICKED_VERSION_", "user"),  //工具列表 新功能点击是否消失

    LASTTIME_SEND_BLOG_LONG("LASTTIME_SEND_BLOG_LONG", "user"),//最后一次发送留言的时间
    LASTTIME_COMMENT_BLOG_LONG("LASTTIME_COMMENT_BLOG_LONG", "user"),//最后一次发布blog留言的时间 
    SQUARE_NEW_STRING("SQUARE_NEW_STRING", "user"),//新版广场列表
    SQUARE_HOT_STRING("SQUARE_HOT_STRING", "user"),//热门广场列表
    SQUARE_FRI_STRING("SQUARE_FRI_STRING", "user"),//好友广场列表
    BLOG_MSG_LIST_STRING("BLOG_MSG_LIST_STRING", "user"),//BLOGMSG列表
    TOPIC_LIST_STRING("TOPIC_LIST_STRING", "user"),//话题列表
    TOPIC_BOARD_STRING("TOPIC_BOARD_STRING", "user"),
    NOPIC_MODE_INT("NOPIC_MODE_INT", "user"),//无图模式
    WRITE_BLOG_BACKUP("WRITE_BLOG_BACKUP", "user"),//发布留言的草稿备份
    REQ_STR_LIST("REQ_STR_LIST", "user"),//请求字符串列表
    LASTEST_VERSION_CODE_USED_INT("LASTEST_VERSION_CODE_USED_INT", "user"),
    LASTEST_VERSION_CODE_USED("LASTEST_VERSION_CODE_USED", "user"),
    LASTTIME_UPDATE_FRIENDLIST_LONG("LASTTIME_UPDATE_FRIENDLIST_LONG", "user"),//好友列表 最后更新时间
    LASTTIME_ASK_FOR_IM_LONG("LASTTIME_ASK_FOR_IM_LONG", "user"),//IM 最后链接时间
    LASTTIME_UPDATE_STARTUP_PICTURE_LONG("LASTTIME_UPDATE_STARTUP_PICTURE_LONG", "user"),// 启动图片最后更新时间
    LASTTIME_GET_VERSION_INFO_LONG("LASTTIME_GET_VERSION_INFO_LONG", "user"),//最后获取版本信息的时间

    TOOL_LIST_STRING("TOOL_LIST_STRING", "user"),	//工具列表

    LOCAL_NEWEST_YIQI_ID("LOCAL_NEWEST_YIQI_ID", "user"),
    KSCX_JSON_LIST_STRING("KSCX_JSON_LIST_STRING", "user"),

    BANCHE_INFO_STRING("BANCHE_INFO_STRING", "user"), //校车时刻信息

    TOOL_LIB_MYBOOK_LASTBORROW_INFO2_STRING("TOOL_LIB_MYBOOK_LASTBORROW_INFO2_STRING", "user"), //图书馆图书借阅缓存信息
    TOOL_LIB_MYBOOK_PASSWORD_STRING("TOOL_LIB_MYBOOK_PASSWORD_STRING", "user"),  //用户的图书馆密码
    TOOL_STU_PASSWORD_STRING("TOOL_STU_PASSWORD_STRING", "user"),
    /**
     * With setAppend("7"), getKey yields "CHAT_ROOM_DESC_STRING_ADDID7", giving one key per
     * suffix.
     */
    CHAT_ROOM_DESC_STRING_ADDID("CHAT_ROOM_DESC_STRING_ADDID", "user"), //聊天室简介
    /**
     * The stored key has a "_V2" ending that the constant name lacks, so data saved under
     * "TOOL_SCORE_INFO_STRING" is not read through this constant.
     */
    TOOL_SCORE_INFO_STRING("TOOL_SCORE_INFO_STRING_V2", "user"), //成绩查询
    TOOL_EXAM_INFO_STRING("TOOL_EXAM_INFO_STRING", "user"), //考试查询
    TOOL_KCB_INFO_STRING("TOOL_KCB_INFO_STRING", "user"), //课程表缓存信息
    TOOL_KCB_INFO_TIME_LONG("TOOL_KCB_INFO_TIME_LONG", "user"), //课程表缓存时间
    TOOL_LIB_MYBOOK_ONBORROW_INFO_STRING("TOOL_LIB_MYBOOK_ONBORROW_INFO_STRING", "user"), //图书馆图书借阅缓存信息

    NewFriendUnreadCount("NewFriendUnreadCount", "user"),
    MsgboxUnreadCount("MsgboxUnreadCount", "user"),

    SettingSoundRemind("SettingSoundRemind", "user"),       //系统设置        //聊天消息提醒声音
    SettingVibrateRemind("SettingVibrateRemind", "user"),  //系统设置        //聊天消息提醒震动
    /**
     * The semicolon after this last constant must stay in place before the fields and constructor
     * below.
     */
    TabConfig("TabConfig", "user");




    /**
     * Holds the stored key given to the constructor; nothing in the enum changes it afterwards.
     */
    private String key;
    /**
     * Every constant above passes either "app" or "user" here.
     */
    private String type;
    /**
     * Starts as "", so getKey returns the bare key until setAppend is called.
     */
    private String append = "";                //追加字符串

    private SpKey(String key, String type) {
        this.key = key;
        this.type = type;
    }

    /**
     * Concatenates on each call: key "TabConfig" with append "_a" gives "TabConfig_a". A null
     * append would add the text "null".
     */
    public String getKey() {
        return key + append;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns this constant so calls can chain, as in SpKey.USER_FUNID.setAppend(id).getKey(). The
     * change is seen by every other user of the same constant.
     */
    public SpKey setAppend(String append) {
        this.append = append;
        return this;
    }


}
