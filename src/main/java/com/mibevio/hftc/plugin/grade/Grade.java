/*
 * Holds one course result as strings taken from the response's course list, and each getter passes
 * its field through the inherited tokay. Act_Grade assigns a grade to its semester by matching xn
 * and xq, and Item_Grade reads the other fields for display.
 */
package com.mibevio.hftc.plugin.grade;

import com.mibevio.hftc.dao.domin.DoObject;

public class Grade extends DoObject{
	//		[kcbh] => 200031341203
	//      [subname] => 电路基础
	//      [xf] => 3
	//      [xq] => 2
	//      [jd] => 4.7
	//      [xn] => 2013-2014
	//      [point] => 98
	
	String jd;
	String kcbh;
	String point;
	String subname;
	String xf;
	String xn;
	String xq;
	public String getJd() {
		return tokay(jd);
	}
	public void setJd(String jd) {
		this.jd = jd;
	}
	public String getKcbh() {
		return tokay(kcbh);
	}
	public void setKcbh(String kcbh) {
		this.kcbh = kcbh;
	}
	public String getPoint() {
		return tokay(point);
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getSubname() {
		return tokay(subname);
	}
	public void setSubname(String subname) {
		this.subname = subname;
	}
	public String getXf() {
		return tokay(xf);
	}
	public void setXf(String xf) {
		this.xf = xf;
	}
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
	
	
}
