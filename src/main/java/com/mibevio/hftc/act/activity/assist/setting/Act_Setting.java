/*
 * Builds a settings screen in code. onCreate stacks eight Setting_Item rows in a scrolling
 * vertical LinearLayout. Every row reports clicks to onClick, which logs an Umeng event and opens
 * the matching screen or action. The two reminder rows carry checkboxes whose starting state comes
 * from UserConfig, and onCheckedChanged writes each change back as 1 or 0. onResume shows or hides
 * the red dot on the update row from UnreadUtil's setting count.
 */
package com.mibevio.hftc.act.activity.assist.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.R;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.activity.assist.guide.Act_Guide;
import com.mibevio.hftc.act.activity.assist.update.Act_Update;
import com.mibevio.hftc.act.activity.user.changepass.Act_Changepass;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.act.item.Setting_Item;
import com.mibevio.hftc.component.share.OneKeyShare;
import com.mibevio.hftc.component.x5web.WebAcitivity;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.UnreadUtil;

/**
 * Settings, started for a result from the Mine tab. Logging out ends it with RESULT_LOGOUT, which
 * Fgm_Mine turns into Act_Main.Logout.
 */
public class Act_Setting extends Act_Common_Linear implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Result code for the caller; only the logout row finishes with it.
	 */
	public static final int RESULT_LOGOUT = 100;

	LinearLayout mList;
	Setting_Item itemSound, itemVibrate, itemGuide, itemChangepass, itemUpdate, itemAbout,
			itemShare, itemLogout;

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarM().setHomeBtnAsBack(this);
		getActionBarM().setTittle("设置");
		ScrollView scrollView = new ScrollView(this);
		mList = new LinearLayout(this);
		mList.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mList);
		mParent.addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The last argument is the top margin in dp: 12 starts a group with a wider gap and 1
		// keeps a row close to the one above. This splits the rows into four groups: sound and
		// vibrate; guide, password and update; about and share; logout.
		itemSound = addItem(R.drawable.icon_like, "声音提醒", true, 12);
		itemVibrate = addItem(R.drawable.icon_like_selected, "震动提醒", true, 1);
		itemGuide = addItem(R.drawable.hp_icon_homepage, "新手引导", false, 12);
		itemChangepass = addItem(R.drawable.hp_icon_sign, "修改密码", false, 1);
		itemUpdate = addItem(R.drawable.icon_feature_refresh, "版本更新", false, 1);
		itemAbout = addItem(R.drawable.ic_launcher, "关于我们", false, 12);
		itemShare = addItem(R.drawable.sab_share, "分享给好友", false, 1);
		itemLogout = addItem(R.drawable.icon_topbar_xiaopang_back, "退出登录", false, 12);

		// The saved state is applied before the listeners are attached, so restoring it does not
		// pass back through onCheckedChanged and save it again.
		itemSound.cbox.setChecked(UserConfig.loadEnableSoundRemind() == 1);
		itemVibrate.cbox.setChecked(UserConfig.loadEnableVibrateRemind() == 1);
		itemSound.cbox.setOnCheckedChangeListener(this);
		itemVibrate.cbox.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on return, since Act_Update caches the version list it fetches.
		itemUpdate.setRedDotVisibility(UnreadUtil.getSettingUnreadCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Creates a row, makes this activity its click listener and appends it to mList at full width,
	 * converting the top margin from dp. mList must already exist, which onCreate ensures before
	 * the first call.
	 */
	private Setting_Item addItem(int iconId, String text, boolean hasCheckBox, int marginTopDp) {
		Setting_Item item = new Setting_Item(this);
		item.setData(iconId, text, "", hasCheckBox);
		item.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp2px(marginTopDp);
		mList.addView(item, lp);
		return item;
	}

	@Override
	public void onClick(View v) {
		// A click anywhere on a reminder row toggles its checkbox; the toggle fires
		// onCheckedChanged, which saves the new value.
		if (v == itemSound || v == itemVibrate) {
			((Setting_Item) v).cbox.toggle();
		} else if (v == itemGuide) {
			UmengEvent.onEvent(UmengEvent.setting_guide);
			startActivity(new Intent(this, Act_Guide.class));
		} else if (v == itemChangepass) {
			UmengEvent.onEvent(UmengEvent.setting_changepass);
			// Guests cannot change a password, so they get popUrGuest instead of the
			// change-password screen.
			if (User.getSelf().isGUEST()) {
				popUrGuest();
			} else {
				startActivity(new Intent(this, Act_Changepass.class));
			}
		} else if (v == itemUpdate) {
			UmengEvent.onEvent(UmengEvent.setting_update);
			startActivity(new Intent(this, Act_Update.class));
		} else if (v == itemAbout) {
			UmengEvent.onEvent(UmengEvent.setting_about);
			startActivity(WebAcitivity.createIntent(this, AppConfig.getAboutUsUrl()));
		} else if (v == itemShare) {
			UmengEvent.onEvent(UmengEvent.setting_shareapp);
			OneKeyShare.shareApp(this);
		} else if (v == itemLogout) {
			UmengEvent.onEvent(UmengEvent.setting_logout);
			// No logout work happens here; the caller acts on the result code.
			finish(RESULT_LOGOUT);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the two reminder checkboxes have this listener, so any box that is not the sound
		// box is the vibrate box.
		if (buttonView == itemSound.cbox) {
			UserConfig.saveEnableSoundRemind(isChecked ? 1 : 0);
		} else {
			UserConfig.saveEnableVibrateRemind(isChecked ? 1 : 0);
		}
	}
}
