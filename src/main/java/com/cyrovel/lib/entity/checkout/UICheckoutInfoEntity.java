/*
 * Holds the checkout page data decoded from a JSON response by Gson, which matches each key named
 * in a @SerializedName annotation to the field below it and fills fields by reflection, without
 * calling the setters. Most fields have a plain getter and setter that store and return the same
 * object reference, so a caller that changes a returned list changes this entity too. The adult
 * message and removed items have only getters, so only deserialization fills them. Nested payment,
 * note and preferred-account entities from this package sit alongside the shared address, fee,
 * discount and cart-unit types.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.UICheckoutDiscountRowInfoEntity;
import com.cyrovel.lib.entity.common.UICheckoutDisplayFeeInfoEntity;
import com.cyrovel.lib.entity.common.UICoreMetricsInfoEntity;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.cyrovel.lib.entity.common.UIOrderInfoEntity;
import com.cyrovel.lib.entity.common.UIRushOrderFeeInfoEntity;
import com.cyrovel.lib.entity.common.UIShippingPromotionInfoEntity;
import com.cyrovel.lib.entity.common.UIShoppingUnitInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartUnitInfoEntity;
import com.cyrovel.lib.entity.order.UIOrderItemInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so a whole checkout snapshot can be written out by Java serialization;
 * that succeeds only if every non-null nested object it reaches is serializable as well.
 */
public class UICheckoutInfoEntity implements Serializable{
	/**
	 * Keep this value unchanged while the field layout stays compatible; a different value makes
	 * Java serialization reject bytes written by the earlier class with an InvalidClassException.
	 */
	private static final long serialVersionUID = 656483371913124350L;
	
	/**
	 * Gson fills this from the AmAdultMessage key; the getter below keeps the key's spelling while
	 * the field drops the leading letter, and renaming either one alone does not affect the JSON
	 * mapping.
	 */
	@SerializedName("AmAdultMessage")
	private String mAdultMessage;
	
	/**
	 * Holds full order item entities, unlike NeedRemovedItems further down, which carries only
	 * strings; the two come from separate JSON keys and nothing here keeps them in step.
	 */
	@SerializedName("RemovedItems")
	private List<UIOrderItemInfoEntity> removedItems;
	
	/**
	 * Returns null when the response had no AmAdultMessage key, since the field has no
	 * initializer.
	 */
	public String getAmAdultMessage() {
		return mAdultMessage;
	}
	
	/**
	 * Returns the list itself rather than a copy, and null when the RemovedItems key was absent;
	 * there is no setter.
	 */
	public List<UIOrderItemInfoEntity> getRemovedItems(){
		return removedItems;
	}

	/**
	 * The list of order info array.
	 */
	@SerializedName("Orders")
	private List<UIOrderInfoEntity> orders;

	/**
	 * The default shipping address of current user.
	 */
	@SerializedName("DefaultShippingAddress")
	private UIAddressInfoEntity defaultShippingAddress;

	/**
	 * The default billing address of the current user.
	 */
	@SerializedName("DefaultBillingAddress")
	private UIAddressInfoEntity defaultBillingAddress;

	/**
	 * The default credit card of the current user.
	 */
	@SerializedName("DefaultCreditCard")
	private UICreditCardPaymentInfoEntity defaultCreditCard;

	/**
	 * Represents the current order display fee rows.
	 */
	@SerializedName("CheckoutDisplayFeeInfo")
	private UICheckoutDisplayFeeInfoEntity checkoutDisplayFeeInfo;

	/**
	 * The current order discount rows.
	 */
	@SerializedName("DiscountRows")
	private List<UICheckoutDiscountRowInfoEntity> discountRows;

	/**
	 * The id of current session.
	 */
	@SerializedName("SessionID")
	private String sessionID;

	/**
	 * The array of removed from cart ids.
	 */
	@SerializedName("NeedRemovedItems")
	private List<String> needRemovedItems;

	/**
	 * the entity of metrics info.
	 */
	@SerializedName("UICoreMetricsInfo")
	private UICoreMetricsInfoEntity coreMetricsInfo;

