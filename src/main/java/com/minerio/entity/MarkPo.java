/*
 * Mutable record for one map mark with nineteen fields, each exposed through a getter and setter
 * that store and return the value as given. Seventeen fields are Strings that start as null; only
 * the coordinates x and y are primitive doubles. Administrative data comes as code and name pairs
 * (adcode/adname, citycode/cityname, provincecode/provincename), and nothing here keeps a code
 * consistent with its name.
 */
package com.minerio.entity;

public class MarkPo {

	private String id;
	private String type;
	private String adcode;
	private String adname;
	private String citycode;
	private String cityname;
	private String postcode;
	private String provincecode;
	private String provincename;
	private String tel;
	/**
	 * As primitives, x and y start at 0.0 and can never be null, so an unset coordinate cannot be
	 * told apart from a real 0.0; MessagePo and ShouFeiZhanPo keep their coordinates as Strings
	 * instead.
	 */
	private double x;
	private double y;
	private String title;
	private String snippet;
	private String state;
	private String piles;
	private String roadid;
	/**
	 * distance is text even though x and y are numeric; comparing marks by distance requires
	 * parsing it, since a string comparison puts "10" before "9".
	 */
	private String distance;
	private String roadname;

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

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public String getAdname() {
		return adname;
	}

	public void setAdname(String adname) {
		this.adname = adname;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getProvincecode() {
		return provincecode;
	}

	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPiles() {
		return piles;
	}

	public void setPiles(String piles) {
		this.piles = piles;
	}

	public String getRoadid() {
		return roadid;
	}

	public void setRoadid(String roadid) {
		this.roadid = roadid;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRoadname() {
		return roadname;
	}

	public void setRoadname(String roadname) {
		this.roadname = roadname;
	}
}
