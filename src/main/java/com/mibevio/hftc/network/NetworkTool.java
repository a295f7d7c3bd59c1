/*
 * Wrappers for URL-style service calls that return an MJSONObject. Each method hands
 * Network.callSevice a service type, a relative path and a query string. The im.service methods
 * build the query as service=<action>& followed by the caller's params. So params must already be
 * key=value pairs joined with &, with no leading ampersand.
 */
package com.mibevio.hftc.network;

import org.rentario.mjson.MJSONObject;

public class NetworkTool extends BaseServiceBase{

	public static final String TYPE = "tools";
	
	public static MJSONObject AckOrganizationNew(String theId){
		// Uses the organizationAdminNew type and passes theId as the whole query string, not as a
		// key=value pair.
		return Network.callSevice("organizationAdminNew", "index.php/Index/getArticleReturn", theId);
	}
	
	public static MJSONObject GetChatNightInfo(String params){
		return Network.callSevice("tools", "AHU/native/im.service",
				"service=startPushservice&" + params);
	}
	
	public static MJSONObject GetUserHideDetail(String params){
		return Network.callSevice("tools", "AHU/native/im.service",
		  	  "service=getUserdetail&" + params);
	}
	
	public static MJSONObject CreateChatNightRoom(String params){
		return Network.callSevice("tools", "AHU/native/im.service",
		  	  "service=createGroup&" + params);
	}
	
	public static MJSONObject JoinChatNightRoom(String params){
		return Network.callSevice("tools", "AHU/native/im.service",
		  	  "service=userJoin&" + params);
	}
	

	/**
	 * 获得夜聊开始和结束时间
	 */
	public static MJSONObject getNightTalkTime(){
		// getConfig takes no extra parameters, so the query is just the action.
		return Network.callSevice("tools", "AHU/native/im.service",
		  	  "service=getConfig");
	}
	
	public static MJSONObject ChatNightUserLeave(String params){
		return Network.callSevice("tools", "AHU/native/im.service",
		  	  "service=userLeave&" + params);
	}
	
	public static MJSONObject ChatNightRoomEditDecs(String params){
		return Network.callSevice("tools", "AHU/native/im.service",
		  	  "service=editDesc&" + params);
	}
	
	public static MJSONObject GetBancheInfo(){
		// The bus-time query is fixed, including schoolid=1, and nothing from the caller is sent.
		return Network.callSevice("tools", "AHU/native/bustime.service",
		  	  "service=show&schoolid=1");
	}
	

	/**
	 * 刷新夜聊时间
	 */
	public static MJSONObject refreshLocalNightTalkTime(){
		// Sends exactly the same request as getNightTalkTime.
		return Network.callSevice("tools", "AHU/native/im.service",
		  	  "service=getConfig");
	}
	
}
