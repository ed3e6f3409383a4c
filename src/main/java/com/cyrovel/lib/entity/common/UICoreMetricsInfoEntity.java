/*
 * Gathers the tag data for a metrics report into one Gson-bound object. It holds action and order
 * tag lists, conversion event lists for promo codes, payment methods and shipping methods,
 * customer and newsletter strings, and nested base and registration tag objects. Every field is a
 * reference type, so a missing key leaves null rather than an empty list or string. Getters return
 * the stored lists themselves, so a caller's changes to a returned list are seen by every later
 * reader.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UICoreMetricsInfoEntity implements Serializable {

    private static final long serialVersionUID = -8078881065545007644L;

    /**
     * Gson takes the element types UIShopAction5TagInfoEntity, UIShopAction9TagInfoEntity and
     * UIOrderTagInfoEntity from each field's generic List type. Changing an element type therefore
     * changes how every element of that JSON array is parsed.
     */
    @SerializedName("ShopAction5TagInfoList")
    private List<UIShopAction5TagInfoEntity> shopAction5TagInfoList;

    @SerializedName("ShopAction9TagInfoList")
    private List<UIShopAction9TagInfoEntity> shopAction9TagInfoList;

    @SerializedName("OrderTagInfoList")
    private List<UIOrderTagInfoEntity> orderTagInfoList;

    /**
     * Three lists share UIConversionEventTagInfoEntity as their element type. The JSON key an
     * entry was read from decides which list it sits in.
     */
    @SerializedName("PromoCodeInfoList")
    private List<UIConversionEventTagInfoEntity> promoCodeInfoList;

    @SerializedName("PaymentMethodList")
    private List<UIConversionEventTagInfoEntity> paymentMethodList;

    @SerializedName("ShippingMethodList")
    private List<UIConversionEventTagInfoEntity> shippingMethodList;

    @SerializedName("ServerName")
    private String serverName;

    /**
     * The key ends in ID while the field ends in Id, and the annotation binds them. Renaming the
     * Java field does not affect parsing, but changing the annotation value does.
     */
    @SerializedName("CustomerID")
    private String customerId;

    @SerializedName("CustomerEmail")
    private String customerEmail;

    @SerializedName("CustomerCity")
    private String customerCity;

    @SerializedName("CustomerState")
    private String customerState;

    @SerializedName("CustomerZip")
    private String customerZip;

    @SerializedName("NewsletterName")
    private String newsletterName;

    /**
     * This is a String, not a boolean, so whatever text the JSON sends is kept as is. Testing it
     * needs a string comparison and a null check.
     */
    @SerializedName("SubscribedFlag")
    private String subscribedFlag;

    /**
     * The nested object is read from its own JSON object. It is null if the key is missing, and
     * then its ExtraString list cannot be reached.
     */
    @SerializedName("BaseTagInfo")
    private UIBaseTagInfoEntity baseTagInfo;

    /**
     * Parsed the same way as BaseTagInfo, and also null when its key is absent.
     */
    @SerializedName("RegistrationTagInfo")
    private UIRegistrationTagInfoEntity registrationTagInfo;

    public List<UIShopAction5TagInfoEntity> getShopAction5TagInfoList() {
        return shopAction5TagInfoList;
    }

    public void setShopAction5TagInfoList(List<UIShopAction5TagInfoEntity> shopAction5TagInfoList) {
        this.shopAction5TagInfoList = shopAction5TagInfoList;
    }

    public List<UIShopAction9TagInfoEntity> getShopAction9TagInfoList() {
        return shopAction9TagInfoList;
    }

    public void setShopAction9TagInfoList(List<UIShopAction9TagInfoEntity> shopAction9TagInfoList) {
        this.shopAction9TagInfoList = shopAction9TagInfoList;
    }

    public List<UIOrderTagInfoEntity> getOrderTagInfoList() {
        return orderTagInfoList;
    }

    public void setOrderTagInfoList(List<UIOrderTagInfoEntity> orderTagInfoList) {
        this.orderTagInfoList = orderTagInfoList;
    }

    public List<UIConversionEventTagInfoEntity> getPromoCodeInfoList() {
        return promoCodeInfoList;
    }

    public void setPromoCodeInfoList(List<UIConversionEventTagInfoEntity> promoCodeInfoList) {
        this.promoCodeInfoList = promoCodeInfoList;
    }

    public List<UIConversionEventTagInfoEntity> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(List<UIConversionEventTagInfoEntity> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    public List<UIConversionEventTagInfoEntity> getShippingMethodList() {
        return shippingMethodList;
    }

    public void setShippingMethodList(List<UIConversionEventTagInfoEntity> shippingMethodList) {
        this.shippingMethodList = shippingMethodList;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public String getCustomerState() {
        return customerState;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public String getCustomerZip() {
        return customerZip;
    }

    public void setCustomerZip(String customerZip) {
        this.customerZip = customerZip;
    }

    public String getNewsletterName() {
        return newsletterName;
    }

    public void setNewsletterName(String newsletterName) {
        this.newsletterName = newsletterName;
    }

    public String getSubscribedFlag() {
        return subscribedFlag;
    }

    public void setSubscribedFlag(String subscribedFlag) {
        this.subscribedFlag = subscribedFlag;
    }

    public UIBaseTagInfoEntity getBaseTagInfo() {
        return baseTagInfo;
    }

    public void setBaseTagInfo(UIBaseTagInfoEntity baseTagInfo) {
        this.baseTagInfo = baseTagInfo;
    }

    public UIRegistrationTagInfoEntity getRegistrationTagInfo() {
        return registrationTagInfo;
    }

    public void setRegistrationTagInfo(UIRegistrationTagInfoEntity registrationTagInfo) {
        this.registrationTagInfo = registrationTagInfo;
    }
}
