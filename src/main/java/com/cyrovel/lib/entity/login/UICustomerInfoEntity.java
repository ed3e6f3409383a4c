/*
 * Holds customer details: a numeric customer number, display and login names, a zip code, an auth
 * token and a new-or-repeat flag. Gson binds each of these to the JSON key in its annotation.
 */
package com.cyrovel.lib.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UICustomerInfoEntity implements Serializable {
	private static final long serialVersionUID = 3551185856033962508L;
	@SerializedName("CustomerNumber")
	private int customerNumber;
	@SerializedName("Name")
	private String name;
	@SerializedName("LoginName")
	private String loginName;
	@SerializedName("ZipCode")
	private String zipCode;
	@SerializedName("AuthToken")
	private String authToken;
    @SerializedName("IsNewOrRepeat")
    private boolean isNewOrRepeat;

	public int getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(int customerNumber) {
		this.customerNumber = customerNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getAuthToken() {
		return authToken;
	}
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
    public boolean isNewOrRepeat() {
        return isNewOrRepeat;
    }
    public void setNewOrRepeat(boolean isNewOrRepeat) {
        this.isNewOrRepeat = isNewOrRepeat;
    }
}
