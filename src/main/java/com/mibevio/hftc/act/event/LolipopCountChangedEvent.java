/*
 * Event carrying the id of the person whose lollipop count changed.
 */
package com.mibevio.hftc.act.event;

/**
 * 某人的棒棒糖数变化，id为该人的id
 */
public class LolipopCountChangedEvent {
	long id;

	public LolipopCountChangedEvent(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}
}
