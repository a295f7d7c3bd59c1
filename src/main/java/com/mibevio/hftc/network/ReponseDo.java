/*
 * Result of the network wrappers: a numeric code, a raw data string and a message shown to the
 * user. The static factories build the offline, host-error and success cases, and other results
 * are filled through setCode, setData and setTip. The typed getters parse data on each call, and
 * toJsonString writes code, data and tip back out as a JSON object.
 */
package com.mibevio.hftc.network;

import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.dao.domin.DoObject;

import org.rentario.mjson.MJSONArray;
import org.rentario.mjson.MJSONObject;

public class ReponseDo extends DoObject{
	protected static final int CODE_SUCCESS = 0;
	protected static final int CODE_NOT_YET = -9;
	protected static final int CODE_OFFLINE_ERROR = -1;
	protected static final int CODE_HOSTERROR_ERROR = -2;
	private static final long serialVersionUID = 1L;
	/**
	 * A new object starts at CODE_NOT_YET (-9), so isSucc stays false until code becomes 0 through
	 * setCode or createSucc.
	 */
	private int code = CODE_NOT_YET;
	private String data;
	private String tip;

	public boolean isSucc() {
		// Only code 0 counts as success. The negative local codes and any other value are
		// failures.
		return code == CODE_SUCCESS;
	}

	public static ReponseDo createOfflineError() {
		// The offline and host-error results differ only in code and tip, and data stays null in
		// both.
		ReponseDo resultDo = new ReponseDo();
		resultDo.code = CODE_OFFLINE_ERROR;
		resultDo.tip = "您可能处于离线，请连接网络";
		return resultDo;
	}

	public static ReponseDo createHostError() {
		ReponseDo resultDo = new ReponseDo();
		resultDo.code = CODE_HOSTERROR_ERROR;
		resultDo.tip = "网络状况不好，请重试";
		return resultDo;
	}

	public static ReponseDo createSucc() {
		ReponseDo resultDo = new ReponseDo();
		resultDo.code = CODE_SUCCESS;
		return resultDo;
	}

	public String getDataString() {
		return tokay(data);
	}

	public int getDataInt() {
		// Integer.valueOf throws NumberFormatException when data is null or not an integer: "12"
		// gives 12, but "12.0" throws.
		return Integer.valueOf(data);
	}
	
	public MJSONArray getDataJarray() {
		MJSONArray mj = null;
		try {
			mj = new MJSONArray(data);
		} catch (Exception e) {
			// Any exception while parsing gives an empty array, so callers cannot tell bad data
			// from an empty list.
			mj = new MJSONArray();
		}
		return mj;
	}

	public MJSONObject getDataJobj() {
		MJSONObject mjobj = null;
		try {
				mjobj = new MJSONObject(data);
		} catch (Exception e) {
			// Same fallback as getDataJarray, giving an empty object when parsing throws.
			mjobj = new MJSONObject();
		}
		return mjobj;
	}

	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTip() {
		return tokay(tip);
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String toJsonString() {
		// Built from the getters, so data and tip pass through tokay before serialization, while
		// code is written as a number.
		JSONObject jobj = new JSONObject();
		jobj.put("code", this.getCode());
		jobj.put("data", this.getDataString());
		jobj.put("tip", this.getTip());
		return jobj.toJSONString();
	}
}
