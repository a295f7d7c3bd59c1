/*
 * Single wrapper that sends an empty parameter map to the tools config path through executeAAA.
 */
package com.mibevio.hftc.network;

import java.util.HashMap;
import java.util.Map;

public class NetworkTool2 extends BaseServiceBase {
	private static final String ToolsConfigGet = "/tools/ToolsConfigGet";

	public static ReponseDo ToolsConfigGet() {
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(ToolsConfigGet,map);
	}

}
