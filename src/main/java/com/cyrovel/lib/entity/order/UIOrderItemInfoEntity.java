/*
 * Holds one line item of an order as read from JSON by Gson. It carries identifiers, text, numeric
 * and formatted prices, type codes, display flags and nested entities for seller, shipping
 * promotion, return policy, image and notes. Nothing is computed here, and each getter returns its
 * field unchanged.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.checkout.UINoteItemInfoEntity;
import com.cyrovel.lib.entity.common.UIImageInfoEntity;
import com.cyrovel.lib.entity.common.UIShippingPromotionInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UISellerInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIWarningInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an item also serializes its nested objects, so each referenced type must
 * be Serializable or writing throws NotSerializableException. UIProhibitedInfoEntity and
 * UIOrderInvoicSellerExtraInfoEntity both implement it.
 */
public class UIOrderItemInfoEntity implements Serializable {
	private static final long serialVersionUID = 7060372635603946910L;
	/**
	 * GiftType, OrderItemType and ItemGroupType are numeric codes with no meanings given in this
	 * class, and each reads 0 when its key is absent.
	 */
	@SerializedName("GiftType")
	private int giftType;
	@SerializedName("ItemNumber")
	private String itemNumber;

    @SerializedName("PropertyValues")
    private String propertyValues;

	@SerializedName("Title")
	private String title;
	@SerializedName("Note")
	private String note;
	/**
	 * ExtendPrice and UnitPrice are floats, while the matching Info keys carry strings. Nothing
	 * here derives one from the other.
	 */
	@SerializedName("ExtendPrice")
	private float extendPrice;
	@SerializedName("Quantity")
	private int quantity;
	@SerializedName("ExtendPriceInfo")
	private String extendPriceInfo;
	/**
	 * A float keeps about seven significant digits, so 12345.67 is stored as 12345.669921875, and
	 * an exact amount is only kept in the Info strings.
	 */
	@SerializedName("UnitPrice")
	private float unitPrice;
	@SerializedName("UnitPriceInfo")
	private String unitPriceInfo;
	@SerializedName("TotalPriceInfo")
	private String totalPriceInfo;
	/**
	 * Both combo ids are ints and read 0 when their keys are absent.
	 */
	@SerializedName("ComboId")
	private int comboId;
	@SerializedName("PreSelectComboId")
	private int preSelectComboId;
	@SerializedName("OrderItemType")
	private int orderItemType;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("ImageMiddlingUrl")
	private String imageMiddlingUrl;
	/**
	 * The EditEnabled key fills the field eidtEnabled, which isEditEnabled returns, because the
	 * annotation alone decides the key.
	 */
	@SerializedName("EditEnabled")
	private boolean eidtEnabled;
	@SerializedName("CanWriteReview")
	private boolean canWriteReview;
	@SerializedName("ItemGroupType")
	private int itemGroupType;
	/**
	 * This is a String key separate from ItemNumber, and both are returned as received.
	 */
	@SerializedName("NeweggItemNumber")
	private String neweggItemNumber;
	@SerializedName("ItemPriceAdj")
	private String itemPriceAdj;
	/**
	 * Gson builds this from a nested JSON object, and it stays null when the key is absent, so
	 * getProhibitedInfo can return null.
	 */
	@SerializedName("ProhibitedInfo")
	private UIProhibitedInfoEntity prohibitedInfo;

	@SerializedName("IsShowDetail")
	private boolean isShowDetail;
	
	@SerializedName("SellerInfo")
	private UISellerInfoEntity sellerInfo;
	
	@SerializedName("ShippingPromotionInfo")
	private UIShippingPromotionInfoEntity shippingPromotionInfo;

	@SerializedName("SellerExtraInfo")
	private UIOrderInvoicSellerExtraInfoEntity sellerExtraInfo;

	/**
	 * ComboMIRInfo is a list of strings and is null when the key is absent.
	 */
	@SerializedName("ComboMIRInfo")
	private List<String> comboMIRInfo;

	@SerializedName("ReturnPolicy")
	private UIWarningInfoEntity returnPolicy;

	@SerializedName("ItemImage")
	private UIImageInfoEntity itemImage;
	@SerializedName("SecurityCode")
	private List<String> securityCode;

	/**
	 * Notes is a list of entities under a different key from Note, which is a single string, so an
	 * item can carry both.
	 */
	@SerializedName("Notes")
	private List<UINoteItemInfoEntity> notes;
	
	/**
	 * The field has an m prefix, but it maps to SaleEndsIn like the rest, and getSaleEndsIn
	 * returns it.
	 */
	@SerializedName("SaleEndsIn")
	private String mSaleEndsIn;
	
	public int getGiftType() {
		return giftType;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getTitle() {
		return title;
	}

	public String getNote() {
		return note;
	}

	public float getExtendPrice() {
		return extendPrice;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getExtendPriceInfo() {
		return extendPriceInfo;
	}

	public float getUnitPrice() {
		return unitPrice;
	}

	public String getUnitPriceInfo() {
		return unitPriceInfo;
	}

	/**
	 * This is the only setter, so the unit price text is the one value callers can overwrite after
	 * parsing.
	 */
	public void setUnitPriceInfo(String unitPriceInfo) {
		this.unitPriceInfo = unitPriceInfo;
	}

	public String getTotalPriceInfo() {
		return totalPriceInfo;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageMiddlingUrl() {
		return imageMiddlingUrl;
	}

	public boolean isEditEnabled() {
		return eidtEnabled;
	}

	public boolean isShowDetail() {
		return isShowDetail;
	}

	public UIShippingPromotionInfoEntity getShippingPromotionInfo() {
		return shippingPromotionInfo;
	}
	
	public UISellerInfoEntity getSellerInfo() {
		return sellerInfo;
	}

	public int getItemGroupType() {
		return itemGroupType;
	}

	public int getComboId() {
		return comboId;
	}

    public String getPropertyValues() {
		return propertyValues;
	}

	public int getPreSelectComboId() {
		return preSelectComboId;
	}

	public int getOrderItemType() {
		return orderItemType;
	}

	public String getNeweggItemNumber() {
		return neweggItemNumber;
	}

	public UIProhibitedInfoEntity getProhibitedInfo() {
		return prohibitedInfo;
	}

	public UIOrderInvoicSellerExtraInfoEntity getSellerExtraInfo() {
		return sellerExtraInfo;
	}

	public String getItemPriceAdj() {
		return itemPriceAdj;
	}

	public List<String> getComboMIRInfo() {
		return comboMIRInfo;
	}

	public UIWarningInfoEntity getReturnPolicy() {
		return returnPolicy;
	}

	public UIImageInfoEntity getItemImage() {
		return itemImage;
	}

	public List<String> getSecurityCode() {
		return securityCode;
	}

	public boolean isCanWriteReview() {
		return this.canWriteReview;
	}

	public List<UINoteItemInfoEntity> getNotes() {
		return this.notes;
	}

	public String getSaleEndsIn() {
		return this.mSaleEndsIn;
	}
}
