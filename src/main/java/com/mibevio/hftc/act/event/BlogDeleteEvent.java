package com.mibevio.hftc.act.event;

/**
 * Posted when a blog is deleted; it carries that blog's id.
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
