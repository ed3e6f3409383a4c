/*
 * Provides the PayPal screen reached from the shopping cart. It sends no cancel request and
 * returns to the cart on back. When the checkout details arrive, the PayPal address and email are
 * kept in PayPalManager memory only. The inherited checkoutData is then marked as a PayPal payment
 * and passed through LoginManager's login check toward CheckoutActivity.
 */
package com.cyrovel.app.activity.paypal;

import android.content.Intent;
import android.os.Bundle;

import com.cyrovel.app.activity.checkout.CheckoutActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.ssl.PaymentCodeEntity;
import com.cyrovel.lib.entity.common.ssl.UIPaypalEntity;

public class PayPalForMyCartActivity extends PayPalActivity {

	@Override
	protected int getCustomerNumber() {
		// -1 is returned without reading LoginManager, so this path does not need a logged-in
		// customer.
		return -1;
	}

	@Override
	protected String getBackButtonText() {
		return "Back to Cart";
	}

	@Override
	protected void onBackButtonClick() {
		// The cart screen is started before finish so it replaces this one.
		startMyCartActivity();
		finish();
	}
	
	@Override
	protected void requestCancelCheckout() {
	}
	
	private void startMyCartActivity() {
		Intent intent = new Intent(this, ShoppingCartActivity.class);
		startActivity(intent);
	}

	@Override
	public void onPaypalGetCheckoutDetailWebSerciceSuccess(
			UIPaypalEntity entity) {
		// These in-memory values are what PayPalManager.startUpdateShippingAndCustomerInfo later
		// uses to add the address.
		PayPalManager.getInstance().setPayPalAddress(entity.getPayPalAddress());
		PayPalManager.getInstance().setPayPalAccount(entity.getPayPalEmail());
		
		startLoginActivity();
		
	}

	private void startLoginActivity() {
		Bundle bundle = new Bundle();
		// The pay terms are set before serialization so the checkout screen receives them under
		// EXTRA_CHECK_OUT_DATA.
		checkoutData.setPaytermsCode(PaymentCodeEntity.PAYTERMS_CODE_PAYPAL);
		bundle.putSerializable("EXTRA_CHECK_OUT_DATA", checkoutData);
		
		LoginManager.getInstance().checkLogin(this, CheckoutActivity.class, bundle, true);
		finish();
	}
	
	@Override
	public void onAddShippingAddressWebServiceSuccess(
			UIAddressInfoEntity inputEntity) {
	}

}
