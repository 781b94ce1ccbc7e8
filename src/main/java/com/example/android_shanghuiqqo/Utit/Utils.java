package com.example.android_shanghuiqqo.Utit;

import android.content.Context;
import android.widget.Toast;

import com.example.android_shanghuiqqo.Activiay_ShangPingXiangQing;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	/**
	 * 提示
	 */
	public static void tushi(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 是否是大陆手机号: 11 digits, 1 then 3 to 9.
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public static int dip2px(Context context, float dpValue) {
		return Activiay_ShangPingXiangQing.dip2px(context, dpValue);
	}

	/**
	 * 比赛时间: seconds since the epoch, as 月-日 时:分.
	 */
	public static String longzhuanshijian(long seconds) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	/**
	 * 订单时间: seconds since the epoch, as 年-月-日 时:分.
	 */
	public static String longzhuanshijiansh(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}
}
