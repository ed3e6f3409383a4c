/*
 * Carries the body of a set-express-checkout request: a customer number and PayPal info, set
 * through setters and turned into JSON by Gson under the annotated keys.
 */
package com.cyrovel.lib.entity.payment;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.ssl.UIPaypalEntity;

import java.io.Serializable;

public class UISetExpressCheckoutRequestEntity implements Serializable
{

    private static final long serialVersionUID = 637607402117692951L;
    
    /**
     * An int, so an instance whose setter is never called sends 0 for CustomerNumber.
     */
    @SerializedName("CustomerNumber")
    private int customerNumber;
    
    /**
     * Gson leaves this key out of its output when the field is null, unless null serialization has
     * been turned on.
     */
    @SerializedName("PaypalInfo")
    private UIPaypalEntity paypalInfo;

    public int getCustomerNumber()
    {
        return customerNumber;
    }

    public void setCustomerNumber(int customerNumber)
    {
        this.customerNumber = customerNumber;
    }

    public UIPaypalEntity getPaypalInfo()
    {
        return paypalInfo;
    }

    public void setPaypalInfo(UIPaypalEntity paypalInfo)
    {
        this.paypalInfo = paypalInfo;
    }
     
}
