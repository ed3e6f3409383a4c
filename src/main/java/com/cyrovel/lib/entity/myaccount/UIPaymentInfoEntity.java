/*
 * Holds a payment-terms record made of a country code, a payment terms code, its text and its
 * type, each a plain string bound by Gson to the annotated JSON key. The keys are PaytermsCode,
 * Payterms and PaytermsType exactly, and Gson matches keys case-sensitively, so the server
 * spelling must be kept.
 */
package com.cyrovel.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIPaymentInfoEntity implements Serializable {
	private static final long serialVersionUID = 4910227378857364258L;
	@SerializedName("CountryCode")
	private String countryCode;
	@SerializedName("PaytermsCode")
	private String paytermsCode;
	@SerializedName("Payterms")
	private String payterms;
	@SerializedName("PaytermsType")
	private String paytermsType;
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
