/*
 * Gson-mapped checkout data that shares the same JSON keys as UICheckoutDataEntity, but its
 * ItemList holds UIShoppingCartUnitInfoEntity. It adds keys for gift codes, gift passwords and a
 * device ID. The class is Serializable with its own version UID. The accessors read and write the
 * fields directly, and the list getters return the stored lists, not copies.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartUnitInfoEntity;

import java.io.Serializable;
import java.util.List;

public class UICheckoutDataForIpadEntity implements Serializable {

	/**
	 * Serializable verson UID
	 */
	private static final long serialVersionUID = 811580745171345258L;

	@SerializedName("ZipCode")
	private String zipCode;

	@SerializedName("CustomerNumber")
	private int customerNumber=0;

	@SerializedName("SessionID")
	private String sessionID;

	@SerializedName("CVV2Code")
	private String cVV2Code;

	@SerializedName("PromotionCodeList")
	private List<String> promotionCodeList;

	@SerializedName("ItemList")
	private List<UIShoppingCartUnitInfoEntity> itemList;

	@SerializedName("OrderDefaultShippingMethodInfoList")
	private List<UIOrderDefaultShippingMethodInfoEntity> orderDefaultShippingMethodInfoList;

	@SerializedName("IsSelectedRush")
	private boolean isSelectedRush;

	@SerializedName("PaytermsCode")
	private String paytermsCode;

	@SerializedName("IsNPAPromotionChecked")
	private boolean isNPAPromotionChecked;

	@SerializedName("NeweggGiftCodes")
	private List<String> giftCodes;

	@SerializedName("NeweggGiftPWDs")
	private List<String> giftPWDs;
	
	@SerializedName("RedDeviceID")
	private String redDeviceID;

	public String getRedDeviceID() {
		return redDeviceID;
	}

	/**
	 * Unlike the other setters, the parameter here is named id; it still writes redDeviceID.
	 */
	public void setRedDeviceID(String id) {
		this.redDeviceID = id;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public int getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(int customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * Gson reads the field directly, so this accessor's name has no effect on the CVV2Code key.
	 */
	public String getcVV2Code() {
		return cVV2Code;
	}

	public void setcVV2Code(String cVV2Code) {
		this.cVV2Code = cVV2Code;
	}

	public List<String> getPromotionCodeList() {
		return promotionCodeList;
	}

	public void setPromotionCodeList(List<String> promotionCodeList) {
		this.promotionCodeList = promotionCodeList;
	}

	public List<UIShoppingCartUnitInfoEntity> getItemList() {
		return itemList;
	}

	public void setItemList(List<UIShoppingCartUnitInfoEntity> itemList) {
		this.itemList = itemList;
	}

	public List<UIOrderDefaultShippingMethodInfoEntity> getOrderDefaultShippingMethodInfoList() {
		return orderDefaultShippingMethodInfoList;
	}

	public void setOrderDefaultShippingMethodInfoList(
			List<UIOrderDefaultShippingMethodInfoEntity> orderDefaultShippingMethodInfoList) {
		this.orderDefaultShippingMethodInfoList = orderDefaultShippingMethodInfoList;
	}

	public boolean isSelectedRush() {
		return isSelectedRush;
	}

	public void setSelectedRush(boolean isSelectedRush) {
		this.isSelectedRush = isSelectedRush;
	}

	public String getPaytermsCode() {
		return paytermsCode;
	}

	public void setPaytermsCode(String paytermsCode) {
		this.paytermsCode = paytermsCode;
	}

	public boolean isNPAPromotionChecked() {
		return isNPAPromotionChecked;
	}

	public void setNPAPromotionChecked(boolean isNPAPromotionChecked) {
		this.isNPAPromotionChecked = isNPAPromotionChecked;
	}

	public List<String> getGiftCodes() {
		return giftCodes;
	}

	public void setGiftCodes(List<String> giftCodes) {
		this.giftCodes = giftCodes;
	}

	/**
	 * Returns the stored list, so any change the caller makes to it alters what gets serialized.
	 */
	public List<String> getGiftPWDs() {
		return giftPWDs;
	}

	public void setGiftPWDs(List<String> giftPWDs) {
		this.giftPWDs = giftPWDs;
	}
}
