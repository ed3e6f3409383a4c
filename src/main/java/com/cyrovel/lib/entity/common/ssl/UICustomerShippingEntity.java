/*
 * Carries one customer shipping address between JSON and the app. Gson maps each key named in
 * @SerializedName to its field, and a plain getter and setter expose every field. Keys match by
 * exact case, so changing an annotation breaks the mapping, while renaming a field or accessor
 * does not. The same type sits inside UIPaypalEntity as the PayPal address.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UICustomerShippingEntity implements Serializable {
    /**
     * Changing this value makes Java deserialization reject instances serialized with the old
     * value.
     */
    private static final long serialVersionUID = 5570877094438186159L;

    /**
     * Whole-number key of the address; when the JSON has no Number it reads as 0.
     */
    @SerializedName("Number")
    private int number;  // Address No. in the database.

    @SerializedName("AddressLabel")
    private String addressLabel; // The address label of customer shipping address.

    @SerializedName("CompanyName")
    private String companyName; // The company name of customer shipping address.

    @SerializedName("State")
    private String state; // The state of customer shipping address.

    /**
     * County arrives as a number, unlike State and City, which are text; a non-numeric JSON value
     * here makes Gson's int parsing fail.
     */
    @SerializedName("County")
    private int county;

    @SerializedName("City")
    private String city; // The city of customer shipping address.

    @SerializedName("Address1")
    private String address1; // The first line of customer shipping address.

    @SerializedName("Address2")
    private String address2; // The second line of customer shipping address.

    /**
     * As a String, a value such as "01234" keeps its leading zero, which an int field would drop.
     */
    @SerializedName("ZipCode")
    private String zipCode; // The Zip code of customer shipping address.

    @SerializedName("Phone")
    private String phone; // Phone number.

    /**
     * Separate from Phone; both are free text with no format check here.
     */
    @SerializedName("OfficePhone")
    private String officePhone;

    @SerializedName("Fax")
    private String fax; // Fax number.

    @SerializedName("LanguageCode")
    private String languageCode;  // LanguageCode.

    /**
     * Kept as text beside the boolean IsDefaultAddress; the two come from separate JSON keys and
     * nothing here keeps them in step.
     */
    @SerializedName("DefaultSign")
    private String defaultSign; // The default sign of customer shipping address.

    /**
     * Integer form read from InternalIsDisabled, separate from the boolean IsDisabled; setting one
     * leaves the other unchanged.
     */
    @SerializedName("InternalIsDisabled")
    private int internalIsDisabled;

    /**
     * Read as a whole number; an absent InternalAddressType reads as 0.
     */
    @SerializedName("InternalAddressType")
    private int internalAddressType; // The type(internal) of customer shipping address.

    @SerializedName("EditUser")
    private String editUser;

    /**
     * Gson binds by field, so the accessor names isDefaultAddress and setDefaultAddress have no
     * effect on the JSON key; an absent key reads as false.
     */
    @SerializedName("IsDefaultAddress")
    private boolean isDefaultAddress;

    @SerializedName("IsDisabled")
    private boolean isDisabled;

    @SerializedName("AddressSource")
    private String addressSource;

    /**
     * ContactWith and ShippingContactWith are separate keys; each setter writes only its own
     * field.
     */
    @SerializedName("ContactWith")
    private String contactWith;

    @SerializedName("ShippingContactWith")
    private String shippingContactWith;

    @SerializedName("AddressFlag")
    private String addressFlag;

    /**
     * Integer only; an absent key reads as 0, the same as a sent 0.
     */
    @SerializedName("SAPTransactionNumber")
    private int sapTransactionNumber;

    // Getters or Setters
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

    public String getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(String addressFlag) {
        this.addressFlag = addressFlag;
    }

    public String getAddressLabel() {
        return addressLabel;
    }

    public void setAddressLabel(String addressLabel) {
        this.addressLabel = addressLabel;
    }

    public String getAddressSource() {
        return addressSource;
    }

    public void setAddressSource(String addressSource) {
        this.addressSource = addressSource;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactWith() {
        return contactWith;
    }

    public void setContactWith(String contactWith) {
        this.contactWith = contactWith;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public String getDefaultSign() {
        return defaultSign;
    }

    public void setDefaultSign(String defaultSign) {
        this.defaultSign = defaultSign;
    }

    public String getEditUser() {
        return editUser;
    }

    public void setEditUser(String editUser) {
        this.editUser = editUser;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getInternalAddressType() {
        return internalAddressType;
    }

    public void setInternalAddressType(int internalAddressType) {
        this.internalAddressType = internalAddressType;
    }

    public int getInternalIsDisabled() {
        return internalIsDisabled;
    }

    public void setInternalIsDisabled(int internalIsDisabled) {
        this.internalIsDisabled = internalIsDisabled;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSapTransactionNumber() {
        return sapTransactionNumber;
    }

    public void setSapTransactionNumber(int sapTransactionNumber) {
        this.sapTransactionNumber = sapTransactionNumber;
    }

    public String getShippingContactWith() {
        return shippingContactWith;
    }

    public void setShippingContactWith(String shippingContactWith) {
        this.shippingContactWith = shippingContactWith;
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

    public boolean isDefaultAddress() {
        return isDefaultAddress;
    }

    /**
     * The parameter drops the "is" prefix, but it writes the same field that the IsDefaultAddress
     * key fills.
     */
    public void setDefaultAddress(boolean defaultAddress) {
        isDefaultAddress = defaultAddress;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    /**
     * Writes the boolean isDisabled only; internalIsDisabled keeps its own value.
     */
    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }
}
