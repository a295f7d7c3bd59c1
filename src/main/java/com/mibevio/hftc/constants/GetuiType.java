/*
 * Defines push message type codes as one-digit strings, with "0" for any other message and "1" to
 * "9" for specific events. Because the codes are strings, matching has to compare text, not
 * integers.
 */
package com.mibevio.hftc.constants;

/**
 * 个推 消息 类型
 *
 */

public class GetuiType {

    public static final String OTHER = "0";

    public static final String AT_YOU_IN_BLOG = "1";
    public static final String CMT_YOUR_BLOG = "2";
    public static final String TRANS_YOUR_BLOG = "3";
    public static final String DELETE_YOUR_BLOG = "4";
    public static final String AT_IN_CMT = "5";
    public static final String CMT_YOUR_CMT = "6";
    public static final String DELETE_YOUR_CMT = "7";
    public static final String ZAN_YOU = "8";
    public static final String TRANS_YOUR_TRANS = "9";
}
