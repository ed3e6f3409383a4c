/*
 * Holds four display strings for shipping: a normal text, a special text, and a
 * restricted-shipping title with its body text. Gson copies them from JSON, and the getters return
 * them as stored. A missing key leaves its string null, so each must be tested before it is shown.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIShippingInfoEntity implements Serializable {
	
	
	private static final long	serialVersionUID				= -3563515088416992059L;
	
	
	@SerializedName("NormalShippingText")
	private String			normalShippingText;
	@SerializedName("SpecialShippingText")
	private String			specialShippingText;
	/**
	 * The title and text are separate fields, so a response may fill one and leave the other null.
	 * Nothing here keeps them in step.
	 */
	@SerializedName("RestrictedShippingTitle")
	private String			restrictedShippingTitle;
	@SerializedName("RestrictedShippingText")
	private String			restrictedShippingText;
	
	
	public String getNormalShippingText() {
		return this.normalShippingText;
	}
	
	public void setNormalShippingText(final String normalShippingText) {
		this.normalShippingText = normalShippingText;
	}
	
	public String getSpecialShippingText() {
		return this.specialShippingText;
	}
	
	public void setSpecialShippingText(final String specialShippingText) {
		this.specialShippingText = specialShippingText;
	}
	
	public String getRestrictedShippingTitle() {
		return this.restrictedShippingTitle;
	}
	
	public void setRestrictedShippingTitle(final String restrictedShippingTitle) {
		this.restrictedShippingTitle = restrictedShippingTitle;
	}
	
	public String getRestrictedShippingText() {
		return this.restrictedShippingText;
	}
	
	public void setRestrictedShippingText(final String restrictedShippingText) {
		this.restrictedShippingText = restrictedShippingText;
	}
	
	
}
