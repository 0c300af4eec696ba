/*
 * Plain data holder of three string fields with getters and setters; nothing is validated and
 * unset fields are null.
 */
package com.minerio.entity;

public class HighwayIconPo {

	private String id;
	private String name;
	private String condition;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
