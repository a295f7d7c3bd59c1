package com.mibevio.hftc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mibevio.hftc.act.activity.main.entrance.Act_Entrance;

public class DialogUtil {

	/**
	 * Tells a guest to register or log in. Going on drops the guest login and opens the entrance
	 * as the only screen.
	 */
	public static void popURGuest(final Context ctx) {
		new AlertDialog.Builder(ctx).setTitle("游客身份")
				.setMessage("注册或登录后才能使用这个功能哦")
				.setNegativeButton("取消", null)
				.setPositiveButton("注册/登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// User data is cleared before the entrance opens, so it starts logged out.
						SpUtil.clearUserSp();
						Intent intent = new Intent(ctx, Act_Entrance.class);
						// NEW_TASK lets a non-Activity context start it. CLEAR_TASK, which only
						// works with NEW_TASK, removes every other screen in the task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						ctx.startActivity(intent);
					}
				}).show();
	}
}
