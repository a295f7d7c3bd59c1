/*
 * Carries no data, so only its type distinguishes it from others.
 */
package com.mibevio.hftc.act.event;

public class ChatNightNewInfoEvent {
}
