/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core.PoiItem): a point of interest.
 * The stand-in search finds none; the app fills these with its own back end's points.
 */
package com.amap.api.services.core;

/**
 * Unlike AMap's PoiItem, this stub does not implement Parcelable, so it cannot be passed through
 * an Intent.
 */
public class PoiItem {

	private final String poiId;
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;
	private String tel;
	private String adCode;
	private String adName;
	private String cityCode;
	private String cityName;
	private String provinceCode;
	private String provinceName;
	private String typeDes;
	private String website;
	private boolean discountInfo;
	private boolean groupbuyInfo;
	private boolean indoorMap;
	private int distance = -1;

	public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		this.poiId = poiId;
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public String getPoiId() {
		return poiId;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	/**
	 * The stub keeps these values but, unlike AMap's PoiItem, offers no getAdName, getCityName,
	 * getProvinceName, getCityCode or getProvinceCode.
	 */
	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getTypeDes() {
		return typeDes;
	}

	public void setTypeDes(String typeDes) {
		this.typeDes = typeDes;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setDiscountInfo(boolean discountInfo) {
		this.discountInfo = discountInfo;
	}

	public void setGroupbuyInfo(boolean groupbuyInfo) {
		this.groupbuyInfo = groupbuyInfo;
	}

	public void setIndoorMap(boolean indoorMap) {
		this.indoorMap = indoorMap;
	}

	/** Metres from the search centre, -1 when not known. */
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
