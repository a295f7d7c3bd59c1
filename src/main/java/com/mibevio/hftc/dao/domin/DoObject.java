/*
 * Base class for the persisted entities that turns missing or marker field values into neutral
 * defaults: subclass getters pass raw fields through the tokay overloads, which map null and the
 * two marker values to 0 or an empty string and a null Boolean to false.
 */
package com.mibevio.hftc.dao.domin;

import com.mibevio.hftc.util.StringUtil;

import java.io.Serializable;

public class DoObject implements Serializable {

	public static final String UNGET_STRING = "[UNGET]";
	public static final String UNSET_STRING = "[UNSET]";

	public static final int UNGET_VALUE = -65535;
	public static final int UNSET_VALUE = -65520;

	private static final long serialVersionUID = -5289351590691696391L;

	/**
	 * Returns the fixed placeholder text when StringUtil.isDoBlank accepts the string, otherwise
	 * the string itself.
	 */
	public static String getDefaultSmartString(String str) {
		return StringUtil.isDoBlank(str) ? "未设置" : str;
	}

	protected Boolean tokay(Boolean b) {
		return b == null ? false : b;
	}

	protected Integer tokay(Integer i) {
		return i == null || i.equals(UNSET_VALUE) || i.equals(UNGET_VALUE) ? 0
				: i;
	}

	protected Long tokay(Long l) {
		return l == null || l == UNSET_VALUE || l == UNGET_VALUE ? 0
				: l;
	}

	protected String tokay(String s) {
		return s == null || s.equals(UNSET_STRING) || s.equals(UNGET_STRING) ? ""
				: s;
	}
	
	protected Double tokay(Double d) {
		return d == null || d == UNSET_VALUE || d == UNGET_VALUE ? 0
				: d;
	}
}
