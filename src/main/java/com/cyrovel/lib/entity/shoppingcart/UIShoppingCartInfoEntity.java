/*
 * Holds the server's view of a shopping cart after Gson fills it: current, removed and preview
 * item lists, orders, totals and tax parts, zip and promotion messages, gift-certificate
 * redemptions, a wish list, display flags and a metrics object. Each field is bound to a
 * capitalized JSON key by @SerializedName, so the key, not the Java field name, is what must match
 * the payload. Money values arrive and stay as strings, so no arithmetic or formatting happens
 * here. Accessors only read or replace fields, and a few fields have getters but no setters and
 * are filled only by deserialization.
 */
package com.cyrovel.lib.entity.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UICoreMetricsInfoEntity;
import com.cyrovel.lib.entity.common.UIShoppingCartPromotionCodeInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIGiftCertificateRedeemInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartListInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartPreviewListInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartUnitInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingOrderInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIWishListInfoEntity;

import java.io.Serializable;
import java.util.List;

public class UIShoppingCartInfoEntity implements Serializable {
    /**
     * Fixed version tag for Java serialization; changing it breaks deserialization of instances
     * written with the old value.
     */
    private static final long serialVersionUID = 7261719694402622988L;

    /**
     * ShoppingCartRemovedList and ShoppingCartList share one element type and differ only in the
     * JSON key that supplies them; the removed list has no setter, so outside deserialization it
     * can only be read.
     */
    @SerializedName("ShoppingCartRemovedList")
    private List<UIShoppingCartListInfoEntity> shoppingCartRemovedList;

    @SerializedName("ShoppingCartPreviewList")
    private List<UIShoppingCartPreviewListInfoEntity> shoppingCartPreviewList;

    @SerializedName("ShoppingCartList")
    private List<UIShoppingCartListInfoEntity> shoppingCartList;

    @SerializedName("OrderList")
    private List<UIShoppingOrderInfoEntity> orderList;

    /**
     * TotalItemQty is a primitive int, so a payload missing the key yields 0 rather than null, and
     * zero cannot tell an empty cart from an absent value.
     */
    @SerializedName("TotalItemQty")
    private int totalItemQty;

    /**
     * Amounts are kept as the exact strings the payload sends; a caller needing numbers must parse
     * them and handle null, e.g. with SubTotal absent from the JSON, getSubTotal returns null.
     */
    @SerializedName("SubTotal")
    private String subTotal;

    @SerializedName("GrandTotalAmount")
    private String grandTotalAmount;

    @SerializedName("TaxAmount")
    private String taxAmount;

    @SerializedName("ShippingCharge")
    private String shippingCharge;

    @SerializedName("PromotionAmount")
    private String promotionAmount;

    @SerializedName("GiftCertificateRedeemAmount")
    private String giftCertificateRedeemAmount;

    @SerializedName("ZipCode")
    private String zipCode;

    @SerializedName("ZipCodeRelateMessage")
    private String zipCodeRelateMessage;

    @SerializedName("PromotionItemMessage")
    private String promotionItemMessage;

    /**
     * Boolean flags here are primitives, so any flag whose key is missing from the payload reads
     * as false.
     */
    @SerializedName("IsNeedShowShippingLayout")
    private boolean isNeedShowShippingLayout;

    @SerializedName("ShoppingCartPromotionCodeInfoList")
    private List<UIShoppingCartPromotionCodeInfoEntity> shoppingCartPromotionCodeInfoList;

    /**
     * Gson binds this through the PCodeRelateMessage key, independent of the unusual getp and setp
     * accessor names below.
     */
    @SerializedName("PCodeRelateMessage")
    private String pCodeRelateMessage;

    @SerializedName("GiftCertificateRedeemInfoList")
    private List<UIGiftCertificateRedeemInfoEntity> giftCertificateRedeemInfoList;

    @SerializedName("WishList")
    private List<UIWishListInfoEntity> wishList;

    @SerializedName("IsShowPromotionCode")
    private boolean isShowPromotionCode;

    @SerializedName("IsContainSecureCheckoutMAP")
    private boolean isContainSecureCheckoutMAP;

    @SerializedName("DisableCheckout")
    private boolean disableCheckout;

    /**
     * ShoppingCartUnitInfoList uses the same unit type as the ItemList of the cart data entity in
     * this package, so entries read here can go into that payload's item list without conversion.
     */
    @SerializedName("ShoppingCartUnitInfoList")
    private List<UIShoppingCartUnitInfoEntity> shoppingCartUnitInfoList;

    @SerializedName("HandlingAmount")
    private String handlingAmount;

    /**
     * The tax parts GSTAndHSTAmount and PSTAmount sit beside TaxAmount as separate strings;
     * nothing here checks that they add up to it.
     */
    @SerializedName("GSTAndHSTAmount")
    private String gstAndHstAmount;

    @SerializedName("PSTAmount")
    private String pstAmount;

    /**
     * The payload key must be spelled "EWRAamount" exactly. There is no setter, so only
     * deserialization fills this.
     */
    @SerializedName("EWRAamount")
    private String eWRAamount;

    /**
     * CoreMetricsInfo is a single nested object, not a list; if the payload omits it,
     * getCoreMetricsInfo returns null.
     */
    @SerializedName("CoreMetricsInfo")
    private UICoreMetricsInfoEntity coreMetricsInfo;

    @SerializedName("GiftCertificateErrorMessage")
    private String giftCertificateErrorMessage;

    /**
     * EnablePaypal has only a getter, so it is set solely from the payload and stays false when
     * the key is absent.
     */
    @SerializedName("EnablePaypal")
    private boolean enablePaypal;

