/*
 * Mutable list-level record with nine String fields, stored and returned unchanged and null until
 * set. Every field also appears under the same name in ShoufeizhanDetailPo, but the two classes
 * share no parent and have no converter, so moving data between them means copying each field by
 * hand; x and y stay as text and need parsing before numeric use.
 */
package com.minerio.entity;

public class ShouFeiZhanPo {

	private String rid;
	private String rdn;
	private String sid;
	private String snm;
	private String sta;
	private String city;
	private String ds;
	private String x;
	private String y;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRdn() {
		return rdn;
	}

	public void setRdn(String rdn) {
		this.rdn = rdn;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSnm() {
		return snm;
	}

	public void setSnm(String snm) {
		this.snm = snm;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDs() {
		return ds;
	}

	public void setDs(String ds) {
		this.ds = ds;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
}
