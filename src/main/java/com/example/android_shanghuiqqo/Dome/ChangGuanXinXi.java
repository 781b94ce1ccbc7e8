package com.example.android_shanghuiqqo.Dome;

/**
 * 场馆信息: one venue from admin_list (id, n name, p picture).
 */
public class ChangGuanXinXi {
	private String id;
	private String n;
	private String p;

	public ChangGuanXinXi(String id, String n, String p) {
		this.id = id;
		this.n = n;
		this.p = p;
	}

	public String getId() {
		return id;
	}

	public String getN() {
		return n;
	}
}
