/*
 * Carries a shipping-promotion message split into a front part and an end part, plus a
 * landing-page link and its label, all as plain strings mapped from JSON keys. The class only
 * stores and returns these strings. It neither joins the two parts nor parses the link.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIShippingPromotionInfoEntity implements Serializable {
	
	private static final long	serialVersionUID				= -2873309925253112027L;
	
	@SerializedName("ShippingPromotionFrontPart")
	private String			shippingPromotionFrontPart;
	@SerializedName("ShippingPromotionEndPart")
	private String			shippingPromotionEndPart;
	@SerializedName("ShippingPromotionLandingText")
	private String			shippingPromotionLandingText;
	/**
	 * The URL stays a String, so a malformed or relative address is accepted here and shows up
	 * only when something tries to open it.
	 */
	@SerializedName("ShippingPromotionLandingPageURL")
	private String			shippingPromotionLandingPageURL;
	
	
	public String getShippingPromotionFrontPart() {
		return this.shippingPromotionFrontPart;
	}
	
	public void setShippingPromotionFrontPart(final String shippingPromotionFrontPart) {
		this.shippingPromotionFrontPart = shippingPromotionFrontPart;
	}
	
	public String getShippingPromotionEndPart() {
		return this.shippingPromotionEndPart;
	}
	
	public void setShippingPromotionEndPart(final String shippingPromotionEndPart) {
		this.shippingPromotionEndPart = shippingPromotionEndPart;
	}
	
	public String getShippingPromotionLandingText() {
		return this.shippingPromotionLandingText;
	}
	
	public void setShippingPromotionLandingText(final String shippingPromotionLandingText) {
		this.shippingPromotionLandingText = shippingPromotionLandingText;
	}
	
	public String getShippingPromotionLandingPageURL() {
		return this.shippingPromotionLandingPageURL;
	}
	
	public void setShippingPromotionLandingPageURL(final String shippingPromotionLandingPageURL) {
		this.shippingPromotionLandingPageURL = shippingPromotionLandingPageURL;
	}
	
	
}
