/*
 * Carries the state of a PayPal checkout between JSON and the app: order amounts and currency, the
 * redirect, return and cancel URLs, the payer's identity and shipping address, and the token,
 * status and step of the process. Gson fills each field from its annotated key, and each field has
 * a getter and setter that store and return values as given. The nested PaypalAddress reuses
 * UICustomerShippingEntity, so its inner keys follow that class.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIPaypalEntity implements Serializable {
    private static final long serialVersionUID = 170520361105435725L;

    @SerializedName("CancelUrl")
    private String cancelUrl;  // URL used while canceling the paypal request.

    @SerializedName("CountryCode")
    private String countryCode;  // The country code.

    @SerializedName("CurrencyCode")
    private String currencyCode;  // CurrencyCode.

    /**
     * Stored as int, so the JSON value must be a whole number; a fractional rate such as 1.25
     * makes Gson's int parsing fail.
     */
    @SerializedName("CurrencyExchangeRate")
    private int currencyExchangeRate;  // Current currency's exchange rate with USD.

    /**
     * A float keeps about seven significant digits, so 123456.78 is held as 123456.78125;
     * formatting to two decimals gives back 123456.78.
     */
    @SerializedName("CurrencySOAmount")
    private float currencySOAmount;  // The total amount(include discount) for current currency.

    @SerializedName("NeweggLogoImage")
    private String neweggLogoImage;  // URL used for expresscheckout page's Newegg logo.

    /**
     * The JSON key is PaypalAddress, while the field and accessors use payPalAddress; only the
     * annotation decides the key.
     */
    @SerializedName("PaypalAddress")
    private UICustomerShippingEntity payPalAddress;  // The customer shipping information.

    @SerializedName("PaypalEmail")
    private String payPalEmail; // The email address of paypal account.

    @SerializedName("PayerID")
    private String payerID;  // Unique customer id in paypal.

    @SerializedName("RequestString")
    private String requestString;  // URL used for redirecting customer to paypal site.

    /**
     * Kept as plain text like CancelUrl; no URL check happens here.
     */
    @SerializedName("ReturnUrl")
    private String returnUrl;

    @SerializedName("SessionID")
    private String sessionID;  // Session ID.

    /**
     * Same float precision as CurrencySOAmount; the two amounts are separate keys, and nothing
     * here derives one from the other or from CurrencyExchangeRate.
     */
    @SerializedName("SOAmount")
    private float soAmount;  // The total amount for current sales order(include discount).

    @SerializedName("Status")
    private String status;  // The status of the Paypal process.

    /**
     * An absent Step reads as 0; the int itself sets no limit on which steps are valid.
     */
    @SerializedName("Step")
    private int step;  // The current step of the Paypal process.

    @SerializedName("Token")
    private String token;  // The Paypal token.

    // Getters or Setters
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getCurrencyExchangeRate() {
        return currencyExchangeRate;
    }

    public void setCurrencyExchangeRate(int currencyExchangeRate) {
        this.currencyExchangeRate = currencyExchangeRate;
    }

    public float getCurrencySOAmount() {
        return currencySOAmount;
    }

    public void setCurrencySOAmount(float currencySOAmount) {
        this.currencySOAmount = currencySOAmount;
    }

    public String getNeweggLogoImage() {
        return neweggLogoImage;
    }

    public void setNeweggLogoImage(String neweggLogoImage) {
        this.neweggLogoImage = neweggLogoImage;
    }

    public String getPayerID() {
        return payerID;
    }

    public void setPayerID(String payerID) {
        this.payerID = payerID;
    }

    public UICustomerShippingEntity getPayPalAddress() {
        return payPalAddress;
    }

    /**
     * Stores the given reference, so later edits to that address object show through this entity.
     */
    public void setPayPalAddress(UICustomerShippingEntity payPalAddress) {
        this.payPalAddress = payPalAddress;
    }

    public String getPayPalEmail() {
        return payPalEmail;
    }

    public void setPayPalEmail(String payPalEmail) {
        this.payPalEmail = payPalEmail;
    }

    public String getRequestString() {
        return requestString;
    }

    public void setRequestString(String requestString) {
        this.requestString = requestString;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public float getSoAmount() {
        return soAmount;
    }

    public void setSoAmount(float soAmount) {
        this.soAmount = soAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
