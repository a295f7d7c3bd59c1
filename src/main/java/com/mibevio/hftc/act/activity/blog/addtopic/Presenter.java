/*
 * Owns the hot and history topic lists and runs GetTopicRunnable on ThreadUtil to fill them in
 * place. GetTopicHandler then reads them back through the getters to update the view.
 */
package com.mibevio.hftc.act.activity.blog.addtopic;

import com.mibevio.hftc.act.base.PresentertBase;
import com.mibevio.hftc.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends PresentertBase<IView> implements IPresenter {
	
	private ArrayList<String> hotList=new ArrayList<String>();
	private ArrayList<String> hisList=new ArrayList<String>();

	GetTopicHandler handler=new GetTopicHandler(this);

	public Presenter(IView view) {
		super(view);

	}

	@Override
	public void runGetTopic() {
		ThreadUtil.execute(new GetTopicRunnable(handler, hotList, hisList));
	}

	@Override
	public List<String> getHotList() {
		return hotList;
	}

	@Override
	public List<String> gethisList() {
		return hisList;
	}

}
