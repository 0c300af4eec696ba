/*
 * Mutable holder for one reply with seven String fields stored and returned unchanged; the
 * rpy-prefixed and src-prefixed groups each carry a user code and a user name, and nothing here
 * checks that a code matches its name.
 */
package com.minerio.entity;

public class Reply_Po {

	private String reply_id;
	private String rpyusercode;
	private String rpyusername;
	private String rpycontent;
	/**
	 * rpytime is text, so sorting replies by it follows character order unless it is parsed first.
	 */
	private String rpytime;
	private String srcusercode;
	private String srcusername;

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public String getRpyusercode() {
		return rpyusercode;
	}

	public void setRpyusercode(String rpyusercode) {
		this.rpyusercode = rpyusercode;
	}

	public String getRpyusername() {
		return rpyusername;
	}

	public void setRpyusername(String rpyusername) {
		this.rpyusername = rpyusername;
	}

	public String getRpycontent() {
		return rpycontent;
	}

	public void setRpycontent(String rpycontent) {
		this.rpycontent = rpycontent;
	}

	public String getRpytime() {
		return rpytime;
	}

	public void setRpytime(String rpytime) {
		this.rpytime = rpytime;
	}

	public String getSrcusercode() {
		return srcusercode;
	}

	public void setSrcusercode(String srcusercode) {
		this.srcusercode = srcusercode;
	}

	public String getSrcusername() {
		return srcusername;
	}

	public void setSrcusername(String srcusername) {
		this.srcusername = srcusername;
	}
}
