/*
 * Carries the identifiers and reason for cancelling an order as a bean that callers fill through
 * its setters. Gson writes it out under the capitalized keys named in the annotations.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UICancelOrderParameterEntity implements Serializable {
	
	/**
	 * Java serialization compares this value, so changing it makes instances written under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = -6801076464364746317L;
	/**
	 * The three numbers are primitive ints, so Gson always writes them and an unset one goes out
	 * as 0, while an unset String is null and Gson leaves it out unless built with serializeNulls.
	 */
	@SerializedName("PreSoNumber")
	private int preSoNumber;
	@SerializedName("SoNumber")
	private int soNumber;
	/**
	 * The key string is sent exactly as written here, so renaming it changes what the receiver
	 * must read.
	 */
	@SerializedName("CutomerNumber")
	private int cutomerNumber;
	@SerializedName("ReasonCode")
	private String reasonCode;
	@SerializedName("ReasonDescription")
	private String reasonDescription;
	public int getPreSoNumber() {
		return preSoNumber;
	}
	public void setPreSoNumber(int preSoNumber) {
		this.preSoNumber = preSoNumber;
	}
	public int getSoNumber() {
		return soNumber;
	}
	public void setSoNumber(int soNumber) {
		this.soNumber = soNumber;
	}
	public int getCutomerNumber() {
		return cutomerNumber;
	}
	public void setCutomerNumber(int cutomerNumber) {
		this.cutomerNumber = cutomerNumber;
	}
	public String getReasonCode() {
		return reasonCode;
	}
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}
	public String getReasonDescription() {
		return reasonDescription;
	}
	public void setReasonDescription(String reasonDescription) {
		this.reasonDescription = reasonDescription;
	}
	
}
