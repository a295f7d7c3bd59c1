/*
 * The library service address, a fixed absolute URL.
 */
package com.mibevio.hftc.plugin.lib;

/**
 * 图书馆插件的服务地址
 */
public class PluginListener {
	public static String postU = "http://library.example/beta3.0/android/tools/AHU/native/ahulib.service.php";
}
