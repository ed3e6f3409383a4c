/*
 * Extends the base login result body with three flags that say whether the account already has a
 * shipping address, a billing address and a credit card, each read by Gson from its annotated JSON
 * key. Because the flags are primitives, each defaults to false when the server omits it.
 */
package com.cyrovel.lib.entity.login;

import com.google.gson.annotations.SerializedName;

public class UIShoppingLoginResultInfoEntity extends UILoginResultBodyInfoEntity   {
    private static final long serialVersionUID = 1766497195998751770L;
    @SerializedName("HasShippingAddress")
	private boolean hasShippingAddress;
    @SerializedName("HasBillingAddress")
	private boolean hasBillingAddress;
    @SerializedName("HasCreditCard")
	private boolean hasCreditCard;
	public boolean isHasShippingAddress() {
		return hasShippingAddress;
	}
	public void setHasShippingAddress(boolean hasShippingAddress) {
		this.hasShippingAddress = hasShippingAddress;
	}
	public boolean isHasBillingAddress() {
		return hasBillingAddress;
	}
	public void setHasBillingAddress(boolean hasBillingAddress) {
		this.hasBillingAddress = hasBillingAddress;
	}
	public boolean isHasCreditCard() {
		return hasCreditCard;
	}
	public void setHasCreditCard(boolean hasCreditCard) {
		this.hasCreditCard = hasCreditCard;
	}
}
