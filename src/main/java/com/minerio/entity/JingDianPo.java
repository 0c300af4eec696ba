/*
 * Mutable holder for one scenery-spot record: ten String fields, each behind a getter and setter
 * that store and return the value unchanged, with no validation, trimming or defaults, so an unset
 * field reads back as null.
 */
package com.minerio.entity;

public class JingDianPo {

	private String id;
	private String sceneryName;
	private String baseURL;
	private String imgPath;
	private String sceneryAddress;
	private String scenerySummary;
	private String gradeId;
	/**
	 * Longitude, latitude and distance stay as text here; any distance sort or map placement must
	 * parse them first and decide what to do with null or non-numeric strings.
	 */
	private String lon;
	private String lat;
	private String distance;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSceneryName() {
		return sceneryName;
	}

	public void setSceneryName(String sceneryName) {
		this.sceneryName = sceneryName;
	}

	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getSceneryAddress() {
		return sceneryAddress;
	}

	public void setSceneryAddress(String sceneryAddress) {
		this.sceneryAddress = sceneryAddress;
	}

	public String getScenerySummary() {
		return scenerySummary;
	}

	public void setScenerySummary(String scenerySummary) {
		this.scenerySummary = scenerySummary;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
