// Stand-in for the Easemob IM SDK's MessageBody: the common type of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
