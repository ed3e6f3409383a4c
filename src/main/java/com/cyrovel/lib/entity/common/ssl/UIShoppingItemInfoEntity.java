/*
 * Holds one cart line parsed from JSON by Gson. It carries plain values, nested seller, image and
 * prohibited-info objects, and lists of warnings, warranty groups, drive-saver groups and notes.
 * Gson writes the private fields directly by reflection, so the accessors are only for app code.
 * Every field has a plain getter and setter except the sale-ends text, which has only a getter.
 * Any key missing from the JSON leaves the Java default: null for strings, objects and lists, 0
 * for ints and false for booleans.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.checkout.UINoteItemInfoEntity;
import com.cyrovel.lib.entity.common.UIImageInfoEntity;
import com.cyrovel.lib.entity.order.UIProhibitedInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One cart line as sent by the server. Gson fills it by the keys in each SerializedName, which are
 * matched case-sensitively and must match the JSON exactly.
 */
public class UIShoppingItemInfoEntity implements Serializable {

    /**
     * Fixed so that Java serialization of this class stays stable across compatible edits;
     * changing it makes streams written with the old value fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8558151488642124408L;

    @SerializedName("ItemNumber")
    private String itemNumber;
    @SerializedName("Title")
    private String title;
    @SerializedName("PropertyValues")
    private String propertyValues;
    @SerializedName("SellerInfo")
    private UISellerInfoEntity sellerInfo;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("ItemAttribute")
    private int itemAttribute;
    /**
     * Null, not empty, when the server omits the key, so callers must check before iterating; the
     * same holds for every list field here.
     */
    @SerializedName("WarningList")
    private List<UIWarningInfoEntity> warningList ;
    @SerializedName("WarrantyGroupList")
    private List<UIWarrantyGroupInfoEntity> warrantyGroupList;
    
    /**
     * Uses the same element type as the warranty group list, so both keys must arrive in the same
     * JSON shape to parse.
     */
    @SerializedName("DriveSaverList")
    private List<UIWarrantyGroupInfoEntity> driveSaverList;
    @SerializedName("ItemStockInformation")
    private String itemStockInformation;
    @SerializedName("PromotionalGiftCartInformation")
    private String promotionalGiftCartInformation;
    /**
     * The key "IsFreeGift" decides what Gson fills; the accessor names isFreeGift and setFreeGift
     * play no part in parsing.
     */
    @SerializedName("IsFreeGift")
    private boolean isFreeGift;
    /**
     * Stays 0 when absent, so a missing key can't be told apart from a real index of 0; the same
     * goes for the other int fields.
     */
    @SerializedName("PreviewIndex")
    private int previewIndex;
    
    @SerializedName("PreSelectComboId")
    private int preSelectComboId;
    @SerializedName("ProhibitedInfo")
    private UIProhibitedInfoEntity prohibitedInfo;
    @SerializedName("ItemImage")
    private UIImageInfoEntity itemImage;
    @SerializedName("Notes")
    private List<UINoteItemInfoEntity> notes;
    /**
     * There is no setter, so only Gson or Java deserialization puts a value here.
     */
    @SerializedName("SaleEndsIn")
    private String mSaleEndsIn;

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(String propertyValues) {
        this.propertyValues = propertyValues;
    }

    public UISellerInfoEntity getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(UISellerInfoEntity sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getItemAttribute() {
        return itemAttribute;
    }

    public void setItemAttribute(int itemAttribute) {
        this.itemAttribute = itemAttribute;
    }

    public List<UIWarningInfoEntity> getWarningList() {
        return warningList;
    }

    public void setWarningList(List<UIWarningInfoEntity> warningList) {
        this.warningList = warningList;
    }

    public List<UIWarrantyGroupInfoEntity> getWarrantyGroupList() {
        return warrantyGroupList;
    }

    public void setWarrantyGroupList(List<UIWarrantyGroupInfoEntity> warrantyGroupList) {
        this.warrantyGroupList = warrantyGroupList;
    }

    public List<UIWarrantyGroupInfoEntity> getDriveSaverList() {
        return driveSaverList;
    }

    public void setDriveSaverList(List<UIWarrantyGroupInfoEntity> driveSaverList) {
        this.driveSaverList = driveSaverList;
    }

    public String getItemStockInformation() {
        return itemStockInformation;
    }

    public void setItemStockInformation(String itemStockInformation) {
        this.itemStockInformation = itemStockInformation;
    }

    public String getPromotionalGiftCartInformation() {
        return promotionalGiftCartInformation;
    }

    public void setPromotionalGiftCartInformation(String promotionalGiftCartInformation) {
        this.promotionalGiftCartInformation = promotionalGiftCartInformation;
    }

    public boolean isFreeGift() {
        return isFreeGift;
    }

    public void setFreeGift(boolean isFreeGift) {
        this.isFreeGift = isFreeGift;
    }

    public int getPreviewIndex() {
        return previewIndex;
    }

    public void setPreviewIndex(int previewIndex) {
        this.previewIndex = previewIndex;
    }

    public int getPreSelectComboId() {
        return preSelectComboId;
    }

    public void setPreSelectComboId(int preSelectComboId) {
        this.preSelectComboId = preSelectComboId;
    }

    public UIProhibitedInfoEntity getProhibitedInfo() {
        return prohibitedInfo;
    }

    public void setProhibitedInfo(UIProhibitedInfoEntity prohibitedInfo) {
        this.prohibitedInfo = prohibitedInfo;
    }

    public UIImageInfoEntity getItemImage() {
        return itemImage;
    }

    public void setItemImage(UIImageInfoEntity itemImage) {
        this.itemImage = itemImage;
    }

    public List<UINoteItemInfoEntity> getNotes() {
        return notes;
    }

    public void setNotes(List<UINoteItemInfoEntity> notes) {
        this.notes = notes;
    }

	/**
	 * Returns the raw text as sent, or null when the key was absent; nothing here parses it into a
	 * time.
	 */
	public String getSaleEndsIn() {
		return mSaleEndsIn;
	}
    
}
