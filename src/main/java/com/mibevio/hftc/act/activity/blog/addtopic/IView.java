/*
 * Single callback that hands the screen its history and hot topic lists.
 */
package com.mibevio.hftc.act.activity.blog.addtopic;

import com.mibevio.hftc.act.base.IViewBase;

import java.util.List;

public interface IView extends IViewBase{
	public void refreshList(List<String> hisList,List<String> hotList);
}
