/*
 * Holds one date entry: a riqi string, a boo flag, and either a week string or a number i,
 * depending on which constructor is used. Plain getters and setters expose each field.
 */
package com.example.android_shanghuiqqo.Dome;

public class ChuanguanXiangDemo {
	private String week;
	private String riqi;
	private boolean boo;
	private int i;
	
	
	
	public boolean isBoo() {
		return boo;
	}
	public void setBoo(boolean boo) {
		this.boo = boo;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getRiqi() {
		return riqi;
	}
	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}
	public ChuanguanXiangDemo(String week, String riqi,boolean boo) {
		this.week = week;
		this.riqi = riqi;
		this.boo=boo;
	}
	/**
	 * Leaves week null, while the other constructor leaves i at 0.
	 */
	public ChuanguanXiangDemo(int i, String riqi,boolean boo) {
		this.i = i;
		this.riqi = riqi;
		this.boo=boo;
	}
	public int getI() {
		return i;
	}
	public void setI(int i) {
		this.i = i;
	}
	
}
