/*
 * Carries the sign-in name and password that Gson serializes as a login request body; it offers
 * setters only.
 */
package com.cyrovel.lib.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Login request body (Login.egg, ShoppingLogin.egg).
 */
public class UILoginInputInfoEntity implements Serializable {
	private static final long serialVersionUID = 6435554959708317658L;
	/**
	 * The JSON key comes from this annotation, so renaming the field keeps the wire name.
	 */
	@SerializedName("LoginName")
	private String loginName;
	@SerializedName("Password")
	private String password;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
