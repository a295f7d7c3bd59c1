/*
 * Compile-time constants: guest identifiers, the guide version, a school id and display names.
 * Act_Guide stores GUIDE_VERSION as the seen guide version.
 */
package com.mibevio.hftc;

public class S {

    public static final String GUESTFUNCID = "CU002";
    public static final String GUESTPASSWORD = "GUEST_PASSWORD_PLACEHOLDER";

    public static final int GUIDE_VERSION = 3;

    public static final int GUESTID = 22941;

    public static final int SCHOOLID = 5;

    /**
     * 应用名称.
     */
    public static final String appName = "校园通";

    /**
     * 应用名称简称.
     */
    public static final String appNameSimple = "小师";

    /**
     * 学校名字.
     */
    public static final String schoolName = "示例大学";

}
