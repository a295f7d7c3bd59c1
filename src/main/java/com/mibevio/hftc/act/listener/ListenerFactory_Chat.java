/*
 * Opens a one-to-one chat with a person through the EaseMob chat client. When the client is logged
 * in, the target is stored in GSession as an InterChat and ChatActivity is started. The Intent
 * carries no extras, so the partner reaches that screen only through the session. Otherwise a
 * login starts in the background and the user is told they are offline; no chat opens on that tap.
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.mibevio.hftc.act.activity.chat.ChatActivity;
import com.mibevio.hftc.constants.GSession;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.InterChat;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.ViewUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 聊天相关Listener
 * 
 */
public class ListenerFactory_Chat {

	// /// ====== jumpSingleChat ======
	public static View.OnClickListener jumpSingleChatListener(final Context ctx, final Person person, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpSingleChat(ctx, person, umengEvent);
			}
		};
	}

	public static void jumpSingleChat(Context ctx, Person person, String umengEvent) {
		if (EMChat.getInstance().isLoggedIn()) {
			MobclickAgent.onEvent(ctx, umengEvent);
			GSession.getSession().putInterChat(new InterChat(EMMessage.ChatType.Chat, person));
			Intent it = new Intent(ctx, ChatActivity.class);
			ctx.startActivity(it);
		} else {
			Log.v("EMChatManager", "uid==" + User.getSelf().getId());
			// Logs in with the current user's id as the username. On success, groups and
			// conversations are loaded into the client; errors are only logged.
			EMChatManager.getInstance().login("" + User.getSelf().getId(), "<EASEMOB_PASSWORD>", new EMCallBack() {
				@Override
				public void onSuccess() {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				}

				@Override
				public void onProgress(int arg0, String arg1) {
				}

				@Override
				public void onError(int arg0, String arg1) {
					Log.v("EMChatManager", "EMChatManager" + arg0 + arg1);
				}
			});

			// Shown at once, before the asynchronous login finishes, whatever its outcome.
			ViewUtil.showToast(ctx, "你处于离线状态，无法登录聊天服务器");
		}
	}
}
