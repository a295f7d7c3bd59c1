package com.mibevio.hftc.util;

public class MathUtil {
	/**
	 * 魔法函数<br>
	 * 人们做事都有个魔幻的过程给予一个魔法数和当前可变的变化值（一般已经映射到0-1）返回一个可变值（界面中背景变化）<br>
	 * max >= return >= min
	 * 
	 * @param min
	 * @param max
	 * @param xian
	 * @return
	 */
	public static double getMagicValue(double min, double max, double xian,
			double nowValue, double allValue) {
		// With min 0, max 100, xian 2 and nowValue 5 of allValue 10: 0.5^2 = 0.25, so 25 is
		// returned. allValue must not be zero.
		double nowPercent = nowValue / allValue;
		double changePercent = Math.pow(nowPercent, xian);
		double change = changePercent * (max - min);
		return change + min;
	}
}