	/**
	 * Represents the shopping unit list info.
	 */
	@SerializedName("ShoppingUnitList")
	private List<UIShoppingUnitInfoEntity> shoppingUnitList;

	/**
	 * Represents the shopping cart unit list info.
	 */
	@SerializedName("ShoppingCartUnitList")
	private List<UIShoppingCartUnitInfoEntity> shoppingCartUnitList;

	/**
	 * Indecate whether the promotion code should be shown.
	 */
	@SerializedName("IsShowPromotionCode")
	private boolean isShowPromotionCode;

	/**
	 * Indecate whether the place order button can be enable.
	 */
	@SerializedName("CanPlaceOrder")
	private boolean canPlaceOrder;

	/**
	 * The entity of rush order fee info.
	 */
	@SerializedName("RushOrderFeeInfo")
	private UIRushOrderFeeInfoEntity rushOrderFeeInfo;

	/**
	 * The paypal amount limit of current order.
	 */
	@SerializedName("PaypalAmountLimit")
	private float paypalAmountLimit;

	/**
	 * The entity of payment.
	 */
	@SerializedName("PaymentInfo")
	private UIPaymentContentInfoEntity paymentInfo;

	/**
	 * The entity of neweggPreferredAccountInfo.
	 */
	@SerializedName("NeweggPreferredAccountInfo")
	private UIPreferredAccountPaymentInfoEntity neweggPreferredAccountInfo;

	/**
	 * The array of note item info entity.
	 */
	@SerializedName("Notes")
	private List<UINoteItemInfoEntity> notes;

	/**
	 * The entity of shipping promotion info.
	 */
	@SerializedName("ShippingPromotionInfo")
	private UIShippingPromotionInfoEntity shippingPromotionInfo;
	
	/**
	 * Read and written through getPCodeRelateMessage and setPCodeRelateMessage, whose names drop
	 * the field's m prefix.
	 */
	@SerializedName("PCodeRelateMessage")
	private String mPCodeRelateMessage;

	@SerializedName("EWRAamount")
	private String eWRAamount;

	/**
	 * Callers should expect null when the Orders key is missing; an empty JSON array gives an
	 * empty list instead.
	 */
	public List<UIOrderInfoEntity> getOrders() {
		return orders;
	}

	public void setOrders(List<UIOrderInfoEntity> orders) {
		this.orders = orders;
	}

	public UIAddressInfoEntity getDefaultShippingAddress() {
		return defaultShippingAddress;
	}

	public void setDefaultShippingAddress(UIAddressInfoEntity defaultShippingAddress) {
		this.defaultShippingAddress = defaultShippingAddress;
	}

	public UIAddressInfoEntity getDefaultBillingAddress() {
		return defaultBillingAddress;
	}

	public void setDefaultBillingAddress(UIAddressInfoEntity defaultBillingAddress) {
		this.defaultBillingAddress = defaultBillingAddress;
	}

	public UICreditCardPaymentInfoEntity getDefaultCreditCard() {
		return defaultCreditCard;
	}

	public void setDefaultCreditCard(UICreditCardPaymentInfoEntity defaultCreditCard) {
		this.defaultCreditCard = defaultCreditCard;
	}

	public UICheckoutDisplayFeeInfoEntity getCheckoutDisplayFeeInfo() {
		return checkoutDisplayFeeInfo;
	}

	public void setCheckoutDisplayFeeInfo(UICheckoutDisplayFeeInfoEntity checkoutDisplayFeeInfo) {
		this.checkoutDisplayFeeInfo = checkoutDisplayFeeInfo;
	}

	public List<UICheckoutDiscountRowInfoEntity> getDiscountRows() {
		return discountRows;
	}

	public void setDiscountRows(List<UICheckoutDiscountRowInfoEntity> discountRows) {
		this.discountRows = discountRows;
	}

	/**
	 * Stays null unless the SessionID key was present or the setter was called.
	 */
	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public List<String> getNeedRemovedItems() {
		return needRemovedItems;
	}

	public void setNeedRemovedItems(List<String> needRemovedItems) {
		this.needRemovedItems = needRemovedItems;
	}

	public UICoreMetricsInfoEntity getCoreMetricsInfo() {
		return coreMetricsInfo;
	}

