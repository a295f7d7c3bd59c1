/*
 * Contract for the add-topic presenter: load topics and expose the hot and history lists.
 */
package com.mibevio.hftc.act.activity.blog.addtopic;

import com.mibevio.hftc.act.base.IPresenterBase;

import java.util.List;

public interface IPresenter extends IPresenterBase{
	public void runGetTopic();
	public List<String> getHotList();
	public List<String> gethisList();
}
