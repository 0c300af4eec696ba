/*
 * Mutable holder for one backend announcement with sixteen String fields, each stored and returned
 * unchanged. NewMainTabFragment gets a list of these from XmlTool.prasePaomadengListDoc and feeds
 * them to its marquee, reading only centent; the time window, status and other fields are carried
 * but not checked by that code, so every returned record is shown.
 */
package com.minerio.entity;

public class PaoMaDengPo {

	private String id;
	/**
	 * begintm and endtm are plain text; nothing in this class compares them to the clock or to
	 * each other.
	 */
	private String begintm;
	private String endtm;
	private String province;
	private String city;
	private String type;
	private String trmode;
	private String staytime;
	private String ftimes;
	private String ctimes;
	/**
	 * Marquee text: showPaomadeng appends it followed by four spaces, and a null value appends the
	 * four letters "null" because StringBuilder.append treats null that way.
	 */
	private String centent;
	private String url;
	private String status;
	private String publisher;
	private String pubtime;
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBegintm() {
		return begintm;
	}

	public void setBegintm(String begintm) {
		this.begintm = begintm;
	}

	public String getEndtm() {
		return endtm;
	}

	public void setEndtm(String endtm) {
		this.endtm = endtm;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTrmode() {
		return trmode;
	}

	public void setTrmode(String trmode) {
		this.trmode = trmode;
	}

	public String getStaytime() {
		return staytime;
	}

	public void setStaytime(String staytime) {
		this.staytime = staytime;
	}

	public String getFtimes() {
		return ftimes;
	}

	public void setFtimes(String ftimes) {
		this.ftimes = ftimes;
	}

	public String getCtimes() {
		return ctimes;
	}

	public void setCtimes(String ctimes) {
		this.ctimes = ctimes;
	}

	public String getCentent() {
		return centent;
	}

	public void setCentent(String centent) {
		this.centent = centent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
