/*
 * Groups payment term codes as string constants with no instance state. Each code is a three-digit
 * string, so compare with equals: "001" is not the number 1.
 */
package com.cyrovel.lib.entity.common.ssl;

import java.io.Serializable;

public class PaymentCodeEntity implements Serializable  {
    public final static String PAYTERMS_CODE_VISA = "001";   // Visa
    public final static String PAYTERMS_CODE_MASTERCARD = "002";   // Mastercard
    public final static String PAYTERMS_CODE_DISCOVER = "003";   // Discover
    public final static String PAYTERMS_CODE_AMERICAN_EXPRESS = "004";   // American Express
    public final static String PAYTERMS_CODE_PAYPAL = "020";   // Paypal
}
