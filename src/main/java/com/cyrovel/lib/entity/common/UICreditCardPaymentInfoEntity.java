/*
 * Extends UIPaymentInfoEntity with card data that Gson binds by key: the card number and CVV2 in
 * plain, encrypted and hashed forms, the IngianCardNumber and IngrianCVV2Code keys, expiry, bank
 * phone, holder name, a default flag and a transaction number. Each of these strings is set on its
 * own. Nothing here derives the encrypted or hashed values from the plain ones or keeps them in
 * step.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.myaccount.UIPaymentInfoEntity;

/**
 * CreditCardPaymentInfo
 */
public class UICreditCardPaymentInfoEntity extends UIPaymentInfoEntity {

    private static final long serialVersionUID = -9014691794231329419L;

    /**
     * Gson also binds fields declared in UIPaymentInfoEntity. A key used here must not repeat one
     * used there, or Gson rejects the class for declaring the same JSON name twice.
     */
    @SerializedName("CardNumber")
    private String cardNumber;

    /**
     * The field and its accessors keep the lowercase c, giving getcVV2Code and setcVV2Code; the
     * annotation sets the JSON key CVV2Code.
     */
    @SerializedName("CVV2Code")
    private String cVV2Code;

    @SerializedName("EncryptionCardNumber")
    private String encryptionCardNumber;

    @SerializedName("EncryptionCVV2Code")
    private String encryptionCVV2Code;

    @SerializedName("HashCardNumber")
    private String hashCardNumber;

    /**
     * Kept as the string sent; no date format is parsed or checked here.
     */
    @SerializedName("ExpirationDate")
    private String expirationDate;

    @SerializedName("BankPhone")
    private String bankPhone;

    @SerializedName("HolderName")
    private String holderName;

    /**
     * The isDefault field gives the accessors isDefault and setDefault. When the key is absent
     * from the JSON, the card reads as not default.
     */
    @SerializedName("IsDefault")
    private boolean isDefault;

    @SerializedName("IngianCardNumber")
    private String ingianCardNumber;

    @SerializedName("IngrianCVV2Code")
    private String ingrianCVV2Code;

    /**
     * This is an int, so a missing key gives 0 and a number above Integer.MAX_VALUE makes the
     * parse fail.
     */
    @SerializedName("TransactionNumber")
    private int transactionNumber;

    public int getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(int transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public String getEncryptionCardNumber() {
        return encryptionCardNumber;
    }

    public void setEncryptionCardNumber(String encryptionCardNumber) {
        this.encryptionCardNumber = encryptionCardNumber;
    }

    public String getEncryptionCVV2Code() {
        return encryptionCVV2Code;
    }

    public void setEncryptionCVV2Code(String encryptionCVV2Code) {
        this.encryptionCVV2Code = encryptionCVV2Code;
    }

    public String getIngianCardNumber() {
        return ingianCardNumber;
    }

    public void setIngianCardNumber(String ingianCardNumber) {
        this.ingianCardNumber = ingianCardNumber;
    }

    public String getIngrianCVV2Code() {
        return ingrianCVV2Code;
    }

    public void setIngrianCVV2Code(String ingrianCVV2Code) {
        this.ingrianCVV2Code = ingrianCVV2Code;
    }

    public String getHashCardNumber() {
        return hashCardNumber;
    }

    public void setHashCardNumber(String hashCardNumber) {
        this.hashCardNumber = hashCardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getcVV2Code() {
        return cVV2Code;
    }

    public void setcVV2Code(String cVV2Code) {
        this.cVV2Code = cVV2Code;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
