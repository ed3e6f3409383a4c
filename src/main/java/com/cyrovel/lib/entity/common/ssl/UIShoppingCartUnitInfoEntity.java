/*
 * Describes one unit of the shopping cart read by Gson: main, pre-selected, related and own item
 * numbers, quantities for the item and its related item, a type, a final price as text, an image
 * URL and a list of SNET entries. Each field has a getter and setter that store and return values
 * as given.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIShoppingCartUnitInfoEntity implements Serializable {
    private static final long serialVersionUID = 3754346195882187074L;

    @SerializedName("MainItemNumber")
    private String mainItemNumber;

    @SerializedName("PreSelectItemNumber")
    private String preSelectItemNumber;  // pre-select item

    @SerializedName("RelatedItemNumber")
    private String relatedItemNumber;

    /**
     * Quantity and RelatedQuantity are independent ints; nothing here ties one to the other, and
     * either reads as 0 when absent.
     */
    @SerializedName("Quantity")
    private int quantity;

    @SerializedName("RelatedQuantity")
    private int relatedQuantity;

    @SerializedName("ItemType")
    private int itemType;

    /**
     * Price is kept as text and must be parsed before any arithmetic.
     */
    @SerializedName("FinalPrice")
    private String finalPrice;

    /**
     * The JSON key is ImageURL with a capital URL, unlike the ImageUrl key of the other cart
     * entities; Gson matches keys by exact case, so a payload using ImageUrl leaves this null.
     */
    @SerializedName("ImageURL")
    private String imageUrl;

    @SerializedName("ItemNumber")
    private String itemNumber;

    /**
     * Null when SnetList is absent; the setter stores the caller's list reference, so later
     * changes to that list show here.
     */
    @SerializedName("SnetList")
    private List<UIShoppingCartSNETInfoEntity> snetList;

    @SerializedName("ItemMapPriceMarkType")
    private int itemMapPriceMarkType;

    // Getters or Setters
    public String getMainItemNumber() {
        return mainItemNumber;
    }

    public void setMainItemNumber(String mainItemNumber) {
        this.mainItemNumber = mainItemNumber;
    }

    public String getRelatedItemNumber() {
        return relatedItemNumber;
    }

    public void setRelatedItemNumber(String relatedItemNumber) {
        this.relatedItemNumber = relatedItemNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRelatedQuantity() {
        return relatedQuantity;
    }

    public void setRelatedQuantity(int relatedQuantity) {
        this.relatedQuantity = relatedQuantity;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getPreSelectItemNumber() {
        return preSelectItemNumber;
    }

    public void setPreSelectItemNumber(String preSelectItemNumber) {
        this.preSelectItemNumber = preSelectItemNumber;
    }

    public List<UIShoppingCartSNETInfoEntity> getSnetList() {
        return snetList;
    }

    public void setSnetList(List<UIShoppingCartSNETInfoEntity> snetList) {
        this.snetList = snetList;
    }

    public int getItemMapPriceMarkType() {
        return itemMapPriceMarkType;
    }

    public void setItemMapPriceMarkType(int itemMapPriceMarkType) {
        this.itemMapPriceMarkType = itemMapPriceMarkType;
    }
}
