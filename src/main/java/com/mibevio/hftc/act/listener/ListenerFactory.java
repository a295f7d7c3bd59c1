/*
 * Turns in-app action links and taps into navigation or social operations. smartMthod reads a
 * link's action string and routes it to a screen launch, to a helper in a sibling factory, or to a
 * confirm-then-request flow. Each *Listener method only wraps its matching static method in a
 * View.OnClickListener that captures the arguments. The friend and follow flows ask for
 * confirmation, run the network request on a new thread, and post the outcome back through a
 * Handler made on the calling thread, so they must be started from a thread with a Looper,
 * normally the UI thread.
 */
package com.mibevio.hftc.act.listener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.mibevio.hftc.act.activity.assist.update.Act_Update;
import com.mibevio.hftc.act.activity.blog.msg.Act_BlogMsg;
import com.mibevio.hftc.act.activity.tool.banche.ActivityBanche;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.component.share.OneKeyShare;
import com.mibevio.hftc.component.x5web.WebAcitivity;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.plugin.ActivityTool;
import com.mibevio.hftc.plugin.grade.Act_Grade;
import com.mibevio.hftc.plugin.kcb.Act_CourseTable;
import com.mibevio.hftc.plugin.kscx.Act_Exam;
import com.mibevio.hftc.plugin.newlib.Library_Main;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.IMUtil_Expand;
import com.umeng.analytics.MobclickAgent;

import org.rentario.mjson.MJSONObject;

