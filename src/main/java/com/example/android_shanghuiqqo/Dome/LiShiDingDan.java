package com.example.android_shanghuiqqo.Dome;

/**
 * 历史订单: one order from admin_court. t is the order time in seconds since the epoch.
 */
public class LiShiDingDan {
	private String amt;
	private String px;
	private String id;
	private String sn;
	private String t;
	private String n;

	public LiShiDingDan(String amt, String px, String id, String sn, String t, String n) {
		this.amt = amt;
		this.px = px;
		this.id = id;
		this.sn = sn;
		this.t = t;
		this.n = n;
	}

	public String getPx() {
		return px;
	}

	public String getT() {
		return t;
	}

	public String getSn() {
		return sn;
	}

	public String getN() {
		return n;
	}
}
