/*
 * Holds the reply to an express-checkout detail request: the PayPal info and an error message for
 * the checkout. Gson fills both fields from the response, and the setters let a caller replace
 * either one.
 */
package com.cyrovel.lib.entity.payment;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.ssl.UIPaypalEntity;

import java.io.Serializable;

/**
 * ExpressCheckoutDetail时返回Entity
 * @Title: UIExpressCheckoutDetailResponseEntity.java
 * @Package com.cyrovel.lib.entity.payment
 */
public class UIExpressCheckoutDetailResponseEntity implements Serializable
{

    private static final long serialVersionUID = 5196498786298963867L;
    
    /**
     * Null when the response leaves out PaypalInfo, which may happen when it reports an error
     * instead.
     */
    @SerializedName("PaypalInfo")
    private UIPaypalEntity paypalInfo;
    
    /**
     * Null when the key is absent; when present, callers can show it as the checkout error.
     */
    @SerializedName("CheckoutErrorMessage")
    private String checkoutErrorMessage;

    public UIPaypalEntity getPaypalInfo()
    {
        return paypalInfo;
    }

    public void setPaypalInfo(UIPaypalEntity paypalInfo)
    {
        this.paypalInfo = paypalInfo;
    }

    public String getCheckoutErrorMessage()
    {
        return checkoutErrorMessage;
    }

    public void setCheckoutErrorMessage(String checkoutErrorMessage)
    {
        this.checkoutErrorMessage = checkoutErrorMessage;
    }
     
}
