/*
 * Refreshes the version list in the background: it first shows the locally stored versions, then
 * fetches version info from the network, stores it and shows the reloaded list.
 */
package com.mibevio.hftc.act.activity.assist.update;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.VersionManage;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.mibevio.hftc.network.NetworkApp;
import com.mibevio.hftc.network.ReponseDo;

import java.util.ArrayList;
import java.util.List;

public class RefreshRunnable extends RunnableBase {

	public static final int MSG_UPDATE = 1;
	public static final int MSG_FINISH = 2;

	private List<VersionFeature> vfList = new ArrayList<VersionFeature>();

	public RefreshRunnable(Handler handler, List<VersionFeature> vfList) {
		super(handler);
		// Replaces the field's own list with the caller's, so clear and addAll below change the
		// presenter's list in place.
		this.vfList = vfList;
	}

	/**
	 * MSG_FINISH is sent once per run: after the local update when the request fails, or after a
	 * second update when it succeeds.
	 */
	@Override
	public void run() {
		//本地加载并更新ui
		vfList.clear();
		vfList.addAll(VersionManage.getVersionList());
		sendMessage(MSG_UPDATE);
		//网络刷新并更新ui
		ReponseDo jResult = NetworkApp.GetVersionInfo();
		/*-----------请求失败直接返回-------------*/
		if (!jResult.isSucc()) {
			sendMessage(MSG_FINISH);
			return;
		}
		VersionManage.saveVersionList(jResult.getDataString());
		vfList.clear();
		vfList.addAll(VersionManage.getVersionList());
		sendMessage(MSG_UPDATE);
		sendMessage(MSG_FINISH);
	}

}
