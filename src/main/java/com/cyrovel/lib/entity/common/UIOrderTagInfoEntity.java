/*
 * Carries an order summary as tag data: order ID, subtotal and shipping as floats, customer
 * location strings, category, OSK, currency code and two string lists, all mapped from JSON keys
 * by Gson. The accessors only store and return values. Nothing checks that the currency code fits
 * the amounts or that the lists are non-null, and the list getters return the stored list rather
 * than a copy.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIOrderTagInfoEntity implements Serializable {
	
	private static final long	serialVersionUID	= -2320490877283022501L;
	@SerializedName("OrderID")
	private String				orderID;
	/**
	 * Subtotal and shipping hold the nearest float to the JSON number; 19.99, for example, is not
	 * exact in binary. Format them for display rather than comparing them for equality.
	 */
	@SerializedName("OrderSubtotal")
	private float					orderSubtotal;
	@SerializedName("OrderShipping")
	private float					orderShipping;
	@SerializedName("CustomerID")
	private String				customerID;
	@SerializedName("CustomerCity")
	private String				customerCity;
	@SerializedName("CustomerState")
	private String				customerState;
	/**
	 * The zip is kept as text, which preserves leading zeros such as 02139 that a numeric type
	 * would drop.
	 */
	@SerializedName("CustomerZip")
	private String				customerZip;
	@SerializedName("CategoryID")
	private String				categoryID;
	@SerializedName("OSK")
	private String				osk;
	@SerializedName("CurrencyCode")
	private String				currencyCode;
	/**
	 * Both lists are read as whole JSON arrays of strings. An absent key leaves the field null,
	 * not an empty list.
	 */
	@SerializedName("ExtraString")
	private List<String>			extraString;
	@SerializedName("AttributesString")
	private List<String>			attributesString;
	
	
	public String getOrderID() {
		return this.orderID;
	}
	
	public void setOrderID(final String orderID) {
		this.orderID = orderID;
	}
	
	public float getOrderSubtotal() {
		return this.orderSubtotal;
	}
	
	public void setOrderSubtotal(final float orderSubtotal) {
		this.orderSubtotal = orderSubtotal;
	}
	
	public float getOrderShipping() {
		return this.orderShipping;
	}
	
	public void setOrderShipping(final float orderShipping) {
		this.orderShipping = orderShipping;
	}
	
	public String getCustomerID() {
		return this.customerID;
	}
	
	public void setCustomerID(final String customerID) {
		this.customerID = customerID;
	}
	
	public String getCustomerCity() {
		return this.customerCity;
	}
	
	public void setCustomerCity(final String customerCity) {
		this.customerCity = customerCity;
	}
	
	public String getCustomerState() {
		return this.customerState;
	}
	
	public void setCustomerState(final String customerState) {
		this.customerState = customerState;
	}
	
	public String getCustomerZip() {
		return this.customerZip;
	}
	
	public void setCustomerZip(final String customerZip) {
		this.customerZip = customerZip;
	}
	
	public String getCategoryID() {
		return this.categoryID;
	}
	
	public void setCategoryID(final String categoryID) {
		this.categoryID = categoryID;
	}
	
	public String getOsk() {
		return this.osk;
	}
	
	public void setOsk(final String osk) {
		this.osk = osk;
	}
	
	public String getCurrencyCode() {
		return this.currencyCode;
	}
	
	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}
	
	public List<String> getExtraString() {
		return this.extraString;
	}
	
	public void setExtraString(final List<String> extraString) {
		this.extraString = extraString;
	}
	
	public List<String> getAttributesString() {
		return this.attributesString;
	}
	
	public void setAttributesString(final List<String> attributesString) {
		this.attributesString = attributesString;
	}
	
	
}
