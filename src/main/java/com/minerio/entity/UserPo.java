/*
 * Mutable user profile with sixteen String fields, each stored and returned unchanged through its
 * getter and setter, with no validation of formats such as birthdate, telephone or mail. Every
 * value, including the numeric-looking vantages and exp, is text and null until set.
 */
package com.minerio.entity;

public class UserPo {

	private String user;
	private String name;
	private String sex;
	private String birthdate;
	private String address;
	private String telephone;
	private String mail;
	private String function;
	private String qianm;
	/**
	 * vantages and exp are text, like vantages and exps in SigninPo; nothing here adds a sign-in
	 * result to them, so any update must parse, combine and set them from outside.
	 */
	private String vantages;
	private String carnumber;
	private String nick;
	private String img;
	private String exp;
	private String clubmss;
	/**
	 * signin is a single String, not a SigninPo; no code here links the two types.
	 */
	private String signin;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getQianm() {
		return qianm;
	}

	public void setQianm(String qianm) {
		this.qianm = qianm;
	}

	public String getVantages() {
		return vantages;
	}

	public void setVantages(String vantages) {
		this.vantages = vantages;
	}

	public String getCarnumber() {
		return carnumber;
	}

	public void setCarnumber(String carnumber) {
		this.carnumber = carnumber;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getClubmss() {
		return clubmss;
	}

	public void setClubmss(String clubmss) {
		this.clubmss = clubmss;
	}

	public String getSignin() {
		return signin;
	}

	public void setSignin(String signin) {
		this.signin = signin;
	}
}
