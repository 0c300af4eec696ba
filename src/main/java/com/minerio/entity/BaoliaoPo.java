/*
 * Plain data holder for a set of string fields and a list of Reply_Po objects, each with a getter
 * and setter that store and return the value unchanged. No setter checks or converts its input, so
 * every field stays null until set. All values, including x and y, are kept as text, and callers
 * must parse any they need as numbers.
 */
package com.minerio.entity;

import java.util.ArrayList;

public class BaoliaoPo {

	private String id;
	private String usercode;
	private String username;
	private String avatar;
	private String deviceid;
	private String x;
	private String y;
	private String title;
	private String content;
	private String files;
	private String rtime;
	private String flag;
	private String dealuser;
	private String dtime;
	private String eventid;
	private String remark;
	private String rid;
	private String rdn;
	private String pos;
	/**
	 * Stored and returned as the same list reference, so changes made through getRpylist are seen
	 * by every holder of this object.
	 */
	private ArrayList<Reply_Po> rpylist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDealuser() {
		return dealuser;
	}

	public void setDealuser(String dealuser) {
		this.dealuser = dealuser;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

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

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public ArrayList<Reply_Po> getRpylist() {
		return rpylist;
	}

	/**
	 * Keeps the reference passed in, not a copy; passing null makes getRpylist return null.
	 */
	public void setRpylist(ArrayList<Reply_Po> rpylist) {
		this.rpylist = rpylist;
	}
}
