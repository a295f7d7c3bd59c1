/*
 * Collects fixed numeric limits as int constants, plus one line-break string. Because the int
 * fields are static final primitives, Java copies their values into each class that uses them, so
 * changing one needs those classes recompiled.
 */
package com.mibevio.hftc.constants;

/**
 * 与上传下载和内容输入输出有关的限制
 *
 */

public class CountControl {

    /**
     * Each *_LOAD_COUNT in this class is 15 or 30.
     */
    public static final int BLOG_LIST_LOAD_COUNT = 15;
    public static final int DYNAMIC_LIST_LOAD_COUNT = 15;
    public static final int BLOG_MSG_MAX_COUNT = 10;
    public static final int BLOG_PIC_MAX_COUNT = 9;
    public static final int BLOG_CONTENT_CHARACTER_NUM = 1000;
    public static final int BLOG_CMT_MAX_COUNT = 30;
    public static final int DYNAMIC_MSG_MAX_COUNT = 10;
    public static final int DYNAMIC_PIC_MAX_COUNT = 9;
    public static final int CMT_CONTENT_CHARACTER_NUM = 1000;
    public static final int DYNAMIC_CMT_LOAD_COUNT = 30;



    public static final int YIQI_LIST_LOAD_COUNT = 15;
    public static final int YIQI_INTRO_MAX_NUM = 1000;
    /**
     * Pairs with YIQI_INTRO_MAX_NUM to form a 10 to 1000 range, so the minimum has to stay below
     * the maximum.
     */
    public static final int YIQI_INTRO_MIN_NUM = 10;

    public static final int VISITOR_LIST_MAX_COUNT = 30;
    public static final int PERSON_LIST_MAX_COUNT = 30;

    public static final int PERSON_SIGN_MAX_LINE = 1;
    public static final int PERSON_SIGN_MAX_EMS = 30;
    public static final int PERSON_EXPERIENCE_MAX_EMS = 30;
    public static final int PERSON_EXPERIENCE_MAX_LINE = 1024;

    public static final int ADMIRE_MIN_EMS = 10;
    /**
     * With ADMIRE_MIN_EMS this bounds a 10 to 50 range.
     */
    public static final int ADMIRE_MAX_EMS = 50;
    public static final int ADMIRE_LIST_MAX_COUNT = 15;
    public static final int FRIEND_REQUEST_MAX_EMS = 30;

    public static final int DYNAMIC_CONTENT_MAX_EMS = 1024;
    public static final int DYNAMIC_CMT_MAX_EMS = 512;

    /**
     * This field is not final, so unlike the int limits above it can be reassigned at run time,
     * and callers read it each time instead of having it copied in.
     */
    public static String CHANGE_LINE_STRING = "<br>";
}
