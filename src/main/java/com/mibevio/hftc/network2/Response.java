/*
 * Copies the code, the data text and the tip out of a ReponseDo. isSucc() is true only for code 0,
 * and data can also be read as a fastjson object.
 */
package com.mibevio.hftc.network2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.dao.domin.DoObject;
import com.mibevio.hftc.network.ReponseDo;

/**
 * 与 ReponseDo 相同的 {code,data,tip}，数据按 fastjson 读取
 */
public class Response extends DoObject {
	private static final long serialVersionUID = 1L;
	/**
	 * A Response made with the no-argument constructor keeps -9, so isSucc() is false for it.
	 */
	private int code = -9;
	private String data;
	private String tip;

	public Response() {
	}

	Response(ReponseDo reponseDo) {
		code = reponseDo.getCode();
		data = reponseDo.getDataString();
		tip = reponseDo.getTip();
	}

	public boolean isSucc() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public String getTip() {
		return tokay(tip);
	}

	public String getDataString() {
		return tokay(data);
	}

	public JSONObject getDataJobj() {
		try {
			JSONObject jobj = JSON.parseObject(data);
			// Data that is null or cannot be parsed gives an empty object instead of null.
			return jobj == null ? new JSONObject() : jobj;
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
