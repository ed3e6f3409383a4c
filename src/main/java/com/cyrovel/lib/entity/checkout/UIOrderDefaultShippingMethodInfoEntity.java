/*
 * Holds one default shipping method entry decoded by Gson: the method string, item and order type
 * codes, a seller id and three boolean order flags, each exposed through a plain getter and
 * setter.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIOrderDefaultShippingMethodInfoEntity implements Serializable {

	/**
	 * UID.
	 */
	private static final long serialVersionUID = 7171765564810404758L;
	
	/**
	 * Primitive int codes here and in orderType default to 0 when their keys are absent, so a 0
	 * cannot be told apart from a missing value.
	 */
	@SerializedName("OrderItemType")
	private int orderItemType;
	
	@SerializedName("DefaultShippingMethod")
	private String defaultShippingMethod;
	
	/**
	 * Gson matches the annotation string, not the field name, so the key here and the one for
	 * IsMaunalMethod must match the JSON character for character; the fields and accessors can be
	 * renamed freely.
	 */
	@SerializedName("IsSamDayOrder")
	private boolean isSamDayOrder;
	
    @SerializedName("IsMaunalMethod")
	private boolean isMaunalMethod;
	
    /**
     * Kept as a string, and null when SellerID is absent.
     */
    @SerializedName("SellerID")
	private String sellerId;
    
    @SerializedName("OrderType")
	private int orderType;
    
	@SerializedName("IsEggSaverOrder")
	private boolean isEggSaverOrder;

	public int getOrderItemType() {
		return orderItemType;
	}

	public void setOrderItemType(int orderItemType) {
		this.orderItemType = orderItemType;
	}

	public String getDefaultShippingMethod() {
		return defaultShippingMethod;
	}

	public void setDefaultShippingMethod(String defaultShippingMethod) {
		this.defaultShippingMethod = defaultShippingMethod;
	}

	public boolean isSamDayOrder() {
		return isSamDayOrder;
	}

	public void setSamDayOrder(boolean isSamDayOrder) {
		this.isSamDayOrder = isSamDayOrder;
	}

	public boolean isMaunalMethod() {
		return isMaunalMethod;
	}

	public void setMaunalMethod(boolean isMaunalMethod) {
		this.isMaunalMethod = isMaunalMethod;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public boolean isEggSaverOrder() { return isEggSaverOrder; }

	public void setEggSaverOrder(boolean isEggSaverOrder) { this.isEggSaverOrder = isEggSaverOrder; }
}
