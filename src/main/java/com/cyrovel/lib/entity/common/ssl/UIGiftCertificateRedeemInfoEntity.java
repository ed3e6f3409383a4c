/*
 * Holds the result of redeeming one gift certificate as Gson reads it: an error code, the redeemed
 * and remaining amounts, and the certificate's code and security code, each with a getter and
 * setter.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIGiftCertificateRedeemInfoEntity implements Serializable {
    private static final long serialVersionUID = 2845794142049316913L;

    /**
     * An absent ErrorCode reads as 0, so a missing value cannot be told apart from a sent 0.
     */
    @SerializedName("ErrorCode")
    private int errorCode;

    /**
     * GCRedeemAmount and LeftAmount stay as text; any arithmetic on them needs parsing first, and
     * nothing here derives one from the other.
     */
    @SerializedName("GCRedeemAmount")
    private String gcRedeemAmount;

    @SerializedName("GiftCode")
    private String giftCode;

    @SerializedName("LeftAmount")
    private String leftAmount;

    /**
     * Stored as given in a plain String field with no masking.
     */
    @SerializedName("SecurityCode")
    private String securityCode;

    // Getters or Setters
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getGcRedeemAmount() {
        return gcRedeemAmount;
    }

    public void setGcRedeemAmount(String gcRedeemAmount) {
        this.gcRedeemAmount = gcRedeemAmount;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
