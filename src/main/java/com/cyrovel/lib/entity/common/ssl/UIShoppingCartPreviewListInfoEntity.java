/*
 * Describes one cart item for a preview list, read by Gson: its item number, a related item
 * number, an integer item type and two image sources. Constants give names to item type values.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIImageInfoEntity;

import java.io.Serializable;

public class UIShoppingCartPreviewListInfoEntity implements Serializable {
    private static final long serialVersionUID = 3812248564607435900L;

    /**
     * 常量
     */
    public static final int CART_PRODUCT_ITEM_TYPE_SINGLE_ITEM = 0;  // 单品
    /**
     * Only the first constant carries a value-by-value note; every constant here is a plain int,
     * and Gson never reads them.
     */
    public static final int CART_PRODUCT_ITEM_TYPE_COMBO_BUNDLE = 1;  // Combo
    public static final int CART_PRODUCT_ITEM_TYPE_CATEGORY_COMBO = 2;  // Category Combo
    public static final int CART_PRODUCT_ITEM_TYPE_NORMAL_COMBO = 3;
    public static final int CART_PRODUCT_ITEM_TYPE_SNET = 4;

    @SerializedName("ItemNumber")
    private String itemNumber;  // Item number

    @SerializedName("RelatedItemNumber")
    private String relatedItemNumber;  // Related item number

    /**
     * The CART_PRODUCT_ITEM_TYPE_* constants name the values 0 to 4, but Gson accepts any int
     * here; an absent ItemType reads as 0, the value of the single-item constant.
     */
    @SerializedName("ItemType")
    private int itemType;

    /**
     * ImageUrl and ItemImage are separate sources; either is null when its key is absent.
     */
    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("ItemImage")
    private UIImageInfoEntity itemImage;

    // Setters or Getters
    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getRelatedItemNumber() {
        return relatedItemNumber;
    }

    public void setRelatedItemNumber(String relatedItemNumber) {
        this.relatedItemNumber = relatedItemNumber;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UIImageInfoEntity getItemImage() {
        return itemImage;
    }

    public void setItemImage(UIImageInfoEntity itemImage) {
        this.itemImage = itemImage;
    }
}
