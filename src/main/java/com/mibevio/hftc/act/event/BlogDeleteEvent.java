package com.mibevio.hftc.act.event;

/**
 * Fieldless marker classes like this one carry meaning only by their type.
 */
public class BlogDeleteEvent {
	/**
	 * Id of the blog that was deleted.
	 */
	public long id;

	public BlogDeleteEvent(long id) {
		this.id = id;
	}
	
	
}
