package com.example.android_shanghuiqqo.DuiXiang;

/**
 * 返回状态: one time slot's price p and state s, with the apo (selected) flag.
 */
public class FanHuiZhuangTai {
	private String p;
	private String s;
	private boolean apo;

	public FanHuiZhuangTai(String p, String s) {
		this(p, s, false);
	}

	public FanHuiZhuangTai(String p, String s, boolean apo) {
		this.p = p;
		this.s = s;
		this.apo = apo;
	}

	public String getP() {
		return p;
	}

	public String getS() {
		return s;
	}

	public boolean isApo() {
		return apo;
	}

	public void setApo(boolean apo) {
		this.apo = apo;
	}
}
