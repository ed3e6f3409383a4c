/*
 * Holds the checkout fee breakdown as Gson reads it, with every amount, rate and description kept
 * as a String exactly as it arrives. No arithmetic or rounding happens here, and the class never
 * checks that the parts add up to TotalAmount. A key absent from the JSON leaves its field null,
 * so display code must handle null for each entry on its own.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Checkout Display Fee Info
 */
public class UICheckoutDisplayFeeInfoEntity implements Serializable {

    private static final long serialVersionUID = 6770540308006403806L;

    /**
     * Stored as text, so a value such as "12.50" is kept exactly as sent, including any symbols or
     * formatting in it. A caller that needs a number must parse the string and handle both null
     * and non-numeric text.
     */
    @SerializedName("SubTotalAmount")
    private String subTotalAmount;

    @SerializedName("TaxTotalAmount")
    private String taxTotalAmount;

    @SerializedName("ShippingChargeTotalAmount")
    private String shippingChargeTotalAmount;

    /**
     * The Java field name lowercases the acronym in the JSON key (EWTTotalAmount becomes
     * ewtTotalAmount); the annotation, not the field name, binds the two.
     */
    @SerializedName("EWTTotalAmount")
    private String ewtTotalAmount;

    @SerializedName("RushOrderAmount")
    private String rushOrderAmount;

    @SerializedName("NPARushOrderValue")
    private String npaRushOrderValue;

    @SerializedName("EWRATotalAmount")
    private String ewraTotalAmount;

    @SerializedName("HandlingFee")
    private String handlingFee;

    /**
     * These tax strings are held separately from TaxTotalAmount, and this class keeps no relation
     * between them. Any summing or comparison is left to callers.
     */
    @SerializedName("GstHstFee")
    private String gstHstFee;

    @SerializedName("PSTFee")
    private String pstFee;

    /**
     * The rate is a separate string from NPADiscount, and the discount amount is not computed from
     * it here. The two agree only if the JSON sends matching values.
     */
    @SerializedName("NPADiscountRate")
    private String npaDiscountRate;

    @SerializedName("NPADiscount")
    private String npaDiscount;

    /**
     * Holds the redeemed gift certificate total as sent; whether it appears as a negative value
     * depends only on the string itself.
     */
    @SerializedName("GiftCertificateRedeemTotalAmount")
    private String giftCertificateRedeemTotalAmount;

    @SerializedName("PromotionCodeAmount")
    private String promotionCodeAmount;

    /**
     * Read as sent; it is not derived from the subtotal, fees and discounts above.
     */
    @SerializedName("TotalAmount")
    private String totalAmount;

    /**
     * Free text paired with TotalAmount. It is read from its own key and not built from the
     * amount.
     */
    @SerializedName("TotalAmountDescription")
    private String totalAmountDescription;

    public String getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(String subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public String getTaxTotalAmount() {
        return taxTotalAmount;
    }

    public void setTaxTotalAmount(String taxTotalAmount) {
        this.taxTotalAmount = taxTotalAmount;
    }

    public String getShippingChargeTotalAmount() {
        return shippingChargeTotalAmount;
    }

    public void setShippingChargeTotalAmount(String shippingChargeTotalAmount) {
        this.shippingChargeTotalAmount = shippingChargeTotalAmount;
    }

    public String getEwtTotalAmount() {
        return ewtTotalAmount;
    }

    public void setEwtTotalAmount(String ewtTotalAmount) {
        this.ewtTotalAmount = ewtTotalAmount;
    }

    public String getRushOrderAmount() {
        return rushOrderAmount;
    }

    public void setRushOrderAmount(String rushOrderAmount) {
        this.rushOrderAmount = rushOrderAmount;
    }

    public String getNpaRushOrderValue() {
        return npaRushOrderValue;
    }

    public void setNpaRushOrderValue(String npaRushOrderValue) {
        this.npaRushOrderValue = npaRushOrderValue;
    }

    public String getEwraTotalAmount() {
        return ewraTotalAmount;
    }

    public void setEwraTotalAmount(String ewraTotalAmount) {
        this.ewraTotalAmount = ewraTotalAmount;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getGstHstFee() {
        return gstHstFee;
    }

    public void setGstHstFee(String gstHstFee) {
        this.gstHstFee = gstHstFee;
    }

    public String getPstFee() {
        return pstFee;
    }

    public void setPstFee(String pstFee) {
        this.pstFee = pstFee;
    }

    public String getNpaDiscountRate() {
        return npaDiscountRate;
    }

    public void setNpaDiscountRate(String npaDiscountRate) {
        this.npaDiscountRate = npaDiscountRate;
    }

    public String getNpaDiscount() {
        return npaDiscount;
    }

    public void setNpaDiscount(String npaDiscount) {
        this.npaDiscount = npaDiscount;
    }

    public String getGiftCertificateRedeemTotalAmount() {
        return giftCertificateRedeemTotalAmount;
    }

    public void setGiftCertificateRedeemTotalAmount(String giftCertificateRedeemTotalAmount) {
        this.giftCertificateRedeemTotalAmount = giftCertificateRedeemTotalAmount;
    }

    public String getPromotionCodeAmount() {
        return promotionCodeAmount;
    }

    public void setPromotionCodeAmount(String promotionCodeAmount) {
        this.promotionCodeAmount = promotionCodeAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmountDescription() {
        return totalAmountDescription;
    }

    public void setTotalAmountDescription(String totalAmountDescription) {
        this.totalAmountDescription = totalAmountDescription;
    }
}
