/*
 * Carries one int position, public and also reachable through a getter and setter.
 */
package com.mibevio.hftc.act.event;

public class ResendMessageEvent {
	public int posotion;

	public ResendMessageEvent(int posotion) {
		super();
		this.posotion = posotion;
	}

	public int getPosotion() {
		return posotion;
	}

	public void setPosotion(int posotion) {
		this.posotion = posotion;
	}
}
