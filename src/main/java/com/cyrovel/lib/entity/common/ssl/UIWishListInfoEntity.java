/*
 * Holds a wish list's number and title as parsed by Gson; a missing number stays 0 and a missing
 * title stays null.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Title: UIWishListInfoEntity.java 
 * @Package com.cyrovel.lib.entity.common.ssl
 * @Description: 愿望清单
 */
public class UIWishListInfoEntity implements Serializable{
    private static final long serialVersionUID = -8272787953827502401L;

    @SerializedName("WishListNumber")
    private int wishListNumber ;
    @SerializedName("WishListTitle")
    private String wishListTitle ;

    public int getWishListNumber() {
        return wishListNumber;
    }

    public void setWishListNumber(int wishListNumber) {
        this.wishListNumber = wishListNumber;
    }

    public String getWishListTitle() {
        return wishListTitle;
    }

    public void setWishListTitle(String wishListTitle) {
        this.wishListTitle = wishListTitle;
    }

}
