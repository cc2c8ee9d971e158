/*
 * Stand-in for the maker's SSO SDK, which can't be had: a user account as the
 * in-memory UserService keeps it.
 */
package com.fennelin.sso.sdk.service;

public class JUser {
	private final String name;
	private String password;
	private String nickName;
	private String phone;

	JUser(String name, String password) {
		this.name = name;
		this.password = password;
		this.nickName = name;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	void setNickName(String nickName) {
		this.nickName = nickName;
	}

	String getPassword() {
		return password;
	}

	void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	void setPhone(String phone) {
		this.phone = phone;
	}
}
