package com.example.android_shanghuiqqo.Utit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Captions of the date strips. Day offset i counts from today (negative offsets are past days).
 */
public class DataString {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * 今天零点的时间戳(毫秒)
	 */
	public static long getTodayZero() {
		return day(0).getTimeInMillis();
	}

	/**
	 * 第i天的星期
	 */
	public static String StringData(int i) {
		return WEEK[day(i).get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 第i天的日期, 如 12-17
	 */
	public static String fanhuishijian(int i) {
		return new SimpleDateFormat("MM-dd").format(day(i).getTime());
	}

	/**
	 * 第i天的日期, 如 2026-12-17, 由 dayForWeek 读回
	 */
	public static String fanhuishijianfansa(int i) {
		return new SimpleDateFormat("yyyy-MM-dd").format(day(i).getTime());
	}

	/**
	 * yyyy-MM-dd 日期的星期
	 */
	public static String dayForWeek(String date) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	private static Calendar day(int i) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, i);
		return c;
	}
}
