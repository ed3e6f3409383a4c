/*
 * Request body that Gson serializes with the customer number, session ID, PayPal token and payer
 * ID of a checkout; callers fill it through the setters.
 */
package com.cyrovel.lib.entity.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of PaypalGetCheckoutDetail and PaypalCancelCheckout: the PayPal token and payer
 * of the session.
 */
public class UIExpressCheckoutDetailRequestEntity implements Serializable
{

    private static final long serialVersionUID = -6580142295657276571L;

    /**
     * An int, so a customer number never set is written as 0 rather than left out.
     */
    @SerializedName("CustomerNumber")
    private int customerNumber;

    /**
     * An unset String stays null, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("SessionID")
    private String sessionID;

    @SerializedName("Token")
    private String token;

    @SerializedName("PayerID")
    private String payerId;

    public void setCustomerNumber(int customerNumber)
    {
        this.customerNumber = customerNumber;
    }

    public void setSessionID(String sessionID)
    {
        this.sessionID = sessionID;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setPayerId(String payerId)
    {
        this.payerId = payerId;
    }
}
