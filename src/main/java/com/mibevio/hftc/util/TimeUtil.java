package com.mibevio.hftc.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 和时间相关的工具
 */
public class TimeUtil {

	private static Context mContext;

	public static void init(Context context) {
		mContext = context;
	}

	public static boolean isOverdue(long time) {
		// A time equal to now counts as overdue.
		if (time - System.currentTimeMillis() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static String coolDownString(long time) {
		String res = "";
		// Shows the largest whole unit, truncated. 90000 ms left is 90 s, then 1 minute, so the
		// result is "1分钟". A time now or in the past gives "".
		long cha = time - System.currentTimeMillis();
		if (cha <= 0) {
			res = "";
		} else {
			cha = cha / 1000;
			if (cha < 60) {
				res = cha + "秒";
			} else {
				cha = cha / 60;
				if (cha < 60) {
					res = cha + "分钟";
				} else {
					cha = cha / 60;
					if (cha < 24) {
						res = cha + "小时";
					} else {
						cha = cha / 24;
						res = cha + "天";
					}
				}
			}
		}
		return res;
	}


	/**
	 * 把时间字符串解析为毫秒数，解析失败时返回当前时间
	 *
	 * @param timeStr
	 * @return
	 */
	public static long dateStrToLong(String timeStr) {
		long time = 0L;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(timeStr).getTime();
		} catch (ParseException e) {
			// Unparseable input yields the current time, not 0.
			time = new Date().getTime();
		}
		return time;
	}

	public static String longToMDHM(long time) {
		// Fields are not zero padded: 5 March 09:05 becomes "3月5日 9:5".
		return new SimpleDateFormat("M月d日 H:m").format(new Date(time));
	}

	public static String longToyyyyMMddHHmm(long time) {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(
				time));
	}

	public static String longToyyyyMMddHHmm2(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				time));
	}

	public static String longToyyyyMMdd(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				time));
	}

	/**
	 * long类型的时间自定义格式化
	 *
	 * @param value
	 * @return
	 */
	public static String dateLongToDiyStr(long value) {
		Calendar changeC = Calendar.getInstance();
		changeC.setTimeInMillis(value);
		Calendar currentC = Calendar.getInstance();
		// Any time after now gets fixed text instead of a date.
		if (currentC.getTimeInMillis() - changeC.getTimeInMillis() < 0) {
			return "来自未来";
		}
		// Years are compared as calendar years, so 31 December of last year shows as 去年, not 昨天.
		if (changeC.get(Calendar.YEAR) < currentC.get(Calendar.YEAR) - 2) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.YEAR) == currentC.get(Calendar.YEAR) - 2) {
			SimpleDateFormat format = new SimpleDateFormat("前年M月d日 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.YEAR) == currentC.get(Calendar.YEAR) - 1) {
			SimpleDateFormat format = new SimpleDateFormat("去年M月d日 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.DAY_OF_YEAR) < currentC
				.get(Calendar.DAY_OF_YEAR) - 2) {
			SimpleDateFormat format = new SimpleDateFormat("M月d日 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.DAY_OF_YEAR) == currentC
				.get(Calendar.DAY_OF_YEAR) - 2) {
			SimpleDateFormat format = new SimpleDateFormat("前天 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.DAY_OF_YEAR) == currentC
				.get(Calendar.DAY_OF_YEAR) - 1) {
			SimpleDateFormat format = new SimpleDateFormat("昨天 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.DAY_OF_YEAR) == currentC
				.get(Calendar.DAY_OF_YEAR)) {
			SimpleDateFormat format = new SimpleDateFormat("今天 H:mm");
			return format.format(changeC.getTime());
		}
		return "";
	}

	/**
	 * long类型的时间自定义格式化(遇期)
	 *
	 * @param value
	 * @return
	 */
	public static String dateLongToDiyStrYiqi(long value) {
		Calendar changeC = Calendar.getInstance();
		changeC.setTimeInMillis(value);
		Calendar currentC = Calendar.getInstance();
		// Years before the current one fall through to "".
		if (changeC.get(Calendar.YEAR) > currentC.get(Calendar.YEAR) + 1) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.YEAR) == currentC.get(Calendar.YEAR) + 1) {
			SimpleDateFormat format = new SimpleDateFormat("明年M月d日 H:mm");
			return format.format(changeC.getTime());
		} else if (changeC.get(Calendar.YEAR) == currentC.get(Calendar.YEAR)) {
			SimpleDateFormat format = new SimpleDateFormat("M月d日 H:mm");
			return format.format(changeC.getTime());
		}
		return "";
	}
}
