/*
 * Carries the preferred-account payment options for checkout, decoded by Gson: whether NPA is
 * enabled, a discount rate, an error description, billing texts and a nested promotion entity for
 * the confirm controls. Callers read the flags and rate through getters and reach the promotion
 * texts through getPromotionInfo.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIPreferredAccountPaymentInfoEntity implements Serializable {
	/**
	 * Keep this fixed while the fields stay compatible, or earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = -4606061361299696541L;

	/**
	 * Identify whether use npa to pay the order.
	 */
	@SerializedName("EnableNPA")
	private boolean enableNPA;

	/**
	 * The error description information.
	 */
	@SerializedName("ErrorDescription")
	private String errorDescription;

	/**
	 * The npa discount rate.
	 */
	@SerializedName("NPADiscountRate")
	private float npaDiscountRate;

	/**
	 * Identify whether only apply the npa discount.
	 */
	@SerializedName("OnlyApplyNPADiscount")
	private boolean onlyApplyNPADiscount;

	/**
	 * The entity of promotion info.
	 */
	@SerializedName("PromotionInfo")
	private UIPreferredAccountPromotionInfoEntity promotionInfo;
	
	/**
	 * The billing title and description are plain strings from their own keys, null when absent.
	 */
	@SerializedName("BillingTitle")
	private String billingTitle;
	
	@SerializedName("BillingDescription")
	private String billingDescription;
	
	public boolean isEnableNPA() {
		return enableNPA;
	}

	public void setEnableNPA(boolean enableNPA) {
		this.enableNPA = enableNPA;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	/**
	 * Returns 0 when NPADiscountRate was absent; the float comes back as decoded, with no rounding
	 * or scaling here.
	 */
	public float getNpaDiscountRate() {
		return npaDiscountRate;
	}

	public void setNpaDiscountRate(float npaDiscountRate) {
		this.npaDiscountRate = npaDiscountRate;
	}

	public boolean isOnlyApplyNPADiscount() {
		return onlyApplyNPADiscount;
	}

	public void setOnlyApplyNPADiscount(boolean onlyApplyNPADiscount) {
		this.onlyApplyNPADiscount = onlyApplyNPADiscount;
	}

	/**
	 * Returns null when PromotionInfo was missing, so check it before reading the confirm texts
	 * inside.
	 */
	public UIPreferredAccountPromotionInfoEntity getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(UIPreferredAccountPromotionInfoEntity promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public String getBillingTitle() {
		return billingTitle;
	}

	public void setBillingTitle(String billingTitle) {
		this.billingTitle = billingTitle;
	}

	public String getBillingDescription() {
		return billingDescription;
	}

	public void setBillingDescription(String billingDescription) {
		this.billingDescription = billingDescription;
	}

}
