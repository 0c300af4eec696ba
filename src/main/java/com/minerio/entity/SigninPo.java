/*
 * Holds three Strings for one sign-in result, eventid, vantages and exps, each stored and returned
 * unchanged and null until set.
 */
package com.minerio.entity;

public class SigninPo {

	private String eventid;
	private String vantages;
	private String exps;

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public String getVantages() {
		return vantages;
	}

	public void setVantages(String vantages) {
		this.vantages = vantages;
	}

	public String getExps() {
		return exps;
	}

	public void setExps(String exps) {
		this.exps = exps;
	}
}
