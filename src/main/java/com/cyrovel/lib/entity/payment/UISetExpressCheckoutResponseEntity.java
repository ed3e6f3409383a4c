/*
 * Holds the reply to a set-express-checkout call: a token, a checkout error message, customer
 * shipping data and a need-checkout value. Gson fills all four from JSON, and each also has a
 * setter.
 */
package com.cyrovel.lib.entity.payment;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.ssl.UICustomerShippingEntity;

import java.io.Serializable;

/**
 * SetExpressCheckout时返回Entity
 * @Title: UISetExpressCheckoutResponseEntity.java
 * @Package com.cyrovel.lib.entity.payment
 */
public class UISetExpressCheckoutResponseEntity implements Serializable
{

    private static final long serialVersionUID = 5828281826015700580L;
    /**
     * Kept as an opaque string; nothing here parses or checks it.
     */
    @SerializedName("Token")
    private String token;
    
    @SerializedName("CheckoutErrorMessage")
    private String checkoutErrorMessage;
    
    @SerializedName("CustomerShipping")
    private UICustomerShippingEntity customerShipping;
    
    /**
     * Stored as a String rather than a boolean, so a caller compares its text; it is null when the
     * key is absent, and a JSON true or false is read in as the text "true" or "false".
     */
    @SerializedName("IsNeedCheckout")
    private String isNeedCheckout;

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getCheckoutErrorMessage()
    {
        return checkoutErrorMessage;
    }

    public void setCheckoutErrorMessage(String checkoutErrorMessage)
    {
        this.checkoutErrorMessage = checkoutErrorMessage;
    }

    public UICustomerShippingEntity getCustomerShipping()
    {
        return customerShipping;
    }

    public void setCustomerShipping(UICustomerShippingEntity customerShipping)
    {
        this.customerShipping = customerShipping;
    }

    /**
     * The getter keeps the Is prefix because the field is a String; the is-style naming used for
     * booleans does not apply to it.
     */
    public String getIsNeedCheckout()
    {
        return isNeedCheckout;
    }

    public void setIsNeedCheckout(String isNeedCheckout)
    {
        this.isNeedCheckout = isNeedCheckout;
    }
    
}
