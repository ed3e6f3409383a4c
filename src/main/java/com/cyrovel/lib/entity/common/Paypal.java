/*
 * Holds the PayPal settings nested under the Paypal key of ClientConfig: an on/off flag and a
 * checkout URL string, both filled by Gson.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paypal
 */
public class Paypal implements Serializable {
    private static final long serialVersionUID = 8977121691994510305L;

    /**
     * Defaults to false when the Enable key is missing, so PayPal reads as off unless the JSON
     * turns it on.
     */
    @SerializedName("Enable")
    private boolean enable;

    @SerializedName("PaypalCheckoutUrl")
    private String paypalCheckoutUrl;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPaypalCheckoutUrl() {
        return paypalCheckoutUrl;
    }

    public void setPaypalCheckoutUrl(String paypalCheckoutUrl) {
        this.paypalCheckoutUrl = paypalCheckoutUrl;
    }
}
