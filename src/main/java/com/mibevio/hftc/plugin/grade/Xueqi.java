/*
 * Holds one semester's summary as strings (year, term, GPA and rank), plus the courses that
 * Act_Grade groups under it by matching xn and xq. Each getter passes its field through the
 * inherited tokay.
 */
package com.mibevio.hftc.plugin.grade;

import com.mibevio.hftc.dao.domin.DoObject;

import java.util.ArrayList;
import java.util.List;

public class Xueqi extends DoObject {
	//		[pm] => 第十一名
	//      [xq] => 2
	//      [jd] => 4.42
	//      [xn] => 2014-2015
	String xn;
	String xq;
	String jd;
	String pm;
	List<Grade> gradeList;
	public String getXn() {
		return tokay(xn);
	}
	public void setXn(String xn) {
		this.xn = xn;
	}
	public String getXq() {
		return tokay(xq);
	}
	public void setXq(String xq) {
		this.xq = xq;
	}
	public String getJd() {
		return tokay(jd);
	}
	public void setJd(String jd) {
		this.jd = jd;
	}
	public String getPm() {
		return tokay(pm);
	}
	public void setPm(String pm) {
		this.pm = pm;
	}
	/**
	 * The list is created on first access, so callers can add grades without a null check.
	 */
	public List<Grade> getGradeList() {
		if(gradeList==null)
			gradeList = new ArrayList<Grade>();
		return gradeList;
	}
	public void setGradeList(List<Grade> gradeList) {
		this.gradeList = gradeList;
	}
}
