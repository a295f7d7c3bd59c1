/*
 * Holds one exam row as parsed from JSON and derives display values from its time string, expected
 * to be a yyyy年MM月dd日 date followed by a bracketed time range. getWeek and getDay2Today both parse
 * the date part returned by getYYYYMMDD.
 */
package com.mibevio.hftc.plugin.kscx;

import com.mibevio.hftc.constants.Constants;
import com.mibevio.hftc.dao.domin.DoObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Exam extends DoObject {

	String subname;
	String time;
	String area;
	String seat;
	String campus;

	public String getSubname() {
		return subname;
	}

	public void setSubname(String subname) {
		this.subname = subname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	/**
	 * Takes the text before the first "("; a null time is caught and gives an empty string.
	 */
	public String getYYYYMMDD() {
		String s = "";
		try {
			s = time.split("\\(")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * For "D(H)" the part after "(" is "H)", and dropping its last character gives "H"; without a
	 * "(" the index fails and an empty string is returned.
	 */
	public String getHM2HM() {
		String s = "";
		try {
			String hm2hm = time.split("\\(")[1];
			s = hm2hm.substring(0, hm2hm.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public String getWeek() {
		String s = "";
		try {
			Calendar cexam = Calendar.getInstance();
			Date date = new SimpleDateFormat("yyyy年MM月dd日").parse(getYYYYMMDD());
			cexam.setTime(date);
			int dayofweek = cexam.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 corresponds to Sunday.
			s = Constants.WEEK_STRING_LIST[dayofweek - 1];
		} catch (ParseException e) {
		}
		return s;
	}

	public int getDay2Today() {
		// Returned when the date cannot be parsed.
		int days = -999;
		try {
			Calendar cexam = Calendar.getInstance();
			Calendar cnow = Calendar.getInstance();
			Date date = new SimpleDateFormat("yyyy年MM月dd日").parse(getYYYYMMDD());
			cexam.setTime(date);
			// Both calendars are set to 00:00:01 so only the calendar day counts: an exam tomorrow
			// gives 1, today 0, yesterday -1.
			cexam.set(Calendar.HOUR_OF_DAY, 0);
			cexam.set(Calendar.MINUTE, 0);
			cexam.set(Calendar.SECOND, 1);

			cnow.set(Calendar.HOUR_OF_DAY, 0);
			cnow.set(Calendar.MINUTE, 0);
			cnow.set(Calendar.SECOND, 1);

			days = (int) ((cexam.getTimeInMillis() / 1000 - cnow
					.getTimeInMillis() / 1000) / 60 / 60 / 24);
		} catch (Exception e) {
		}
		return days;
	}
}
