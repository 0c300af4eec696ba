/*
 * Mutable detail record with twenty-five String fields, each behind a getter and setter that store
 * and return the value unchanged, null until set. It repeats all nine fields of ShouFeiZhanPo
 * under the same names and adds sixteen more, but it neither extends that class nor converts from
 * it, so filling one from the other is a field-by-field copy. No field is parsed, checked or
 * defaulted here.
 */
package com.minerio.entity;

public class ShoufeizhanDetailPo {

	private String rid;
	private String rdn;
	private String sid;
	private String snm;
	private String sta;
	/**
	 * pos and dir sit between sta and city but are absent from ShouFeiZhanPo, so a detail copied
	 * from a list record leaves them null until they are set separately.
	 */
	private String pos;
	private String dir;
	private String city;
	private String ds;
	private String btl;
	private String etl;
	/**
	 * This run of fields, ln through oeln, is all text; any arithmetic across them, such as adding
	 * them up, requires parsing each value and handling null first.
	 */
	private String ln;
	private String imln;
	private String ialn;
	private String ieln;
	private String omln;
	private String oeln;
	private String ps;
	private String ph;
	private String summary;
	private String remark;
	/**
	 * Java accepts desc as a field name; it is read and written through getDesc and setDesc.
	 */
	private String desc;
	private String reason;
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

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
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

	public String getBtl() {
		return btl;
	}

	public void setBtl(String btl) {
		this.btl = btl;
	}

	public String getEtl() {
		return etl;
	}

	public void setEtl(String etl) {
		this.etl = etl;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public String getImln() {
		return imln;
	}

	public void setImln(String imln) {
		this.imln = imln;
	}

	public String getIaln() {
		return ialn;
	}

	public void setIaln(String ialn) {
		this.ialn = ialn;
	}

	public String getIeln() {
		return ieln;
	}

	public void setIeln(String ieln) {
		this.ieln = ieln;
	}

	public String getOmln() {
		return omln;
	}

	public void setOmln(String omln) {
		this.omln = omln;
	}

	public String getOeln() {
		return oeln;
	}

	public void setOeln(String oeln) {
		this.oeln = oeln;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getPh() {
		return ph;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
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