	public void setCoreMetricsInfo(UICoreMetricsInfoEntity coreMetricsInfo) {
		this.coreMetricsInfo = coreMetricsInfo;
	}

	public List<UIShoppingUnitInfoEntity> getShoppingUnitList() {
		return shoppingUnitList;
	}

	public void setShoppingUnitList(List<UIShoppingUnitInfoEntity> shoppingUnitList) {
		this.shoppingUnitList = shoppingUnitList;
	}

	public List<UIShoppingCartUnitInfoEntity> getShoppingCartUnitList() {
		return shoppingCartUnitList;
	}

	public void setShoppingCartUnitList(List<UIShoppingCartUnitInfoEntity> shoppingCartUnitList) {
		this.shoppingCartUnitList = shoppingCartUnitList;
	}

	/**
	 * Gson maps by field name and annotation, not by these bean-style names, so the is-prefixed
	 * getter and the setShowPromotionCode setter may differ from the field without breaking
	 * decoding; a missing key leaves it false.
	 */
	public boolean isShowPromotionCode() {
		return isShowPromotionCode;
	}

	public void setShowPromotionCode(boolean isShowPromotionCode) {
		this.isShowPromotionCode = isShowPromotionCode;
	}

	/**
	 * A primitive boolean, so a response without CanPlaceOrder reads as false here, the same as an
	 * explicit false.
	 */
	public boolean isCanPlaceOrder() {
		return canPlaceOrder;
	}

	public void setCanPlaceOrder(boolean canPlaceOrder) {
		this.canPlaceOrder = canPlaceOrder;
	}

	public UIRushOrderFeeInfoEntity getRushOrderFeeInfo() {
		return rushOrderFeeInfo;
	}

	public void setRushOrderFeeInfo(UIRushOrderFeeInfoEntity rushOrderFeeInfo) {
		this.rushOrderFeeInfo = rushOrderFeeInfo;
	}

	/**
	 * Returns 0 when the key was absent; as a float it keeps about seven significant digits, so a
	 * JSON value of 12345678.9 reads back as 12345679.0.
	 */
	public float getPaypalAmountLimit() {
		return paypalAmountLimit;
	}

	public void setPaypalAmountLimit(float paypalAmountLimit) {
		this.paypalAmountLimit = paypalAmountLimit;
	}

	/**
	 * Returns the nested payment content entity from PaymentInfo, or null when that key was
	 * missing.
	 */
	public UIPaymentContentInfoEntity getPaymentInfo() {
		return paymentInfo;
	}

	public void setPaymentInfo(UIPaymentContentInfoEntity paymentInfo) {
		this.paymentInfo = paymentInfo;
	}

	/**
	 * Returns the preferred-account entity decoded from its own JSON key; its promotion texts sit
	 * one level deeper, in that entity's promotion info.
	 */
	public UIPreferredAccountPaymentInfoEntity getNeweggPreferredAccountInfo() {
		return neweggPreferredAccountInfo;
	}

	public void setNeweggPreferredAccountInfo(UIPreferredAccountPaymentInfoEntity neweggPreferredAccountInfo) {
		this.neweggPreferredAccountInfo = neweggPreferredAccountInfo;
	}

	/**
	 * Returns the note entities in the order the JSON array gave them; each note whose
	 * SummaryColor key is absent reports COLOR_TYPE_NONE.
	 */
	public List<UINoteItemInfoEntity> getNotes() {
		return notes;
	}

	public void setNotes(List<UINoteItemInfoEntity> notes) {
		this.notes = notes;
	}

	public UIShippingPromotionInfoEntity getShippingPromotionInfo() {
		return shippingPromotionInfo;
	}

	public void setShippingPromotionInfo(UIShippingPromotionInfoEntity shippingPromotionInfo) {
		this.shippingPromotionInfo = shippingPromotionInfo;
	}
	
	public String getPCodeRelateMessage() {
		return mPCodeRelateMessage;
	}
	
	public void setPCodeRelateMessage(String pCodeRelateMessage) {
		mPCodeRelateMessage = pCodeRelateMessage;
	}

}
