/*
 * Holds the detail view of one order as read by Gson. It extends UIOrderInfoEntity with billing
 * and shipping lines, display flags, process text, a gift card note and tracking entries. Fields
 * are declared between the getters, which does not affect mapping.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIOrderInfoEntity;

import java.util.List;

public class UIOrderHistoryDetailInfoEntity extends UIOrderInfoEntity {
	
	private static final long serialVersionUID = 2636579803858477048L;

	/**
	 * Addresses come as lists of strings and are null when the key is absent.
	 */
	@SerializedName("BillingTo")
	private List<String> billingTo;
	@SerializedName("ShipTo")
	private List<String> shipTo;
	@SerializedName("ShipToLegend")
	private String shipToLegend;
	/**
	 * Boolean flags read false when their key is absent, because that is the Java default Gson
	 * leaves in place.
	 */
	@SerializedName("IsShowProcessInfo")
	private boolean isShowProcessInfo;

	@SerializedName("ProcessInformation")
	private String processInformation;

	/**
	 * This is the only field with a setter, so the tracking list is the one value callers can
	 * replace after parsing.
	 */
	@SerializedName("Trackings")
	private List<UITrackingInfo> trackingInfos;
	
	public List<String> getShipTo() {
		return shipTo;
	}

	public String getShipToLegend() {
		return shipToLegend;
	}

	public List<String> getBillingTo() {
		return billingTo;
	}

	/**
	 * Gson finds fields by reflection wherever they are declared, so this one maps like those
	 * above.
	 */
	@SerializedName("IsShowAddToCart")
	private boolean isShowAddToCart;

	public boolean isShowAddToCart() {
		return isShowAddToCart;
	}

	public String getProcessInformation() {
		return processInformation;
	}

	public boolean isShowProcessInfo() {
		return isShowProcessInfo;
	}

	public boolean isShowEditCard() {
		return isShowEditCard;
	}

	@SerializedName("IsShowEditCard")
	private boolean isShowEditCard;

	public String getGiftCardAmountNote() {
		return giftCardAmountNote;
	}

	@SerializedName("GiftCardAmountNote")
	private String giftCardAmountNote;

	public List<UITrackingInfo> getTrackingInfos() {
		return trackingInfos;
	}

	public void setTrackingInfos(List<UITrackingInfo> trackingInfos) {
		this.trackingInfos = trackingInfos;
	}

}
