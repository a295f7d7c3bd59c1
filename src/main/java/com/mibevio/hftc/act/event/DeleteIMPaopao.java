/*
 * Event naming a chat bubble to delete by its message id and list position.
 */
package com.mibevio.hftc.act.event;

/**
 * 删除聊天泡泡：消息id及其在列表中的位置
 */
public class DeleteIMPaopao {
	String msgId;
	int position;

	public DeleteIMPaopao(String msgId, int position) {
		this.msgId = msgId;
		this.position = position;
	}

	public String getMsgId() {
		return msgId;
	}
}
