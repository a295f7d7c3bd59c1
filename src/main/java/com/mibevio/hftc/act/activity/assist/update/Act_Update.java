/*
 * Shows the newest app version's details and changelog, and lets the user start an update check,
 * share the newest version or open the full history. onCreate builds the action bar and layout,
 * then asks the Presenter to refresh. The Presenter's background work calls back into updateUI,
 * startRefresh and endRefresh through IView. The version list belongs to the Presenter and is read
 * here through getVersionList, so sharing works only once a refresh has filled it.
 */
package com.mibevio.hftc.act.activity.assist.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.assist.updatelist.Act_UpdateList;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.component.share.OneKeyShare;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.TimeUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

public class Act_Update extends Act_Common_Linear implements IView {

	/**
	 * Assigned in onCreate before runRefresh is called, because startRefresh animates this button.
	 */
	ImageButton ibtRefresh;
	Presenter presenter;

	@ViewInject(R.id.tvName)
	TextView tvName;
	@ViewInject(R.id.tvBaseInfo)
	TextView tvBaseInfo;
	@ViewInject(R.id.tvFeature)
	TextView tvFeature;
	@ViewInject(R.id.tvMore)
	TextView tvMore;
	@ViewInject(R.id.btUpdate)
	Button btUpdate;
	@ViewInject(R.id.tvTip)
	TextView tvTip;

	@Override
	protected void initData() {
		// onCreate calls presenter.runRefresh, so presenter must already be set by this hook.
		presenter = new Presenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarM().setHomeBtnAsBack(this);
		getActionBarM().setTittle("版本更新");
		// This must come before presenter.runRefresh below, since that calls startRefresh, which
		// uses ibtRefresh.
		ibtRefresh = getActionBarM().addOperateButton(
				R.drawable.icon_feature_refresh, onRefreshListener);
		getActionBarM().addOperateButton(R.drawable.sab_share, onShareListener);
		LayoutInflater.from(this).inflate(R.layout.act_update, mParent);
		// Runs after inflating so the @ViewInject fields resolve against the inflated layout;
		// tvFeature and tvMore are used right after.
		ViewUtils.inject(this);
		tvFeature.setAutoLinkMask(Linkify.ALL);
		tvFeature.setMovementMethod(LinkMovementMethod.getInstance());
		tvMore.setOnClickListener(onSeeHistoryListener);
		presenter.runRefresh();

	}

	@Override
	public void updateUI(List<VersionFeature> vfList) {

		// A null or empty list leaves every view as it was.
		if (vfList != null && vfList.size() > 0) {
			VersionFeature newestVF = vfList.get(0);
			tvName.setText(newestVF.getShowName());
			// Shows the incremental size when it is nonzero, otherwise the total: total 12.5 with
			// add 3.2 gives "3.2mb", and add 0 gives "12.5mb".
			double size = newestVF.getTotalSize();
			if (newestVF.getAddSize() != 0)
				size = newestVF.getAddSize();
			String baseInfo = "更新日期："
					+ TimeUtil.longToyyyyMMdd(newestVF.getReleaseTime()) + "\n"
					+ "更新大小：" + size + "mb" + "\n" + "推荐指数："
					+ newestVF.getRankStar();
			tvBaseInfo.setText(baseInfo);

			String featureList = "";
			// Collects entries from the start of the list while they are newer than the installed
			// version code, always keeping the first, and stops at the first one that is not
			// newer. With installed code 5, versions 7,6,5,4 list 7 and 6, while versions 5,4 list
			// only 5.
			for (int i = 0; i < vfList.size(); i++) {
				if (vfList.get(i).getVerNum() > DoUtil.getVersionCode()
						|| i == 0) {
					String feature = vfList.get(i).getShowName() + "：";
					for (String s : vfList.get(i).getFeatureList()) {
						feature += ("\n" + "·  " + s);
					}
					feature += "\n\n";
					featureList += feature;
				} else {
					break;
				}
			}
			tvFeature.setText(featureList);
			// Only an exact match hides the button; a newest version that is older or newer than
			// the installed one shows the button and the installed version name.
			if (newestVF.getVerNum() == DoUtil.getVersionCode()) {
				tvTip.setText("您的版本是最新的，无需更新^_^");
				btUpdate.setVisibility(View.GONE);
			} else {
				tvTip.setText("您的版本是" + DoUtil.getVersionName(this));
				btUpdate.setVisibility(View.VISIBLE);
			}

		}

	}

	@OnClick(R.id.btUpdate)
	public void onUpdateClick(View v) {
		// 设置为手动更新，不自动弹窗
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// The listener turns the check's return code into a dialog or a toast; codes other than 0
		// to 3 are ignored.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int returnCode,
					UpdateResponse response) {
				switch (returnCode) {
				case 0: // 有更新
					UmengUpdateAgent.showUpdateDialog(Act_Update.this, response);
					break;
				case 1: // 无更新
					DoUtil.showToast(Act_Update.this, "你已经是最新版本啦");
					break;
				case 2: // 无WIFI环境，检查更新失败
					DoUtil.showToast(Act_Update.this, "没有wifi连接， 只在wifi下更新");
					break;
				case 3: // 超时
					DoUtil.showToast(Act_Update.this, "检测超时T_T");
					break;
				}
			}

		});
		// Starts the check, whose result arrives in the listener above.
		UmengUpdateAgent.update(this);

	}

	View.OnClickListener onShareListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shares the newest entry together with a bitmap of the whole content view; until the
			// list is filled it only shows a wait toast.
			if (getVersionList() != null && getVersionList().size() > 0)
				OneKeyShare.shareUpdate(Act_Update.this, getVersionList()
						.get(0), BmpUtil.view2bmp(mParent));
			else {
				DoUtil.showToast(Act_Update.this, "请等待刷新完成");
			}
		}
	};

	View.OnClickListener onRefreshListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			presenter.runRefresh();
		}
	};

	View.OnClickListener onSeeHistoryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(Act_Update.this, "setting_update_history");
			// Logs an analytics event, then opens the full version history screen.
			startActivity(new Intent(Act_Update.this, Act_UpdateList.class));
		}
	};

	/**
	 * Returns the Presenter's live list, which the background refresh clears and refills in place.
	 */
	private List<VersionFeature> getVersionList() {
		return presenter.getVersionList();
	}

	@Override
	public void startRefresh() {
		// Spins the refresh button until endRefresh clears the animation.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		ibtRefresh.startAnimation(anim);
	}

	@Override
	public void endRefresh() {
		ibtRefresh.clearAnimation();
	}

}
