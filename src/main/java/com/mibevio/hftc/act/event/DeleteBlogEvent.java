/*
 * An empty class; only its type can carry any meaning.
 */
package com.mibevio.hftc.act.event;

public class DeleteBlogEvent {
}
