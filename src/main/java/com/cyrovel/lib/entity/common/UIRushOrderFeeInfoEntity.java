/*
 * Describes a rush-order option read from JSON: its fee, an identifier, a shipping-time adjustment
 * text, and two flags each paired with its own display text. The flags are stored independently,
 * so nothing here stops both from being true or both false. Choosing which text to show is left to
 * code outside this class.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIRushOrderFeeInfoEntity implements Serializable {
	private static final long	serialVersionUID	= 4895918539754416800L;
	/**
	 * Kept as the sender's text rather than a duration, so it cannot be added to a date without
	 * parsing.
	 */
	@SerializedName("AdjustShippingTime")
	private String			adjustShippingTime;
	/**
	 * Nothing here ties the fee to the free flag, so an entity marked as a free rush order can
	 * still carry a non-zero fee from the JSON.
	 */
	@SerializedName("Fee")
	private float				fee;
	@SerializedName("Guid")
	private String			guid;
	@SerializedName("IsFreeRushOrder")
	private boolean			isFreeRushOrder;
	@SerializedName("IsChargedRushOrder")
	private boolean			isChargedRushOrder;
	@SerializedName("FreeRushOrderText")
	private String			freeRushOrderText;
	@SerializedName("ChargedRushOrderText")
	private String			chargedRushOrderText;
	
	
	public String getAdjustShippingTime() {
		return this.adjustShippingTime;
	}
	
	public void setAdjustShippingTime(final String adjustShippingTime) {
		this.adjustShippingTime = adjustShippingTime;
	}
	
	public float getFee() {
		return this.fee;
	}
	
	public void setFee(final float fee) {
		this.fee = fee;
	}
	
	public String getGuid() {
		return this.guid;
	}
	
	public void setGuid(final String guid) {
		this.guid = guid;
	}
	
	public boolean isFreeRushOrder() {
		return this.isFreeRushOrder;
	}
	
	public void setFreeRushOrder(final boolean isFreeRushOrder) {
		this.isFreeRushOrder = isFreeRushOrder;
	}
	
	public boolean isChargedRushOrder() {
		return this.isChargedRushOrder;
	}
	
	public void setChargedRushOrder(final boolean isChargedRushOrder) {
		this.isChargedRushOrder = isChargedRushOrder;
	}
	
	public String getFreeRushOrderText() {
		return this.freeRushOrderText;
	}
	
	public void setFreeRushOrderText(final String freeRushOrderText) {
		this.freeRushOrderText = freeRushOrderText;
	}
	
	public String getChargedRushOrderText() {
		return this.chargedRushOrderText;
	}
	
	public void setChargedRushOrderText(final String chargedRushOrderText) {
		this.chargedRushOrderText = chargedRushOrderText;
	}
	
	
}
