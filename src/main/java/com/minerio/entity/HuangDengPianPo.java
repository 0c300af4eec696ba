/*
 * Plain data holder of four string fields with getters and setters that store and return values
 * unchanged; unset fields read as null.
 */
package com.minerio.entity;

public class HuangDengPianPo {

	private String id;
	private String thumb;
	private String source;
	private String outlink;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
}
