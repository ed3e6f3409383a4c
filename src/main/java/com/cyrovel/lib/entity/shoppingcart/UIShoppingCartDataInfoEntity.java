/*
 * Carries a shopping-cart payload as plain data: session and customer identity, a zip code, an
 * item-changed flag, three lists of entered codes, the cart items and default shipping-method
 * entries. Gson maps each capitalized JSON key named in @SerializedName onto its field, and
 * implementing Serializable lets Java serialization carry the same object. No method computes
 * anything; each getter or setter reads or replaces one field, and the list setters keep the
 * caller's list reference rather than a copy.
 */
package com.cyrovel.lib.entity.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.checkout.UIOrderDefaultShippingMethodInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartUnitInfoEntity;

import java.io.Serializable;
import java.util.List;

public class UIShoppingCartDataInfoEntity implements Serializable {

    /**
     * Fixed version tag for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2909505739702676950L;

    @SerializedName("SessionID")
    private String sessionID;

    @SerializedName("ZipCode")
    private String zipCode;

    @SerializedName("CustomerNumber")
    private int customerNumber;

    @SerializedName("LoginName")
    private String loginName;

    /**
     * The JSON key is IsItemChanged while the accessors are isItemChanged and setItemChanged; Gson
     * binds through the field and its annotation, so renaming the accessors leaves the payload
     * format unchanged.
     */
    @SerializedName("IsItemChanged")
    private boolean isItemChanged;

    /**
     * The class has no field initializers, so when a key such as GiftCodeList is absent from the
     * JSON the list stays null; callers must check for null before iterating any of these lists.
     */
    @SerializedName("GiftCodeList")
    private List<String> giftCodeList;

    @SerializedName("SecurityCodeList")
    private List<String> securityCodeList;

    @SerializedName("PromotionCodeList")
    private List<String> promotionCodeList;

    @SerializedName("ItemList")
    private List<UIShoppingCartUnitInfoEntity> itemList;

    @SerializedName("OrderDefaultShippingMethodInfoList")
    private List<UIOrderDefaultShippingMethodInfoEntity> orderDefaultShippingMethodInfoList;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionid) {
        this.sessionID = sessionid;
    }

    public boolean isItemChanged() {
        return isItemChanged;
    }

    public void setItemChanged(boolean isItemChanged) {
        this.isItemChanged = isItemChanged;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public List<String> getGiftCodeList() {
        return giftCodeList;
    }

    public void setGiftCodeList(List<String> giftCodeList) {
        this.giftCodeList = giftCodeList;
    }

    public List<String> getSecurityCodeList() {
        return securityCodeList;
    }

    public void setSecurityCodeList(List<String> securityCodeList) {
        this.securityCodeList = securityCodeList;
    }

    public List<String> getPromotionCodeList() {
        return promotionCodeList;
    }

    public void setPromotionCodeList(List<String> promotionCodeList) {
        this.promotionCodeList = promotionCodeList;
    }

    public List<UIShoppingCartUnitInfoEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<UIShoppingCartUnitInfoEntity> itemList) {
        this.itemList = itemList;
    }

    public List<UIOrderDefaultShippingMethodInfoEntity> getOrderDefaultShippingMethodInfoList() {
        return orderDefaultShippingMethodInfoList;
    }

    public void setOrderDefaultShippingMethodInfoList(List<UIOrderDefaultShippingMethodInfoEntity> orderDefaultShippingMethodInfoList) {
        this.orderDefaultShippingMethodInfoList = orderDefaultShippingMethodInfoList;
    }

    /**
     * Static accessor exposing the serialization version; Gson skips static fields by default, so
     * this value never appears in or is read from the JSON.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
