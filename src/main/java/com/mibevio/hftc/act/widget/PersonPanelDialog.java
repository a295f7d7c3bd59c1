/*
 * Shows a panel for one Person: avatar, name, a composed detail line and an intro, plus four
 * actions (friend or follow, chat, home page, lollipop). The constructor fills in and wires
 * everything, and the follow, chat, home and lollipop actions dismiss the panel first. Following
 * works in three steps. A click shows progressDialog and passes runnable to ThreadUtil.execute.
 * The runnable stores the NetworkUser result in reponseDo and signals handler. The handler
 * dismisses the progress, shows toasts and, on success, saves the new follow state and refreshes
 * Relation.
 */
package com.mibevio.hftc.act.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.activity.user.homepage.Act_PersonPage;
import com.mibevio.hftc.act.listener.ListenerFactory_Chat;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.DbUser;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;
import com.mibevio.hftc.util.DialogUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.IMUtil_Expand;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.mibevio.hftc.util.StringUtil;
import com.mibevio.hftc.util.ThreadUtil;

public class PersonPanelDialog extends Dialog {
	LinearLayout llChat;
	LinearLayout llHome;
	LinearLayout llLoli;
	LinearLayout llFriend;

	ImageView ivHead;
	ImageView ivFriend;
	TextView tvName;
	TextView tvMajor;
	TextView tvSign;
	TextView tvFriend;

	Person person;
	ProgressDialog progressDialog;
	ReponseDo reponseDo;

	/**
	 * Built with no Looper argument, so it binds to the thread running the constructor, and
	 * handleMessage runs there. It reads reponseDo, which runnable sets before sending the
	 * message; the message code is not checked.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			// The server tip is always shown first. On success with an empty tip, a second toast
			// supplies the default text.
			DoUtil.showToast(getContext(), reponseDo.getTip());
			if (reponseDo.isSucc()) {
				if (reponseDo.getTip().length() == 0) {
					DoUtil.showToast(getContext(), "关注成功！");
				}

				// The follow value from the response is written into the same Person given to the
				// constructor, saved through DbUser, and then the relation list is refreshed.
				person.setFollow(reponseDo.getDataInt());
				DbUser.getInstance().savePerson(person);
				Relation.updateRelationList();
			}
		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// reponseDo must be assigned before the message is sent, because handler reads it as
			// soon as the message arrives.
			reponseDo = NetworkUser.UserFollowSend(person.getId(), 1);
			PersonPanelDialog.this.handler.sendEmptyMessage(1);
		}
	};

	public PersonPanelDialog(final Context context, final Person person) {
		super(context, R.style.dialog_touming);
		this.person = person;

		// Created once here and reused by the follow click. It is shown before the request starts
		// and dismissed in handler.
		progressDialog = new ProgressDialog(getContext(), android.R.style.Theme_Holo_Dialog);
		progressDialog.setMessage("正在关注");

		setContentView(R.layout.dialog_person_panel);

		llChat = (LinearLayout) findViewById(R.id.llChat);
		llHome = (LinearLayout) findViewById(R.id.llHome);
		llLoli = (LinearLayout) findViewById(R.id.llLoli);
		llFriend = (LinearLayout) findViewById(R.id.llFriend);

		ivHead = (ImageView) findViewById(R.id.ivHead);
		ivFriend = (ImageView) findViewById(R.id.ivFriend);
		tvName = (TextView) findViewById(R.id.tvName);
		tvMajor = (TextView) findViewById(R.id.tvMajor);
		tvSign = (TextView) findViewById(R.id.tvSign);
		tvFriend = (TextView) findViewById(R.id.tvFriend);

		/**
		 * 用户信息
		 */
		// Head
		ImageLoaderUtil.getImageLoader(getContext()).displayImage(person.getHeadUrl(), ivHead, ImageLoaderUtil.getDioRound());

		// Name
		tvName.setText(person.getShowName());

		// Major
		String major = "";
		// Builds the detail line. For example, enrollment 2014 with department "Math" gives
		// "14Math", then "/" and the hometown are appended if a hometown exists. A year of 2005
		// gives "5", because % 100 drops the leading zero. Years of 1900 or below skip this part,
		// and if neither part is present the line falls back to the sex value.
		if (person.getEnrDate() > 1900 && !StringUtil.isDoBlank(person.getDepName())) {
			major += person.getEnrDate() % 100 + person.getDepName();
		}

