/*
 * Read-only view of account defaults. For shipping address, billing address and credit card, it
 * pairs a presence flag with the default entry. The class has only getters, so its state comes
 * from Gson deserialization of the annotated keys. Each flag and its object arrive as separate
 * JSON values, and nothing here ties a false flag to a null object, so callers should check both.
 */
package com.cyrovel.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;

import java.io.Serializable;

public class MyAccountViewDataEntity implements Serializable {
	private static final long serialVersionUID = -455294826635636167L;
	@SerializedName("HasShippingAddress")
	private boolean hasShippingAddress;
	@SerializedName("DefaultShippingAddress")
	private UIAddressInfoEntity defaultShippingAddress;
	@SerializedName("HasBillingAddress")
	private boolean hasBillingAddress;
	@SerializedName("DefaultBillingAddress")
	private UIAddressInfoEntity defaultBillingAddress;
	@SerializedName("HasCreditCard")
	private boolean hasCreditCard;
	@SerializedName("DefaultCreditCard")
	private UICreditCardPaymentInfoEntity defaultCreditCard;

	public UIAddressInfoEntity getDefaultShippingAddress() {
		return defaultShippingAddress;
	}
	public UIAddressInfoEntity getDefaultBillingAddress() {
		return defaultBillingAddress;
	}
	public UICreditCardPaymentInfoEntity getDefaultCreditCard() {
		return defaultCreditCard;
	}

	public boolean isHasShippingAddress() {
		return hasShippingAddress;
	}
	public boolean isHasBillingAddress() {
		return hasBillingAddress;
	}
	public boolean isHasCreditCard() {
		return hasCreditCard;
	}
}
