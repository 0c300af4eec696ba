/*
 * Holds three Strings: current, content and outlink.
 */
package com.minerio.entity;

public class XianXingPo {

	/**
	 * current is public while the other two are private, so code may set it directly and bypass
	 * setCurrent.
	 */
	public String current;
	private String content;
	private String outlink;

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
}
