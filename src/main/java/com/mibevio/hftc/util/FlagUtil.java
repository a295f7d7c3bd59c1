/*
 * Two global static flags, both false at start, set and read elsewhere.
 */
package com.mibevio.hftc.util;

public class FlagUtil {
	public static boolean deleteOneYiqi = false;
	public static boolean friendChange = false;
}
