/*
 * Holds one order group's shipping data as parsed by Gson. It carries the per-item shipping
 * entries, the list of shipping methods, a default method string, type codes, three flags and a
 * seller id. Each field has a plain getter and setter. Absent keys leave null for the lists and
 * strings, 0 for the type codes and false for the flags.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: UIShoppingOrderInfoEntity.java
 * @Package com.cyrovel.lib.entity.common.ssl
 * @Description: 订单信息
 */
public class UIShoppingOrderInfoEntity implements Serializable {

	private static final long serialVersionUID = 4851763129624673130L;

	@SerializedName("ShippingMethodItemList")
	private List<UIShippingMethodItemInfoEntity> shippingMethodItemList;
	/**
	 * Declared as ArrayList rather than List, so Gson builds an ArrayList here and the setter
	 * accepts only that type.
	 */
	@SerializedName("ShippingMethodList")
	private ArrayList<UIShippingMethodInfoEntity> shippingMethodList;
	/**
	 * Kept as the raw string from the server; nothing here checks it against the entries in the
	 * shipping method list.
	 */
	@SerializedName("DefaultShippingMethod")
	private String defaultShippingMethod;
	@SerializedName("OrderItemType")
	private int orderItemType;
	@SerializedName("IsSameDayOrder")
	private boolean isSameDayOrder;
	/**
	 * The key is spelled "IsMaunalMethod" and must stay exactly so to match the JSON; the field
	 * and accessor names can change freely.
	 */
	@SerializedName("IsMaunalMethod")
	private boolean isMaunalMethod;
	@SerializedName("IsEggSaverOrder")
	private boolean isEggSaverOrder;
	/**
	 * The key ends in a capital "ID" while the field is sellerId; Gson goes only by the
	 * annotation.
	 */
	@SerializedName("SellerID")
	private String sellerId;
	@SerializedName("OrderType")
	private int orderType;

	public List<UIShippingMethodItemInfoEntity> getShippingMethodItemList() {
		return shippingMethodItemList;
	}

	public void setShippingMethodItemList(
			List<UIShippingMethodItemInfoEntity> shippingMethodItemList) {
		this.shippingMethodItemList = shippingMethodItemList;
	}

	public ArrayList<UIShippingMethodInfoEntity> getShippingMethodList() {
		return shippingMethodList;
	}

	public void setShippingMethodList(
			ArrayList<UIShippingMethodInfoEntity> shippingMethodList) {
		this.shippingMethodList = shippingMethodList;
	}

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

	public boolean isSameDayOrder() {
		return isSameDayOrder;
	}

	public void setSameDayOrder(boolean isSameDayOrder) {
		this.isSameDayOrder = isSameDayOrder;
	}

	public boolean isMaunalMethod() {
		return isMaunalMethod;
	}

	public void setMaunalMethod(boolean isMaunalMethod) {
		this.isMaunalMethod = isMaunalMethod;
	}

	public boolean isEggSaverOrder() {
		return isEggSaverOrder;
	}

	public void setEggSaverOrder(boolean isEggSaverOrder) {
		this.isEggSaverOrder = isEggSaverOrder;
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

}
