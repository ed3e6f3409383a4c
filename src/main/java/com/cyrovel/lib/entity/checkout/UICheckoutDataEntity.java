/*
 * Gson-mapped checkout request data. Each field's JSON key comes from its @SerializedName
 * annotation. The class is Serializable so it can be passed through Java serialization. Getters
 * and setters only read and write the fields; the getters return the stored lists themselves, so a
 * caller that changes a returned list changes this object.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UICheckoutDataEntity implements Serializable {

	/**
	 * Serializable verson UID
	 */
	private static final long serialVersionUID = -1329031289153454882L;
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
	private List<UIProductItemEntity> itemList;
	@SerializedName("OrderDefaultShippingMethodInfoList")
	private List<UIOrderDefaultShippingMethodInfoEntity> orderDefaultShippingMethodInfoList;
	@SerializedName("IsSelectedRush")
	private boolean isSelectedRush;
	@SerializedName("PaytermsCode")
	private String paytermsCode;
	@SerializedName("IsNPAPromotionChecked")
	private boolean isNPAPromotionChecked;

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
	 * Gson maps fields, not accessors, so the odd accessor name does not affect the CVV2Code JSON
	 * key.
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

	public List<UIProductItemEntity> getItemList() {
		return itemList;
	}

	public void setItemList(List<UIProductItemEntity> itemList) {
		this.itemList = itemList;
	}

	public List<UIOrderDefaultShippingMethodInfoEntity> getOrderDefaultShippingMethodInfoList() {
		return orderDefaultShippingMethodInfoList;
	}

	public void setOrderDefaultShippingMethodInfoList(
			List<UIOrderDefaultShippingMethodInfoEntity> orderDefaultShippingMethodInfoList) {
		this.orderDefaultShippingMethodInfoList = orderDefaultShippingMethodInfoList;
	}

	/**
	 * The accessor name drops the field's "is" prefix; the JSON key remains IsSelectedRush.
	 */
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
}
