/*
 * Holds a nickname string and a numeric id, both set by the constructor and changeable afterwards
 * through plain getters and setters.
 */
package com.mibevio.hftc.act.event;

public class CmtObjChangeEvent {
	String objNick;
	long objId;
	public CmtObjChangeEvent(String objNick, long objId) {
		this.objNick = objNick;
		this.objId = objId;
	}
	public String getObjNick() {
		return objNick;
	}
	public void setObjNick(String objNick) {
		this.objNick = objNick;
	}
	public long getObjId() {
		return objId;
	}
	public void setObjId(long objId) {
		this.objId = objId;
	}
	
}
