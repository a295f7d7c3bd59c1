/*
 * Holds no state; only the type itself carries information.
 */
package com.mibevio.hftc.act.event;

public class UserInfoChangedEvent {
	
	//用户资料更新的时候会发出此通知
	public UserInfoChangedEvent() {
		
	}
	
}