public class ListenerFactory {
	/**
	 * Routing is deferred to the click, and the same captured link object is read on every tap.
	 */
	public static View.OnClickListener createShareSmartListner(final Context ctx, final MJSONObject doUrl) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				smartMthod(ctx, doUrl);
			}
		};
	}

	/**
	 * Handles a link shaped as {action, params}. action is compared with each known string in turn
	 * and the first match runs; an unmatched action does nothing. params and its id are read
	 * before any comparison, so even branches that ignore id, such as the course table, still read
	 * params.getInt("id").
	 */
	public static void smartMthod(Context ctx, MJSONObject doUrl) {
		String action = doUrl.getString("action");
		MJSONObject params = doUrl.getMJSONObject("params");
		int id = params.getInt("id");
		if (action.equals("do://jump/blog/one")) {
			// 博客
			ListenerFactory_Blog.jumpBlogOneFromShare(ctx, id, "enterBlog_byShare_v2");
		} else if (action.equals("do://jump/yiqi/one")) {
			// The int id is widened to long for the sibling factories, e.g. id 42 becomes 42L.
			ListenerFactory_Yiqi.jumpYiqiOne(ctx, id, "enterYiqi_byShare_v2");
		} else if (action.equals("do://jump/topic/one")) {
			// 话题
			String topic = params.getString("value");
			// Topic links carry their payload in params.value, not in id.
			ListenerFactory_Topic.jumpTopicOne(ctx, topic, "enterTopic_byShare_v2");
		} else if (action.equals("do://jump/hp/one")) {
			// 个人页
			ListenerFactory_Person.gotoHomePage(ctx, id, "enterHp_byshare_v2");
		} else if (action.equals("do://jump/chat/one")) {
			// 聊天
			ListenerFactory_Chat.jumpSingleChat(ctx, new Person(Long.valueOf(id)), "unknown_v2");
		} else if (action.equals("do://jump/web/one")) {
			// 网页
			String url = params.getString("value");
			// Web links take the page address from params.value.
			ListenerFactory.jumpWebOne(ctx, url, "enterChat_byshare_v2");
		} else if (action.equals("do://jump/update")) {
			// 更新
			ListenerFactory.jumpUpdate(ctx, "enterUpdate_byshare_v2");
		} else if (action.equals("do://operate/friend/agree")) {
			// 加好友
			operateFriendAgree(ctx, id);
		}
		else if (action.equals("do://operate/follow/add")) {
			//关注
			ListenerFactory.operateFollowAdd(ctx, id);
		} else if (action.equals("do://operate/lolipop/send")) {
			// 送棒棒糖
			operateLolipopSend(ctx, id);
		} else if (action.equals("do://jump/course")) {
			// 课程表
			Intent it = new Intent(ctx, Act_CourseTable.class);
			DoUtil.startActivityNiuB(ctx, it);
		} else if (action.equals("do://jump/banche")) {
			// 班车时刻
			Intent it = new Intent(ctx, ActivityBanche.class);
			DoUtil.startActivityNiuB(ctx, it);
		} else if (action.equals("do://jump/score")) {
			Intent it = new Intent(ctx, Act_Grade.class);
			DoUtil.startActivityNiuB(ctx, it);
		} else if (action.equals("do://jump/library")) {
			// 图书借阅
			Intent it = new Intent(ctx, Library_Main.class);
			DoUtil.startActivityNiuB(ctx, it);
		} else if (action.equals("do://jump/blog/msg")) {
			// 博客消息
			Intent intent = new Intent(ctx, Act_BlogMsg.class);
			DoUtil.startActivityNiuB(ctx, intent);
		} else if (action.equals("do://jump/guangbo")) {
			// 通知播报
			Intent it = new Intent(ctx, ActivityTool.class);
			// This branch and the guide branch open the same ActivityTool screen, passing the
			// whole link as JSON text under "dourl"; only the action inside that text tells the
			// two apart.
			it.putExtra("dourl", doUrl.toString());
			DoUtil.startActivityNiuB(ctx, it);
		} else if (action.equals("do://jump/exam")) {
			// 考试查询
			Intent it = new Intent(ctx, Act_Exam.class);
			DoUtil.startActivityNiuB(ctx, it);
		} else if (action.equals("do://jump/zhinan")) {
			// 生活指南
			Intent it = new Intent(ctx, ActivityTool.class);
			it.putExtra("dourl", doUrl.toString());
			DoUtil.startActivityNiuB(ctx, it);
		} else if (action.equals("do://operate/share/app")) {
			// 分享APP
			OneKeyShare.shareApp(ctx);
		}
	}

	/**
	 * The int id is widened to long for operateLolipopSend.
	 */
	public static View.OnClickListener oprateLolipopSendListener(final Context ctx, final int toId) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				operateLolipopSend(ctx, toId);
			}
		};
	}

	/**
	 * Shows a yes/no dialog. Only the positive button sends the lollipop, passing the Handler and
	 * the progress text to IMUtil_Expand; the negative button only closes the dialog.
	 */
	public static void operateLolipopSend(final Context ctx, final long toId) {
		// Created before the dialog so it binds to the caller's Looper; new Handler() throws on a
		// thread that has none.
		final Handler handler = new Handler();
		AlertDialog ad = new AlertDialog.Builder(ctx).setMessage("要赠送Ta一根棒棒糖？").setPositiveButton("送送送", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IMUtil_Expand.sendLollipopReal(ctx, toId, handler, "正在送他一个棒棒糖~", false);
			}
		}).setNegativeButton("拒绝", null).create();
		ad.show();
	}

	public static View.OnClickListener operateFriendAgreeListener(final Context ctx, final int toId) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				operateFriendAgree(ctx, toId);
			}
		};
	}

	/**
	 * Confirms, then adds the friend on a worker thread and reports the result with a toast on the
	 * Handler's thread.
	 */
	public static void operateFriendAgree(final Context ctx, final int toId) {
		final Handler handler = new Handler();
		AlertDialog ad = new AlertDialog.Builder(ctx).setMessage("同意加对方为好友？").setPositiveButton("同意", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog can be cancelled with back or an outside tap; the request
				// keeps running and the posted runnable still calls dismiss.
				final ProgressDialog pro = ProgressDialog.show(ctx, "", "正在加好友~");
				pro.setCancelable(true);
				pro.setCanceledOnTouchOutside(true);
				new Thread() {
					public void run() {
						// The blocking network call runs on this worker thread, not on the UI
						// thread.
						final ReponseDo reponseDo = NetworkUser.UserFriendAdd(toId);
						// Only after a successful add, a share telling the other user is sent with
						// this user's own id; it runs here, before the UI update is posted.
						if (reponseDo.isSucc()) IMUtil_Expand.sendShare(toId, InnerShareFactory.createToPushFriendAgreed(User.getSelf().getId()));
						// Dialog and toast calls are posted back to the Handler's thread; on
						// failure the server's tip text is shown instead.
						handler.post(new Runnable() {
							@Override
							public void run() {
								pro.dismiss();
								if (reponseDo.isSucc())
									DoUtil.showToast(ctx, "成功加对方为好友");
								else
									DoUtil.showToast(ctx, reponseDo.getTip());
							}
						});
					}
				}.start();
			}
		}).setNegativeButton("拒绝", null).create();
		ad.show();
	}

	public static View.OnClickListener operateFollowAddListner(final Context ctx, final int toId) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				operateFollowAdd(ctx, toId);
			}
		};
	}

	/**
	 * Follows the same confirm, background request and posted result pattern as
	 * operateFriendAgree, but sends no extra message after success.
	 */
	public static void operateFollowAdd(final Context ctx, final int toId) {
		final Handler handler = new Handler();
		AlertDialog ad = new AlertDialog.Builder(ctx).setMessage("关注对方？").setPositiveButton("同意", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final ProgressDialog pro = ProgressDialog.show(ctx, "", "正在关注~");
				pro.setCancelable(true);
				pro.setCanceledOnTouchOutside(true);
				new Thread() {
					public void run() {
						final ReponseDo reponseDo = NetworkUser.UserFollowSend(toId, 1);
						handler.post(new Runnable() {
							@Override
							public void run() {
								pro.dismiss();
								if (reponseDo.isSucc())
									DoUtil.showToast(ctx, "成功关注");
								else
									DoUtil.showToast(ctx, reponseDo.getTip());
							}
						});
					}
				}.start();
			}
		}).setNegativeButton("拒绝", null).create();
		ad.show();
	}

	public static View.OnClickListener jumpWebOneListener(final Context ctx, final String url, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpWebOne(ctx, url, umengEvent);
			}
		};
	}

	/**
	 * Opens the in-app web screen with the address passed under "startUrl".
	 */
	public static void jumpWebOne(Context ctx, String url, String umengEvent) {
		Intent it = new Intent(ctx, WebAcitivity.class);
		it.putExtra("startUrl", url);
		DoUtil.startActivityNiuB(ctx, it);
	}

	public static View.OnClickListener jumpUpdateListener(final Context ctx, final String umengEvent) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpUpdate(ctx, umengEvent);
			}
		};
	}

	/**
	 * Logs the given analytics event before the update screen is opened.
	 */
	public static void jumpUpdate(Context ctx, String umengEvent) {
		MobclickAgent.onEvent(ctx, umengEvent);
		DoUtil.startActivityNiuB(ctx, new Intent(ctx, Act_Update.class));
	}
}
