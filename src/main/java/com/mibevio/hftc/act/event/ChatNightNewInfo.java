/*
 * An empty class with no fields, constructor or methods.
 */
package com.mibevio.hftc.act.event;

public class ChatNightNewInfo {
}
