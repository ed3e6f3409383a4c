/*
 * Carries the payment details of a checkout as decoded by Gson: an int type code, a country code
 * and three payterms strings, each with a getter and setter.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIPaymentContentInfoEntity implements Serializable{ 

	private static final long serialVersionUID = 1132105352949470821L;
	
	/**
	 * Defaults to 0 when the Type key is missing, which looks the same as an explicit 0.
	 */
	@SerializedName("Type")
	private int type;
	
	@SerializedName("CountryCode")
	private String countryCode;
	
	/**
	 * The three payterms strings come from separate keys; nothing here keeps them consistent with
	 * each other or with type.
	 */
	@SerializedName("PaytermsCode")
	private String paytermsCode;
	
	@SerializedName("Payterms")
	private String payterms;
	
	@SerializedName("PaytermsType")
	private String paytermsType;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPaytermsCode() {
		return paytermsCode;
	}

	public void setPaytermsCode(String paytermsCode) {
		this.paytermsCode = paytermsCode;
	}

	public String getPayterms() {
		return payterms;
	}

	public void setPayterms(String payterms) {
		this.payterms = payterms;
	}

	public String getPaytermsType() {
		return paytermsType;
	}

	public void setPaytermsType(String paytermsType) {
		this.paytermsType = paytermsType;
	}
}
