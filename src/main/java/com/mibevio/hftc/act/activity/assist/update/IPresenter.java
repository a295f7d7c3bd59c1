/*
 * Contract for the update presenter: start a refresh and return the version list it fills.
 */
package com.mibevio.hftc.act.activity.assist.update;

import com.mibevio.hftc.act.base.IPresenterBase;
import com.mibevio.hftc.dao.dominother.VersionFeature;

import java.util.List;

public interface IPresenter extends IPresenterBase {
	public void runRefresh();
	public List<VersionFeature> getVersionList();

}
