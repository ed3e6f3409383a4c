/*
 * Holds the line description, unit and final prices, and image URL of one item, read by Gson from
 * the JSON keys in the annotations; it derives nothing itself.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIEmailItemInfo implements Serializable {

    private static final long serialVersionUID = 5619166871407101442L;
    @SerializedName("ItemLineDescription")
    private String mItemLineDescription;
    @SerializedName("UnitPrice")
    private float mUnitPrice;
    @SerializedName("FinalPrice")
    private float mFinalPrice;
    @SerializedName("ImageUrl")
    private String mImageUrl;

    public String getItemLineDescription() {
        return mItemLineDescription;
    }

    public void setItemLineDescription(String itemLineDescription) {
        this.mItemLineDescription = itemLineDescription;
    }

    public float getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.mUnitPrice = unitPrice;
    }

    public float getFinalPrice() {
        return mFinalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.mFinalPrice = finalPrice;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

}