    public boolean isEnablePaypal() {
        return enablePaypal;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entity;
     * the same holds for every list getter in this class.
     */
    public List<UIShoppingCartListInfoEntity> getShoppingCartRemovedList() {
        return shoppingCartRemovedList;
    }

    public List<UIShoppingCartListInfoEntity> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(List<UIShoppingCartListInfoEntity> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    public List<UIShoppingCartPreviewListInfoEntity> getShoppingCartPreviewList() {
        return shoppingCartPreviewList;
    }

    public void setShoppingCartPreviewList(List<UIShoppingCartPreviewListInfoEntity> shoppingCartPreviewList) {
        this.shoppingCartPreviewList = shoppingCartPreviewList;
    }

    public List<UIShoppingOrderInfoEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<UIShoppingOrderInfoEntity> orderList) {
        this.orderList = orderList;
    }

    public List<UIShoppingCartUnitInfoEntity> getShoppingCartUnitInfoList() {
        return shoppingCartUnitInfoList;
    }

    public void setShoppingCartUnitInfoList(List<UIShoppingCartUnitInfoEntity> shoppingCartUnitInfoList) {
        this.shoppingCartUnitInfoList = shoppingCartUnitInfoList;
    }

    public int getTotalItemQty() {
        return totalItemQty;
    }

    public void setTotalItemQty(int totalItemQty) {
        this.totalItemQty = totalItemQty;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getGrandTotalAmount() {
        return grandTotalAmount;
    }

    public void setGrandTotalAmount(String grandTotalAmount) {
        this.grandTotalAmount = grandTotalAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getGiftCertificateRedeemAmount() {
        return giftCertificateRedeemAmount;
    }

    public void setGiftCertificateRedeemAmount(String giftCertificateRedeemAmount) {
        this.giftCertificateRedeemAmount = giftCertificateRedeemAmount;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getZipCodeRelateMessage() {
        return zipCodeRelateMessage;
    }

    public void setZipCodeRelateMessage(String zipCodeRelateMessage) {
        this.zipCodeRelateMessage = zipCodeRelateMessage;
    }

    public String getPromotionItemMessage() {
        return promotionItemMessage;
    }

    public void setPromotionItemMessage(String promotionItemMessage) {
        this.promotionItemMessage = promotionItemMessage;
    }

    public boolean isNeedShowShippingLayout() {
        return isNeedShowShippingLayout;
    }

    public void setNeedShowShippingLayout(boolean isNeedShowShippingLayout) {
        this.isNeedShowShippingLayout = isNeedShowShippingLayout;
    }

    public List<UIShoppingCartPromotionCodeInfoEntity> getShoppingCartPromotionCodeInfoList() {
        return shoppingCartPromotionCodeInfoList;
    }

    public void setShoppingCartPromotionCodeInfoList(List<UIShoppingCartPromotionCodeInfoEntity> shoppingCartPromotionCodeInfoList) {
        this.shoppingCartPromotionCodeInfoList = shoppingCartPromotionCodeInfoList;
    }

    public String getpCodeRelateMessage() {
        return pCodeRelateMessage;
    }

    public void setpCodeRelateMessage(String pCodeRelateMessage) {
        this.pCodeRelateMessage = pCodeRelateMessage;
    }

    public List<UIGiftCertificateRedeemInfoEntity> getGiftCertificateRedeemInfoList() {
        return giftCertificateRedeemInfoList;
    }

    public void setGiftCertificateRedeemInfoList(List<UIGiftCertificateRedeemInfoEntity> giftCertificateRedeemInfoList) {
        this.giftCertificateRedeemInfoList = giftCertificateRedeemInfoList;
    }

    public List<UIWishListInfoEntity> getWishList() {
        return wishList;
    }

    public void setWishList(List<UIWishListInfoEntity> wishList) {
        this.wishList = wishList;
    }

    public boolean isShowPromotionCode() {
        return isShowPromotionCode;
    }

    public void setShowPromotionCode(boolean isShowPromotionCode) {
        this.isShowPromotionCode = isShowPromotionCode;
    }

    public boolean isContainSecureCheckoutMAP() {
        return isContainSecureCheckoutMAP;
    }

    public void setContainSecureCheckoutMAP(boolean isContainSecureCheckoutMAP) {
        this.isContainSecureCheckoutMAP = isContainSecureCheckoutMAP;
    }

    public boolean isDisableCheckout() {
        return disableCheckout;
    }

    public void setDisableCheckout(boolean disableCheckout) {
        this.disableCheckout = disableCheckout;
    }

    public String getHandlingAmount() {
        return handlingAmount;
    }

    public void setHandlingAmount(String handlingAmount) {
        this.handlingAmount = handlingAmount;
    }

    public String getGstAndHstAmount() {
        return gstAndHstAmount;
    }

    public void setGstAndHstAmount(String gstAndHstAmount) {
        this.gstAndHstAmount = gstAndHstAmount;
    }

    public String getPstAmount() {
        return pstAmount;
    }

    public void setPstAmount(String pstAmount) {
        this.pstAmount = pstAmount;
    }

    public UICoreMetricsInfoEntity getCoreMetricsInfo() {
        return coreMetricsInfo;
    }

    public void setCoreMetricsInfo(UICoreMetricsInfoEntity coreMetricsInfo) {
        this.coreMetricsInfo = coreMetricsInfo;
    }

    public String getGiftCertificateErrorMessage() {
        return giftCertificateErrorMessage;
    }

    public void setGiftCertificateErrorMessage(String giftCertificateErrorMessage) {
        this.giftCertificateErrorMessage = giftCertificateErrorMessage;
    }

    /**
     * Sole accessor for the EWRAamount value; it returns null when the payload lacked that key.
     */
    public String getEWRAamount() {
        return eWRAamount;
    }
}
