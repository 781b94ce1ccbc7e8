/*
 * Checks the date helpers and the mobile-number rule in plain JVM code: today's midnight, the
 * captions for 800 consecutive days, parsing a caption back, and which strings pass as mobile
 * numbers.
 */
package com.example.android_shanghuiqqo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.example.android_shanghuiqqo.Utit.DataString;
import com.example.android_shanghuiqqo.Utit.Utils;

import org.junit.After;
import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

/** The date strips' captions and the mobile rule, in plain Java. */
public class RulesTest {
	/**
	 * Saved so restoreZone can undo the JVM-wide zone change made in todayZeroIsLocalMidnight
	 * before other tests run.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void todayZeroIsLocalMidnight() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(DataString.getTodayZero());
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND)
				+ c.get(Calendar.MILLISECOND));
		// The value is read as milliseconds; being less than a day behind now pins it to today's
		// midnight and not another day's.
		assertTrue(System.currentTimeMillis() - DataString.getTodayZero() < 86400000L);
	}

	@Test
	public void captionsFollowTheCalendarAcrossMonthAndYearEnds() throws Exception {
		Calendar c = Calendar.getInstance();
		for (int i = -40; i < 760; i++) {
			// Cloned so each offset counts from the same start day, not from the previous offset.
			Calendar day = (Calendar) c.clone();
			day.add(Calendar.DAY_OF_MONTH, i);
			// MONTH is zero-based, hence +1; day 5 of the first month reads "01-05".
			assertEquals(String.format("%02d-%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
					DataString.fanhuishijian(i));
			assertEquals(String.format("%d-%s", day.get(Calendar.YEAR), DataString.fanhuishijian(i)),
					DataString.fanhuishijianfansa(i));
			// DAY_OF_WEEK is 1 for Sunday, so Sunday picks index 0 of the string.
			assertEquals("日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1), DataString.StringData(i).charAt(1));
			assertEquals(DataString.StringData(i), DataString.dayForWeek(DataString.fanhuishijianfansa(i)));
		}
		// Without the year, the caption must not parse.
		assertThrows(ParseException.class, () -> DataString.dayForWeek("12-17"));
	}

	@Test
	public void mobileNumbersAreElevenDigitsFrom13To19() {
		assertTrue(Utils.isMobileNO("13800000001"));
		assertTrue(Utils.isMobileNO("19912345678"));
		assertFalse(Utils.isMobileNO("12345678901"));
		assertFalse(Utils.isMobileNO("1380000000"));
		assertFalse(Utils.isMobileNO("138000000012"));
		assertFalse(Utils.isMobileNO("1380000000a"));
		assertFalse(Utils.isMobileNO(""));
	}
}
