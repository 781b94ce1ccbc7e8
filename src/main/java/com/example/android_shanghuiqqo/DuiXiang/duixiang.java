/*
 * Plain holder for an id, a name and one or two shijianduan strings, filled by one of two
 * constructors and then accessed through getters and setters, with getN and setN standing for the
 * name field.
 */
package com.example.android_shanghuiqqo.DuiXiang;

/**
 * 时间对象
 *
 */
public class duixiang {
	private String id;
	private String name;
	private String shijianduan;
	private String shijianduan2;


	public duixiang(String id, String name, String shijianduan, String shijianduan2) {
		super();
		this.id = id;
		this.name = name;
		this.shijianduan = shijianduan;
		this.shijianduan2 = shijianduan2;
	}

	/**
	 * This form leaves shijianduan2 null until setShijianduan2 is called.
	 */
	public duixiang(String id, String name, String shijianduan) {
		super();
		this.id = id;
		this.name = name;
		this.shijianduan = shijianduan;
	}

	public String getShijianduan2() {
		return shijianduan2;
	}

	public void setShijianduan2(String shijianduan2) {
		this.shijianduan2 = shijianduan2;
	}

	public String getShijianduan() {
		return shijianduan;
	}

	public void setShijianduan(String shijianduan) {
		this.shijianduan = shijianduan;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getN() {
		return name;
	}

	public void setN(String name) {
		this.name = name;
	}


}
