package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A customer's shipping or billing address. Read from the address services and posted back to
 * add, update or remove one.
 */
public class UIAddressInfoEntity implements Serializable {
    private static final long serialVersionUID = 4609331251620344665L;

    @SerializedName("Id")
    private int id;

    @SerializedName("LoginName")
    private String loginName;

    /**
     * "First Last".
     */
    @SerializedName("ContactWith")
    private String contactWith;

    @SerializedName("ShippingContactWith")
    private String shippingContactWith;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("Address1")
    private String address1;

    @SerializedName("Address2")
    private String address2;

    @SerializedName("City")
    private String city;

    @SerializedName("State")
    private String state;

    @SerializedName("ZipCode")
    private String zipCode;

    @SerializedName("Country")
    private String country;

    /**
     * "AAA-PPP-LLLL", followed by "EXTn" when there is an extension.
     */
    @SerializedName("Phone")
    private String phone;

    @SerializedName("ExPhone")
    private String exPhone;

    @SerializedName("Fax")
    private String fax;

    @SerializedName("IsDefault")
    private boolean isDefault;

    @SerializedName("AddressLabel")
    private String addressLabel;

    @SerializedName("AddressSource")
    private String addressSource;

    @SerializedName("AlsoBillingAddress")
    private boolean alsoBillingAddress;

    public int getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getContactWith() {
        return contactWith;
    }

    public void setContactWith(String contactWith) {
        this.contactWith = contactWith;
    }

    public String getShippingContactWith() {
        return shippingContactWith;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExPhone() {
        return exPhone;
    }

    public String getFax() {
        return fax;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddressLabel(String addressLabel) {
        this.addressLabel = addressLabel;
    }

    public void setAddressSource(String addressSource) {
        this.addressSource = addressSource;
    }

    public void setAlsoBillingAddress(boolean alsoBillingAddress) {
        this.alsoBillingAddress = alsoBillingAddress;
    }
}
