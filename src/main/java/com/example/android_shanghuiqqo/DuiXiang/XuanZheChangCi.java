/*
 * Holds seven string values for one entry, all set together by the constructor and then read or
 * replaced one at a time through paired getters and setters; nothing is parsed or checked, so null
 * or empty strings are stored exactly as given.
 */
package com.example.android_shanghuiqqo.DuiXiang;

/**
 * 已选场次
 *
 */
public class XuanZheChangCi {
	private String	alistprice;
	private String	aprice;
	private String    id;
	private String indoor;
	private String name;
	private String pprice;
	private String plistprice;


	/**
	 * Arguments follow the order in which the fields are declared, so callers must pass them
	 * positionally in that order.
	 */
	public XuanZheChangCi(String alistprice, String aprice, String id, String indoor, String name, String pprice,
						  String plistprice) {
		super();
		this.alistprice = alistprice;
		this.aprice = aprice;
		this.id = id;
		this.indoor = indoor;
		this.name = name;
		this.pprice = pprice;
		this.plistprice = plistprice;
	}

	public String getAlistprice() {
		return alistprice;
	}

	public void setAlistprice(String alistprice) {
		this.alistprice = alistprice;
	}

	public String getAprice() {
		return aprice;
	}

	public void setAprice(String aprice) {
		this.aprice = aprice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIndoor() {
		return indoor;
	}

	public void setIndoor(String indoor) {
		this.indoor = indoor;
	}

	/**
	 * The name field is read and written through getN and setN, not getName and setName.
	 */
	public String getN() {
		return name;
	}

	public void setN(String name) {
		this.name = name;
	}

	public String getPprice() {
		return pprice;
	}

	public void setPprice(String pprice) {
		this.pprice = pprice;
	}

	public String getPlistprice() {
		return plistprice;
	}

	public void setPlistprice(String plistprice) {
		this.plistprice = plistprice;
	}
}
