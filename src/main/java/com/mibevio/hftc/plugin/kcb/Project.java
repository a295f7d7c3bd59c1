/*
 * One timetable entry kept in public fields. isInWeek() checks a week against the entry's range
 * and its odd/even rule. The course table filters entries by zhouji and isInWeek, and places the
 * cells by kaishiJie and chixujijie.
 */
package com.mibevio.hftc.plugin.kcb;

/**
 * 课程表里的一节课：第fromWeek到toWeek周，周zhouji（7为周日）从第kaishiJie节起上chixujijie节；
 * danshuangzhou 0 每周，1 单周，2 双周
 */
public class Project {
	public int id;
	public int fromWeek;
	public int toWeek;
	public int kaishiJie;
	public int chixujijie;
	public int zhouji;
	public String name;
	public String address;
	public String teacherName;
	public int danshuangzhou;

	public Project(int id, int fromWeek, int toWeek, int kaishiJie, int chixujijie, int zhouji, String name,
			String address, String teacherName, int danshuangzhou) {
		this.id = id;
		this.fromWeek = fromWeek;
		this.toWeek = toWeek;
		this.kaishiJie = kaishiJie;
		this.chixujijie = chixujijie;
		this.zhouji = zhouji;
		this.name = name;
		this.address = address;
		this.teacherName = teacherName;
		this.danshuangzhou = danshuangzhou;
	}

	/**
	 * 第week周有没有这节课
	 */
	public boolean isInWeek(int week) {
		// Both ends of the range count. With fromWeek 1, toWeek 16 and danshuangzhou 2, week 4 is
		// in and week 5 is not. Any danshuangzhou value other than 1 or 2 means every week in the
		// range.
		return week >= fromWeek && week <= toWeek && (danshuangzhou != 1 || week % 2 == 1)
				&& (danshuangzhou != 2 || week % 2 == 0);
	}
}
