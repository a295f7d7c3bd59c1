/*
 * A mutable holder with public fields and no methods. Both picture lists stay null until a caller
 * assigns them.
 */
package com.mibevio.hftc.component.updatelater;

import com.mibevio.hftc.util.BmpUtil;

import java.util.ArrayList;

/**
 * 待上传任务（旧的task/pic表中的一行及其图片）
 */
public class Task {
	public int _id;
	public int usrId;
	public String tranMblogId;
	public String rootMblogId;
	public String mblogContent;
	public String topic;
	public BmpUtil.DefinationLevel defination;
	public long date;
	public ArrayList<Integer> picIdList;
	public ArrayList<String> picPathList;
}
