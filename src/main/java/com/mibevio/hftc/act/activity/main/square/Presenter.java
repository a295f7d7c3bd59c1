package com.mibevio.hftc.act.activity.main.square;

import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.SquareBean;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.SpUtil;
import com.mibevio.hftc.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> implements IPresenter {
	
	private ArrayList<SquareBean> newData = new ArrayList<>();
	private ArrayList<SquareBean> hotData = new ArrayList<>();
	private ArrayList<SquareBean> friData = new ArrayList<>();
	
	/**
	 * Index order 0 new, 1 hot, 2 friends must match pageIndex in RefreshRunnable and the cache
	 * keys chosen there.
	 */
	private ArrayList<ArrayList<SquareBean>> dataGroup = new ArrayList<>();

	public Presenter(IView view) {
		super(view);
		dataGroup.add(newData);
		dataGroup.add(hotData);
		dataGroup.add(friData);
		// The handler is created after the lists are grouped so refreshes always target a
		// registered list.
		handler = new RefreshHandler(this);		
	}

	@Override
	public void onMsgboxClick() {
		if(User.getSelf().isGUEST()){
			getView().popUrGuest();
			return;
		}
		getView().gotoMsgbox();
	}
	
	@Override
	public void onBlogDeleteEvent(long id) {
		for (int i = 0; i < dataGroup.size(); i++) {
			boolean changed = false;
			// Matches are collected first and removed after the loop; removing inside the for-each
			// would throw ConcurrentModificationException.
			List<SquareBean> delList = new ArrayList<SquareBean>();
			ArrayList<SquareBean> sbList = dataGroup.get(i);
			for (SquareBean sb : sbList) {
				// Only type 1 entries carry a blog, so the type check must come before getBlog().
				if(sb.getType() == 1 && sb.getBlog().getId().equals(id)){
					delList.add(sb);
					changed = true;
				}
			}
			sbList.removeAll(delList);
			if(changed){
				getView().notifyDataChanged(i);
			}
		}
	}
	
	/*** ----------------------刷新-------------------- ***/
	
	/**
	 * handler用于回掉信息传递显示并控制进度条
	 */
	RefreshHandler handler;

	@Override
	public void refreshPage(int page,boolean more,boolean forceNet) {
		// Guests stop once the newest list holds 20 items; the spinner of the pull, up or down, is
		// still closed so the view does not hang.
		if(User.getSelf().isGUEST()&&newData.size()>=20){
			getView().showToast("游客账号只能浏览这么多了，抱歉思密达~");
			if(more) getView().onPullUpRefreshComplete(page);
			else getView().onPullDownRefreshComplete(page);
			return;
		}
		// The live list is handed to the worker thread, which builds the rows and has the handler
		// put them into it on the UI thread; the view is told through the handler too.
		ThreadUtil.execute(new RefreshRunnable(handler, page, dataGroup.get(page),more,forceNet));
	}
	/*** ----------------------刷新-------------------- ***/
	

	@Override
	public void onPageChanged(int page) {
		if(page == 0 && newData.size() == 0){
			// With no cached string the view starts its own refresh animation; otherwise cached
			// data is loaded directly.
			if(DoUtil.isNull(SpUtil.loadString(SpKey.SQUARE_NEW_STRING, ""))){
				getView().doRefreshing(page);
			} else {
				refreshPage(0, false,false);
			}
		} else if(page == 1 && hotData.size() == 0){
			if(DoUtil.isNull(SpUtil.loadString(SpKey.SQUARE_HOT_STRING, ""))){
				getView().doRefreshing(page);
			} else {
				refreshPage(1, false,false);
			}
		} else if(page == 2 && friData.size() == 0){
			if(DoUtil.isNull(SpUtil.loadString(SpKey.SQUARE_FRI_STRING, ""))){
				getView().doRefreshing(page);
			} else {
				refreshPage(2, false,false);
			}
		}
	}

	@Override
	public ArrayList<SquareBean> getPageData(int page) {
		return dataGroup.get(page);
	}
}
