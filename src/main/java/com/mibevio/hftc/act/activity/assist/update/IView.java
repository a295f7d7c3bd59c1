/*
 * Callbacks for the update screen: redraw from a version list, and start or stop the refresh
 * indicator.
 */
package com.mibevio.hftc.act.activity.assist.update;

import com.mibevio.hftc.act.base.IViewBase;
import com.mibevio.hftc.dao.dominother.VersionFeature;

import java.util.List;

public interface IView extends IViewBase {
	public void updateUI(List<VersionFeature> vfList);
	public void startRefresh();
	public void endRefresh();
}
