/*
 * Sends chat messages through the EaseMob EMChatManager. sendMsgBase builds a JSON notice and
 * sends it as a text message whose body is "lovePYZ" followed by that JSON. The notice holds the
 * sender id, receiver id, share JSON, a type code and five display texts. getMsgBaseJson builds
 * the same object and returns it without sending. sendPicture sends a file as an image message.
 */
package com.mibevio.hftc.util;

import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.dao.dominother.User;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送IM消息
 * 
 */
public class IMUtil {

	/**
	 * The message is added to the conversation keyed by chatToID before sending; an
	 * EaseMobException from sending is printed and not rethrown.
	 */
	public static void sendMsg(long chatFromID, long chatToID, String message, String msgInMyThread) {
	    EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
	    EMConversation conversation = EMChatManager.getInstance().getConversation(chatToID + "");
		TextMessageBody body = new TextMessageBody(message);
		msg.addBody(body);
		msg.setReceipt(chatToID+"");
		conversation.addMessage(msg);
	    try {
	      EMChatManager.getInstance().sendMessage(msg);
	     }catch (EaseMobException e) {
	                e.printStackTrace();
	     }
}


	public static void sendMsgBase(long chatToID, String successToast, String message, String msgInHisThread,
			String msgInMyThread, String ticker, InnerShare innerShare) {
		try {
			JSONObject json = new JSONObject();
			try {
				json.put("fromId", User.getSelf().getId());
				json.put("toId", chatToID);
				json.put("share", innerShare.getShareJson());

				if (!StringUtil.isDoBlank(innerShare.getDoUrlAction())) {
					json.put("type", 10);
				}
				// getDoUrlAction is never null: a share without a url action gives "" (MJSONObject).
				if (innerShare.getDoUrlAction().equals("do://operate/friend/agree")) {
					json.put("type", 1);
					json.put("xId", innerShare.getDoUrlParamsId());
				} else if (innerShare.getDoUrlAction().equals("do://jump/yiqi/one")) {
					json.put("type", 3);
					json.put("xId", innerShare.getDoUrlParamsId());
				}
				json.put("senderT", successToast);
				json.put("receiverT", message);
				json.put("senderConT", msgInHisThread);
				json.put("receiverConT", msgInMyThread);
				json.put("receiverTicker", ticker);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The fixed "lovePYZ" prefix precedes the JSON in the text body; the outer catch also
			// swallows failures from User.getSelf or sendMsg.
			sendMsg(User.getSelf().getId(), chatToID, "lovePYZ" + json.toString(), msgInHisThread);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must stay in step with sendMsgBase: it uses the same keys and type rules, but returns the
	 * object instead of sending it.
	 */
	public static JSONObject getMsgBaseJson(long chatToID, String successToast, String message,
			String msgInHisThread, String msgInMyThread, String ticker, InnerShare innerShare) {
		JSONObject json = new JSONObject();
		try {
			json.put("fromId", User.getSelf().getId());
			json.put("toId", chatToID);
			json.put("share", innerShare.getShareJson());

			if (!StringUtil.isDoBlank(innerShare.getDoUrlAction())) {
				json.put("type", 10);
			}
			// getDoUrlAction is never null: a share without a url action gives "" (MJSONObject).
			if (innerShare.getDoUrlAction().equals("do://operate/friend/agree")) {
				json.put("type", 1);
				json.put("xId", innerShare.getDoUrlParamsId());
			} else if (innerShare.getDoUrlAction().equals("do://jump/yiqi/one")) {
				json.put("type", 3);
				json.put("xId", innerShare.getDoUrlParamsId());
			}
			json.put("senderT", successToast);
			json.put("receiverT", message);
			json.put("senderConT", msgInHisThread);
			json.put("receiverConT", msgInMyThread);
			json.put("receiverTicker", ticker);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	public static void sendPicture(String imagePath,final  long chatToID,boolean isGroupMsg) {

		// The receipt is the numeric chat id written as a string.
		final String receipt = ""+chatToID;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		// Without isGroupMsg, EMMessage keeps its default chat type.
		if(isGroupMsg){
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(receipt);
		ImageMessageBody body= new ImageMessageBody(new File(imagePath));
		message.addBody(body);
		try {
			// Send failures of any kind are only printed; the caller gets no signal.
			EMChatManager.getInstance().sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
