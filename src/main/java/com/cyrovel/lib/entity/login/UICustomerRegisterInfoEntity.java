package com.cyrovel.lib.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sign-up request body (register.egg/quick).
 */
public class UICustomerRegisterInfoEntity implements Serializable {
	private static final long serialVersionUID = -5533727147716425444L;
	@SerializedName("LoginName")
	private String loginName;
	@SerializedName("Password")
	private String password;
	@SerializedName("AllowNewsLetter")
	private boolean allowNewsLetter;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setAllowNewsLetter(boolean allowNewsLetter) {
		this.allowNewsLetter = allowNewsLetter;
	}
}
