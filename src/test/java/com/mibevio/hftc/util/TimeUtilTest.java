/*
 * Checks that dateStrToLong reads a yyyy-MM-dd HH:mm:ss string in the default time zone, giving
 * the same millis as a Calendar set to those fields.
 */
package com.mibevio.hftc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilTest {

    @Test
    public void dateStringReadsAsItsTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, which set() would otherwise keep from the current time.
        c.clear();
        c.set(2015, Calendar.MARCH, 5, 9, 5, 30);
        assertEquals(c.getTimeInMillis(), TimeUtil.dateStrToLong("2015-03-05 09:05:30"));
    }
}
