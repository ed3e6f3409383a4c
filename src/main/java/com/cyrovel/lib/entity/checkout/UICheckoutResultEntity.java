/*
 * Carries the SoOrderNumbers string from a JSON response, read through getOrderNumbers; with no
 * setter, only Gson or reflection fills it.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UICheckoutResultEntity implements Serializable{
	private static final long serialVersionUID = 2914415395291386541L;

	@SerializedName("SoOrderNumbers")
	private String soOrderNumbers;

	public String getOrderNumbers() { return soOrderNumbers; }
}
