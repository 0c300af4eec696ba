/*
 * Mutable holder for one road message with twelve String fields, each stored and returned
 * unchanged by its getter and setter, null until set.
 */
package com.minerio.entity;

public class MessagePo {

	private String tit;
	private String deal;
	private String des;
	private String dir;
	/**
	 * dt is kept as raw text; ordering messages by it compares characters, not times, unless the
	 * caller parses it.
	 */
	private String dt;
	private String lvl;
	private String pos;
	private String rdn;
	private String src;
	private String type;
	/**
	 * Coordinates x and y are Strings here, unlike MarkPo's doubles, so placing a message on a map
	 * needs parsing and a plan for null or malformed text.
	 */
	private String x;
	private String y;

	public String getTit() {
		return tit;
	}

	public void setTit(String tit) {
		this.tit = tit;
	}

	public String getDeal() {
		return deal;
	}

	public void setDeal(String deal) {
		this.deal = deal;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getLvl() {
		return lvl;
	}

	public void setLvl(String lvl) {
		this.lvl = lvl;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getRdn() {
		return rdn;
	}

	public void setRdn(String rdn) {
		this.rdn = rdn;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
