/*
 * Wraps IMUtil.sendMsgBase with the fixed texts and share for each kind of chat notice: friend
 * request, yiqi invite, yiqi notice, lollipop and share. Each method builds an InnerShare through
 * InnerShareFactory, then supplies the sender toast, receiver text, both conversation texts and
 * the ticker. sendLollipopReal first records the lollipop with the server on a background thread.
 * Only on success does it send the chat notice and update the locally stored person.
 */
package com.mibevio.hftc.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.act.event.LolipopCountChangedEvent;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.domin.Yiqi;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.umeng.analytics.MobclickAgent;

public class IMUtil_Expand extends IMUtil {
	

	public static void sendFriendRequest(long chatToID, String reason) {
		// The share is built from the sender's own id, not the receiver's.
		InnerShare innerShare = InnerShareFactory.createToOperateFriendRequest(User.getSelf().getId());
		sendMsgBase(chatToID, "已向对方发送好友请求，请静候佳音。", "对方想加你为好友，理由是：" + reason, "发送好友申请", "收到好友申请", "有人希望与你成为好友哦",
				innerShare);
	}

	// 发送一起邀请
	public static void sendYiqiInvite(final Yiqi yiqi, long chatToID) {
		InnerShare innerShare = InnerShareFactory.createFromYiqi(yiqi);
		sendMsgBase(chatToID, "你邀请对方参与『" + yiqi.getTheme() + "』", "我想邀请你参与『" + yiqi.getTheme() + "』", "邀请对方参与一起",
				"对方邀请你参与『" + yiqi.getTheme() + "』", "有人邀请你参与『" + yiqi.getTheme() + "』", innerShare);
	}

	public static void sendYiqiNotice(final Yiqi yiqi, long chatToID, String content) {
		InnerShare innerShare = InnerShareFactory.createFromYiqi(yiqi);
		// The notice content appears in both toasts; the conversation texts and the ticker name
		// only the theme.
		sendMsgBase(chatToID, "群发『" + yiqi.getTheme() + "』的通知：" + content, "来自『" + yiqi.getTheme() + "』的通知：" + content, "群发『"
				+ yiqi.getTheme() + "』的通知", "来自『" + yiqi.getTheme() + "』的通知", "你有来自『" + yiqi.getTheme() + "』的通知", innerShare);
	}
	
	/**
	 * handler must run on the UI thread's looper, since the posted runnable dismisses the dialog
	 * and shows toasts. The user can cancel the dialog, but the request still runs and its result
	 * is still handled.
	 */
	public static void sendLollipopReal(final Context ctx, final long toId,final Handler handler, String progTip,final boolean shouldGotoSingleChat) {
		final ProgressDialog dialog = ProgressDialog.show(ctx, "", progTip);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Thread t = new Thread() {
			public void run() {
				final ReponseDo result = NetworkUser.UserHomePageZanSend(toId);
				handler.post(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
						if (result.isSucc()) {
							MobclickAgent.onEvent(ctx, "homepage_zan_succ");
							// The server reply holds the number of lollipops left today as a
							// decimal string; 0 or less selects the used-up message.
							int count = Integer.valueOf(result.getDataString());
							if (count > 0) {
								DoUtil.showToast(ctx, "成功^_^...你今天还有" + count + "根棒棒糖可以送给你想送的人哦");
							} else {
								DoUtil.showToast(ctx, "成功^_^...你已经送完了今天所有的棒棒糖");
							}
							// The chat notice is sent with no words, so sendLollipop uses its
							// plain texts.
							sendLollipop(toId, "");
							Person p = DbUser.getInstance().loadPerson(toId);
							// The local count is raised only if the person is already stored.
							if (p != null) {
								p.setHomepageZanCount(p.getHomepageZanCount() + 1);
								DbUser.getInstance().savePerson(p);
							}
							MibevioApp.getOtto().post(new LolipopCountChangedEvent(toId));
							if(shouldGotoSingleChat){
								ListenerFactory_Chat.jumpSingleChat(ctx, new Person(toId), UmengEvent.UNKNOWN);
							}
						} else {
							DoUtil.showToast(ctx, result.getTip());
						}
					}

				});
			}
		};
		ThreadUtil.execute(t);

	}

	// 传入空内容，表示不加说话部分
	public static void sendLollipop(long chatToID, String words) {

		String successToast, message;
		// Example: words "hi" make the toast "你送给对方一个棒棒糖，并说“hi”". successToast fills the sender
		// toast and the next slot, and message fills the remaining three.
		if (DoUtil.isNull(words)) {
			successToast = "你送给对方一个棒棒糖。";
			message = "对方送了你一支棒棒糖。";
		} else {
			successToast = "你送给对方一个棒棒糖，并说“" + words + "”";
			message = "对方送了你一支棒棒糖，并说“" + words + "”";
		}
		InnerShare innerShare = InnerShareFactory.createToOperateSendLolipop(User.getSelf().getId());
		sendMsgBase(chatToID, successToast, message, successToast, message, message, innerShare);

	}

	public static void sendShare(long chatToID, InnerShare innerShare) {
		// The share's own text serves as both the sender toast and the receiver text.
		String words = innerShare.getText();
		sendMsgBase(chatToID, words, words, "你分享了一个好东西给ta...", "ta分享了一个好东西给你...", "有人分享了一个好东西给你...",
				innerShare);
	}
}
