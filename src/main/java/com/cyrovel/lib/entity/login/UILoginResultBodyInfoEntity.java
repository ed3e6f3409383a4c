package com.cyrovel.lib.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a login or sign-up reply: the signed-in customer.
 */
public class UILoginResultBodyInfoEntity implements Serializable {
	private static final long serialVersionUID = 3954038320033445723L;
	@SerializedName("CustomerInfo")
	private UICustomerInfoEntity customerInfoEntity;

	public UICustomerInfoEntity getCustomerInfoEntity() {
		return customerInfoEntity;
	}
}
