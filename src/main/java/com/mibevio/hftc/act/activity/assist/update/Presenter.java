/*
 * Starts the update screen's refresh off the main thread and holds the version list that the
 * background task fills and the view reads. runRefresh signals the view first, then passes the
 * same list and a RefreshHandler to a RefreshRunnable.
 */
package com.mibevio.hftc.act.activity.assist.update;

import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.mibevio.hftc.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> implements IPresenter{
	
	private RefreshHandler handler=new RefreshHandler(this);
	private ArrayList<VersionFeature> vfList = new ArrayList<VersionFeature>();
	
	
	public Presenter(IView view) {
		super(view);
	}

	@Override
	public void runRefresh(){
		getView().startRefresh();
		ThreadUtil.execute(new RefreshRunnable(handler,vfList));
	}

	@Override
	public List<VersionFeature> getVersionList(){
		return vfList;
	}
	
}
