/*
 * Holds one mark's detail page: id, type, title, imurl and url strings plus a list of detail rows
 * kept as String-to-String maps.
 */
package com.minerio.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarkdetailPo {

	private String id;
	private String type;
	private String title;
	private String imurl;
	private String url;
	// 名称与值交替的详情行，值都是字符串
	private ArrayList<HashMap<String, String>> infoHashMaps;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImurl() {
		return imurl;
	}

	public void setImurl(String imurl) {
		this.imurl = imurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits through it change this object; it is
	 * null until setInfoHashMaps runs.
	 */
	public ArrayList<HashMap<String, String>> getInfoHashMaps() {
		return infoHashMaps;
	}

	/**
	 * Copies the raw list's elements into a new ArrayList, so later changes to the caller's list
	 * are not seen here; element types go unchecked until read, and a null list throws
	 * NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public void setInfoHashMaps(List infoHashMaps) {
		this.infoHashMaps = new ArrayList<HashMap<String, String>>(infoHashMaps);
	}
}
