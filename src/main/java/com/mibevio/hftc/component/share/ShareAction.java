package com.mibevio.hftc.component.share;

/**
 * Holds constants only and has no state or methods.
 */
public class ShareAction {

    public final static String WEB_LOGIN = "do://web/login";
    public final static String OPRATE_SHARE_APP = "do://operate/share/app";
    public final static String JUMP_BLOG_MSG = "do://jump/blog/msg";
    /**
     * The values ending in "/one" point at a single item; the id or value for it travels in the
     * params of the encrypted payload.
     */
    public final static String JUMP_BLOG_ONE = "do://jump/blog/one";
    public final static String JUMP_YIQI_ONE = "do://jump/yiqi/one";
    public final static String JUMP_TOPIC_ONE = "do://jump/topic/one";
    public final static String JUMP_WEB_ONE = "do://jump/web/one";
    public final static String JUMP_COURSE = "do://jump/course";
    public final static String JUMP_SCORE = "do://jump/score";
    public final static String JUMP_EXAM = "do://jump/exam";
    public final static String JUMP_UPDATE = "do://jump/update";

    public final static String JUMP_CHAT_ONE = "do://jump/chat/one";
    public final static String JUMP_HP_ONE = "do://jump/hp/one";

    public final static String JUMP_GUANGBO = "do://jump/guangbo";
    public final static String JUMP_YIQI = "do://jump/yiqi";
    public final static String JUMP_TOPICBOARD = "do://jump/topic";
    public final static String JUMP_APP = "do://jump/app";

    public final static String JUMP_NIGHTCHAT = "do://jump/nightchat";

    public final static String JUMP_ZHINAN = "do://jump/zhinan";
    public final static String JUMP_LIBRARY = "do://jump/library";

    /**
     * The OPRATE_ spelling is part of the constant names, so references must use it as written.
     */
    public static final String OPRATE_FRIEND_AGREE = "do://operate/friend/agree";
    public static final String OPRATE_FOLLOW_ADD = "do://operate/follow/add";
    public static final String OPRATE_LOLIPOP_SEND = "do://operate/lolipop/send";
    public static final String PUSH_FRIEND_AGREED = "do://push/friend/agreed";

    /**
     * An action URI whose value has no category segment after the scheme.
     */
    public static final String NOTHING = "do://nothing";

}
