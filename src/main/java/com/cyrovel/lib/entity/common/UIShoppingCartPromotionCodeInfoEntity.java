package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One promotion (FlashCash) code of the cart as the server reports it.
 */
public class UIShoppingCartPromotionCodeInfoEntity implements Serializable {
    private static final long serialVersionUID = -8956451616088415632L;

    @SerializedName("PromotionCode")
    private String promotionCode;

    @SerializedName("PromotionType")
    private String promotionType;

    /**
     * Formatted amount, for example "$5.00".
     */
    @SerializedName("Discount")
    private String discount;

    @SerializedName("SuccessfulApplied")
    private boolean successfulApplied;

    @SerializedName("HidePromoCodeDiscount")
    private boolean hidePromoCodeDiscount;

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getDiscount() {
        return discount;
    }

    public boolean isSuccessfulApplied() {
        return successfulApplied;
    }

    public boolean isHidePromoCodeDiscount() {
        return hidePromoCodeDiscount;
    }
}
