package com.mibevio.hftc.util;

import com.mibevio.hftc.dao.domin.Person;

import java.util.Comparator;

public class SpellComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		int result = 0;
		try {
			Person s1 = (Person) lhs;
			Person s2 = (Person) rhs;
			// The GB2312 bytes are read back as ISO-8859-1 so that compareTo orders by GB2312 byte
			// values. Any failure leaves the pair equal.
			String lhsName = new String(s1.getShowName().getBytes("GB2312"),
					"ISO-8859-1");
			String rhsName = new String(s2.getShowName().getBytes("GB2312"),
					"ISO-8859-1");
			result = lhsName.compareTo(rhsName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
