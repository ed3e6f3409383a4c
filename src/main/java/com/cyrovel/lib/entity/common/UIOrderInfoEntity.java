/*
 * Holds one order's display data as Gson parses it from JSON, filling each annotated field from
 * the key in its @SerializedName, and lets it travel between components through Java
 * serialization. It combines item, fee, seller and shipping-method entities under one order. Every
 * getter returns the stored reference and every setter overwrites it, with no checks, copies or
 * derived values. Null lists or objects therefore pass through unchanged, and keys missing from
 * the JSON leave Java defaults (false, 0, null).
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.ssl.UISellerInfoEntity;
import com.cyrovel.lib.entity.order.UIOrderDisplayFeeInfoEntity;
import com.cyrovel.lib.entity.order.UIOrderItemInfoEntity;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UIOrderInfoEntity implements Serializable {
	/**
	 * The explicit serialVersionUID lets streams written before a field change still load. Java
	 * serialization matches fields by name, so renaming a field drops its value from older
	 * streams, and an added field is left at its default. Changing this number makes older streams
	 * fail to load.
	 */
	private static final long				serialVersionUID				= -4836472595262527603L;
	
	/**
	 * The annotation fixes the JSON key, so a Java field can be renamed without changing the wire
	 * format. The key string itself must match the sender's spelling and case exactly.
	 */
	@SerializedName("IsEggSaverOrder")
	private boolean							isEggSaverOrder;
	/**
	 * The order amount arrives as text, unlike the float shipping charge and tax amount, so it is
	 * kept exactly as sent rather than as a number.
	 */
	@SerializedName("SOAmount")
	private String							soAmount;
	@SerializedName("OrderItemInfoList")
	private List<UIOrderItemInfoEntity>			orderItemInfoList;
	@SerializedName("OrderDisplayFeeInfo")
	private UIOrderDisplayFeeInfoEntity			orderDisplayFeeInfo;
	@SerializedName("OrderItemsSubtotalInfo")
	private String							orderItemsSubtotalInfo;
	@SerializedName("SellerInfo")
	private UISellerInfoEntity						sellerInfo;
	private UIDiscountRowInfoEntity				discountRowInfo;
	@SerializedName("OrderType")
	private int								orderType;
	@SerializedName("OrderItemType")
	private int								orderItemType;
	@SerializedName("ShippingMethodNote")
	private String							shippingMethodNote;
	@SerializedName("ShippingMethodInfoList")
	private ArrayList<UIShippingMethodInfoEntity>	shippingMethodInfoList;
	/**
	 * Like discountRowInfo, it has no annotation and no accessor in this class.
	 */
	private String							shippingMethodDesc;
	@SerializedName("ShippingCharge")
	private float								shippingCharge;
	@SerializedName("TaxAmount")
	private float								taxAmount;
	@SerializedName("SODate")
	private String							soDate;
	/**
	 * Parsed as a Java int, so a JSON number with a fraction or outside the int range makes Gson
	 * throw instead of truncating.
	 */
	@SerializedName("SONumber")
	private int								soNumber;
	@SerializedName("Status")
	private String							status;
	@SerializedName("InvoiceNumber")
	private String							invoiceNumber;
	@SerializedName("IsCorrelativeComboSO")
	private boolean						IsCorrelativeComboSO;
	@SerializedName("IsNoncancelable")
	private boolean						isNoncancelable;
	
	
	public String getSoAmount() {
		return this.soAmount;
	}
	
	public void setSOAmount(final String soAmount) {
		this.soAmount = soAmount;
	}
	
	public float getTaxAmount() {
		return this.taxAmount;
	}
	
	public void setTaxAmount(final float taxAmount) {
		this.taxAmount = taxAmount;
	}
	
	public float getShippingCharge() {
		return this.shippingCharge;
	}
	
	public void setShippingCharge(final float shippingCharge) {
		this.shippingCharge = shippingCharge;
	}
	
	public ArrayList<UIShippingMethodInfoEntity> getShippingMethodInfoList() {
		return this.shippingMethodInfoList;
	}
	
	public void setShippingMethodInfoList(
			ArrayList<UIShippingMethodInfoEntity> shippingMethodInfoList) {
		this.shippingMethodInfoList = shippingMethodInfoList;
	}
	
	public String getShippingMethodNote() {
		return this.shippingMethodNote;
	}
	
	public void setShippingMethodNote(String shippingMethodNote) {
		this.shippingMethodNote = shippingMethodNote;
	}
	
	public int getOrderItemType() {
		return this.orderItemType;
	}
	
	public void setOrderItemType(int orderItemType) {
		this.orderItemType = orderItemType;
	}
	
	public int getOrderType() {
		return this.orderType;
	}
	
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	
	public String getSoDate() {
		return this.soDate;
	}
	
	public void setSoDate(final String soDate) {
		this.soDate = soDate;
	}
	
	public int getSoNumber() {
		return this.soNumber;
	}
	
	public void setSoNumber(final int soNumber) {
		this.soNumber = soNumber;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public void setStatus(final String status) {
		this.status = status;
	}
	
	public String getInvoiceNumber() {
		return this.invoiceNumber;
	}
	
	public void setInvoiceNumber(final String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	
	public boolean isNoncancelable() {
		return this.isNoncancelable;
	}
	
	public void setNoncancelable(final boolean isNoncancelable) {
		this.isNoncancelable = isNoncancelable;
	}
	
	public boolean isIsCorrelativeComboSO() {
		return this.IsCorrelativeComboSO;
	}
	
	public void setIsCorrelativeComboSO(final boolean isCorrelativeComboSO) {
		this.IsCorrelativeComboSO = isCorrelativeComboSO;
	}
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this entity and
	 * by anything else holding the same list.
	 */
	public List<UIOrderItemInfoEntity> getOrderItemInfoList() {
		return this.orderItemInfoList;
	}
	
	public void setOrderItemInfoList(final List<UIOrderItemInfoEntity> orderItemInfoList) {
		this.orderItemInfoList = orderItemInfoList;
	}
	
	public UIOrderDisplayFeeInfoEntity getOrderDisplayFeeInfo() {
		return this.orderDisplayFeeInfo;
	}
	
	public void setOrderDisplayFeeInfo(final UIOrderDisplayFeeInfoEntity orderDisplayFeeInfo) {
		this.orderDisplayFeeInfo = orderDisplayFeeInfo;
	}
	
	public String getOrderItemsSubtotalInfo() {
		return this.orderItemsSubtotalInfo;
	}
	
	public void setOrderItemsSubtotalInfo(final String orderItemsSubtotalInfo) {
		this.orderItemsSubtotalInfo = orderItemsSubtotalInfo;
	}
	
	public UISellerInfoEntity getSellerInfo() {
		return this.sellerInfo;
	}
	
	public void setSellerInfo(final UISellerInfoEntity sellerInfo) {
		this.sellerInfo = sellerInfo;
	}
	
	/**
	 * The accessor drops the field's "is" prefix, so bean tools see a property named eggSaverOrder
	 * while the JSON key stays IsEggSaverOrder.
	 */
	public boolean isEggSaverOrder() {
		return this.isEggSaverOrder;
	}
	
	public void setEggSaverOrder(final boolean isEggSaverOrder) {
		this.isEggSaverOrder = isEggSaverOrder;
	}
}
