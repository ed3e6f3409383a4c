/*
 * Holds an order's fee and total breakdown as read from JSON by Gson. Every amount is a String, so
 * values arrive already formatted, and nothing here parses, sums or checks them. Each getter
 * returns its field unchanged.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIOrderDisplayFeeInfoEntity implements Serializable {

	/**
	 * Changing this value breaks Java deserialization of instances stored under the old value.
	 */
	private static final long serialVersionUID = -2469411667935571406L;

	@SerializedName("ItemTotal")
	private String itemTotal;
	@SerializedName("ShippingMethodDescription")
	private String shippingMethodDescription;

	/**
	 * The field is named GCTotal and getGCTotal reads it. Gson takes the key from the annotation,
	 * so renaming the field alone leaves the JSON key as it is.
	 */
	@SerializedName("GCTotal")
	private String GCTotal;

	@SerializedName("DiscountTotal")
	private String discountTotal;

	@SerializedName("Tax")
	private String tax;
	@SerializedName("ShippingCharge")
	private String shippingCharge;

	@SerializedName("OrderAdjustment")
	private String orderAdjustment;
	@SerializedName("ShippingAdjustment")
	private String shippingAdjustment;

	@SerializedName("RushOrderFee")
	private String rushOrderFee;

	@SerializedName("RushProcessingPA")
	private String rushProcessingPA;

	/**
	 * Gson matches on the annotation and not on the field name, as with GCTotal.
	 */
	@SerializedName("NPADiscount")
	private String NPADiscount;
	/**
	 * The rate is a string too, so it is displayed with whatever formatting the server applied.
	 */
	@SerializedName("NPADiscountRate")
	private String NPADiscountRate;
	/**
	 * Total comes from the server next to its parts, and nothing here checks that it equals their
	 * sum.
	 */
	@SerializedName("Total")
	private String total;

	@SerializedName("EwraTotal")
	private String ewraTotal;

	@SerializedName("WarrantyTotal")
	private String warrantyTotal;

	@SerializedName("PromotionCodeDiscount")
	private String promotionCodeDiscount;

	/**
	 * A fee key missing from the response leaves its getter returning null, so callers need a null
	 * check before showing it.
	 */
	@SerializedName("PSTFee")
	private String pstFee;

	@SerializedName("HandlingFee")
	private String handlingFee;

	@SerializedName("GstHstFee")
	private String gstHstFee;

	public String getEwraTotal() {
		return ewraTotal;
	}

	public String getWarrantyTotal() {
		return warrantyTotal;
	}

	public String getItemTotal() {
		return itemTotal;
	}

	public String getShippingMethodDescription() {
		return shippingMethodDescription;
	}

	public String getShippingCharge() {
		return shippingCharge;
	}

	public String getGCTotal() {
		return GCTotal;
	}

	public String getDiscountTotal() {
		return discountTotal;
	}

	public String getTax() {
		return tax;
	}

	public String getRushOrderFee() {
		return rushOrderFee;
	}

	public String getRushProcessingPA() {
		return rushProcessingPA;
	}

	public String getNPADiscountRate() {
		return NPADiscountRate;
	}

	public String getNPADiscount() {
		return NPADiscount;
	}

	public String getTotal() {
		return total;
	}

	public String getPromotionCodeDiscount() {
		return promotionCodeDiscount;
	}

	public String getOrderAdjustment() {
		return orderAdjustment;
	}

	public String getShippingAdjustment() {
		return shippingAdjustment;
	}

	public String getHandlingFee() {
		return handlingFee;
	}

	public String getGstHstFee() {
		return gstHstFee;
	}

	public String getPstFee() {
		return pstFee;
	}

}
