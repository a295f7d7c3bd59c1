/*
 * Holds no state; its explicit constructor takes no arguments and does nothing.
 */
package com.mibevio.hftc.act.event;

public class UserPasswordErrorEvent {
	
	public UserPasswordErrorEvent() {
	}

}