		if (!StringUtil.isDoBlank(person.getHometown())) {
			if (major.length() > 0) {
				major += "/";
			}
			major += person.getHometown();
		}

		if (major.length() == 0) {
			major += person.getSex();
		}
		tvMajor.setText(major);

		// Sign
		if (!StringUtil.isDoBlank(person.getIntro())) {
			tvSign.setText(person.getIntro());
		} else {
			tvSign.setText("并没有说什么");
		}

		/**
		 * 加好友/关注
		 */
		if (person.isSTG()) {

			/**
			 * 如果是好友
			 */
			if (person.isMyFriend()) {
				// When isSTG is true the button means friendship, otherwise it means following. In
				// both cases a click listener is set only when the relation does not exist yet, so
				// an existing relation shows as a plain label.
				ivFriend.setImageResource(R.drawable.icon_dlg_person_myfriend);
				tvFriend.setText("已是好友");
			}
			/**
			 * 不是好友
			 */
			else {
				ivFriend.setImageResource(R.drawable.icon_dlg_person_addfriend);
				tvFriend.setText("加好友");
				llFriend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The panel closes before the guest check, so a guest sees the popURGuest
						// prompt with the panel already gone.
						dismiss();
						/**
						 * 游客
						 */
						if (User.getSelf().isGUEST()) {
							DialogUtil.popURGuest(context);
						}

						/**
						 * 真实用户
						 */
						else {
							UmengEvent.onEvent("persondialog_addfriend_v2");
							// The request is sent only from the positive button, and the reason
							// text is read at the moment of sending. Cancelling sends nothing.
							final EditText etReason = WidgetFactory.createEditText(context, "填写理由", 0, 0);
							AlertDialog dlg = new AlertDialog.Builder(context).setMessage("向" + person.getNickName() + "发出好友申请？")
									.setView(etReason).setNegativeButton("取消", null).setPositiveButton("发送申请", new OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											IMUtil_Expand.sendFriendRequest(person.getId(), etReason.getText().toString());
											DoUtil.showToast(context, "发送成功，请静候佳音");
										}
									}).create();
							dlg.show();
						}

					}
				});
			}

		}
		/**
		 * 普通用户， 加关注
		 */
		else {
			// Only a value of exactly 1 counts as already followed; any other value offers the
			// follow action.
			if (person.getIsFollowHim() == 1) {
				ivFriend.setImageResource(R.drawable.icon_dlg_person_myfriend);
				tvFriend.setText("已关注");
			} else {
				ivFriend.setImageResource(R.drawable.icon_dlg_person_addfriend);
				tvFriend.setText("加关注");
				llFriend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UmengEvent.onEvent("persondialog_addfollow_v2");
						// Only this panel is dismissed. progressDialog is a separate dialog, so it
						// can still be shown right after.
						PersonPanelDialog.this.dismiss();
						/**
						 * 进度Dialog
						 */
						progressDialog.show();
						// The UI is updated only later, when runnable signals handler.
						ThreadUtil.execute(runnable);
					}
				});
			}
		}

		/**
		 * 聊天 控件
		 */
		llChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonPanelDialog.this.dismiss();
				/**
				 * 游客
				 */
				if (User.getSelf().isGUEST()) {
					DialogUtil.popURGuest(context);
				}

				/**
				 * 真实用户
				 */
				else {
					UmengEvent.onEvent("persondialog_chat_v2");
					ListenerFactory_Chat.jumpSingleChat(context, person, "unknown_v2");
				}

			}
		});

		/**
		 * 主页 控件
		 */
		llHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmengEvent.onEvent("persondialog_homepage_v2");
				PersonPanelDialog.this.dismiss();
				Intent intent = new Intent(context, Act_PersonPage.class);
				intent.putExtra("personId", person.getId());
				context.startActivity(intent);
			}
		});

		/**
		 * 棒棒糖 控件
		 */
		llLoli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonPanelDialog.this.dismiss();
				/**
				 * 游客
				 */
				if (User.getSelf().isGUEST()) {
					DialogUtil.popURGuest(context);
				}

				/**
				 * 真实用户
				 */
				else {
					UmengEvent.onEvent("persondialog_lolipop_v2");
					// A new Handler is created on the click thread and passed in together with the
					// progress text and the true flag.
					IMUtil_Expand.sendLollipopReal(context, person.getId(), new Handler(), "正在送他一个棒棒糖~",true);
				}

			}
		});

	}
}
