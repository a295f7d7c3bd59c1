/*
 * The exam-query service address, built from F.SERVER_URL when the class loads.
 */
package com.mibevio.hftc.plugin.kscx;

import com.mibevio.hftc.F;

/**
 * 考试查询插件的服务地址
 */
public class PluginListener {
	public static String postU = F.SERVER_URL + "/tools/AHU/native/kscx.service.php";
}
